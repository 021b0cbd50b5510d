/*
 * Holds one row of floating-advertisement data with the same twenty fields, constructors and
 * accessors as AdvertisementBean. It is a separate type so that DaoSession can register a distinct
 * DAO for it under FloatingAdvertisementBean.class. Every field is boxed or a String and so may be
 * null, and getters and setters store and return values unchanged. Three default-time getters
 * return a constant -1 instead of stored state.
 */
package com.alrebex.center.publicdb.bean;

/**
 *
 * 广告数据库的映像对象
 *
 */

public class FloatingAdvertisementBean {

    /**
     * Row identifier; it is the only field the one-argument constructor sets.
     */
    private Long id;

    // 广告id
    private Long adId;

    // 广告图片地址
    private String imageURL;

    // 广告位id
    private Integer scene;

    // 弹出规则
    private Integer rule;

    // 开始时间
    private Long beginTime;

    // 结束时间
    private Long endTime;

    // 上次展示时间
    private Long showTime;

    // 展示次数
    private Integer displayCount;

    // 基础产品id
    private Long baseProductId;

    // 产品类别id
    private Integer productCategory;

    // 最低版本号
    private String minVersion;

    // 最高版本号
    private String maxVersion;

    // 是否跳转H5
    private Integer isH5;

    // H5页面标题
    private String h5Title;

    // H5页面样式
    private Integer isNativeBar;

    // app内部页面跳转
    private String forwardUrl;

    // 跳转时要传的参数
    private String tplParam;

    // 是否需要登录才能看
    private Integer needLogin;

    // 广告的有效域名
    private String safeDomain;

    /**
     * Creates an empty bean with all twenty fields null.
     */
    public FloatingAdvertisementBean() {
    }

    public FloatingAdvertisementBean(Long id) {
        this.id = id;
    }

    /**
     * Copies each argument straight into the field of the same name. No checks are made, so a
     * null, or an endTime earlier than beginTime, is stored as given, and same-typed parameters
     * that a caller swaps go unnoticed.
     */
    public FloatingAdvertisementBean(Long id, Long adId, String imageURL, Integer scene, Integer rule,
                                     Long beginTime, Long endTime, Long showTime, Integer displayCount,
                                     Long baseProductId, Integer productCategory, String minVersion,
                                     String maxVersion, Integer isH5, String h5Title, Integer isNativeBar,
                                     String forwardUrl, String tplParam, Integer needLogin, String safeDomain) {
        this.id = id;
        this.adId = adId;
        this.imageURL = imageURL;
        this.scene = scene;
        this.rule = rule;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.showTime = showTime;
        this.displayCount = displayCount;
        this.baseProductId = baseProductId;
        this.productCategory = productCategory;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.isH5 = isH5;
        this.h5Title = h5Title;
        this.isNativeBar = isNativeBar;
        this.forwardUrl = forwardUrl;
        this.tplParam = tplParam;
        this.needLogin = needLogin;
        this.safeDomain = safeDomain;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public Integer getScene() {
        return scene;
    }

    public void setScene(Integer scene) {
        this.scene = scene;
    }

    public Integer getRule() {
        return rule;
    }

    public void setRule(Integer rule) {
        this.rule = rule;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Constant -1 with no link to beginTime: after setBeginTime(5000L), getBeginTime gives 5000
     * while this method still gives -1.
     */
    public Long getDefaultBeginTime(){
        return -1L;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns -1 every time, whether endTime is null or set.
     */
    public Long getDefaultEndTime(){
        return -1L;
    }

    public Long getShowTime() {
        return showTime;
    }

    public void setShowTime(Long showTime) {
        this.showTime = showTime;
    }

    /**
     * Returns -1 every time; the stored last-shown time is reachable only through getShowTime.
     */
    public Long getDefaultShowTime(){
        return -1L;
    }

    /**
     * Boxed display count that stays null until set, so any arithmetic on it needs a null check
     * first.
     */
    public Integer getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(Integer displayCount) {
        this.displayCount = displayCount;
    }

    public Long getBaseProductId() {
        return baseProductId;
    }

    public void setBaseProductId(Long baseProductId) {
        this.baseProductId = baseProductId;
    }

    public Integer getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(Integer productCategory) {
        this.productCategory = productCategory;
    }

    /**
     * Version bounds are kept as raw strings; this class does no parsing or comparison, so any
     * format the caller stores comes back unchanged.
     */
    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public Integer getIsH5() {
        return isH5;
    }

    public void setIsH5(Integer isH5) {
        this.isH5 = isH5;
    }

    public String getH5Title() {
        return h5Title;
    }

    public void setH5Title(String h5Title) {
        this.h5Title = h5Title;
    }

    public Integer getIsNativeBar() {
        return isNativeBar;
    }

    public void setIsNativeBar(Integer isNativeBar) {
        this.isNativeBar = isNativeBar;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public String getTplParam() {
        return tplParam;
    }

    public void setTplParam(String tplParam) {
        this.tplParam = tplParam;
    }

    /**
     * needLogin is an Integer flag with no value range enforced here; null is stored and returned
     * as is.
     */
    public Integer getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(Integer needLogin) {
        this.needLogin = needLogin;
    }

    /**
     * Stored as a single string; the bean neither splits nor validates it.
     */
    public String getSafeDomain() {
        return safeDomain;
    }

    public void setSafeDomain(String safeDomain) {
        this.safeDomain = safeDomain;
    }

}
