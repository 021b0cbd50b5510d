/*
 * Holds one member's coupon record as a plain mutable object. A no-argument constructor, an
 * id-only constructor and a full constructor fill the fields, and each getter and setter pair
 * reads or writes one field directly. No method validates, converts or derives anything, so
 * amounts, the interest rate and the expiry time are kept as whatever strings were given. Type and
 * status are boxed integers that may be null.
 */
package com.alrebex.center.privatedb.bean;

/**
 * 优惠券
 * 会员优惠券查询
 *
 */
public class CouponBean {

    /**
     * Leaves every field null; the setters are then the only way to fill the record.
     */
    public CouponBean(){
        super();
    }

    /**
     * Sets only the primary key and leaves the other sixteen fields null, giving a record that
     * carries just an identifier.
     */
    public CouponBean(Long id){
        super();
        this.id = id;
    }

    /**
     * Copies each of the seventeen arguments into the field of the same name, in parameter order,
     * with no checks. Most parameters are adjacent Strings, so passing discountAmount where
     * satisfiedAmount belongs compiles and is stored without any error. Keep every call site in
     * the exact order of this list.
     */
    public CouponBean(Long id, String memberNo, String couponImageURL, String couponName, String couponCode, Integer couponType, String couponTypeDesc, String ruleDesc, String expireTime, String raiseInterestRates, Integer status, String statusDesc, String satisfiedAmount, String discountAmount, String useMaxAmount, String maxAllowanceAmount, String minSupportedVersion) {
        super();
        this.id = id;
        this.memberNo = memberNo;
        this.couponImageURL = couponImageURL;
        this.couponName = couponName;
        this.couponCode = couponCode;
        this.couponType = couponType;
        this.couponTypeDesc = couponTypeDesc;
        this.ruleDesc = ruleDesc;
        this.expireTime = expireTime;
        this.raiseInterestRates = raiseInterestRates;
        this.status = status;
        this.statusDesc = statusDesc;
        this.satisfiedAmount = satisfiedAmount;
        this.discountAmount = discountAmount;
        this.useMaxAmount = useMaxAmount;
        this.maxAllowanceAmount = maxAllowanceAmount;
        this.minSupportedVersion = minSupportedVersion;
    }

    /**
     * 主键
     */
    private Long id;
    /**
     * 会员编号
     */
    private String memberNo;
    /**
     * 优惠券图标
     */
    private String couponImageURL;
    /**
     * 优惠券标题
     */
    private String couponName;
    /**
     * 优惠券编号
     */
    private String couponCode;
    /**
     * 优惠券类型
     */
    private Integer couponType;
    /**
     * 优惠券类型描述
     */
    private String couponTypeDesc;
    /**
     * 优惠券规则
     */
    private String ruleDesc;
    /**
     * 过期时间
     */
    private String expireTime;
    /**
     * 加息利率
     */
    private String raiseInterestRates;
    /**
     * 优惠券状态
     */
    private Integer status;
    /**
     * 优惠券状态描述
     */
    private String statusDesc;
    /**
     * 投资满额
     */
    private String satisfiedAmount;
    /**
     * 折扣金额
     */
    private String discountAmount;
    /**
     * 单笔最大使用金额
     */
    private String useMaxAmount;
    /**
     * 至多可抵金额
     */
    private String maxAllowanceAmount;
    /**
     * 最低支持版本
     */
    private String minSupportedVersion;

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

    public String getCouponImageURL() {
        return couponImageURL;
    }

    public void setCouponImageURL(String couponImageURL) {
        this.couponImageURL = couponImageURL;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    /**
     * couponCode and id are separate values set independently; neither is generated or checked
     * against the other here.
     */
    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Returns the boxed value, which is null unless it was set; unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer getCouponType() {
        return couponType;
    }

    public void setCouponType(Integer couponType) {
        this.couponType = couponType;
    }

    public String getCouponTypeDesc() {
        return couponTypeDesc;
    }

    public void setCouponTypeDesc(String couponTypeDesc) {
        this.couponTypeDesc = couponTypeDesc;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    /**
     * Returns the expiry exactly as stored, as text; nothing here parses it or applies a time
     * zone, so it must be parsed before it can be compared with a clock.
     */
    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getRaiseInterestRates() {
        return raiseInterestRates;
    }

    public void setRaiseInterestRates(String raiseInterestRates) {
        this.raiseInterestRates = raiseInterestRates;
    }

    /**
     * Null unless set, so the same unboxing caveat as the coupon type applies.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * The amount fields are strings, so a check such as whether an investment reaches this
     * threshold needs parsing first; a null or non-numeric value passes through untouched.
     */
    public String getSatisfiedAmount() {
        return satisfiedAmount;
    }

    public void setSatisfiedAmount(String satisfiedAmount) {
        this.satisfiedAmount = satisfiedAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getUseMaxAmount() {
        return useMaxAmount;
    }

    public void setUseMaxAmount(String useMaxAmount) {
        this.useMaxAmount = useMaxAmount;
    }

    public String getMaxAllowanceAmount() {
        return maxAllowanceAmount;
    }

    public void setMaxAllowanceAmount(String maxAllowanceAmount) {
        this.maxAllowanceAmount = maxAllowanceAmount;
    }

    /**
     * Version text is returned as stored. A plain String comparison orders "10.0" before "9.0", so
     * compare the parsed numeric parts instead.
     */
    public String getMinSupportedVersion() {
        return minSupportedVersion;
    }

    public void setMinSupportedVersion(String minSupportedVersion) {
        this.minSupportedVersion = minSupportedVersion;
    }

}
