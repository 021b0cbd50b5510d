/*
 * Resets a forgotten login password. The forgot-password token, byTpk, byKek and the phone number
 * are sent with type 1, without a cookie, to the change-password operation that
 * HDCreatePwdLoginProto uses with type 0. The reply is parsed into an
 * HDForgetLoginPwdResetSuccessResponse. This class does not implement the cookie handler that the
 * create-password request implements, so it keeps no cookie context.
 */
package com.alrebex.eif.net.api.password;

import com.alrebex.eif.net.models.password.HDForgetLoginPwdResetSuccessResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 忘记登录密码-重置
 */
public class HDForgetLoginPwdResetProto extends HDMTPProtocol {

    private String forgetLoginPwdToken;
    private String byTpk;
    private String byKek;
    private String phoneNumber;

    public HDForgetLoginPwdResetProto(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String,Object> map = new HashMap<>();
        map.put("forgetLoginPwdToken",getForgetLoginPwdToken());
        map.put("byTpk",getByTpk());
        map.put("byKek",getByKek());
        map.put("phoneNumber",phoneNumber);
        // Boxed as Integer 1; it must stay distinct from the 0 sent by HDCreatePwdLoginProto,
        // since the two requests share one operation path.
        map.put("type",1);
        return map;
    }


    @Override
    public boolean requestWithoutCookie() {
        return true;
    }

    @Override
    public String getOperation() {
        return "v1/login/op_change_password.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDForgetLoginPwdResetSuccessResponse().parse(response);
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

    public String getForgetLoginPwdToken() {
        return forgetLoginPwdToken;
    }

    public void setForgetLoginPwdToken(String forgetLoginPwdToken) {
        this.forgetLoginPwdToken = forgetLoginPwdToken;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
