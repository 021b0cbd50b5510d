/*
 * Holds one popup's display settings: image and text, a begin and end time, a version range and
 * the H5 page options. Three constructors set no fields, the key only, or every field. Each getter
 * and setter pair reads or writes one field directly with no validation. The time window and
 * version range are stored as given, with no check that beginTime precedes endTime or that
 * minVersion is below maxVersion.
 */
package com.alrebex.center.privatedb.bean;

/**
 * 私有数据库表
 * 弹窗信息
 *
 */
public class PopupInfoBean {

    public PopupInfoBean(){
        super();
    }

    /**
     * Only the key is set; the other fifteen fields remain null.
     */
    public PopupInfoBean(Long id){
        super();
        this.id = id;
    }

    /**
     * Assigns all sixteen arguments in parameter order. beginTime and endTime are adjacent Longs,
     * and minVersion and maxVersion are adjacent Strings, so swapping either pair compiles and
     * silently inverts the window or the range.
     */
    public PopupInfoBean(Long id, String imageURL, Integer popupType, Long beginTime, Long endTime, Integer isPopup, String popupText, String minVersion, String maxVersion, Integer isH5, String h5Title, Integer isNativeBar, String forwardUrl, String tplParam, Integer needLogin, String safeDomain) {
        super();
        this.id = id;
        this.imageURL = imageURL;
        this.popupType = popupType;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.isPopup = isPopup;
        this.popupText = popupText;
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
     * id
     */
    private Long id;
    /**
     * 图片地址
     */
    private String imageURL;
    /**
     * 弹窗类型
     */
    private Integer popupType;
    /**
     * 开始展示时间
     */
    private Long beginTime;
    /**
     * 结束展示时间
     */
    private Long endTime;
    /**
     * 是否弹出
     */
    private Integer isPopup;
    /**
     * 弹出文案
     */
    private String popupText;
    /**
     * 最小版本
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

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public Integer getPopupType() {
        return popupType;
    }

    public void setPopupType(Integer popupType) {
        this.popupType = popupType;
    }

    /**
     * Returns the boxed Long as stored, null unless set; its unit is not fixed by this class, and
     * unboxing a null throws NullPointerException.
     */
    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * The flag is an Integer rather than a boolean, so any number, or null, can be stored; nothing
     * here maps it to true or false.
     */
    public Integer getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(Integer isPopup) {
        this.isPopup = isPopup;
    }

    public String getPopupText() {
        return popupText;
    }

    public void setPopupText(String popupText) {
        this.popupText = popupText;
    }

    /**
     * Version bounds are strings. Compared as plain Strings, "10.0" sorts before "9.0", so compare
     * the parsed numeric parts.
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

    /**
     * Returns the stored address unchanged, with no normalisation or parsing.
     */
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
     * Uses the same Integer flag pattern as isPopup, so null and any number are possible values.
     */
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
