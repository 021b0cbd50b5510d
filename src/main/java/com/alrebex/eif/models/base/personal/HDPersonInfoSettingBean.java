/*
 * Holds the personal settings read from a JSON object, namely certification level, phone, portrait
 * URL, real name and a real-name flag, with a getter and setter for each field.
 */
package com.alrebex.eif.models.base.personal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口获取的数据
 */
public class HDPersonInfoSettingBean {

    private int certificatedLevel;
    private String userId;
    private String portraitUrl;
    private String phoneNumber;
    /**
     * Stored as an int flag read from "isRealName", separate from the realName text.
     */
    private int isRealName;
    private String realName;

    /**
     * Leaves every field at its default: null strings and zero ints.
     */
    public HDPersonInfoSettingBean() {
    }

    /**
     * A null argument leaves all fields at their defaults. isNull is true both for a missing key
     * and for an explicit JSON null, and either case stores 0 or an empty string. userId is not
     * read here, so it stays null until setUserId is called.
     */
    public HDPersonInfoSettingBean(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            certificatedLevel = jsonObject.isNull("certificatedLevel") ? 0 :jsonObject.optInt("certificatedLevel");
            phoneNumber = jsonObject.isNull("phoneNumber")? "" : jsonObject.optString("phoneNumber");
            portraitUrl = jsonObject.isNull("portraitUrl")? "": jsonObject.optString("portraitUrl");
            realName = jsonObject.isNull("realName")? "": jsonObject.optString("realName");
            isRealName = jsonObject.isNull("isRealName")? 0 : jsonObject.optInt("isRealName");

        }
    }

    public int getCertificatedLevel() {
        return certificatedLevel;
    }

    public void setCertificatedLevel(int certificatedLevel) {
        this.certificatedLevel = certificatedLevel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
