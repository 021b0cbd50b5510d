package com.alrebex.eif.net.api.login;

import com.alrebex.eif.net.models.login.HDVerifyLoginMobileResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 校验登录手机号（带图片验证码）：返回是否注册、是否有登录密码、是否实名。
 */
public class HDVerifyLoginMobileProto extends HDMTPProtocol {

    private String phoneNumber;
    private String captchaCode;
    private String captchaToken;

    public HDVerifyLoginMobileProto(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public Map<String, Object> getParam() {
        // A value never set is sent as null.
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phoneNumber);
        map.put("captchaCode", captchaCode);
        map.put("captchaToken", captchaToken);
        return map;
    }

    @Override
    public String getOperation() {
        return "v1/login/op_verify_login_mobile.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDVerifyLoginMobileResponse().parse(response);
    }

    @Override
    public boolean requestWithoutCookie() {
        return true;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }
}
