/*
 * Requests an SMS verification code. The caller sets the phone number, the business type, and the
 * captcha token and code, which getParam packs into four parameters. The success reply is parsed
 * into an HDSmsCodeResponse, and the request is sent without a cookie.
 */
package com.alrebex.eif.net.api.password;

import com.alrebex.eif.net.models.password.HDSmsCodeResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 重置密码发送短信
 */
public class HDApplySMSCodeProto extends HDMTPProtocol {

    /** 1. 设置/重置登录密码*/
    public static final int BizType_SetLoginPwd      = 1;
    /**
     * Defaults to 0 if setBizType is never called, so the caller must set BizType_SetLoginPwd (1)
     * explicitly to use that type.
     */
    private             int bizType;
    private String phoneNumber;
    private String captchaCode;
    private String captchaToken;

    public HDApplySMSCodeProto(HDRequestListener listener) {
        super(listener);
    }



    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", getPhoneNumber());
        // The int is boxed into an Integer, so an unset type goes out as 0, while the unset string
        // fields go out as null.
        map.put("bizType", bizType);
        map.put("captchaToken", getCaptchaToken());
        map.put("captchaCode", getCaptchaCode());
        return map;
    }

    @Override
    public String getOperation() {
        return "v1/smscode/apply_sms_code.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDSmsCodeResponse().parse(response);
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public String getCaptchaToken() {
        return captchaToken;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    @Override
    public boolean requestWithoutCookie() {
        return true;
    }
}
