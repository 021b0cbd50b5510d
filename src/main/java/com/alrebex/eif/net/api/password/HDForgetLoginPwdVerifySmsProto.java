/*
 * Checks the SMS code in the forgot-password flow. The code, and the phone number set through
 * setMobilePhone, go to the same SMS-verify operation that HDVerifySMSCodeProto uses, and the
 * reply is parsed into an HDForgetLoginPwdVerifySmsSuccessResponse. The request is sent without a
 * cookie.
 */
package com.alrebex.eif.net.api.password;

import com.alrebex.eif.net.models.password.HDForgetLoginPwdVerifySmsSuccessResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 忘记登录密码-校验短信验证码
 */
public class HDForgetLoginPwdVerifySmsProto extends HDMTPProtocol {
    private String smsCode;
    private String verifySmsToken;
    /**
     * Sent under the key "phoneNumber", although the field and its accessors are named
     * mobilePhone.
     */
    private String mobilePhone;


    public HDForgetLoginPwdVerifySmsProto(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String,Object> map = new HashMap<>();
        map.put("smsCode", getSmsCode());
        map.put("phoneNumber", getMobilePhone());
        // bizType goes out as an empty string, while HDVerifySMSCodeProto sends an int under the
        // same key on the same operation.
        map.put("bizType", "");
        return map;
    }

    @Override
    public boolean requestWithoutCookie() {
        return true;
    }

    @Override
    public String getOperation() {
        return "v1/smscode/verify_sms_code.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDForgetLoginPwdVerifySmsSuccessResponse().parse(response);
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getVerifySmsToken() {
        return verifySmsToken;
    }

    public void setVerifySmsToken(String verifySmsToken) {
        this.verifySmsToken = verifySmsToken;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getMobilePhone() {
        return this.mobilePhone;
    }
}
