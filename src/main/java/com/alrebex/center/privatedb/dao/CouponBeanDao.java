package com.alrebex.center.privatedb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrebex.center.privatedb.bean.CouponBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "coupon".
*/
public class CouponBeanDao extends AbstractDao<CouponBean, Long> {

    public static final String TABLENAME = "coupon";

    /**
     * Properties of entity CouponBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property MemberNo = new Property(1, String.class, "memberNo", false, "MEMBER_NO");
        public final static Property CouponImageURL = new Property(2, String.class, "couponImageURL", false, "COUPON_IMAGE_URL");
        public final static Property CouponName = new Property(3, String.class, "couponName", false, "COUPON_NAME");
        public final static Property CouponCode = new Property(4, String.class, "couponCode", false, "COUPON_CODE");
        public final static Property CouponType = new Property(5, Integer.class, "couponType", false, "COUPON_TYPE");
        public final static Property CouponTypeDesc = new Property(6, String.class, "couponTypeDesc", false, "COUPON_TYPE_DESC");
        public final static Property RuleDesc = new Property(7, String.class, "ruleDesc", false, "RULE_DESC");
        public final static Property ExpireTime = new Property(8, String.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property RaiseInterestRates = new Property(9, String.class, "raiseInterestRates", false, "RAISE_INTEREST_RATES");
        public final static Property Status = new Property(10, Integer.class, "status", false, "STATUS");
        public final static Property StatusDesc = new Property(11, String.class, "statusDesc", false, "STATUS_DESC");
        public final static Property SatisfiedAmount = new Property(12, String.class, "satisfiedAmount", false, "SATISFIED_AMOUNT");
        public final static Property DiscountAmount = new Property(13, String.class, "discountAmount", false, "DISCOUNT_AMOUNT");
        public final static Property UseMaxAmount = new Property(14, String.class, "useMaxAmount", false, "USE_MAX_AMOUNT");
        public final static Property MaxAllowanceAmount = new Property(15, String.class, "maxAllowanceAmount", false, "MAX_ALLOWANCE_AMOUNT");
        public final static Property MinSupportedVersion = new Property(16, String.class, "minSupportedVersion", false, "MIN_SUPPORTED_VERSION");
    }


    public CouponBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"coupon\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEMBER_NO\" TEXT," + // 1: memberNo
                "\"COUPON_IMAGE_URL\" TEXT," + // 2: couponImageURL
                "\"COUPON_NAME\" TEXT," + // 3: couponName
                "\"COUPON_CODE\" TEXT," + // 4: couponCode
                "\"COUPON_TYPE\" INTEGER," + // 5: couponType
                "\"COUPON_TYPE_DESC\" TEXT," + // 6: couponTypeDesc
                "\"RULE_DESC\" TEXT," + // 7: ruleDesc
                "\"EXPIRE_TIME\" TEXT," + // 8: expireTime
                "\"RAISE_INTEREST_RATES\" TEXT," + // 9: raiseInterestRates
                "\"STATUS\" INTEGER," + // 10: status
                "\"STATUS_DESC\" TEXT," + // 11: statusDesc
                "\"SATISFIED_AMOUNT\" TEXT," + // 12: satisfiedAmount
                "\"DISCOUNT_AMOUNT\" TEXT," + // 13: discountAmount
                "\"USE_MAX_AMOUNT\" TEXT," + // 14: useMaxAmount
                "\"MAX_ALLOWANCE_AMOUNT\" TEXT," + // 15: maxAllowanceAmount
                "\"MIN_SUPPORTED_VERSION\" TEXT);"); // 16: minSupportedVersion
        db.execSQL("CREATE INDEX " + constraint + "IDX_coupon_ID ON \"coupon\"" +
                " (\"ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"coupon\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CouponBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(2, memberNo);
        }
 
        String couponImageURL = entity.getCouponImageURL();
        if (couponImageURL != null) {
            stmt.bindString(3, couponImageURL);
        }
 
        String couponName = entity.getCouponName();
        if (couponName != null) {
            stmt.bindString(4, couponName);
        }
 
        String couponCode = entity.getCouponCode();
        if (couponCode != null) {
            stmt.bindString(5, couponCode);
        }
 
        Integer couponType = entity.getCouponType();
        if (couponType != null) {
            stmt.bindLong(6, couponType);
        }
 
        String couponTypeDesc = entity.getCouponTypeDesc();
        if (couponTypeDesc != null) {
            stmt.bindString(7, couponTypeDesc);
        }
 
        String ruleDesc = entity.getRuleDesc();
        if (ruleDesc != null) {
            stmt.bindString(8, ruleDesc);
        }
 
        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(9, expireTime);
        }
 
        String raiseInterestRates = entity.getRaiseInterestRates();
        if (raiseInterestRates != null) {
            stmt.bindString(10, raiseInterestRates);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }
 
        String statusDesc = entity.getStatusDesc();
        if (statusDesc != null) {
            stmt.bindString(12, statusDesc);
        }
 
        String satisfiedAmount = entity.getSatisfiedAmount();
        if (satisfiedAmount != null) {
            stmt.bindString(13, satisfiedAmount);
        }
 
        String discountAmount = entity.getDiscountAmount();
        if (discountAmount != null) {
            stmt.bindString(14, discountAmount);
        }
 
        String useMaxAmount = entity.getUseMaxAmount();
        if (useMaxAmount != null) {
            stmt.bindString(15, useMaxAmount);
        }
 
        String maxAllowanceAmount = entity.getMaxAllowanceAmount();
        if (maxAllowanceAmount != null) {
            stmt.bindString(16, maxAllowanceAmount);
        }
 
        String minSupportedVersion = entity.getMinSupportedVersion();
        if (minSupportedVersion != null) {
            stmt.bindString(17, minSupportedVersion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CouponBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(2, memberNo);
        }
 
        String couponImageURL = entity.getCouponImageURL();
        if (couponImageURL != null) {
            stmt.bindString(3, couponImageURL);
        }
 
        String couponName = entity.getCouponName();
        if (couponName != null) {
            stmt.bindString(4, couponName);
        }
 
        String couponCode = entity.getCouponCode();
        if (couponCode != null) {
            stmt.bindString(5, couponCode);
        }
 
        Integer couponType = entity.getCouponType();
        if (couponType != null) {
            stmt.bindLong(6, couponType);
        }
 
        String couponTypeDesc = entity.getCouponTypeDesc();
        if (couponTypeDesc != null) {
            stmt.bindString(7, couponTypeDesc);
        }
 
        String ruleDesc = entity.getRuleDesc();
        if (ruleDesc != null) {
            stmt.bindString(8, ruleDesc);
        }
 
        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(9, expireTime);
        }
 
        String raiseInterestRates = entity.getRaiseInterestRates();
        if (raiseInterestRates != null) {
            stmt.bindString(10, raiseInterestRates);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }
 
        String statusDesc = entity.getStatusDesc();
        if (statusDesc != null) {
            stmt.bindString(12, statusDesc);
        }
 
        String satisfiedAmount = entity.getSatisfiedAmount();
        if (satisfiedAmount != null) {
            stmt.bindString(13, satisfiedAmount);
        }
 
        String discountAmount = entity.getDiscountAmount();
        if (discountAmount != null) {
            stmt.bindString(14, discountAmount);
        }
 
        String useMaxAmount = entity.getUseMaxAmount();
        if (useMaxAmount != null) {
            stmt.bindString(15, useMaxAmount);
        }
 
        String maxAllowanceAmount = entity.getMaxAllowanceAmount();
        if (maxAllowanceAmount != null) {
            stmt.bindString(16, maxAllowanceAmount);
        }
 
        String minSupportedVersion = entity.getMinSupportedVersion();
        if (minSupportedVersion != null) {
            stmt.bindString(17, minSupportedVersion);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CouponBean readEntity(Cursor cursor, int offset) {
        CouponBean entity = new CouponBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // memberNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // couponImageURL
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // couponName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // couponCode
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // couponType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // couponTypeDesc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ruleDesc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // expireTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // raiseInterestRates
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // statusDesc
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // satisfiedAmount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // discountAmount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // useMaxAmount
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // maxAllowanceAmount
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // minSupportedVersion
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CouponBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCouponImageURL(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCouponName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCouponCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCouponType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCouponTypeDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRuleDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExpireTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRaiseInterestRates(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setStatusDesc(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSatisfiedAmount(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDiscountAmount(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUseMaxAmount(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMaxAllowanceAmount(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMinSupportedVersion(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CouponBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CouponBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CouponBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
