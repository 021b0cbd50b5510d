/*
 * Plain mutable holder for one member's asset summary. Amounts are kept as Strings, display flags
 * and counts as nullable Integers, and banners, the risk message and the high-financing data as
 * JSON text. No parsing, arithmetic or validation happens here, and every field stays null until a
 * constructor or setter fills it. Many fields have a getDefaultX method that returns a constant
 * fallback and ignores the stored value.
 */
package com.alrebex.center.privatedb.bean;

public class AssetsBean {

    /**
     * Identifier; the single-argument constructor sets only this and leaves every other field
     * null.
     */
    private Long id;
    /**
     * Kept independently of id; nothing here checks that the two belong together.
     */
    private String memberNo;

    // 总资产
    private String totalAssets;

    // 活期理财产品ID
    private Long currentAssetsId;

    // 活期理财资金
    private String currentAssets;

    // 活期理财产品名称
    private String currentAssetsName;

    // 定期理财资金
    private String fixedAssets;

    // 定期理财预期收益
    private String estimatedFixedProfit;

    // 昨日利润
    private String yesterdayProfit;

    // 昨日活期收益
    private String yesterdayCurrentProfit;

    // 昨日定期预期收益
    private String yesterdayEstimatedFixedProfit;

    // 昨日定期实际收益
    private String yesterdayRealFixedProfit;

    // 累计收益
    private String totalProfit;

    // 定期累计收益
    private String fixedTotalProfit;

    // 活期累计收益
    private String currentTotalProfit;

    // 运彩方案
    private String soccerAssets;

    // 基金方案
    private String fundAssets;

    // 我的基金累计收益
    private String fundTotalProfit;

    // 可用优惠券张数
    private Integer useableCouponCount;

    // 余额
    private String balance;

    // 是否显示活期
    private Integer showCurrent;

    // 理财累计收益
    private String financialProdTotalProfit;

    // 融时爆金
    private String financialAssets;

    // 零活期资产标题
    private String zeroCurrentAssetsHint;

    // 零定期资产标题
    private String zeroFixedAssetsHint;

    // 零基金资产标题
    private String zeroFundAssetsHint;

    // 未读券数量
    private Integer unreadCouponCount;

    // 用户状态
    private Integer userStatus;

    // 广告位列表
    private String jsonAssetBanners;

    // 风险评估提示
    private String jsonRiskMessage;
    // 拼团是否是新用户
    private Integer isNewGroupon;

    // 风险评测是否过期
    private Integer riskEvaluationOverdue;

    // 风险评测等级
    private String riskLevelDesc;

    // 等级评测评测状态
    private Integer riskLevelStatus;

    // 是否过期
    private Integer riskEvaluationExpired;

    // 是否显示 计划
    private Integer showAssetsPlan;

    // 计划 的标题
    private String assetsPlanMainTitle;

    // 计划 子标题
    private String assetsPlanSubTitle;

    // 邀请好友
    private String inviteMenu;

    // 显示高净值
    private Integer showHighFinancing;

    // 高净值资产
    private String highFinancingJson;

    /**
     * Leaves every field null, so each getter returns null until its setter is called.
     */
    public AssetsBean() {
    }

