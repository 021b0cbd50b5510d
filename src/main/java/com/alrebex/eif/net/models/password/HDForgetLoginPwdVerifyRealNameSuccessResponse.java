/*
 * Result of identity verification by real name. It keeps the token used for the next
 * password-reset step.
 */
package com.alrebex.eif.net.models.password;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据真实姓名校验身份证
 */
public class HDForgetLoginPwdVerifyRealNameSuccessResponse extends HDBaseMtpResponse {
    private String forgetLoginPwdToken;

    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {
        // The token is read before the base parse. If it is missing, JSONException is thrown
        // before any header field is set.
        forgetLoginPwdToken = jsonObject.getString("forgetLoginPwdToken");
        return super.parse(jsonObject);
    }

    public String getForgetLoginPwdToken() {
        return forgetLoginPwdToken;
    }

    public void setForgetLoginPwdToken(String forgetLoginPwdToken) {
        this.forgetLoginPwdToken = forgetLoginPwdToken;
    }
}
