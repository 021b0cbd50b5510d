/*
 * Drives the auto-login request. The member number set by the caller selects which stored session
 * token getToken supplies, and the phone number is the only body parameter. A successful reply's
 * member number is written into a cookie context owned by this instance. Cookies and session
 * tokens returned with the call go to the shared cookie manager together with that context, so
 * they are filed under whatever member number it holds at that moment.
 */
package com.alrebex.eif.net.api.auth;

import com.alrebex.eif.net.models.auth.HDExchangeLoginTokenResponse;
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

public class HDOPExchangeLoginToken extends HDMTPProtocol implements IHDCookieHandler {
    private String            phoneNumber;

    private String            memberNo;
    /**
     * One context per protocol instance; its member number is set only in
     * transformSuccessResponse.
     */
    private HDCookieContext cookieContext = new HDCookieContext();

    public HDOPExchangeLoginToken(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public String getOperation() {
        return "v1/login/op_auto_login.json";
    }

    @Override
    public boolean requestWithoutCookie() {
        // Unlike the apply-TP-security request, this returns false, so cookies are not withheld
        // from this call.
        return false;
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phoneNumber);
        return map;
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        HDExchangeLoginTokenResponse ret = new HDExchangeLoginTokenResponse();
        ret.parse(response);
        // This is the key that handleCookie and handleSessionToke pass on to the cookie manager;
        // if getLoginUserInfo returns null, this line throws and the success transform fails.
        cookieContext.setContextStr(ret.getLoginUserInfo().getMemberNo());
        return ret;
    }

    @Override
    public void handleCookie(List<HDCookieModel> list) {
        HDCookieManager.sharedInstance().handleCookie(list, cookieContext);
    }

    @Override
    public void handleSessionToke(String sessionToken) {
        HDCookieManager.sharedInstance().handleSessionToken(sessionToken, cookieContext);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    @Override
    public String getToken() {
        // memberNo is null here unless setMemberNo ran before the request; the log line records
        // only whether a token was found, never its value.
        String token = HDCookieManager.sharedInstance().getSessionToken(memberNo);
        HDLogger.hat("auto login token present="+(token != null)+", memberNo="+memberNo);
        return token;
    }
}