    /**
     * Useful for a lookup or placeholder object: the id is set, all other fields are null, and the
     * getDefaultX methods still return their constants.
     */
    public AssetsBean(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and follow field declaration order. Many neighbours share a type,
     * so swapping two String or Integer arguments compiles and silently stores values in the wrong
     * fields.
     */
    public AssetsBean(Long id, String memberNo, String totalAssets, Long currentAssetsId, String currentAssets, String currentAssetsName, String fixedAssets, String estimatedFixedProfit, String yesterdayProfit, String yesterdayCurrentProfit, String yesterdayEstimatedFixedProfit, String yesterdayRealFixedProfit, String totalProfit, String fixedTotalProfit, String currentTotalProfit, String soccerAssets, String fundAssets, String fundTotalProfit, Integer useableCouponCount, String balance, Integer showCurrent, String financialProdTotalProfit, String financialAssets, String zeroCurrentAssetsHint, String zeroFixedAssetsHint, String zeroFundAssetsHint, Integer unreadCouponCount, Integer userStatus, String jsonAssetBanners, String jsonRiskMessage, Integer isNewGroupon, Integer riskEvaluationOverdue, String riskLevelDesc, Integer riskLevelStatus, Integer riskEvaluationExpired, Integer showAssetsPlan, String assetsPlanMainTitle, String assetsPlanSubTitle, String inviteMenu, Integer showHighFinancing, String highFinancingJson) {
        // Each argument is assigned as given, with no copy or null replacement, so a null argument
        // leaves the field null.
        this.id = id;
        this.memberNo = memberNo;
        this.totalAssets = totalAssets;
        this.currentAssetsId = currentAssetsId;
        this.currentAssets = currentAssets;
        this.currentAssetsName = currentAssetsName;
        this.fixedAssets = fixedAssets;
        this.estimatedFixedProfit = estimatedFixedProfit;
        this.yesterdayProfit = yesterdayProfit;
        this.yesterdayCurrentProfit = yesterdayCurrentProfit;
        this.yesterdayEstimatedFixedProfit = yesterdayEstimatedFixedProfit;
        this.yesterdayRealFixedProfit = yesterdayRealFixedProfit;
        this.totalProfit = totalProfit;
        this.fixedTotalProfit = fixedTotalProfit;
        this.currentTotalProfit = currentTotalProfit;
        this.soccerAssets = soccerAssets;
        this.fundAssets = fundAssets;
        this.fundTotalProfit = fundTotalProfit;
        this.useableCouponCount = useableCouponCount;
        this.balance = balance;
        this.showCurrent = showCurrent;
        this.financialProdTotalProfit = financialProdTotalProfit;
        this.financialAssets = financialAssets;
        this.zeroCurrentAssetsHint = zeroCurrentAssetsHint;
        this.zeroFixedAssetsHint = zeroFixedAssetsHint;
        this.zeroFundAssetsHint = zeroFundAssetsHint;
        this.unreadCouponCount = unreadCouponCount;
        this.userStatus = userStatus;
        this.jsonAssetBanners = jsonAssetBanners;
        this.jsonRiskMessage = jsonRiskMessage;
        this.isNewGroupon = isNewGroupon;
        this.riskEvaluationOverdue = riskEvaluationOverdue;
        this.riskLevelDesc = riskLevelDesc;
        this.riskLevelStatus = riskLevelStatus;
        this.riskEvaluationExpired = riskEvaluationExpired;
        this.showAssetsPlan = showAssetsPlan;
        this.assetsPlanMainTitle = assetsPlanMainTitle;
        this.assetsPlanSubTitle = assetsPlanSubTitle;
        this.inviteMenu = inviteMenu;
        this.showHighFinancing = showHighFinancing;
        this.highFinancingJson = highFinancingJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    /**
     * Returns the stored text as is; amounts must be parsed by the caller before any comparison or
     * sum.
     */
    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public Long getCurrentAssetsId() {
        return currentAssetsId;
    }

    public void setCurrentAssetsId(Long currentAssetsId) {
        this.currentAssetsId = currentAssetsId;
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

    public String getFixedAssets() {
        return fixedAssets;
    }

    public void setFixedAssets(String fixedAssets) {
        this.fixedAssets = fixedAssets;
    }

    public String getEstimatedFixedProfit() {
        return estimatedFixedProfit;
    }

    public void setEstimatedFixedProfit(String estimatedFixedProfit) {
        this.estimatedFixedProfit = estimatedFixedProfit;
    }

    public String getYesterdayProfit() {
        return yesterdayProfit;
    }

    public void setYesterdayProfit(String yesterdayProfit) {
        this.yesterdayProfit = yesterdayProfit;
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

    public String getSoccerAssets() {
        return soccerAssets;
    }

    public void setSoccerAssets(String soccerAssets) {
        this.soccerAssets = soccerAssets;
    }

    public String getFundAssets() {
        return fundAssets;
    }

    public void setFundAssets(String fundAssets) {
        this.fundAssets = fundAssets;
    }

    public String getFundTotalProfit() {
        return fundTotalProfit;
    }

    public void setFundTotalProfit(String fundTotalProfit) {
        this.fundTotalProfit = fundTotalProfit;
    }

    /**
     * May return null when never set; unboxing that into an int throws NullPointerException.
     */
    public Integer getUseableCouponCount() {
        return useableCouponCount;
    }

    public void setUseableCouponCount(Integer useableCouponCount) {
        this.useableCouponCount = useableCouponCount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Returns null when unset, while getDefaultShowCurrent always gives 0, so callers needing a
     * number must choose between the two themselves.
     */
    public Integer getShowCurrent() {
        return showCurrent;
    }

    public void setShowCurrent(Integer showCurrent) {
        this.showCurrent = showCurrent;
    }

    /**
     * Constant 0, regardless of showCurrent.
     */
    public Integer getDefaultShowCurrent() {
        return 0;
    }


    public String getFinancialProdTotalProfit() {
        return financialProdTotalProfit;
    }

    public void setFinancialProdTotalProfit(String financialProdTotalProfit) {
        this.financialProdTotalProfit = financialProdTotalProfit;
    }

    public String getFinancialAssets() {
        return financialAssets;
    }

    public void setFinancialAssets(String financialAssets) {
        this.financialAssets = financialAssets;
    }

    public String getZeroCurrentAssetsHint() {
        return zeroCurrentAssetsHint;
    }

    public void setZeroCurrentAssetsHint(String zeroCurrentAssetsHint) {
        this.zeroCurrentAssetsHint = zeroCurrentAssetsHint;
    }

    /**
     * Empty-string fallback for the zero current-assets hint; it never reads the field.
     */
    public String getDefaultZeroCurrentAssetsHint() {
        return "";
    }

    public String getZeroFixedAssetsHint() {
        return zeroFixedAssetsHint;
    }

    public void setZeroFixedAssetsHint(String zeroFixedAssetsHint) {
        this.zeroFixedAssetsHint = zeroFixedAssetsHint;
    }

    /**
     * Empty-string fallback for the fixed-assets hint, independent of the stored value.
     */
    public String getDefaultZeroFixedAssetsHint() {
        return "";
    }

    public String getZeroFundAssetsHint() {
        return zeroFundAssetsHint;
    }

    public void setZeroFundAssetsHint(String zeroFundAssetsHint) {
        this.zeroFundAssetsHint = zeroFundAssetsHint;
    }

    /**
     * Empty-string fallback for the fund-assets hint, independent of the stored value.
     */
    public String getDefaultZeroFundAssetsHint() {
        return "";
    }

    public Integer getUnreadCouponCount() {
        return unreadCouponCount;
    }

    public void setUnreadCouponCount(Integer unreadCouponCount) {
        this.unreadCouponCount = unreadCouponCount;
    }

    /**
     * Constant 0; the getter above can return null while this never does.
     */
    public Integer getDefaultUnreadCouponCount() {
        return 0;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Constant 1, unlike most Integer defaults in this class, which are 0.
     */
    public Integer getDefaultUserStatus() {
        return 1;
    }

    public String getJsonAssetBanners() {
        return jsonAssetBanners;
    }

    public void setJsonAssetBanners(String jsonAssetBanners) {
        this.jsonAssetBanners = jsonAssetBanners;
    }

    /**
     * Empty string rather than an empty JSON array, so code that parses this fallback as JSON must
     * handle "".
     */
    public String getDefaultJsonAssetBanners() {
        return "";
    }

    public String getJsonRiskMessage() {
        return jsonRiskMessage;
    }

    public void setJsonRiskMessage(String jsonRiskMessage) {
        this.jsonRiskMessage = jsonRiskMessage;
    }

    /**
     * Empty string, not a JSON object; the stored jsonRiskMessage is returned only by its own
     * getter.
     */
    public String getDefaultJsonRiskMessage() {
        return "";
    }

    public Integer getIsNewGroupon() {
        return isNewGroupon;
    }

    public void setIsNewGroupon(Integer isNewGroupon) {
        this.isNewGroupon = isNewGroupon;
    }

    /**
     * Constant 0 for the new-groupon flag.
     */
    public Integer getDefaultIsNewGroupon() {
        return 0;
    }

    public Integer getRiskEvaluationOverdue() {
        return riskEvaluationOverdue;
    }

    public void setRiskEvaluationOverdue(Integer riskEvaluationOverdue) {
        this.riskEvaluationOverdue = riskEvaluationOverdue;
    }

    /**
     * Constant 2, the only default of 2 in this class; it is not derived from
     * riskEvaluationExpired or any other field.
     */
    public Integer getDefaultRiskEvaluationOverdue() {
        return 2;
    }

    public String getRiskLevelDesc() {
        return riskLevelDesc;
    }

    public void setRiskLevelDesc(String riskLevelDesc) {
        this.riskLevelDesc = riskLevelDesc;
    }

    /**
     * Empty-string fallback for the risk level description.
     */
    public String getDefaultRiskLevelDesc() {
        return "";
    }

    public Integer getRiskLevelStatus() {
        return riskLevelStatus;
    }

    public void setRiskLevelStatus(Integer riskLevelStatus) {
        this.riskLevelStatus = riskLevelStatus;
    }

    /**
     * Constant 1 for riskLevelStatus, matching getDefaultUserStatus rather than the 0 defaults.
     */
    public Integer getDefaultRiskLevelStatus() {
        return 1;
    }

    public Integer getRiskEvaluationExpired() {
        return riskEvaluationExpired;
    }

    public void setRiskEvaluationExpired(Integer riskEvaluationExpired) {
        this.riskEvaluationExpired = riskEvaluationExpired;
    }

    /**
     * Constant 0, separate from getDefaultRiskEvaluationOverdue's 2 even though both concern risk
     * evaluation.
     */
    public Integer getDefaultRiskEvaluationExpired() {
        return 0;
    }

    public Integer getShowAssetsPlan() {
        return showAssetsPlan;
    }

    public void setShowAssetsPlan(Integer showAssetsPlan) {
        this.showAssetsPlan = showAssetsPlan;
    }

    /**
     * Constant 0 for the plan display flag; the two plan titles have their own empty-string
     * defaults.
     */
    public Integer getDefaultShowAssetsPlan() {
        return 0;
    }

    public String getAssetsPlanMainTitle() {
        return assetsPlanMainTitle;
    }

    public void setAssetsPlanMainTitle(String assetsPlanMainTitle) {
        this.assetsPlanMainTitle = assetsPlanMainTitle;
    }

    /**
     * Empty-string fallback for the plan main title.
     */
    public String getDefaultAssetsPlanMainTitle() {
        return "";
    }

    public String getAssetsPlanSubTitle() {
        return assetsPlanSubTitle;
    }

    public void setAssetsPlanSubTitle(String assetsPlanSubTitle) {
        this.assetsPlanSubTitle = assetsPlanSubTitle;
    }

    /**
     * Empty-string fallback for the plan subtitle.
     */
    public String getDefaultAssetsPlanSubTitle() {
        return "";
    }

    public String getInviteMenu() {
        return inviteMenu;
    }

    public void setInviteMenu(String inviteMenu) {
        this.inviteMenu = inviteMenu;
    }

    /**
     * Empty-string fallback for inviteMenu, which has no format check.
     */
    public String getDefaultInviteMenu() {
        return "";
    }

    public Integer getShowHighFinancing() {
        return showHighFinancing;
    }

    public void setShowHighFinancing(Integer showHighFinancing) {
        this.showHighFinancing = showHighFinancing;
    }

    /**
     * Constant 0 for the high-financing display flag, separate from the JSON text default below.
     */
    public Integer getDefaultShowHighFinancing() {
        return 0;
    }

    public String getHighFinancingJson() {
        return highFinancingJson;
    }

    public void setHighFinancingJson(String highFinancingJson) {
        this.highFinancingJson = highFinancingJson;
    }

    /**
     * Empty string rather than JSON, so parsing this fallback needs its own empty check.
     */
    public String getDefaultHighFinancingJson() {
        return "";
    }
}
