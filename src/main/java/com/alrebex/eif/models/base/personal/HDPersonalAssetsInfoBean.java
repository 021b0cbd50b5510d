/*
 * Turns one asset-summary JSON response into a single bean: amounts and profits come from the
 * nested "assetsHomeInfo" object, followed by top-level flags, coupon counts and risk-evaluation
 * values, and then four nested parts (asset banners, risk message, invite menu, high-financing
 * totals). Each nested part is parsed by its own helper, which also keeps that part's raw JSON
 * text in a string field. The string setters feed saved text back through the same helpers, so a
 * bean can be rebuilt field by field without calling parse again. The inner classes are
 * non-static, so every InviteMenu, RiskMessageInfo or RiskTransitionBean holds a reference to an
 * outer bean.
 */
package com.alrebex.eif.models.base.personal;

import android.text.TextUtils;

import com.alrebex.center.model.HDTransitionBean;
import com.alrebex.center.net.utils.HDJsonParseNull;
import com.alrebex.eif.net.models.home.HDNetHomePageBannerBean;
import com.alrebex.rooban.tools.json.HDJSONObject;
import com.alrebex.rooban.tools.json.HDJsonArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资产明细Bean
 */
public class HDPersonalAssetsInfoBean {

    private static final String VALUE_NULL = "null";
    public String currentAssets;
    /**
     * Read from the key "currentProdId", not "currentAssetsId", and left at 0 when that key is
     * missing or JSON null.
     */
    public long currentAssetsId;
    /**
     * Read from the key "currentProdName", and an empty string when that key is missing or null.
     */
    public String currentAssetsName;
    public String estimatedFixedProfit;
    public String fixedAssets;
    public String totalAssets;
    public String currentTotalProfit;
    public String fixedTotalProfit;
    public String yesterdayProfit;
    public String totalProfit;
    public String yesterdayCurrentProfit;
    public String yesterdayEstimatedFixedProfit;
    public String yesterdayRealFixedProfit;
    public String totalBalance;//可用余额
    /**
     * Defaults to "0" rather than an empty string when its key is missing or null, as does
     * financialProdTotalProfit, so these two read as zero amounts.
     */
    private String financialAssets;
    private String financialProdTotalProfit;

    /**
     * Starts empty; parse replaces it with whatever HDJsonParseNull.parseString returns, and no
     * fallback is applied.
     */
    private String fundAssets = "";
    /**
     * Starts at "0", and its setter turns null or empty input back into "0", so the getter never
     * returns null or an empty string.
     */
    private String fundTotalProfit = "0";
    public Integer useableCouponCount;
    private Integer unreadCouponCount;//未读红包数量
    public int showCurrent = 0;
    private String zeroFundAssetsHint;//0元页面提示文字（货币基金）
    private String zeroCurrentAssetsHint;//0元页面提示文字（活期基金）
    private String zeroFixedAssetsHint;//0元页面提示文字（定期理财产品）

    /**
     * Raw text of the last banner array handed to parseAssetBanner, or of the string given to
     * setJsonAssetBannerObj; it is kept so the list can be rebuilt from it.
     */
    private String jsonAssetBanners;
    /**
     * Stays null until a non-null array is parsed; each later parse adds to this list instead of
     * replacing it.
     */
    private List<HDNetHomePageBannerBean> assetHomeBannerList;

    /**
     * Raw text of the risk-message object that goes with riskMessageInfo; parseRiskMessage sets
     * both together.
     */
    private String jsonRiskMessageInfo;
    private RiskMessageInfo riskMessageInfo;//风评提示

    private InviteMenu inviteMenu; //邀请好友菜单
    private String jsonInviteMenu; //邀请好友菜单

    private int isNewGroupon; // 0：否，1：是
    private String riskLevelDesc;//风评等级描述

    /**
     * Filled from the key "reRiskEvaluationable", not from a key with its own name.
     */
    private int riskEvaluationOverdue;
    /**
     * Filled from the key "riskExpired"; isRiskEvaluationExpired treats only the value 1 as
     * expired.
     */
    private int riskEvaluationExpired;//风评是否已过期
    /**
     * Set to 1, not 0, when "userStatus" is missing or null in the response.
     */
    private int userStatus;//用户持仓状态

    private int riskLevelStatus;//风评等级状态

