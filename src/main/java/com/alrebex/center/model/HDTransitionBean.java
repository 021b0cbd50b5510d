/*
 * Holds navigation parameters, such as a title, forward URL, version range, flags and login
 * requirement. Only the title and forwardUrl come from JSON; every other field is filled through
 * setters and otherwise keeps its Java default. parse always returns an object, while parseCanNull
 * returns null for null JSON.
 */
package com.alrebex.center.model;

import com.alrebex.center.net.utils.HDJsonParseNull;

import org.json.JSONObject;

public class HDTransitionBean {
    private String h5Title;
    private String forwardUrl;
    private String minVersion;
    private String maxVersion;
    private int isH5;
    private int isNativeBar;
    private String tplParam;
    private int needLogin;
    private String safeDomain;

    //登录状态 0-登录前 1-登录后
    public static final int NEEDLOGIN_FLAG_NO = 0;
    /**
     * Constants for needLogin: 0 before login, 1 after login.
     */
    public static final int NEEDLOGIN_FLAG_YES = 1;
    /**
     * Plain int fields start at 0 until their setters run.
     */
    private int startIndex;
    private int urlKeyLength;
    //标记是否正在混和切换模式
    private boolean mixModel;

    /**
     * Plain boolean, so it is false unless setHardWare is called.
     */
    private boolean hardWare;//是否硬切

    private String titleLeftStr;
    private String titleRightStr;


    private String elementKey;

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

    public int getIsH5() {
        return isH5;
    }

    public void setIsH5(int isH5) {
        this.isH5 = isH5;
    }

    public String getH5Title() {
        return h5Title;
    }

    public void setH5Title(String h5Title) {
        this.h5Title = h5Title;
    }

    public int getIsNativeBar() {
        return isNativeBar;
    }

    public void setIsNativeBar(int isNativeBar) {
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

    public int getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public String getSafeDomain() {
        return safeDomain;
    }

    public void setSafeDomain(String safeDomain) {
        this.safeDomain = safeDomain;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setUrlKeyLength(int urlKeyLength) {
        this.urlKeyLength = urlKeyLength;
    }

    public int getUrlKeyLength() {
        return urlKeyLength;
    }

    public void setElementKey(String elementKey) {
        this.elementKey = elementKey;
    }

    public String getElementKey() {
        return elementKey;
    }

    public HDTransitionBean() {

    }

    /**
     * Reads the keys "title" and "forwardUrl" into h5Title and forwardUrl; with null JSON the bean
     * stays empty.
     */
    public HDTransitionBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            setH5Title(HDJsonParseNull.parseString("title", jsonObject));
            setForwardUrl(HDJsonParseNull.parseString("forwardUrl", jsonObject));
        }
    }

    /**
     * For null input this returns a bean whose fields are all null, 0 or false, never null itself.
     */
    public static HDTransitionBean parse(JSONObject jsonObject) {
        return new HDTransitionBean(jsonObject);
    }

    /**
     * Unlike parse, this gives callers null for null JSON so that they can tell "no transition"
     * apart from an empty one.
     */
    public static HDTransitionBean parseCanNull(JSONObject jsonObject) {
        HDTransitionBean object = null;
        if (jsonObject == null) {
            return object;
        }
        object = new HDTransitionBean(jsonObject);
        return object;
    }


    public void setMixModel(boolean mixModel) {
        this.mixModel = mixModel;
    }

    /**
     * The getter is named getMixModel rather than isMixModel, so bean tools that look for the
     * is-prefix on booleans will not pair it with setMixModel.
     */
    public boolean getMixModel() {
        return this.mixModel;
    }

    public boolean isHardWare() {
        return hardWare;
    }

    public void setHardWare(boolean hardWare) {
        this.hardWare = hardWare;
    }

    public String getTitleLeftStr() {
        return titleLeftStr;
    }

    public void setTitleLeftStr(String titleLeftStr) {
        this.titleLeftStr = titleLeftStr;
    }

    public String getTitleRightStr() {
        return titleRightStr;
    }

    public void setTitleRightStr(String titleRightStr) {
        this.titleRightStr = titleRightStr;
    }
}
