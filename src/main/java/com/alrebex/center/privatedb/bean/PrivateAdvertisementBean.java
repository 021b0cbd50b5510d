/*
 * Holds one splash advertisement record: a business ad number, an image, scene and rule codes, a
 * display window with a show time and count, a recommended product, a version range and H5 page
 * options. Three constructors set no fields, the key only, or all twenty fields. Each field has a
 * getter and setter that read or write it directly. Three extra getters return a fixed -1 for the
 * begin, end and show time and never read the stored fields.
 */
package com.alrebex.center.privatedb.bean;

/**
 * 开屏广告
 * 开屏广告信息
 *
 */
public class PrivateAdvertisementBean {

    public PrivateAdvertisementBean(){
        super();
    }

    /**
     * Only the key is set; the other nineteen fields stay null.
     */
    public PrivateAdvertisementBean(Long id){
        super();
        this.id = id;
    }

    /**
     * Assigns the twenty arguments in order. Several neighbours share a type: id and adId are
     * Longs, scene and rule are Integers, beginTime, endTime and showTime are Longs, and
     * minVersion and maxVersion are Strings. Swapping any of them compiles and is stored without
     * error.
     */
    public PrivateAdvertisementBean(Long id, Long adId, String imageURL, Integer scene, Integer rule, Long beginTime, Long endTime, Long showTime, Integer displayCount, Long baseProductId, Integer productCategory, String minVersion, String maxVersion, Integer isH5, String h5Title, Integer isNativeBar, String forwardUrl, String tplParam, Integer needLogin, String safeDomain) {
        super();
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

    /**
     * 主键
     */
    private Long id;
    /**
     * 业务广告编号
     */
    private Long adId;
    /**
     * 图片地址
     */
    private String imageURL;
    /**
     * 使用场景
     */
    private Integer scene;
    /**
     * 规则
     */
    private Integer rule;
    /**
     * 开始展示日期
     */
    private Long beginTime;
    /**
     * 结束展示日期
     */
    private Long endTime;
    /**
     * 规定展示时间
     */
    private Long showTime;
    /**
     * 展示次数
     */
    private Integer displayCount;
    /**
     * 推荐产品
     */
    private Long baseProductId;
    /**
     * 产品品类
     */
    private Integer productCategory;
    /**
     * 最低支持版本
     */
    private String minVersion;
    /**
     * 最大版本
     */
    private String maxVersion;
    /**
     * 是否是H5弹窗
     */
    private Integer isH5;
    /**
     * 标题
     */
    private String h5Title;
    /**
     * 是否使用原生标题栏
     */
    private Integer isNativeBar;
    /**
     * 转发地址
     */
    private String forwardUrl;
    /**
     * 模板参数
     */
    private String tplParam;
    /**
     * 是否需要登录
     */
    private Integer needLogin;
    /**
     * 安全域名
     */
    private String safeDomain;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * id is this record's key and adId is the business ad number. The two are set independently,
     * and neither is derived from the other.
     */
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
     * Always returns -1 regardless of beginTime; a stored begin time is visible only through
     * getBeginTime.
     */
    public Long getDefaultBeginTime() {
        return -1L;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
    /**
     * Returns -1 regardless of endTime, so it cannot show whether an end time was stored.
     */
    public Long getDefaultEndTime() {
        return -1L;
    }

    public Long getShowTime() {
        return showTime;
    }

    public void setShowTime(Long showTime) {
        this.showTime = showTime;
    }
    /**
     * Returns -1 regardless of showTime; getShowTime gives the stored value.
     */
    public Long getDefaultShowTime() {
        return -1L;
    }

    /**
     * Null unless set; unboxing a null count throws NullPointerException.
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
     * Compared as plain Strings, version "10.0" sorts before "9.0", so compare the parsed parts
     * instead.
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

    /**
     * The flag is an Integer, so null and any number can be stored; nothing here maps it to true
     * or false.
     */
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

    public Integer getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(Integer needLogin) {
        this.needLogin = needLogin;
    }

    public String getSafeDomain() {
        return safeDomain;
    }

    public void setSafeDomain(String safeDomain) {
        this.safeDomain = safeDomain;
    }

}