    private int showAssetsPlan;//是否显示资产配置计划业务
    private String assetsPlanMainTitle;//资产配置计划主文案
    private String assetsPlanSubTitle;//资产配置计划辅助文案

    /**
     * Boxed, so it stays null on a bean that was never parsed and never had setShowHighFinancing
     * called.
     */
    private Integer showHighFinancing;// 0：不展示，非0：展示

    private String highFinancingAssets;//高端理财持有资产

    private String highFinancingProfit;//预期累计收益

    /**
     * Only parseHighFinancing assigns this field, storing the text of the object it was given;
     * setHighFinancingJson reaches it only through that method.
     */
    private String highFinancingJson;//高端理财资产json

    /**
     * Unit text from the nested "totalAmount" object, read alongside highFinancingAssets.
     */
    private String highFinancingUnit;

    public String borrowAmount;//花基借款金额

    /**
     * Entry point that reads "assetsHomeInfo" first, then the top-level keys of jsonObject, then
     * the nested parts through the instance helpers. Any JSONException thrown on the way leaves
     * the method, so no bean is returned. Each helper writes only its own fields, so the order of
     * the helper calls does not change the result.
     */
    public static HDPersonalAssetsInfoBean parse(JSONObject jsonObject) throws JSONException {
        HDPersonalAssetsInfoBean bean = new HDPersonalAssetsInfoBean();
        // With org.json, getJSONObject throws JSONException when the key is missing or not an
        // object, so a response without "assetsHomeInfo" fails the whole parse.
        JSONObject assetsHomeInfo = jsonObject.getJSONObject("assetsHomeInfo");
        if (assetsHomeInfo != null) {
            // Every field here uses the same guard: isNull is true for a missing key or for JSON
            // null, and either case gives an empty string. Otherwise optString converts the value
            // to text, so the number 1500.25 is stored as "1500.25".
            bean.totalAssets = assetsHomeInfo.isNull("totalAssets") ? "" : assetsHomeInfo.optString("totalAssets");// 总资产
            bean.fixedAssets = assetsHomeInfo.isNull("fixedAssets") ? "" : assetsHomeInfo.optString("fixedAssets");// 定期理财资产
            bean.currentAssets = assetsHomeInfo.isNull("currentAssets") ? "" : assetsHomeInfo.optString("currentAssets");// 活期理财资产
            bean.currentAssetsId = assetsHomeInfo.isNull("currentProdId") ? 0 : assetsHomeInfo.optLong("currentProdId");//活期理财ID
            bean.currentAssetsName = assetsHomeInfo.isNull("currentProdName") ? "" : assetsHomeInfo.optString("currentProdName");//活期理财Name
            bean.totalProfit = assetsHomeInfo.isNull("totalProfit") ? "" : assetsHomeInfo.optString("totalProfit");// 总收益
            bean.currentTotalProfit = assetsHomeInfo.isNull("currentTotalProfit") ? "" : assetsHomeInfo.optString("currentTotalProfit");//活期理财累计收益
            bean.fixedTotalProfit = assetsHomeInfo.isNull("fixedTotalProfit") ? "" : assetsHomeInfo.optString("fixedTotalProfit");//定期理财累计收益
            bean.yesterdayProfit = assetsHomeInfo.isNull("yesterdayProfit") ? "" : assetsHomeInfo.optString("yesterdayProfit");// 昨日收益
            bean.estimatedFixedProfit = assetsHomeInfo.isNull("estimatedFixedProfit") ? "" : assetsHomeInfo.optString("estimatedFixedProfit");//预期定期收益
            bean.yesterdayCurrentProfit = assetsHomeInfo.isNull("yesterdayCurrentProfit") ? "" : assetsHomeInfo.optString("yesterdayCurrentProfit");//昨日实际活期收益
            bean.yesterdayEstimatedFixedProfit = assetsHomeInfo.isNull("yesterdayEstimatedFixedProfit") ? "" : assetsHomeInfo.optString("yesterdayEstimatedFixedProfit");//昨日预期分配定期收益
            bean.yesterdayRealFixedProfit = assetsHomeInfo.isNull("yesterdayRealFixedProfit") ? "" : assetsHomeInfo.optString("yesterdayRealFixedProfit");//昨日实际分配定期收益
            // Fund fields go through the setters: setFundTotalProfit swaps an empty or null result
            // for "0", while setFundAssets stores its argument as given.
            bean.setFundAssets(HDJsonParseNull.parseString("fundAssets", assetsHomeInfo));
            bean.setFundTotalProfit(HDJsonParseNull.parseString("fundTotalProfit", assetsHomeInfo));
            bean.totalBalance = assetsHomeInfo.isNull("totalBalance") ? "" : assetsHomeInfo.optString("totalBalance");
            bean.borrowAmount = assetsHomeInfo.isNull("borrowAmount") ? "" : assetsHomeInfo.optString("borrowAmount");//花基借款
            // These two fall back to "0", where the fields above fall back to an empty string.
            bean.financialAssets = assetsHomeInfo.isNull("financialAssets") ? "0" : assetsHomeInfo.optString("financialAssets");
            bean.financialProdTotalProfit = assetsHomeInfo.isNull("financialProdTotalProfit") ? "0" : assetsHomeInfo.optString("financialProdTotalProfit");
            bean.zeroCurrentAssetsHint = assetsHomeInfo.isNull("zeroCurrentAssetsHint") ? "" : assetsHomeInfo.optString("zeroCurrentAssetsHint");
            bean.zeroFixedAssetsHint = assetsHomeInfo.isNull("zeroFixedAssetsHint") ? "" : assetsHomeInfo.optString("zeroFixedAssetsHint");
            bean.zeroFundAssetsHint = assetsHomeInfo.isNull("zeroFundAssetsHint") ? "" : assetsHomeInfo.optString("zeroFundAssetsHint");


            //高端理财原持有资产
            JSONObject jsonHighFinancing = HDJsonParseNull.parseJsonObject("highFinancingAssetTotal", assetsHomeInfo);
            // The helper ignores a null or empty object, so on a fresh bean all four
            // high-financing fields then stay null.
            bean.parseHighFinancing(jsonHighFinancing);
        }
        // From here on, keys are read from the outer object, not from assetsHomeInfo.
        bean.showCurrent = jsonObject.isNull("showCurrent") ? 0 : jsonObject.optInt("showCurrent");
        bean.useableCouponCount = HDJsonParseNull.parseInteger("useableCouponCount", jsonObject);
        bean.unreadCouponCount = HDJsonParseNull.parseInteger("unreadCouponCount", jsonObject);
        // A missing or null "userStatus" gives 1, unlike showCurrent just above, which gives 0.
        bean.userStatus = jsonObject.isNull("userStatus") ? 1 : jsonObject.optInt("userStatus");

        // optJSONArray also yields null when the value is present but not an array;
        // parseAssetBanner skips a null argument, which leaves the banner list null on a fresh
        // bean.
        JSONArray assetBannerArray = (jsonObject.isNull("assetHomeBannerList") ? null : jsonObject.optJSONArray("assetHomeBannerList"));
        bean.parseAssetBanner(assetBannerArray);

        //风评相关提示文案
        JSONObject riskMessageInfo = HDJsonParseNull.parseJsonObject("riskMessageInfo", jsonObject);
        // An empty object still builds a RiskMessageInfo here, unlike parseInviteMenu and
        // parseHighFinancing, which need at least one key.
        bean.parseRiskMessage(riskMessageInfo);

        bean.isNewGroupon = HDJsonParseNull.parseInt("isNewGroupon",jsonObject);

        bean.riskEvaluationOverdue = HDJsonParseNull.parseInt("reRiskEvaluationable", jsonObject);

        bean.riskLevelDesc = HDJsonParseNull.parseString("riskLevelDesc", jsonObject);

        bean.riskLevelStatus = HDJsonParseNull.parseInt("riskLevelStatus", jsonObject);

        bean.riskEvaluationExpired = HDJsonParseNull.parseInt("riskExpired", jsonObject);

        bean.showAssetsPlan = HDJsonParseNull.parseInt("showAssetsPlan", jsonObject);

        bean.assetsPlanMainTitle = HDJsonParseNull.parseString("assetsPlanMainTitle", jsonObject);

        bean.assetsPlanSubTitle = HDJsonParseNull.parseString("assetsPlanSubTitle", jsonObject);

        bean.showHighFinancing = HDJsonParseNull.parseInt("showHighFinancing",jsonObject);

        JSONObject inviteMenu = HDJsonParseNull.parseJsonObject("inviteMenu",jsonObject);
        bean.parseInviteMenu(inviteMenu);
        return bean;
    }

