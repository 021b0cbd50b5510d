package com.alrebex.center.privatedb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrebex.center.privatedb.bean.PrivateFundAsset;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "fund_asset".
*/
public class PrivateFundAssetDao extends AbstractDao<PrivateFundAsset, Long> {

    public static final String TABLENAME = "fund_asset";

    /**
     * Properties of entity PrivateFundAsset.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property MemberNo = new Property(1, String.class, "memberNo", false, "MEMBER_NO");
        public final static Property H_totalAssets = new Property(2, String.class, "h_totalAssets", false, "H_TOTAL_ASSETS");
        public final static Property H_totalProfit = new Property(3, String.class, "h_totalProfit", false, "H_TOTAL_PROFIT");
        public final static Property H_yesterdayProfit = new Property(4, String.class, "h_yesterdayProfit", false, "H_YESTERDAY_PROFIT");
        public final static Property FundCode = new Property(5, String.class, "fundCode", false, "FUND_CODE");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property LatestNav = new Property(7, String.class, "latestNav", false, "LATEST_NAV");
        public final static Property UpdateDate = new Property(8, String.class, "updateDate", false, "UPDATE_DATE");
        public final static Property YesterdayProfit = new Property(9, String.class, "yesterdayProfit", false, "YESTERDAY_PROFIT");
        public final static Property TotalAssets = new Property(10, String.class, "totalAssets", false, "TOTAL_ASSETS");
        public final static Property Type = new Property(11, String.class, "type", false, "TYPE");
        public final static Property TypeTitle = new Property(12, String.class, "typeTitle", false, "TYPE_TITLE");
    }


    public PrivateFundAssetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"fund_asset\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEMBER_NO\" TEXT," + // 1: memberNo
                "\"H_TOTAL_ASSETS\" TEXT," + // 2: h_totalAssets
                "\"H_TOTAL_PROFIT\" TEXT," + // 3: h_totalProfit
                "\"H_YESTERDAY_PROFIT\" TEXT," + // 4: h_yesterdayProfit
                "\"FUND_CODE\" TEXT," + // 5: fundCode
                "\"NAME\" TEXT," + // 6: name
                "\"LATEST_NAV\" TEXT," + // 7: latestNav
                "\"UPDATE_DATE\" TEXT," + // 8: updateDate
                "\"YESTERDAY_PROFIT\" TEXT," + // 9: yesterdayProfit
                "\"TOTAL_ASSETS\" TEXT," + // 10: totalAssets
                "\"TYPE\" TEXT," + // 11: type
                "\"TYPE_TITLE\" TEXT);"); // 12: typeTitle
        db.execSQL("CREATE INDEX " + constraint + "IDX_fund_asset_ID ON \"fund_asset\"" +
                " (\"ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"fund_asset\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrivateFundAsset entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(2, memberNo);
        }
 
        String h_totalAssets = entity.getH_totalAssets();
        if (h_totalAssets != null) {
            stmt.bindString(3, h_totalAssets);
        }
 
        String h_totalProfit = entity.getH_totalProfit();
        if (h_totalProfit != null) {
            stmt.bindString(4, h_totalProfit);
        }
 
        String h_yesterdayProfit = entity.getH_yesterdayProfit();
        if (h_yesterdayProfit != null) {
            stmt.bindString(5, h_yesterdayProfit);
        }
 
        String fundCode = entity.getFundCode();
        if (fundCode != null) {
            stmt.bindString(6, fundCode);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String latestNav = entity.getLatestNav();
        if (latestNav != null) {
            stmt.bindString(8, latestNav);
        }
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(9, updateDate);
        }
 
        String yesterdayProfit = entity.getYesterdayProfit();
        if (yesterdayProfit != null) {
            stmt.bindString(10, yesterdayProfit);
        }
 
        String totalAssets = entity.getTotalAssets();
        if (totalAssets != null) {
            stmt.bindString(11, totalAssets);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }
 
        String typeTitle = entity.getTypeTitle();
        if (typeTitle != null) {
            stmt.bindString(13, typeTitle);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrivateFundAsset entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(2, memberNo);
        }
 
        String h_totalAssets = entity.getH_totalAssets();
        if (h_totalAssets != null) {
            stmt.bindString(3, h_totalAssets);
        }
 
        String h_totalProfit = entity.getH_totalProfit();
        if (h_totalProfit != null) {
            stmt.bindString(4, h_totalProfit);
        }
 
        String h_yesterdayProfit = entity.getH_yesterdayProfit();
        if (h_yesterdayProfit != null) {
            stmt.bindString(5, h_yesterdayProfit);
        }
 
        String fundCode = entity.getFundCode();
        if (fundCode != null) {
            stmt.bindString(6, fundCode);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String latestNav = entity.getLatestNav();
        if (latestNav != null) {
            stmt.bindString(8, latestNav);
        }
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(9, updateDate);
        }
 
        String yesterdayProfit = entity.getYesterdayProfit();
        if (yesterdayProfit != null) {
            stmt.bindString(10, yesterdayProfit);
        }
 
        String totalAssets = entity.getTotalAssets();
        if (totalAssets != null) {
            stmt.bindString(11, totalAssets);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }
 
        String typeTitle = entity.getTypeTitle();
        if (typeTitle != null) {
            stmt.bindString(13, typeTitle);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PrivateFundAsset readEntity(Cursor cursor, int offset) {
        PrivateFundAsset entity = new PrivateFundAsset(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // memberNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // h_totalAssets
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // h_totalProfit
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // h_yesterdayProfit
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fundCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // latestNav
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // yesterdayProfit
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // totalAssets
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // type
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // typeTitle
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PrivateFundAsset entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setH_totalAssets(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setH_totalProfit(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setH_yesterdayProfit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFundCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLatestNav(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setYesterdayProfit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTotalAssets(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTypeTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PrivateFundAsset entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PrivateFundAsset entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PrivateFundAsset entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
