package com.alrebex.eif.net.models.login;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验登录手机号：是否已注册、是否设置了登录密码、是否已实名，以及下一步用的业务 token。
 * The flags are 0/1; a missing flag reads as 0.
 */
public class HDVerifyLoginMobileResponse extends HDBaseMtpResponse {

    private int isRegistered;
    private int hasLoginPwd;
    private int isRealName;
    private String token;

    public int getIsRegistered() {
        return isRegistered;
    }

    public int getHasLoginPwd() {
        return hasLoginPwd;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public String getToken() {
        return token;
    }

    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {
        isRegistered = jsonObject.optInt("isRegistered");
        hasLoginPwd = jsonObject.optInt("hasLoginPwd");
        isRealName = jsonObject.optInt("isRealName");
        // The business token for the register or set-password step.
        token = jsonObject.optString("token");
        return super.parse(jsonObject);
    }
}