    /**
     * Keeps the array's text in jsonAssetBanners, creates the list if needed and wraps each
     * non-empty object element in an HDNetHomePageBannerBean. A null array changes nothing, and an
     * empty array leaves an empty list and the text "[]".
     */
    public void parseAssetBanner(JSONArray jsonArray) throws JSONException {
        if (jsonArray != null) {
            jsonAssetBanners = jsonArray.toString();
            HDNetHomePageBannerBean itemObj;
            int size = jsonArray.length();
            // The list is created only once and never cleared, so a second call appends. Parsing
            // two banners and then passing the same text to setJsonAssetBannerObj leaves four
            // entries.
            if (assetHomeBannerList == null) {
                assetHomeBannerList = new ArrayList<>();
            }
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Elements that are not objects come back null from optJSONObject and are skipped,
                // as are empty objects, so the list can end up shorter than size.
                if (null != jsonObject && jsonObject.length() > 0) {
                    itemObj = new HDNetHomePageBannerBean(jsonArray.optJSONObject(i));
                    assetHomeBannerList.add(itemObj);
                }
            }
        }
    }

    /**
     * Stores the object's text and replaces riskMessageInfo with a newly parsed one; a null
     * argument leaves both fields as they were.
     */
    public void parseRiskMessage(JSONObject riskMessage) throws JSONException {
        if (riskMessage != null) {
            jsonRiskMessageInfo = riskMessage.toString();
            // The fresh RiskMessageInfo serves only as the receiver: its parse builds and returns
            // another instance, and that one is kept.
            riskMessageInfo = new RiskMessageInfo().parse(riskMessage);
        }
    }

    /**
     * Ignores null and empty objects, so an empty "inviteMenu" leaves both invite fields
     * unchanged.
     */
    public void parseInviteMenu(JSONObject jsonObject) throws JSONException {
        if(jsonObject != null && jsonObject.length()>0){
            jsonInviteMenu = jsonObject.toString();
            // As with the risk message, parseMenu returns a new InviteMenu, and the receiver
            // created here is dropped.
            inviteMenu = new InviteMenu().parseMenu(jsonObject);
        }
    }

    /**
     * Stores the whole object's text in highFinancingJson, takes amount and unit from its nested
     * "totalAmount" object and takes profit from its own "profitAmount" key.
     */
    private void parseHighFinancing(JSONObject highFinancing) throws JSONException {
        if (highFinancing != null && highFinancing.length() > 0) {
            highFinancingJson = highFinancing.toString();
            JSONObject jsonTotalAmount = HDJsonParseNull.parseJsonObject("totalAmount", highFinancing);
            // Without a non-empty "totalAmount", amount and unit keep their earlier values while
            // profit is still updated.
            if (jsonTotalAmount != null && jsonTotalAmount.length() > 0) {
                highFinancingAssets = HDJsonParseNull.parseString("amount", jsonTotalAmount);
                highFinancingUnit = HDJsonParseNull.parseString("unit", jsonTotalAmount);
            }
            highFinancingProfit = HDJsonParseNull.parseString("profitAmount", highFinancing);
        }
    }

    public String getCurrentAssets() {
        return currentAssets;
    }

    public void setCurrentAssets(String currentAssets) {
        this.currentAssets = currentAssets;
    }

    public String getCurrentAssetsName() {
        return currentAssetsName;
    }

    public void setCurrentAssetsName(String currentAssetsName) {
        this.currentAssetsName = currentAssetsName;
    }

    public long getCurrentAssetsId() {
        return currentAssetsId;
    }

    public void setCurrrentAssrtsId(long currentAssetsId) {
        this.currentAssetsId = currentAssetsId;
    }

    public String getFixedAssets() {
        return fixedAssets;
    }

    public void setFixedAssets(String fixedAssets) {
        this.fixedAssets = fixedAssets;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getYesterdayProfit() {
        return yesterdayProfit;
    }

    public void setYesterdayProfit(String yesterdayProfit) {
        this.yesterdayProfit = yesterdayProfit;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getFixedTotalProfit() {
        return fixedTotalProfit;
    }

    public void setFixedTotalProfit(String fixedTotalProfit) {
        this.fixedTotalProfit = fixedTotalProfit;
    }

    public String getCurrentTotalProfit() {
        return currentTotalProfit;
    }

    public void setCurrentTotalProfit(String currentTotalProfit) {
        this.currentTotalProfit = currentTotalProfit;
    }

    public String getYesterdayCurrentProfit() {
        return yesterdayCurrentProfit;
    }

    public void setYesterdayCurrentProfit(String yesterdayCurrentProfit) {
        this.yesterdayCurrentProfit = yesterdayCurrentProfit;
    }

    public String getYesterdayEstimatedFixedProfit() {
        return yesterdayEstimatedFixedProfit;
    }

    public void setYesterdayEstimatedFixedProfit(String yesterdayEstimatedFixedProfit) {
        this.yesterdayEstimatedFixedProfit = yesterdayEstimatedFixedProfit;
    }

    public String getYesterdayRealFixedProfit() {
        return yesterdayRealFixedProfit;
    }

    public void setYesterdayRealFixedProfit(String yesterdayRealFixedProfit) {
        this.yesterdayRealFixedProfit = yesterdayRealFixedProfit;
    }

    public String getEstimatedFixedProfit() {
        return estimatedFixedProfit;
    }

    public void setEstimatedFixedProfit(String estimatedFixedProfit) {
        this.estimatedFixedProfit = estimatedFixedProfit;
    }

    public String getFundTotalProfit() {
        return fundTotalProfit;
    }

    public void setFundTotalProfit(String fundTotalProfit) {
        // Assigns first and then checks, so null and "" both end up as "0"; any other text, such
        // as "0.00", is kept as given.
        this.fundTotalProfit = fundTotalProfit;
        if (TextUtils.isEmpty(this.fundTotalProfit)) {
            this.fundTotalProfit = "0";
        }
    }

    public String getFundAssets() {
        return fundAssets;
    }

    public void setFundAssets(String fundAssets) {
        this.fundAssets = fundAssets;
    }

    public Integer getUseableCouponCount() {
        return useableCouponCount;
    }

    public void setUseableCouponCount(Integer useableCouponCount) {
        this.useableCouponCount = useableCouponCount;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public int getShowCurrent() {
        return showCurrent;
    }

    public void setShowCurrent(int showCurrent) {
        this.showCurrent = showCurrent;
    }

    public String getFinancialAssets() {
        return financialAssets;
    }

    public String getFinancialProdTotalProfit() {
        return financialProdTotalProfit;
    }

    public void setFinancialProdTotalProfit(String financialProdTotalProfit) {
        this.financialProdTotalProfit = financialProdTotalProfit;
    }

    public void setFinancialAssets(String financialAssets) {
        this.financialAssets = financialAssets;
    }

    public String getZeroFundAssetsHint() {
        return zeroFundAssetsHint;
    }

    public void setZeroFundAssetsHint(String zeroFundAssetsHint) {
        this.zeroFundAssetsHint = zeroFundAssetsHint;
    }

    public String getZeroCurrentAssetsHint() {
        return zeroCurrentAssetsHint;
    }

    public void setZeroCurrentAssetsHint(String zeroCurrentAssetsHint) {
        this.zeroCurrentAssetsHint = zeroCurrentAssetsHint;
    }

    public String getZeroFixedAssetsHint() {
        return zeroFixedAssetsHint;
    }

    public void setZeroFixedAssetsHint(String zeroFixedAssetsHint) {
        this.zeroFixedAssetsHint = zeroFixedAssetsHint;
    }

    public Integer getUnreadCouponCount() {
        return unreadCouponCount;
    }

    public void setUnreadCouponCount(Integer unreadCouponCount) {
        this.unreadCouponCount = unreadCouponCount;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getJsonAssetBanners() {
        return jsonAssetBanners;
    }

    /**
     * Stores the text, then parses it into the banner list. A JSONException from bad text is
     * swallowed, so the string stays set while the list is unchanged. On success, parseAssetBanner
     * overwrites jsonAssetBanners with the parsed array's own text.
     */
    public void setJsonAssetBannerObj(String jsonAssetBanners) {
        this.jsonAssetBanners = jsonAssetBanners;
        if (!TextUtils.isEmpty(jsonAssetBanners)) {
            try {
                parseAssetBanner(new HDJsonArray(jsonAssetBanners));
            } catch (JSONException e) {
            }
        }
    }

    public List<HDNetHomePageBannerBean> getAssetHomeBannerList() {
        return assetHomeBannerList;
    }

    public RiskMessageInfo getRiskMessageInfo() {
        return riskMessageInfo;
    }

    public String getJsonRiskMessageInfo() {
        return jsonRiskMessageInfo;
    }

    /**
     * Follows the same pattern as setJsonAssetBannerObj: the text is stored, then parsed, and
     * malformed text leaves riskMessageInfo as it was while the string field keeps that text.
     */
    public void setJsonRiskMessageInfo(String jsonRiskMessageInfo) {
        this.jsonRiskMessageInfo = jsonRiskMessageInfo;
        if (!TextUtils.isEmpty(jsonRiskMessageInfo)) {
            try {
                parseRiskMessage(new HDJSONObject(jsonRiskMessageInfo));
            } catch (JSONException e) {
            }
        }
    }

    public int getIsNewGroupon() {
        return isNewGroupon;
    }

    public void setIsNewGroupon(int isNewGroupon) {
        this.isNewGroupon = isNewGroupon;
    }

    public String getRiskLevelDesc() {
        return riskLevelDesc;
    }

    public void setRiskLevelDesc(String riskLevelDesc) {
        this.riskLevelDesc = riskLevelDesc;
    }

    public int getRiskEvaluationOverdue() {
        return riskEvaluationOverdue;
    }

    public void setRiskEvaluationOverdue(int riskEvaluationOverdue) {
        this.riskEvaluationOverdue = riskEvaluationOverdue;
    }

    public int getRiskLevelStatus() {
        return riskLevelStatus;
    }

    public void setRiskLevelStatus(int riskLevelStatus) {
        this.riskLevelStatus = riskLevelStatus;
    }

    public int getRiskEvaluationExpired() {
        return riskEvaluationExpired;
    }

    public void setRiskEvaluationExpired(int riskEvaluationExpired) {
        this.riskEvaluationExpired = riskEvaluationExpired;
    }

    /**
     * Only 1 means expired; 0, 2 or any other value gives false.
     */
    public boolean isRiskEvaluationExpired() {
        return riskEvaluationExpired == 1;
    }

    public void setShowAssetsPlan(int showAssetsPlan) {
        this.showAssetsPlan = showAssetsPlan;
    }

    public int getShowAssetsPlan() {
        return showAssetsPlan;
    }

    public String getAssetsPlanMainTitle() {
        return assetsPlanMainTitle;
    }

    public void setAssetsPlanMainTitle(String assetsPlanMainTitle) {
        this.assetsPlanMainTitle = assetsPlanMainTitle;
    }

    public String getAssetsPlanSubTitle() {
        return assetsPlanSubTitle;
    }

    public void setAssetsPlanSubTitle(String assetsPlanSubTitle) {
        this.assetsPlanSubTitle = assetsPlanSubTitle;
    }

    /**
     * @return 邀请好友相关扭转信息
     */
    public InviteMenu getInviteMenu() {
        return inviteMenu;
    }

    /**
     * @return 邀请好友扭转信息的json字符串
     */
    public String getJsonInviteMenu() {
        return jsonInviteMenu;
    }

    /**
     * Despite the setter name, this takes JSON text, not an InviteMenu. It stores the text and
     * parses it, and malformed text or an empty object leaves inviteMenu unchanged.
     */
    public void setInviteMenu(String jsonStr) {
        jsonInviteMenu = jsonStr;
        if (!TextUtils.isEmpty(jsonInviteMenu)) {
            try {
                parseInviteMenu(new HDJSONObject(jsonInviteMenu));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Any non-zero value shows the section: 1 or 2 gives true, and 0 gives false.
     */
    public boolean isShowHighFinancing() {
        return showHighFinancing != 0;
    }

    public Integer getShowHighFinancing() {
        return showHighFinancing;
    }

    public void setShowHighFinancing(int showHighFinancing) {
        this.showHighFinancing = showHighFinancing;
    }

    public String getHighFinancingAssets() {
        return highFinancingAssets;
    }

    public String getHighFinancingProfit() {
        return highFinancingProfit;
    }

    public String getHighFinancingJson() {
        return highFinancingJson;
    }

    /**
     * Unlike the other string setters, this does not assign the field first. Empty input returns
     * at once and malformed JSON is swallowed, so highFinancingJson changes only when the text
     * parses, through parseHighFinancing; an empty object "{}" changes nothing there either.
     */
    public void setHighFinancingJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            parseHighFinancing(new JSONObject(json));
        } catch (JSONException e) {
        }
    }

    public String getHighFinancingUnit() {
        return highFinancingUnit;
    }

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    //--------------------------- 邀请好友相关bean ------------------------
    public class InviteMenu {
        String menuName;
        String menuKey;
        HDTransitionBean transitionBean;

        /**
         * Builds and returns a new InviteMenu holding the menu name and, when "transition" is a
         * non-empty object, an HDTransitionBean made from it; the receiver's own fields are not
         * touched.
         */
        public InviteMenu parseMenu(JSONObject jsonObj) throws JSONException {
            InviteMenu menu = new InviteMenu();
            menu.menuName = HDJsonParseNull.parseString("menuName",jsonObj);
            JSONObject trans = HDJsonParseNull.parseJsonObject("transition",jsonObj);
            if(trans != null && trans.length()>0){
                menu.transitionBean = new HDTransitionBean(trans);
            }
            return menu;
        }

        public String getMenuName() {
            return menuName;
        }

        public HDTransitionBean getTransitionBean() {
            return transitionBean;
        }
    }
    //--------------------------- 风评提示bean -----------------------

    public class RiskTransitionBean extends HDTransitionBean {
        /**
         * Text read from the "color" key of each transition entry and kept as given.
         */
        String color;

        /**
         * Maps one transition entry onto the inherited setters: "url" becomes the forward URL,
         * "type" goes to setIsH5, and "urlKeyLength" and "startIndex" are passed on as read.
         * Returns a new object rather than filling the receiver.
         */
        public RiskTransitionBean parseObj(JSONObject jsonObject) throws JSONException {
            RiskTransitionBean rts = new RiskTransitionBean();
            rts.setForwardUrl(HDJsonParseNull.parseString("url", jsonObject));
            rts.setIsH5(HDJsonParseNull.parseInt("type", jsonObject));
            rts.setUrlKeyLength(HDJsonParseNull.parseInt("urlKeyLength", jsonObject));
            rts.setStartIndex(HDJsonParseNull.parseInt("startIndex", jsonObject));
            rts.color = HDJsonParseNull.parseString("color", jsonObject);
            return rts;
        }

        /**
         * Never returns null: a null array gives an empty list, and non-object or empty elements
         * are skipped, so three entries with one empty object give a list of two.
         */
        public List<RiskTransitionBean> parseList(JSONArray jsonArray) throws JSONException {
            List<RiskTransitionBean> rts = new ArrayList<>();
            if (jsonArray != null) {
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object != null && object.length() > 0) {
                        rts.add(parseObj(object));
                    }
                }
            }
            return rts;
        }

        public String getColor() {
            return color;
        }
    }

    public class RiskMessageInfo {
        /**
         * Filled only by parse below; on an instance that parse returned, riskBeanList is never
         * null.
         */
        public int type;
        public String title;
        public String content;
        public String sendTime;
        public String riskLevelDesc;
        public List<RiskTransitionBean> riskBeanList;

        /**
         * Reads the message fields and its "msgTransitions" array into a new instance; whatever
         * parseJsonArray returns, parseList yields a list, possibly empty.
         */
        public RiskMessageInfo parse(JSONObject jsonObject) throws JSONException {
            RiskMessageInfo info = new RiskMessageInfo();
            info.type = HDJsonParseNull.parseInt("type", jsonObject);
            info.title = HDJsonParseNull.parseString("title", jsonObject);
            info.content = HDJsonParseNull.parseString("content", jsonObject);
            info.sendTime = HDJsonParseNull.parseString("sendTime", jsonObject);
            info.riskLevelDesc = HDJsonParseNull.parseString("riskLevelDesc", jsonObject);
            JSONArray array = HDJsonParseNull.parseJsonArray("msgTransitions", jsonObject);
            // A throwaway RiskTransitionBean is needed only because parseList is an instance
            // method; the entries themselves come from parseObj.
            RiskTransitionBean riskTransitionBean = new RiskTransitionBean();
            info.riskBeanList = riskTransitionBean.parseList(array);
            return info;
        }
    }


}
