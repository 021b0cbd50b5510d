/*
 * Verifies an SMS code in the create-or-set password flow. The phone number, business type,
 * business token and code are sent to the SMS-verify operation, and the reply is parsed into an
 * HDSmsCodeResponse. This request shares that operation with HDForgetLoginPwdVerifySmsProto, but
 * it sends an int bizType and a bizToken instead of an empty bizType. It is sent without a cookie.
 */
package com.alrebex.eif.net.api.password;

import com.alrebex.eif.net.models.password.HDSmsCodeResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建/设置登录密码-校验短信验证码
 */
public class HDVerifySMSCodeProto extends HDMTPProtocol {


    private String phoneNumber;
    /**
     * Stays 0 unless setBizType is called; HDApplySMSCodeProto defines 1 as the type for setting
     * the login password.
     */
    private int bizType;
    private String bizToken;
    private String smsCode;

    public HDVerifySMSCodeProto(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String,Object> map = new HashMap<>();
        map.put("phoneNumber", getPhoneNumber());
        map.put("bizType", getBizType());
        map.put("bizToken", getBizToken());
        map.put("smsCode", getSmsCode());
        return map;
    }

    @Override
    public String getOperation() {
        return "v1/smscode/verify_sms_code.json";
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

    public String getBizToken() {
        return bizToken;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    @Override
    public boolean requestWithoutCookie() {
        return true;
    }
}
