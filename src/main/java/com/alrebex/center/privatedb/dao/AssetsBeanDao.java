package com.alrebex.center.privatedb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrebex.center.privatedb.bean.AssetsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "assets".
*/
public class AssetsBeanDao extends AbstractDao<AssetsBean, Long> {

    public static final String TABLENAME = "assets";

    /**
     * Properties of entity AssetsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property MemberNo = new Property(1, String.class, "memberNo", false, "MEMBER_NO");
        public final static Property TotalAssets = new Property(2, String.class, "totalAssets", false, "TOTAL_ASSETS");
        public final static Property CurrentAssetsId = new Property(3, Long.class, "currentAssetsId", false, "CURRENT_ASSETS_ID");
        public final static Property CurrentAssets = new Property(4, String.class, "currentAssets", false, "CURRENT_ASSETS");
        public final static Property CurrentAssetsName = new Property(5, String.class, "currentAssetsName", false, "CURRENT_ASSETS_NAME");
        public final static Property FixedAssets = new Property(6, String.class, "fixedAssets", false, "FIXED_ASSETS");
        public final static Property EstimatedFixedProfit = new Property(7, String.class, "estimatedFixedProfit", false, "ESTIMATED_FIXED_PROFIT");
        public final static Property YesterdayProfit = new Property(8, String.class, "yesterdayProfit", false, "YESTERDAY_PROFIT");
        public final static Property YesterdayCurrentProfit = new Property(9, String.class, "yesterdayCurrentProfit", false, "YESTERDAY_CURRENT_PROFIT");
        public final static Property YesterdayEstimatedFixedProfit = new Property(10, String.class, "yesterdayEstimatedFixedProfit", false, "YESTERDAY_ESTIMATED_FIXED_PROFIT");
        public final static Property YesterdayRealFixedProfit = new Property(11, String.class, "yesterdayRealFixedProfit", false, "YESTERDAY_REAL_FIXED_PROFIT");
        public final static Property TotalProfit = new Property(12, String.class, "totalProfit", false, "TOTAL_PROFIT");
        public final static Property FixedTotalProfit = new Property(13, String.class, "fixedTotalProfit", false, "FIXED_TOTAL_PROFIT");
        public final static Property CurrentTotalProfit = new Property(14, String.class, "currentTotalProfit", false, "CURRENT_TOTAL_PROFIT");
        public final static Property SoccerAssets = new Property(15, String.class, "soccerAssets", false, "SOCCER_ASSETS");
        public final static Property FundAssets = new Property(16, String.class, "fundAssets", false, "FUND_ASSETS");
        public final static Property FundTotalProfit = new Property(17, String.class, "fundTotalProfit", false, "FUND_TOTAL_PROFIT");
        public final static Property UseableCouponCount = new Property(18, Integer.class, "useableCouponCount", false, "USEABLE_COUPON_COUNT");
        public final static Property Balance = new Property(19, String.class, "balance", false, "BALANCE");
        public final static Property ShowCurrent = new Property(20, Integer.class, "showCurrent", false, "SHOW_CURRENT");
        public final static Property FinancialProdTotalProfit = new Property(21, String.class, "financialProdTotalProfit", false, "FINANCIAL_PROD_TOTAL_PROFIT");
        public final static Property FinancialAssets = new Property(22, String.class, "financialAssets", false, "FINANCIAL_ASSETS");
        public final static Property ZeroCurrentAssetsHint = new Property(23, String.class, "zeroCurrentAssetsHint", false, "ZERO_CURRENT_ASSETS_HINT");
        public final static Property ZeroFixedAssetsHint = new Property(24, String.class, "zeroFixedAssetsHint", false, "ZERO_FIXED_ASSETS_HINT");
        public final static Property ZeroFundAssetsHint = new Property(25, String.class, "zeroFundAssetsHint", false, "ZERO_FUND_ASSETS_HINT");
        public final static Property UnreadCouponCount = new Property(26, Integer.class, "unreadCouponCount", false, "UNREAD_COUPON_COUNT");
        public final static Property UserStatus = new Property(27, Integer.class, "userStatus", false, "USER_STATUS");
        public final static Property JsonAssetBanners = new Property(28, String.class, "jsonAssetBanners", false, "JSON_ASSET_BANNERS");
        public final static Property JsonRiskMessage = new Property(29, String.class, "jsonRiskMessage", false, "JSON_RISK_MESSAGE");
        public final static Property IsNewGroupon = new Property(30, Integer.class, "isNewGroupon", false, "IS_NEW_GROUPON");
        public final static Property RiskEvaluationOverdue = new Property(31, Integer.class, "riskEvaluationOverdue", false, "RISK_EVALUATION_OVERDUE");
        public final static Property RiskLevelDesc = new Property(32, String.class, "riskLevelDesc", false, "RISK_LEVEL_DESC");
        public final static Property RiskLevelStatus = new Property(33, Integer.class, "riskLevelStatus", false, "RISK_LEVEL_STATUS");
        public final static Property RiskEvaluationExpired = new Property(34, Integer.class, "riskEvaluationExpired", false, "RISK_EVALUATION_EXPIRED");
        public final static Property ShowAssetsPlan = new Property(35, Integer.class, "showAssetsPlan", false, "SHOW_ASSETS_PLAN");
        public final static Property AssetsPlanMainTitle = new Property(36, String.class, "assetsPlanMainTitle", false, "ASSETS_PLAN_MAIN_TITLE");
        public final static Property AssetsPlanSubTitle = new Property(37, String.class, "assetsPlanSubTitle", false, "ASSETS_PLAN_SUB_TITLE");
        public final static Property InviteMenu = new Property(38, String.class, "inviteMenu", false, "INVITE_MENU");
        public final static Property ShowHighFinancing = new Property(39, Integer.class, "showHighFinancing", false, "SHOW_HIGH_FINANCING");
        public final static Property HighFinancingJson = new Property(40, String.class, "highFinancingJson", false, "HIGH_FINANCING_JSON");
    }


    public AssetsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"assets\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEMBER_NO\" TEXT," + // 1: memberNo
                "\"TOTAL_ASSETS\" TEXT," + // 2: totalAssets
                "\"CURRENT_ASSETS_ID\" INTEGER," + // 3: currentAssetsId
                "\"CURRENT_ASSETS\" TEXT," + // 4: currentAssets
                "\"CURRENT_ASSETS_NAME\" TEXT," + // 5: currentAssetsName
                "\"FIXED_ASSETS\" TEXT," + // 6: fixedAssets
                "\"ESTIMATED_FIXED_PROFIT\" TEXT," + // 7: estimatedFixedProfit
                "\"YESTERDAY_PROFIT\" TEXT," + // 8: yesterdayProfit
                "\"YESTERDAY_CURRENT_PROFIT\" TEXT," + // 9: yesterdayCurrentProfit
                "\"YESTERDAY_ESTIMATED_FIXED_PROFIT\" TEXT," + // 10: yesterdayEstimatedFixedProfit
                "\"YESTERDAY_REAL_FIXED_PROFIT\" TEXT," + // 11: yesterdayRealFixedProfit
                "\"TOTAL_PROFIT\" TEXT," + // 12: totalProfit
                "\"FIXED_TOTAL_PROFIT\" TEXT," + // 13: fixedTotalProfit
                "\"CURRENT_TOTAL_PROFIT\" TEXT," + // 14: currentTotalProfit
                "\"SOCCER_ASSETS\" TEXT," + // 15: soccerAssets
                "\"FUND_ASSETS\" TEXT," + // 16: fundAssets
                "\"FUND_TOTAL_PROFIT\" TEXT," + // 17: fundTotalProfit
                "\"USEABLE_COUPON_COUNT\" INTEGER," + // 18: useableCouponCount
                "\"BALANCE\" TEXT," + // 19: balance
                "\"SHOW_CURRENT\" INTEGER," + // 20: showCurrent
                "\"FINANCIAL_PROD_TOTAL_PROFIT\" TEXT," + // 21: financialProdTotalProfit
                "\"FINANCIAL_ASSETS\" TEXT," + // 22: financialAssets
                "\"ZERO_CURRENT_ASSETS_HINT\" TEXT," + // 23: zeroCurrentAssetsHint
                "\"ZERO_FIXED_ASSETS_HINT\" TEXT," + // 24: zeroFixedAssetsHint
                "\"ZERO_FUND_ASSETS_HINT\" TEXT," + // 25: zeroFundAssetsHint
                "\"UNREAD_COUPON_COUNT\" INTEGER," + // 26: unreadCouponCount
                "\"USER_STATUS\" INTEGER," + // 27: userStatus
                "\"JSON_ASSET_BANNERS\" TEXT," + // 28: jsonAssetBanners
                "\"JSON_RISK_MESSAGE\" TEXT," + // 29: jsonRiskMessage
                "\"IS_NEW_GROUPON\" INTEGER," + // 30: isNewGroupon
                "\"RISK_EVALUATION_OVERDUE\" INTEGER," + // 31: riskEvaluationOverdue
                "\"RISK_LEVEL_DESC\" TEXT," + // 32: riskLevelDesc
                "\"RISK_LEVEL_STATUS\" INTEGER," + // 33: riskLevelStatus
                "\"RISK_EVALUATION_EXPIRED\" INTEGER," + // 34: riskEvaluationExpired
                "\"SHOW_ASSETS_PLAN\" INTEGER," + // 35: showAssetsPlan
                "\"ASSETS_PLAN_MAIN_TITLE\" TEXT," + // 36: assetsPlanMainTitle
                "\"ASSETS_PLAN_SUB_TITLE\" TEXT," + // 37: assetsPlanSubTitle
                "\"INVITE_MENU\" TEXT," + // 38: inviteMenu
                "\"SHOW_HIGH_FINANCING\" INTEGER," + // 39: showHighFinancing
                "\"HIGH_FINANCING_JSON\" TEXT);"); // 40: highFinancingJson
        db.execSQL("CREATE INDEX " + constraint + "IDX_assets_ID ON \"assets\"" +
                " (\"ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"assets\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AssetsBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(2, memberNo);
        }
 
        String totalAssets = entity.getTotalAssets();
        if (totalAssets != null) {
            stmt.bindString(3, totalAssets);
        }
 
        Long currentAssetsId = entity.getCurrentAssetsId();
        if (currentAssetsId != null) {
            stmt.bindLong(4, currentAssetsId);
        }
 
        String currentAssets = entity.getCurrentAssets();
        if (currentAssets != null) {
            stmt.bindString(5, currentAssets);
        }
 
        String currentAssetsName = entity.getCurrentAssetsName();
        if (currentAssetsName != null) {
            stmt.bindString(6, currentAssetsName);
        }
 
        String fixedAssets = entity.getFixedAssets();
        if (fixedAssets != null) {
            stmt.bindString(7, fixedAssets);
        }
 
        String estimatedFixedProfit = entity.getEstimatedFixedProfit();
        if (estimatedFixedProfit != null) {
            stmt.bindString(8, estimatedFixedProfit);
        }
 
        String yesterdayProfit = entity.getYesterdayProfit();
        if (yesterdayProfit != null) {
            stmt.bindString(9, yesterdayProfit);
        }
 
        String yesterdayCurrentProfit = entity.getYesterdayCurrentProfit();
        if (yesterdayCurrentProfit != null) {
            stmt.bindString(10, yesterdayCurrentProfit);
        }
 
        String yesterdayEstimatedFixedProfit = entity.getYesterdayEstimatedFixedProfit();
        if (yesterdayEstimatedFixedProfit != null) {
            stmt.bindString(11, yesterdayEstimatedFixedProfit);
        }
 
        String yesterdayRealFixedProfit = entity.getYesterdayRealFixedProfit();
        if (yesterdayRealFixedProfit != null) {
            stmt.bindString(12, yesterdayRealFixedProfit);
        }
 
        String totalProfit = entity.getTotalProfit();
        if (totalProfit != null) {
            stmt.bindString(13, totalProfit);
        }
 
        String fixedTotalProfit = entity.getFixedTotalProfit();
        if (fixedTotalProfit != null) {
            stmt.bindString(14, fixedTotalProfit);
        }
 
        String currentTotalProfit = entity.getCurrentTotalProfit();
        if (currentTotalProfit != null) {
            stmt.bindString(15, currentTotalProfit);
        }
 
        String soccerAssets = entity.getSoccerAssets();
        if (soccerAssets != null) {
            stmt.bindString(16, soccerAssets);
        }
 
        String fundAssets = entity.getFundAssets();
        if (fundAssets != null) {
            stmt.bindString(17, fundAssets);
        }
 
        String fundTotalProfit = entity.getFundTotalProfit();
        if (fundTotalProfit != null) {
            stmt.bindString(18, fundTotalProfit);
        }
 
        Integer useableCouponCount = entity.getUseableCouponCount();
        if (useableCouponCount != null) {
            stmt.bindLong(19, useableCouponCount);
        }
 
        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(20, balance);
        }
 
        Integer showCurrent = entity.getShowCurrent();
        if (showCurrent != null) {
            stmt.bindLong(21, showCurrent);
        }
 
        String financialProdTotalProfit = entity.getFinancialProdTotalProfit();
        if (financialProdTotalProfit != null) {
            stmt.bindString(22, financialProdTotalProfit);
        }
 
        String financialAssets = entity.getFinancialAssets();
        if (financialAssets != null) {
            stmt.bindString(23, financialAssets);
        }
 
        String zeroCurrentAssetsHint = entity.getZeroCurrentAssetsHint();
        if (zeroCurrentAssetsHint != null) {
            stmt.bindString(24, zeroCurrentAssetsHint);
        }
 
        String zeroFixedAssetsHint = entity.getZeroFixedAssetsHint();
        if (zeroFixedAssetsHint != null) {
            stmt.bindString(25, zeroFixedAssetsHint);
        }
 
        String zeroFundAssetsHint = entity.getZeroFundAssetsHint();
        if (zeroFundAssetsHint != null) {
            stmt.bindString(26, zeroFundAssetsHint);
        }
 
        Integer unreadCouponCount = entity.getUnreadCouponCount();
        if (unreadCouponCount != null) {
            stmt.bindLong(27, unreadCouponCount);
        }
 
        Integer userStatus = entity.getUserStatus();
        if (userStatus != null) {
            stmt.bindLong(28, userStatus);
        }
 
        String jsonAssetBanners = entity.getJsonAssetBanners();
        if (jsonAssetBanners != null) {
            stmt.bindString(29, jsonAssetBanners);
        }
 
        String jsonRiskMessage = entity.getJsonRiskMessage();
        if (jsonRiskMessage != null) {
            stmt.bindString(30, jsonRiskMessage);
        }
 
        Integer isNewGroupon = entity.getIsNewGroupon();
        if (isNewGroupon != null) {
            stmt.bindLong(31, isNewGroupon);
        }
 
        Integer riskEvaluationOverdue = entity.getRiskEvaluationOverdue();
        if (riskEvaluationOverdue != null) {
            stmt.bindLong(32, riskEvaluationOverdue);
        }
 
        String riskLevelDesc = entity.getRiskLevelDesc();
        if (riskLevelDesc != null) {
            stmt.bindString(33, riskLevelDesc);
        }
 
        Integer riskLevelStatus = entity.getRiskLevelStatus();
        if (riskLevelStatus != null) {
            stmt.bindLong(34, riskLevelStatus);
        }
 
        Integer riskEvaluationExpired = entity.getRiskEvaluationExpired();
        if (riskEvaluationExpired != null) {
            stmt.bindLong(35, riskEvaluationExpired);
        }
 
        Integer showAssetsPlan = entity.getShowAssetsPlan();
        if (showAssetsPlan != null) {
            stmt.bindLong(36, showAssetsPlan);
        }
 
        String assetsPlanMainTitle = entity.getAssetsPlanMainTitle();
        if (assetsPlanMainTitle != null) {
            stmt.bindString(37, assetsPlanMainTitle);
        }
 
        String assetsPlanSubTitle = entity.getAssetsPlanSubTitle();
        if (assetsPlanSubTitle != null) {
            stmt.bindString(38, assetsPlanSubTitle);
        }
 
        String inviteMenu = entity.getInviteMenu();
        if (inviteMenu != null) {
            stmt.bindString(39, inviteMenu);
        }
 
        Integer showHighFinancing = entity.getShowHighFinancing();
        if (showHighFinancing != null) {
            stmt.bindLong(40, showHighFinancing);
        }
 
        String highFinancingJson = entity.getHighFinancingJson();
        if (highFinancingJson != null) {
            stmt.bindString(41, highFinancingJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AssetsBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(2, memberNo);
        }
 
        String totalAssets = entity.getTotalAssets();
        if (totalAssets != null) {
            stmt.bindString(3, totalAssets);
        }
 
        Long currentAssetsId = entity.getCurrentAssetsId();
        if (currentAssetsId != null) {
            stmt.bindLong(4, currentAssetsId);
        }
 
        String currentAssets = entity.getCurrentAssets();
        if (currentAssets != null) {
            stmt.bindString(5, currentAssets);
        }
 
        String currentAssetsName = entity.getCurrentAssetsName();
        if (currentAssetsName != null) {
            stmt.bindString(6, currentAssetsName);
        }
 
        String fixedAssets = entity.getFixedAssets();
        if (fixedAssets != null) {
            stmt.bindString(7, fixedAssets);
        }
 
        String estimatedFixedProfit = entity.getEstimatedFixedProfit();
        if (estimatedFixedProfit != null) {
            stmt.bindString(8, estimatedFixedProfit);
        }
 
        String yesterdayProfit = entity.getYesterdayProfit();
        if (yesterdayProfit != null) {
            stmt.bindString(9, yesterdayProfit);
        }
 
        String yesterdayCurrentProfit = entity.getYesterdayCurrentProfit();
        if (yesterdayCurrentProfit != null) {
            stmt.bindString(10, yesterdayCurrentProfit);
        }
 
        String yesterdayEstimatedFixedProfit = entity.getYesterdayEstimatedFixedProfit();
        if (yesterdayEstimatedFixedProfit != null) {
            stmt.bindString(11, yesterdayEstimatedFixedProfit);
        }
 
        String yesterdayRealFixedProfit = entity.getYesterdayRealFixedProfit();
        if (yesterdayRealFixedProfit != null) {
            stmt.bindString(12, yesterdayRealFixedProfit);
        }
 
        String totalProfit = entity.getTotalProfit();
        if (totalProfit != null) {
            stmt.bindString(13, totalProfit);
        }
 
        String fixedTotalProfit = entity.getFixedTotalProfit();
        if (fixedTotalProfit != null) {
            stmt.bindString(14, fixedTotalProfit);
        }
 
        String currentTotalProfit = entity.getCurrentTotalProfit();
        if (currentTotalProfit != null) {
            stmt.bindString(15, currentTotalProfit);
        }
 
        String soccerAssets = entity.getSoccerAssets();
        if (soccerAssets != null) {
            stmt.bindString(16, soccerAssets);
        }
 
        String fundAssets = entity.getFundAssets();
        if (fundAssets != null) {
            stmt.bindString(17, fundAssets);
        }
 
        String fundTotalProfit = entity.getFundTotalProfit();
        if (fundTotalProfit != null) {
            stmt.bindString(18, fundTotalProfit);
        }
 
        Integer useableCouponCount = entity.getUseableCouponCount();
        if (useableCouponCount != null) {
            stmt.bindLong(19, useableCouponCount);
        }
 
        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(20, balance);
        }
 
        Integer showCurrent = entity.getShowCurrent();
        if (showCurrent != null) {
            stmt.bindLong(21, showCurrent);
        }
 
        String financialProdTotalProfit = entity.getFinancialProdTotalProfit();
        if (financialProdTotalProfit != null) {
            stmt.bindString(22, financialProdTotalProfit);
        }
 
        String financialAssets = entity.getFinancialAssets();
        if (financialAssets != null) {
            stmt.bindString(23, financialAssets);
        }
 
        String zeroCurrentAssetsHint = entity.getZeroCurrentAssetsHint();
        if (zeroCurrentAssetsHint != null) {
            stmt.bindString(24, zeroCurrentAssetsHint);
        }
 
        String zeroFixedAssetsHint = entity.getZeroFixedAssetsHint();
        if (zeroFixedAssetsHint != null) {
            stmt.bindString(25, zeroFixedAssetsHint);
        }
 
        String zeroFundAssetsHint = entity.getZeroFundAssetsHint();
        if (zeroFundAssetsHint != null) {
            stmt.bindString(26, zeroFundAssetsHint);
        }
 
        Integer unreadCouponCount = entity.getUnreadCouponCount();
        if (unreadCouponCount != null) {
            stmt.bindLong(27, unreadCouponCount);
        }
 
        Integer userStatus = entity.getUserStatus();
        if (userStatus != null) {
            stmt.bindLong(28, userStatus);
        }
 
        String jsonAssetBanners = entity.getJsonAssetBanners();
        if (jsonAssetBanners != null) {
            stmt.bindString(29, jsonAssetBanners);
        }
 
        String jsonRiskMessage = entity.getJsonRiskMessage();
        if (jsonRiskMessage != null) {
            stmt.bindString(30, jsonRiskMessage);
        }
 
        Integer isNewGroupon = entity.getIsNewGroupon();
        if (isNewGroupon != null) {
            stmt.bindLong(31, isNewGroupon);
        }
 
        Integer riskEvaluationOverdue = entity.getRiskEvaluationOverdue();
        if (riskEvaluationOverdue != null) {
            stmt.bindLong(32, riskEvaluationOverdue);
        }
 
        String riskLevelDesc = entity.getRiskLevelDesc();
        if (riskLevelDesc != null) {
            stmt.bindString(33, riskLevelDesc);
        }
 
        Integer riskLevelStatus = entity.getRiskLevelStatus();
        if (riskLevelStatus != null) {
            stmt.bindLong(34, riskLevelStatus);
        }
 
        Integer riskEvaluationExpired = entity.getRiskEvaluationExpired();
        if (riskEvaluationExpired != null) {
            stmt.bindLong(35, riskEvaluationExpired);
        }
 
        Integer showAssetsPlan = entity.getShowAssetsPlan();
        if (showAssetsPlan != null) {
            stmt.bindLong(36, showAssetsPlan);
        }
 
        String assetsPlanMainTitle = entity.getAssetsPlanMainTitle();
        if (assetsPlanMainTitle != null) {
            stmt.bindString(37, assetsPlanMainTitle);
        }
 
        String assetsPlanSubTitle = entity.getAssetsPlanSubTitle();
        if (assetsPlanSubTitle != null) {
            stmt.bindString(38, assetsPlanSubTitle);
        }
 
        String inviteMenu = entity.getInviteMenu();
        if (inviteMenu != null) {
            stmt.bindString(39, inviteMenu);
        }
 
        Integer showHighFinancing = entity.getShowHighFinancing();
        if (showHighFinancing != null) {
            stmt.bindLong(40, showHighFinancing);
        }
 
        String highFinancingJson = entity.getHighFinancingJson();
        if (highFinancingJson != null) {
            stmt.bindString(41, highFinancingJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AssetsBean readEntity(Cursor cursor, int offset) {
        AssetsBean entity = new AssetsBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // memberNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // totalAssets
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // currentAssetsId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // currentAssets
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // currentAssetsName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fixedAssets
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // estimatedFixedProfit
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // yesterdayProfit
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // yesterdayCurrentProfit
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // yesterdayEstimatedFixedProfit
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // yesterdayRealFixedProfit
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // totalProfit
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fixedTotalProfit
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // currentTotalProfit
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // soccerAssets
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // fundAssets
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // fundTotalProfit
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // useableCouponCount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // balance
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // showCurrent
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // financialProdTotalProfit
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // financialAssets
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // zeroCurrentAssetsHint
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // zeroFixedAssetsHint
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // zeroFundAssetsHint
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // unreadCouponCount
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // userStatus
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // jsonAssetBanners
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // jsonRiskMessage
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // isNewGroupon
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // riskEvaluationOverdue
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // riskLevelDesc
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // riskLevelStatus
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // riskEvaluationExpired
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // showAssetsPlan
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // assetsPlanMainTitle
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // assetsPlanSubTitle
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // inviteMenu
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // showHighFinancing
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40) // highFinancingJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AssetsBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotalAssets(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentAssetsId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCurrentAssets(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurrentAssetsName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFixedAssets(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEstimatedFixedProfit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setYesterdayProfit(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setYesterdayCurrentProfit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setYesterdayEstimatedFixedProfit(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setYesterdayRealFixedProfit(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTotalProfit(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFixedTotalProfit(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCurrentTotalProfit(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSoccerAssets(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFundAssets(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFundTotalProfit(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUseableCouponCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setBalance(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setShowCurrent(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setFinancialProdTotalProfit(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFinancialAssets(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setZeroCurrentAssetsHint(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setZeroFixedAssetsHint(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setZeroFundAssetsHint(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUnreadCouponCount(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setUserStatus(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setJsonAssetBanners(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setJsonRiskMessage(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIsNewGroupon(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setRiskEvaluationOverdue(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setRiskLevelDesc(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setRiskLevelStatus(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setRiskEvaluationExpired(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setShowAssetsPlan(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setAssetsPlanMainTitle(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setAssetsPlanSubTitle(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setInviteMenu(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setShowHighFinancing(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        entity.setHighFinancingJson(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AssetsBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AssetsBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AssetsBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
