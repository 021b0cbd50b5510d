/*
 * Result of SMS or email code verification. It keeps the real-name status and tokens, then lets
 * the base class parse the common header.
 */
package com.alrebex.eif.net.models.password;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验（短信验证码或者邮件验证码）
 */
public class HDForgetLoginPwdVerifySmsSuccessResponse extends HDBaseMtpResponse {

    private int realNameStatus;
    private String forgetLoginPwdToken;
    private String realNameToken;

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public String getForgetLoginPwdToken() {
        return forgetLoginPwdToken;
    }

    public void setForgetLoginPwdToken(String forgetLoginPwdToken) {
        this.forgetLoginPwdToken = forgetLoginPwdToken;
    }

    public String getRealNameToken() {
        return realNameToken;
    }

    public void setRealNameToken(String realNameToken) {
        this.realNameToken = realNameToken;
    }

    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {

        // A missing or null realNameStatus becomes 0. A non-integer value throws.
        realNameStatus = jsonObject.isNull("realNameStatus") ? 0 : jsonObject.getInt("realNameStatus");
        // Both tokens come from the same "token" key, so after parsing they hold the same text. A
        // missing or null key gives an empty string for both.
        forgetLoginPwdToken = jsonObject.isNull("token") ? "" : jsonObject.getString("token");
        realNameToken = jsonObject.isNull("token") ? "" : jsonObject.optString("token");
        return super.parse(jsonObject);
    }
}
