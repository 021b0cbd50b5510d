/*
 * Creates or sets the login password. The phone number, SMS code, business token, byTpk and byKek
 * set by the caller are sent, with type 0, to the change-password operation. The success reply is
 * parsed into an HDRegisterMobileUserSuccessResponse, and its member number is stored in this
 * request's cookie context. The cookie and session-token callbacks then hand that context to the
 * shared HDCookieManager, and the request itself is sent without a cookie.
 */
package com.alrebex.eif.net.api.password;

import com.alrebex.eif.net.models.register.HDRegisterMobileUserSuccessResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;
import com.alrebex.rooban.net.base.cookie.HDCookieContext;
import com.alrebex.rooban.net.base.cookie.HDCookieManager;
import com.alrebex.rooban.net.base.cookie.HDCookieModel;
import com.alrebex.rooban.net.base.cookie.IHDCookieHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建/设置登录密码
 */
public class HDCreatePwdLoginProto extends HDMTPProtocol implements IHDCookieHandler {

    /**
     * A new context is created per request and filled only by transformSuccessResponse, as in the
     * password-login request.
     */
    private HDCookieContext cookieContext = new HDCookieContext();
    private String          bizToken;
    private String          byTpk;
    private String byKek;
    private String phoneNumber;
    private String smsCode;

    public HDCreatePwdLoginProto(HDRequestListener listener) {
        super(listener);
    }



    @Override
    public Map<String, Object> getParam() {
        Map<String,Object> map = new HashMap<>();
        map.put("phoneNumber",phoneNumber);
        map.put("smsCode",smsCode);
        map.put("bizToken",getBizToken());
        map.put("byTpk",getByTpk());
        map.put("byKek",getByKek());
        // Always 0 here, while HDForgetLoginPwdResetProto sends 1 to the same operation path; on
        // that path the two requests differ in this value and in their other parameters.
        map.put("type",0);
        return map;
    }

    @Override
    public String getOperation() {
        return "v1/login/op_change_password.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        HDRegisterMobileUserSuccessResponse ret = new HDRegisterMobileUserSuccessResponse().parse(response);
        // If the reply has no login user info, this line throws and the context is left without a
        // member number.
        cookieContext.setContextStr(ret.getLoginUserInfo().getMemberNo());
        return ret;
    }


    public void setBizToken(String token) {
        this.bizToken = token;
    }

    public String getBizToken() {
        return this.bizToken;
    }


    public void setByTpk(String byTpk) {
        this.byTpk = byTpk;
    }

    public String getByTpk() {
        return this.byTpk;
    }


    public String getByKek() {
        return byKek;
    }

    public void setByKek(String byKek) {
        this.byKek = byKek;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    @Override
    public boolean requestWithoutCookie() {
        return true;
    }

    @Override
    public void handleCookie(List<HDCookieModel> cookies) {
        HDCookieManager.sharedInstance().handleCookie(cookies, cookieContext);
    }

    @Override
    public void handleSessionToke(String sessionToken) {
        // Unlike the password-login request, no log line is written when the token arrives.
        HDCookieManager.sharedInstance().handleSessionToken(sessionToken, cookieContext);
    }

}
