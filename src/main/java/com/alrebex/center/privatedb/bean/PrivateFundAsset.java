/*
 * Holds one member's fund holding, together with three h_-prefixed figures, as a mutable object
 * with direct getters and setters. Every value other than the key is a String, so amounts, net
 * value and date are kept exactly as given. Nothing here parses, rounds or sums them. Three
 * constructors set no fields, the key only, or all thirteen fields.
 */
package com.alrebex.center.privatedb.bean;

/**
 * 私有数据库表
 * 资产详情
 *
 */
public class PrivateFundAsset {

    public PrivateFundAsset(){
        super();
    }

    /**
     * Only the key is set; the other twelve fields remain null.
     */
    public PrivateFundAsset(Long id){
        super();
        this.id = id;
    }

    /**
     * Assigns the thirteen arguments in parameter order. Every parameter but id is a String, so
     * swapping h_totalAssets with totalAssets, or h_yesterdayProfit with yesterdayProfit, compiles
     * and is stored silently.
     */
    public PrivateFundAsset(Long id, String memberNo, String h_totalAssets, String h_totalProfit, String h_yesterdayProfit, String fundCode, String name, String latestNav, String updateDate, String yesterdayProfit, String totalAssets, String type, String typeTitle) {
        super();
        this.id = id;
        this.memberNo = memberNo;
        this.h_totalAssets = h_totalAssets;
        this.h_totalProfit = h_totalProfit;
        this.h_yesterdayProfit = h_yesterdayProfit;
        this.fundCode = fundCode;
        this.name = name;
        this.latestNav = latestNav;
        this.updateDate = updateDate;
        this.yesterdayProfit = yesterdayProfit;
        this.totalAssets = totalAssets;
        this.type = type;
        this.typeTitle = typeTitle;
    }

    /**
     * id
     */
    private Long id;
    /**
     * 会员编号
     */
    private String memberNo;
    /**
     * 总资产
     */
    private String h_totalAssets;
    /**
     * 总收益
     */
    private String h_totalProfit;
    /**
     * 昨日收益
     */
    private String h_yesterdayProfit;
    /**
     * 基金代码
     */
    private String fundCode;
    /**
     * 基金名称
     */
    private String name;
    /**
     * 基金最新净值
     */
    private String latestNav;
    /**
     * 更新日期
     */
    private String updateDate;
    /**
     * 昨日收益
     */
    private String yesterdayProfit;
    /**
     * 基金总资产
     */
    private String totalAssets;
    /**
     * 基金类型
     */
    private String type;
    /**
     * 基金类型描述
     */
    private String typeTitle;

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
     * The h_ fields and their unprefixed namesakes, such as totalAssets and yesterdayProfit, are
     * separate fields with separate setters; setting one never updates the other.
     */
    public String getH_totalAssets() {
        return h_totalAssets;
    }

    public void setH_totalAssets(String h_totalAssets) {
        this.h_totalAssets = h_totalAssets;
    }

    public String getH_totalProfit() {
        return h_totalProfit;
    }

    public void setH_totalProfit(String h_totalProfit) {
        this.h_totalProfit = h_totalProfit;
    }

    public String getH_yesterdayProfit() {
        return h_yesterdayProfit;
    }

    public void setH_yesterdayProfit(String h_yesterdayProfit) {
        this.h_yesterdayProfit = h_yesterdayProfit;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returned as stored text. Converting it with BigDecimal rather than double keeps decimal
     * digits exact.
     */
    public String getLatestNav() {
        return latestNav;
    }

    public void setLatestNav(String latestNav) {
        this.latestNav = latestNav;
    }

    /**
     * A String with no enforced format, so it must be parsed before any date comparison.
     */
    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getYesterdayProfit() {
        return yesterdayProfit;
    }

    public void setYesterdayProfit(String yesterdayProfit) {
        this.yesterdayProfit = yesterdayProfit;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    /**
     * type and typeTitle are set independently, so nothing keeps the title in step with the code.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

}
