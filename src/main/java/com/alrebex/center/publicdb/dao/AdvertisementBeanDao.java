package com.alrebex.center.publicdb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrebex.center.publicdb.bean.AdvertisementBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "advertisement".
*/
public class AdvertisementBeanDao extends AbstractDao<AdvertisementBean, Long> {

    public static final String TABLENAME = "advertisement";

    /**
     * Properties of entity AdvertisementBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AdId = new Property(1, Long.class, "adId", false, "AD_ID");
        public final static Property ImageURL = new Property(2, String.class, "imageURL", false, "IMAGE_URL");
        public final static Property Scene = new Property(3, Integer.class, "scene", false, "SCENE");
        public final static Property Rule = new Property(4, Integer.class, "rule", false, "RULE");
        public final static Property BeginTime = new Property(5, Long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(6, Long.class, "endTime", false, "END_TIME");
        public final static Property ShowTime = new Property(7, Long.class, "showTime", false, "SHOW_TIME");
        public final static Property DisplayCount = new Property(8, Integer.class, "displayCount", false, "DISPLAY_COUNT");
        public final static Property BaseProductId = new Property(9, Long.class, "baseProductId", false, "BASE_PRODUCT_ID");
        public final static Property ProductCategory = new Property(10, Integer.class, "productCategory", false, "PRODUCT_CATEGORY");
        public final static Property MinVersion = new Property(11, String.class, "minVersion", false, "MIN_VERSION");
        public final static Property MaxVersion = new Property(12, String.class, "maxVersion", false, "MAX_VERSION");
        public final static Property IsH5 = new Property(13, Integer.class, "isH5", false, "IS_H5");
        public final static Property H5Title = new Property(14, String.class, "h5Title", false, "H5_TITLE");
        public final static Property IsNativeBar = new Property(15, Integer.class, "isNativeBar", false, "IS_NATIVE_BAR");
        public final static Property ForwardUrl = new Property(16, String.class, "forwardUrl", false, "FORWARD_URL");
        public final static Property TplParam = new Property(17, String.class, "tplParam", false, "TPL_PARAM");
        public final static Property NeedLogin = new Property(18, Integer.class, "needLogin", false, "NEED_LOGIN");
        public final static Property SafeDomain = new Property(19, String.class, "safeDomain", false, "SAFE_DOMAIN");
    }


    public AdvertisementBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"advertisement\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AD_ID\" INTEGER," + // 1: adId
                "\"IMAGE_URL\" TEXT," + // 2: imageURL
                "\"SCENE\" INTEGER," + // 3: scene
                "\"RULE\" INTEGER," + // 4: rule
                "\"BEGIN_TIME\" INTEGER," + // 5: beginTime
                "\"END_TIME\" INTEGER," + // 6: endTime
                "\"SHOW_TIME\" INTEGER," + // 7: showTime
                "\"DISPLAY_COUNT\" INTEGER," + // 8: displayCount
                "\"BASE_PRODUCT_ID\" INTEGER," + // 9: baseProductId
                "\"PRODUCT_CATEGORY\" INTEGER," + // 10: productCategory
                "\"MIN_VERSION\" TEXT," + // 11: minVersion
                "\"MAX_VERSION\" TEXT," + // 12: maxVersion
                "\"IS_H5\" INTEGER," + // 13: isH5
                "\"H5_TITLE\" TEXT," + // 14: h5Title
                "\"IS_NATIVE_BAR\" INTEGER," + // 15: isNativeBar
                "\"FORWARD_URL\" TEXT," + // 16: forwardUrl
                "\"TPL_PARAM\" TEXT," + // 17: tplParam
                "\"NEED_LOGIN\" INTEGER," + // 18: needLogin
                "\"SAFE_DOMAIN\" TEXT);"); // 19: safeDomain
        db.execSQL("CREATE INDEX " + constraint + "IDX_advertisement_ID ON \"advertisement\"" +
                " (\"ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"advertisement\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdvertisementBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(2, adId);
        }
 
        String imageURL = entity.getImageURL();
        if (imageURL != null) {
            stmt.bindString(3, imageURL);
        }
 
        Integer scene = entity.getScene();
        if (scene != null) {
            stmt.bindLong(4, scene);
        }
 
        Integer rule = entity.getRule();
        if (rule != null) {
            stmt.bindLong(5, rule);
        }
 
        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(6, beginTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(7, endTime);
        }
 
        Long showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindLong(8, showTime);
        }
 
        Integer displayCount = entity.getDisplayCount();
        if (displayCount != null) {
            stmt.bindLong(9, displayCount);
        }
 
        Long baseProductId = entity.getBaseProductId();
        if (baseProductId != null) {
            stmt.bindLong(10, baseProductId);
        }
 
        Integer productCategory = entity.getProductCategory();
        if (productCategory != null) {
            stmt.bindLong(11, productCategory);
        }
 
        String minVersion = entity.getMinVersion();
        if (minVersion != null) {
            stmt.bindString(12, minVersion);
        }
 
        String maxVersion = entity.getMaxVersion();
        if (maxVersion != null) {
            stmt.bindString(13, maxVersion);
        }
 
        Integer isH5 = entity.getIsH5();
        if (isH5 != null) {
            stmt.bindLong(14, isH5);
        }
 
        String h5Title = entity.getH5Title();
        if (h5Title != null) {
            stmt.bindString(15, h5Title);
        }
 
        Integer isNativeBar = entity.getIsNativeBar();
        if (isNativeBar != null) {
            stmt.bindLong(16, isNativeBar);
        }
 
        String forwardUrl = entity.getForwardUrl();
        if (forwardUrl != null) {
            stmt.bindString(17, forwardUrl);
        }
 
        String tplParam = entity.getTplParam();
        if (tplParam != null) {
            stmt.bindString(18, tplParam);
        }
 
        Integer needLogin = entity.getNeedLogin();
        if (needLogin != null) {
            stmt.bindLong(19, needLogin);
        }
 
        String safeDomain = entity.getSafeDomain();
        if (safeDomain != null) {
            stmt.bindString(20, safeDomain);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdvertisementBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(2, adId);
        }
 
        String imageURL = entity.getImageURL();
        if (imageURL != null) {
            stmt.bindString(3, imageURL);
        }
 
        Integer scene = entity.getScene();
        if (scene != null) {
            stmt.bindLong(4, scene);
        }
 
        Integer rule = entity.getRule();
        if (rule != null) {
            stmt.bindLong(5, rule);
        }
 
        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(6, beginTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(7, endTime);
        }
 
        Long showTime = entity.getShowTime();
        if (showTime != null) {
            stmt.bindLong(8, showTime);
        }
 
        Integer displayCount = entity.getDisplayCount();
        if (displayCount != null) {
            stmt.bindLong(9, displayCount);
        }
 
        Long baseProductId = entity.getBaseProductId();
        if (baseProductId != null) {
            stmt.bindLong(10, baseProductId);
        }
 
        Integer productCategory = entity.getProductCategory();
        if (productCategory != null) {
            stmt.bindLong(11, productCategory);
        }
 
        String minVersion = entity.getMinVersion();
        if (minVersion != null) {
            stmt.bindString(12, minVersion);
        }
 
        String maxVersion = entity.getMaxVersion();
        if (maxVersion != null) {
            stmt.bindString(13, maxVersion);
        }
 
        Integer isH5 = entity.getIsH5();
        if (isH5 != null) {
            stmt.bindLong(14, isH5);
        }
 
        String h5Title = entity.getH5Title();
        if (h5Title != null) {
            stmt.bindString(15, h5Title);
        }
 
        Integer isNativeBar = entity.getIsNativeBar();
        if (isNativeBar != null) {
            stmt.bindLong(16, isNativeBar);
        }
 
        String forwardUrl = entity.getForwardUrl();
        if (forwardUrl != null) {
            stmt.bindString(17, forwardUrl);
        }
 
        String tplParam = entity.getTplParam();
        if (tplParam != null) {
            stmt.bindString(18, tplParam);
        }
 
        Integer needLogin = entity.getNeedLogin();
        if (needLogin != null) {
            stmt.bindLong(19, needLogin);
        }
 
        String safeDomain = entity.getSafeDomain();
        if (safeDomain != null) {
            stmt.bindString(20, safeDomain);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AdvertisementBean readEntity(Cursor cursor, int offset) {
        AdvertisementBean entity = new AdvertisementBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // adId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imageURL
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // scene
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // rule
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // beginTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // endTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // showTime
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // displayCount
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // baseProductId
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // productCategory
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // minVersion
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // maxVersion
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // isH5
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // h5Title
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // isNativeBar
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // forwardUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // tplParam
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // needLogin
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // safeDomain
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AdvertisementBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImageURL(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScene(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRule(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBeginTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setEndTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setShowTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDisplayCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBaseProductId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setProductCategory(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setMinVersion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMaxVersion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsH5(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setH5Title(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsNativeBar(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setForwardUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTplParam(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setNeedLogin(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setSafeDomain(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AdvertisementBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AdvertisementBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdvertisementBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
