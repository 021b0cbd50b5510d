package com.alrebex.center.privatedb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrebex.center.privatedb.bean.SettingBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "setting".
*/
public class SettingBeanDao extends AbstractDao<SettingBean, Long> {

    public static final String TABLENAME = "setting";

    /**
     * Properties of entity SettingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property MemberNo = new Property(1, String.class, "memberNo", false, "MEMBER_NO");
        public final static Property CertificatedLevel = new Property(2, Integer.class, "certificatedLevel", false, "CERTIFICATED_LEVEL");
        public final static Property PortraitUrl = new Property(3, String.class, "portraitUrl", false, "PORTRAIT_URL");
        public final static Property PhoneNumber = new Property(4, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property RealName = new Property(5, String.class, "realName", false, "REAL_NAME");
        public final static Property BankCardNumber = new Property(6, String.class, "bankCardNumber", false, "BANK_CARD_NUMBER");
        public final static Property BankCardName = new Property(7, String.class, "bankCardName", false, "BANK_CARD_NAME");
        public final static Property IsAutomaticInvest = new Property(8, Boolean.class, "isAutomaticInvest", false, "IS_AUTOMATIC_INVEST");
        public final static Property HasPaymentPwd = new Property(9, Integer.class, "hasPaymentPwd", false, "HAS_PAYMENT_PWD");
        public final static Property IsRealName = new Property(10, Integer.class, "isRealName", false, "IS_REAL_NAME");
        public final static Property IsBindBankCard = new Property(11, Integer.class, "isBindBankCard", false, "IS_BIND_BANK_CARD");
        public final static Property RiskScore = new Property(12, Integer.class, "riskScore", false, "RISK_SCORE");
        public final static Property RiskLevel = new Property(13, String.class, "riskLevel", false, "RISK_LEVEL");
        public final static Property RiskLevelDesc = new Property(14, String.class, "riskLevelDesc", false, "RISK_LEVEL_DESC");
        public final static Property RiskLevelStatus = new Property(15, Integer.class, "riskLevelStatus", false, "RISK_LEVEL_STATUS");
        public final static Property ReRiskEvaluationable = new Property(16, Integer.class, "reRiskEvaluationable", false, "RE_RISK_EVALUATIONABLE");
        public final static Property BankCardCountDesc = new Property(17, String.class, "bankCardCountDesc", false, "BANK_CARD_COUNT_DESC");
        public final static Property RiskExpired = new Property(18, Integer.class, "riskExpired", false, "RISK_EXPIRED");
        public final static Property TaxType = new Property(19, Integer.class, "taxType", false, "TAX_TYPE");
    }


    public SettingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"setting\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEMBER_NO\" TEXT," + // 1: memberNo
                "\"CERTIFICATED_LEVEL\" INTEGER," + // 2: certificatedLevel
                "\"PORTRAIT_URL\" TEXT," + // 3: portraitUrl
                "\"PHONE_NUMBER\" TEXT," + // 4: phoneNumber
                "\"REAL_NAME\" TEXT," + // 5: realName
                "\"BANK_CARD_NUMBER\" TEXT," + // 6: bankCardNumber
                "\"BANK_CARD_NAME\" TEXT," + // 7: bankCardName
                "\"IS_AUTOMATIC_INVEST\" INTEGER," + // 8: isAutomaticInvest
                "\"HAS_PAYMENT_PWD\" INTEGER," + // 9: hasPaymentPwd
                "\"IS_REAL_NAME\" INTEGER," + // 10: isRealName
                "\"IS_BIND_BANK_CARD\" INTEGER," + // 11: isBindBankCard
                "\"RISK_SCORE\" INTEGER," + // 12: riskScore
                "\"RISK_LEVEL\" TEXT," + // 13: riskLevel
                "\"RISK_LEVEL_DESC\" TEXT," + // 14: riskLevelDesc
                "\"RISK_LEVEL_STATUS\" INTEGER," + // 15: riskLevelStatus
                "\"RE_RISK_EVALUATIONABLE\" INTEGER," + // 16: reRiskEvaluationable
                "\"BANK_CARD_COUNT_DESC\" TEXT," + // 17: bankCardCountDesc
                "\"RISK_EXPIRED\" INTEGER," + // 18: riskExpired
                "\"TAX_TYPE\" INTEGER);"); // 19: taxType
        db.execSQL("CREATE INDEX " + constraint + "IDX_setting_ID ON \"setting\"" +
                " (\"ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"setting\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SettingBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(2, memberNo);
        }
 
        Integer certificatedLevel = entity.getCertificatedLevel();
        if (certificatedLevel != null) {
            stmt.bindLong(3, certificatedLevel);
        }
 
        String portraitUrl = entity.getPortraitUrl();
        if (portraitUrl != null) {
            stmt.bindString(4, portraitUrl);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(5, phoneNumber);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(6, realName);
        }
 
        String bankCardNumber = entity.getBankCardNumber();
        if (bankCardNumber != null) {
            stmt.bindString(7, bankCardNumber);
        }
 
        String bankCardName = entity.getBankCardName();
        if (bankCardName != null) {
            stmt.bindString(8, bankCardName);
        }
 
        Boolean isAutomaticInvest = entity.getIsAutomaticInvest();
        if (isAutomaticInvest != null) {
            stmt.bindLong(9, isAutomaticInvest ? 1L: 0L);
        }
 
        Integer hasPaymentPwd = entity.getHasPaymentPwd();
        if (hasPaymentPwd != null) {
            stmt.bindLong(10, hasPaymentPwd);
        }
 
        Integer isRealName = entity.getIsRealName();
        if (isRealName != null) {
            stmt.bindLong(11, isRealName);
        }
 
        Integer isBindBankCard = entity.getIsBindBankCard();
        if (isBindBankCard != null) {
            stmt.bindLong(12, isBindBankCard);
        }
 
        Integer riskScore = entity.getRiskScore();
        if (riskScore != null) {
            stmt.bindLong(13, riskScore);
        }
 
        String riskLevel = entity.getRiskLevel();
        if (riskLevel != null) {
            stmt.bindString(14, riskLevel);
        }
 
        String riskLevelDesc = entity.getRiskLevelDesc();
        if (riskLevelDesc != null) {
            stmt.bindString(15, riskLevelDesc);
        }
 
        Integer riskLevelStatus = entity.getRiskLevelStatus();
        if (riskLevelStatus != null) {
            stmt.bindLong(16, riskLevelStatus);
        }
 
        Integer reRiskEvaluationable = entity.getReRiskEvaluationable();
        if (reRiskEvaluationable != null) {
            stmt.bindLong(17, reRiskEvaluationable);
        }
 
        String bankCardCountDesc = entity.getBankCardCountDesc();
        if (bankCardCountDesc != null) {
            stmt.bindString(18, bankCardCountDesc);
        }
 
        Integer riskExpired = entity.getRiskExpired();
        if (riskExpired != null) {
            stmt.bindLong(19, riskExpired);
        }
 
        Integer taxType = entity.getTaxType();
        if (taxType != null) {
            stmt.bindLong(20, taxType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SettingBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(2, memberNo);
        }
 
        Integer certificatedLevel = entity.getCertificatedLevel();
        if (certificatedLevel != null) {
            stmt.bindLong(3, certificatedLevel);
        }
 
        String portraitUrl = entity.getPortraitUrl();
        if (portraitUrl != null) {
            stmt.bindString(4, portraitUrl);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(5, phoneNumber);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(6, realName);
        }
 
        String bankCardNumber = entity.getBankCardNumber();
        if (bankCardNumber != null) {
            stmt.bindString(7, bankCardNumber);
        }
 
        String bankCardName = entity.getBankCardName();
        if (bankCardName != null) {
            stmt.bindString(8, bankCardName);
        }
 
        Boolean isAutomaticInvest = entity.getIsAutomaticInvest();
        if (isAutomaticInvest != null) {
            stmt.bindLong(9, isAutomaticInvest ? 1L: 0L);
        }
 
        Integer hasPaymentPwd = entity.getHasPaymentPwd();
        if (hasPaymentPwd != null) {
            stmt.bindLong(10, hasPaymentPwd);
        }
 
        Integer isRealName = entity.getIsRealName();
        if (isRealName != null) {
            stmt.bindLong(11, isRealName);
        }
 
        Integer isBindBankCard = entity.getIsBindBankCard();
        if (isBindBankCard != null) {
            stmt.bindLong(12, isBindBankCard);
        }
 
        Integer riskScore = entity.getRiskScore();
        if (riskScore != null) {
            stmt.bindLong(13, riskScore);
        }
 
        String riskLevel = entity.getRiskLevel();
        if (riskLevel != null) {
            stmt.bindString(14, riskLevel);
        }
 
        String riskLevelDesc = entity.getRiskLevelDesc();
        if (riskLevelDesc != null) {
            stmt.bindString(15, riskLevelDesc);
        }
 
        Integer riskLevelStatus = entity.getRiskLevelStatus();
        if (riskLevelStatus != null) {
            stmt.bindLong(16, riskLevelStatus);
        }
 
        Integer reRiskEvaluationable = entity.getReRiskEvaluationable();
        if (reRiskEvaluationable != null) {
            stmt.bindLong(17, reRiskEvaluationable);
        }
 
        String bankCardCountDesc = entity.getBankCardCountDesc();
        if (bankCardCountDesc != null) {
            stmt.bindString(18, bankCardCountDesc);
        }
 
        Integer riskExpired = entity.getRiskExpired();
        if (riskExpired != null) {
            stmt.bindLong(19, riskExpired);
        }
 
        Integer taxType = entity.getTaxType();
        if (taxType != null) {
            stmt.bindLong(20, taxType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SettingBean readEntity(Cursor cursor, int offset) {
        SettingBean entity = new SettingBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // memberNo
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // certificatedLevel
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // portraitUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phoneNumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // realName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bankCardNumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bankCardName
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isAutomaticInvest
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // hasPaymentPwd
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // isRealName
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // isBindBankCard
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // riskScore
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // riskLevel
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // riskLevelDesc
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // riskLevelStatus
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // reRiskEvaluationable
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // bankCardCountDesc
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // riskExpired
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19) // taxType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SettingBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCertificatedLevel(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPortraitUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRealName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBankCardNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBankCardName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsAutomaticInvest(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setHasPaymentPwd(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsRealName(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsBindBankCard(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setRiskScore(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setRiskLevel(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRiskLevelDesc(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRiskLevelStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setReRiskEvaluationable(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setBankCardCountDesc(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRiskExpired(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setTaxType(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SettingBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SettingBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SettingBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
