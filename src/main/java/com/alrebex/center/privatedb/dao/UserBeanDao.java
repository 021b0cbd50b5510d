package com.alrebex.center.privatedb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrebex.center.privatedb.bean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "user".
*/
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    public static final String TABLENAME = "user";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property VerifiedIdType = new Property(1, String.class, "verifiedIdType", false, "VERIFIED_ID_TYPE");
        public final static Property IdCardNo = new Property(2, String.class, "idCardNo", false, "ID_CARD_NO");
        public final static Property HasPassword = new Property(3, Integer.class, "hasPassword", false, "HAS_PASSWORD");
        public final static Property PasswordStrength = new Property(4, Integer.class, "passwordStrength", false, "PASSWORD_STRENGTH");
        public final static Property InviteCode = new Property(5, String.class, "inviteCode", false, "INVITE_CODE");
        public final static Property HasBankCard = new Property(6, Integer.class, "hasBankCard", false, "HAS_BANK_CARD");
        public final static Property HasPaymentPwd = new Property(7, Integer.class, "hasPaymentPwd", false, "HAS_PAYMENT_PWD");
        public final static Property PayPasswordStrength = new Property(8, Integer.class, "payPasswordStrength", false, "PAY_PASSWORD_STRENGTH");
        public final static Property CertificatedLevel = new Property(9, Integer.class, "certificatedLevel", false, "CERTIFICATED_LEVEL");
        public final static Property UserNo = new Property(10, String.class, "userNo", false, "USER_NO");
        public final static Property MemberNo = new Property(11, String.class, "memberNo", false, "MEMBER_NO");
        public final static Property MemberType = new Property(12, Integer.class, "memberType", false, "MEMBER_TYPE");
        public final static Property Email = new Property(13, String.class, "email", false, "EMAIL");
        public final static Property PhoneNumber = new Property(14, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property RealName = new Property(15, String.class, "realName", false, "REAL_NAME");
        public final static Property CookiesInJson = new Property(16, String.class, "cookiesInJson", false, "COOKIES_IN_JSON");
        public final static Property GestureExpireDate = new Property(17, java.util.Date.class, "gestureExpireDate", false, "GESTURE_EXPIRE_DATE");
        public final static Property MyAssetsData = new Property(18, String.class, "myAssetsData", false, "MY_ASSETS_DATA");
        public final static Property HasRealName = new Property(19, Boolean.class, "hasRealName", false, "HAS_REAL_NAME");
        public final static Property AvatarURL = new Property(20, String.class, "avatarURL", false, "AVATAR_URL");
        public final static Property MyHomeData = new Property(21, String.class, "myHomeData", false, "MY_HOME_DATA");
        public final static Property NoMaskRealName = new Property(22, String.class, "noMaskRealName", false, "NO_MASK_REAL_NAME");
        public final static Property HasSafeCard = new Property(23, Integer.class, "hasSafeCard", false, "HAS_SAFE_CARD");
        public final static Property TaxType = new Property(24, Integer.class, "taxType", false, "TAX_TYPE");
        public final static Property Token = new Property(25, String.class, "token", false, "TOKEN");
        public final static Property RenterStatus = new Property(26, Integer.class, "renterStatus", false, "RENTER_STATUS");
        public final static Property LandloardStatus = new Property(27, Integer.class, "landloardStatus", false, "LANDLOARD_STATUS");
    }


    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"user\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERIFIED_ID_TYPE\" TEXT," + // 1: verifiedIdType
                "\"ID_CARD_NO\" TEXT," + // 2: idCardNo
                "\"HAS_PASSWORD\" INTEGER," + // 3: hasPassword
                "\"PASSWORD_STRENGTH\" INTEGER," + // 4: passwordStrength
                "\"INVITE_CODE\" TEXT," + // 5: inviteCode
                "\"HAS_BANK_CARD\" INTEGER," + // 6: hasBankCard
                "\"HAS_PAYMENT_PWD\" INTEGER," + // 7: hasPaymentPwd
                "\"PAY_PASSWORD_STRENGTH\" INTEGER," + // 8: payPasswordStrength
                "\"CERTIFICATED_LEVEL\" INTEGER," + // 9: certificatedLevel
                "\"USER_NO\" TEXT," + // 10: userNo
                "\"MEMBER_NO\" TEXT," + // 11: memberNo
                "\"MEMBER_TYPE\" INTEGER," + // 12: memberType
                "\"EMAIL\" TEXT," + // 13: email
                "\"PHONE_NUMBER\" TEXT," + // 14: phoneNumber
                "\"REAL_NAME\" TEXT," + // 15: realName
                "\"COOKIES_IN_JSON\" TEXT," + // 16: cookiesInJson
                "\"GESTURE_EXPIRE_DATE\" INTEGER," + // 17: gestureExpireDate
                "\"MY_ASSETS_DATA\" TEXT," + // 18: myAssetsData
                "\"HAS_REAL_NAME\" INTEGER," + // 19: hasRealName
                "\"AVATAR_URL\" TEXT," + // 20: avatarURL
                "\"MY_HOME_DATA\" TEXT," + // 21: myHomeData
                "\"NO_MASK_REAL_NAME\" TEXT," + // 22: noMaskRealName
                "\"HAS_SAFE_CARD\" INTEGER," + // 23: hasSafeCard
                "\"TAX_TYPE\" INTEGER," + // 24: taxType
                "\"TOKEN\" TEXT," + // 25: token
                "\"RENTER_STATUS\" INTEGER," + // 26: renterStatus
                "\"LANDLOARD_STATUS\" INTEGER);"); // 27: landloardStatus
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_ID ON \"user\"" +
                " (\"ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String verifiedIdType = entity.getVerifiedIdType();
        if (verifiedIdType != null) {
            stmt.bindString(2, verifiedIdType);
        }
 
        String idCardNo = entity.getIdCardNo();
        if (idCardNo != null) {
            stmt.bindString(3, idCardNo);
        }
 
        Integer hasPassword = entity.getHasPassword();
        if (hasPassword != null) {
            stmt.bindLong(4, hasPassword);
        }
 
        Integer passwordStrength = entity.getPasswordStrength();
        if (passwordStrength != null) {
            stmt.bindLong(5, passwordStrength);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(6, inviteCode);
        }
 
        Integer hasBankCard = entity.getHasBankCard();
        if (hasBankCard != null) {
            stmt.bindLong(7, hasBankCard);
        }
 
        Integer hasPaymentPwd = entity.getHasPaymentPwd();
        if (hasPaymentPwd != null) {
            stmt.bindLong(8, hasPaymentPwd);
        }
 
        Integer payPasswordStrength = entity.getPayPasswordStrength();
        if (payPasswordStrength != null) {
            stmt.bindLong(9, payPasswordStrength);
        }
 
        Integer certificatedLevel = entity.getCertificatedLevel();
        if (certificatedLevel != null) {
            stmt.bindLong(10, certificatedLevel);
        }
 
        String userNo = entity.getUserNo();
        if (userNo != null) {
            stmt.bindString(11, userNo);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(12, memberNo);
        }
 
        Integer memberType = entity.getMemberType();
        if (memberType != null) {
            stmt.bindLong(13, memberType);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(14, email);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(15, phoneNumber);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(16, realName);
        }
 
        String cookiesInJson = entity.getCookiesInJson();
        if (cookiesInJson != null) {
            stmt.bindString(17, cookiesInJson);
        }
 
        java.util.Date gestureExpireDate = entity.getGestureExpireDate();
        if (gestureExpireDate != null) {
            stmt.bindLong(18, gestureExpireDate.getTime());
        }
 
        String myAssetsData = entity.getMyAssetsData();
        if (myAssetsData != null) {
            stmt.bindString(19, myAssetsData);
        }
 
        Boolean hasRealName = entity.getHasRealName();
        if (hasRealName != null) {
            stmt.bindLong(20, hasRealName ? 1L: 0L);
        }
 
        String avatarURL = entity.getAvatarURL();
        if (avatarURL != null) {
            stmt.bindString(21, avatarURL);
        }
 
        String myHomeData = entity.getMyHomeData();
        if (myHomeData != null) {
            stmt.bindString(22, myHomeData);
        }
 
        String noMaskRealName = entity.getNoMaskRealName();
        if (noMaskRealName != null) {
            stmt.bindString(23, noMaskRealName);
        }
 
        Integer hasSafeCard = entity.getHasSafeCard();
        if (hasSafeCard != null) {
            stmt.bindLong(24, hasSafeCard);
        }
 
        Integer taxType = entity.getTaxType();
        if (taxType != null) {
            stmt.bindLong(25, taxType);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(26, token);
        }
 
        Integer renterStatus = entity.getRenterStatus();
        if (renterStatus != null) {
            stmt.bindLong(27, renterStatus);
        }
 
        Integer landloardStatus = entity.getLandloardStatus();
        if (landloardStatus != null) {
            stmt.bindLong(28, landloardStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String verifiedIdType = entity.getVerifiedIdType();
        if (verifiedIdType != null) {
            stmt.bindString(2, verifiedIdType);
        }
 
        String idCardNo = entity.getIdCardNo();
        if (idCardNo != null) {
            stmt.bindString(3, idCardNo);
        }
 
        Integer hasPassword = entity.getHasPassword();
        if (hasPassword != null) {
            stmt.bindLong(4, hasPassword);
        }
 
        Integer passwordStrength = entity.getPasswordStrength();
        if (passwordStrength != null) {
            stmt.bindLong(5, passwordStrength);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(6, inviteCode);
        }
 
        Integer hasBankCard = entity.getHasBankCard();
        if (hasBankCard != null) {
            stmt.bindLong(7, hasBankCard);
        }
 
        Integer hasPaymentPwd = entity.getHasPaymentPwd();
        if (hasPaymentPwd != null) {
            stmt.bindLong(8, hasPaymentPwd);
        }
 
        Integer payPasswordStrength = entity.getPayPasswordStrength();
        if (payPasswordStrength != null) {
            stmt.bindLong(9, payPasswordStrength);
        }
 
        Integer certificatedLevel = entity.getCertificatedLevel();
        if (certificatedLevel != null) {
            stmt.bindLong(10, certificatedLevel);
        }
 
        String userNo = entity.getUserNo();
        if (userNo != null) {
            stmt.bindString(11, userNo);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(12, memberNo);
        }
 
        Integer memberType = entity.getMemberType();
        if (memberType != null) {
            stmt.bindLong(13, memberType);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(14, email);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(15, phoneNumber);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(16, realName);
        }
 
        String cookiesInJson = entity.getCookiesInJson();
        if (cookiesInJson != null) {
            stmt.bindString(17, cookiesInJson);
        }
 
        java.util.Date gestureExpireDate = entity.getGestureExpireDate();
        if (gestureExpireDate != null) {
            stmt.bindLong(18, gestureExpireDate.getTime());
        }
 
        String myAssetsData = entity.getMyAssetsData();
        if (myAssetsData != null) {
            stmt.bindString(19, myAssetsData);
        }
 
        Boolean hasRealName = entity.getHasRealName();
        if (hasRealName != null) {
            stmt.bindLong(20, hasRealName ? 1L: 0L);
        }
 
        String avatarURL = entity.getAvatarURL();
        if (avatarURL != null) {
            stmt.bindString(21, avatarURL);
        }
 
        String myHomeData = entity.getMyHomeData();
        if (myHomeData != null) {
            stmt.bindString(22, myHomeData);
        }
 
        String noMaskRealName = entity.getNoMaskRealName();
        if (noMaskRealName != null) {
            stmt.bindString(23, noMaskRealName);
        }
 
        Integer hasSafeCard = entity.getHasSafeCard();
        if (hasSafeCard != null) {
            stmt.bindLong(24, hasSafeCard);
        }
 
        Integer taxType = entity.getTaxType();
        if (taxType != null) {
            stmt.bindLong(25, taxType);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(26, token);
        }
 
        Integer renterStatus = entity.getRenterStatus();
        if (renterStatus != null) {
            stmt.bindLong(27, renterStatus);
        }
 
        Integer landloardStatus = entity.getLandloardStatus();
        if (landloardStatus != null) {
            stmt.bindLong(28, landloardStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        UserBean entity = new UserBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // verifiedIdType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // idCardNo
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // hasPassword
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // passwordStrength
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // inviteCode
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // hasBankCard
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // hasPaymentPwd
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // payPasswordStrength
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // certificatedLevel
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // memberNo
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // memberType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // email
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // phoneNumber
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // realName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // cookiesInJson
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // gestureExpireDate
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // myAssetsData
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // hasRealName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // avatarURL
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // myHomeData
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // noMaskRealName
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // hasSafeCard
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // taxType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // token
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // renterStatus
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27) // landloardStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVerifiedIdType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdCardNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHasPassword(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPasswordStrength(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setInviteCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHasBankCard(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHasPaymentPwd(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPayPasswordStrength(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCertificatedLevel(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUserNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMemberNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMemberType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setEmail(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPhoneNumber(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRealName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCookiesInJson(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGestureExpireDate(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setMyAssetsData(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHasRealName(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setAvatarURL(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMyHomeData(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setNoMaskRealName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setHasSafeCard(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setTaxType(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setToken(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setRenterStatus(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setLandloardStatus(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
