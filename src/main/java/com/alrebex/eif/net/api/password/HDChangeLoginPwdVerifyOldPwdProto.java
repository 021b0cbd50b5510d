/*
 * Verifies the old password during a password change. The phone number, byTpk and byKek set by the
 * caller become three parameters, and the success reply is parsed into an
 * HDChangeLoginPwdVerifyOldPwdSuccessResponse. Like the reset step, it does not override
 * requestWithoutCookie.
 */
package com.alrebex.eif.net.api.password;

import com.alrebex.eif.net.models.password.HDChangeLoginPwdVerifyOldPwdSuccessResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改登录密码-校验旧密码
 */
public class HDChangeLoginPwdVerifyOldPwdProto extends HDMTPProtocol {

    private String byTpk;
    private String byKek;
    private String phoneNumber;

    public HDChangeLoginPwdVerifyOldPwdProto(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String,Object> map = new HashMap<>();
        // Reads the field directly, while the other two values go through getters; either way the
        // value is whatever was last set, or null.
        map.put("phoneNumber",phoneNumber);
        map.put("byTpk",getByTpk());
        map.put("byKek",getByKek());
        return map;
    }

    @Override
    public String getOperation() {
        return "v1/login/op_change_pwd_verify_old_pwd.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        // The parsed response is returned as it is; no cookie context is touched, unlike in the
        // login and create-password requests.
        return new HDChangeLoginPwdVerifyOldPwdSuccessResponse().parse(response);
    }

    public String getByTpk() {
        return byTpk;
    }

    public void setByTpk(String byTpk) {
        this.byTpk = byTpk;
    }

    public String getByKek() {
        return byKek;
    }

    public void setByKek(String byKek) {
        this.byKek = byKek;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
