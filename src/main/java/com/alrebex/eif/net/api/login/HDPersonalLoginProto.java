/*
 * Performs password login. The caller sets the phone number, byTpk and byKek, and getParam sends
 * them. A successful reply is parsed into an HDPersonalLoginSuccessResponse, and its member number
 * is stored in this request's cookie context. The handleCookie and handleSessionToke callbacks
 * pass that context, with the received cookies or token, to the shared HDCookieManager.
 */
package com.alrebex.eif.net.api.login;

import com.alrebex.eif.net.models.login.HDPersonalLoginSuccessResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;
import com.alrebex.rooban.net.base.cookie.HDCookieContext;
import com.alrebex.rooban.net.base.cookie.HDCookieManager;
import com.alrebex.rooban.net.base.cookie.HDCookieModel;
import com.alrebex.rooban.net.base.cookie.IHDCookieHandler;
import com.alrebex.rooban.tools.log.HDLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 密码校验
 */
public class HDPersonalLoginProto extends HDMTPProtocol implements IHDCookieHandler {

    /**
     * 密码错误次数超限
     */
    public static final String MAX_PWD_ERROR_TIMES_REACHED       = "040205";
    /**
     * There is one context per request object. It receives the member number only in
     * transformSuccessResponse, so any cookie or token handling that runs before that uses it
     * without one.
     */
    private             HDCookieContext cookieContext = new HDCookieContext();
    private String phoneNumber;
    private String byTpk;
    private String byKek;

    public HDPersonalLoginProto(HDRequestListener listener) {
        super(listener);
    }



    @Override
    public Map<String, Object> getParam() {
        // The values are read through the getters when the map is built, so the setters must run
        // first; unset fields go in as null.
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", getPhoneNumber());

        map.put("byTpk", getByTpk());
        map.put("byKek", getByKek());
        return map;
    }

    @Override
    public String getOperation() {
        return "v1/login/op_personal_login.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        HDPersonalLoginSuccessResponse ret = new HDPersonalLoginSuccessResponse();
        ret.parse(response);
        // If the parsed reply has no login user info, this line throws, the exception leaves the
        // method, and the context keeps no member number.
        cookieContext.setContextStr(ret.getLoginUserInfo().getMemberNo());
        return ret;
    }

    @Override
    public boolean requestWithoutCookie() {
        return true;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    @Override
    public void handleCookie(List<HDCookieModel> cookies) {
        HDCookieManager.sharedInstance().handleCookie(cookies, cookieContext);
    }

    @Override
    public void handleSessionToke(String sessionToken) {
        // Logs only that a token arrived, never its value.
        HDLogger.d("HDPersonalLoginProto v1/login/op_personal_login.json token received");
        HDCookieManager.sharedInstance().handleSessionToken(sessionToken, cookieContext);
    }
}
