/*
 * Sends the reset step of changing the login password. The change token, byTpk and byKek set by
 * the caller become three parameters, and the reply is parsed into an
 * HDChangeLoginPwdResetSuccessResponse. It keeps the inherited cookie behaviour instead of
 * returning true from requestWithoutCookie.
 */
package com.alrebex.eif.net.api.password;

import com.alrebex.eif.net.models.password.HDChangeLoginPwdResetSuccessResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改登录密码
 */
public class HDChangeLoginPwdResetProto extends HDMTPProtocol {

    private String chLogPwdToken;
    private String byTpk;
    private String byKek;

    public HDChangeLoginPwdResetProto(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String,Object> map = new HashMap<>();
        // The field chLogPwdToken goes out under the key "changeLoginPwdToken"; only the key
        // string appears in the parameters, so renaming the field does not change the request.
        map.put("changeLoginPwdToken",getChLogPwdToken());
        map.put("byTpk",getByTpk());
        map.put("byKek",getByKek());
        return map;
    }

    @Override
    public String getOperation() {
        return "v1/login/op_change_login_pwd_reset.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDChangeLoginPwdResetSuccessResponse().parse(response);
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

    public String getChLogPwdToken() {
        return chLogPwdToken;
    }

    public void setChLogPwdToken(String chLogPwdToken) {
        this.chLogPwdToken = chLogPwdToken;
    }
}
