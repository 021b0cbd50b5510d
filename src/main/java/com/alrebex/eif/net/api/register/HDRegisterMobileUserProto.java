/*
 * Builds the request for the v1/login/op_change_password.json operation from a phone number, an
 * SMS code, the byTpk and byKek strings, a fixed type and an optional market channel, and
 * requestWithoutCookie returns true. On success the reply is parsed and its member number is
 * written into a per-instance cookie context. Cookies and the session token handed back through
 * IHDCookieHandler go to the shared HDCookieManager together with that same context object.
 */
package com.alrebex.eif.net.api.register;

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

public class HDRegisterMobileUserProto extends HDMTPProtocol implements IHDCookieHandler{


/**
 * phoneNumber, smsCode, byTpk and byKek are filled by the setters and read back through the
 * getters in getParam, so any left unset go into the map as null values.
 */
private String phoneNumber;
private String smsCode;
private String byTpk;
private String byKek;
private String marketChannel;
private String token;
//cookie记录处理，contextStr中保存该用户的memberNo
private HDCookieContext cookieContext = new HDCookieContext();

	public HDRegisterMobileUserProto(HDRequestListener listener) {
		super(listener);
	}

	@Override
	public Map<String, Object> getParam() {

		Map<String, Object> param = new HashMap<String, Object>();

		param.put("phoneNumber", getPhoneNumber());
		param.put("smsCode", getSmsCode());

		param.put("byTpk", getByTpk());
		param.put("byKek", getByKek());
		// type is always sent as the integer 0, whatever the other fields hold.
		param.put("type", 0);
		//市场商渠道标识码
		String channel = getMarketChannel();
		// The marketChannel key is added only for a non-empty value: null or "" leaves it out of
		// the map, while a value such as "abc" is sent unchanged.
		if(null != channel && channel.length() > 0){
		param.put("marketChannel", channel);
		}
		return param;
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
	public Object transformSuccessResponse(JSONObject responseObj) throws Exception {
        HDRegisterMobileUserSuccessResponse pRet = new HDRegisterMobileUserSuccessResponse();
        pRet.parse(responseObj);

        // Stores the member number from the parsed login user info in cookieContext, the same
        // object that handleCookie and handleSessionToke pass to HDCookieManager.
        cookieContext.setContextStr(pRet.getLoginUserInfo().getMemberNo());//设置memberNo

        return pRet;
	}


	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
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

	public String getMarketChannel() {
		return marketChannel;
	}

	public void setMarketChannel(String marketChannel) {
		this.marketChannel = marketChannel;
	}

	@Override
	public void handleCookie(List<HDCookieModel> cookies) {
		// Hands the cookies to the process-wide HDCookieManager along with this request's
		// cookieContext.
		HDCookieManager.sharedInstance().handleCookie(cookies, cookieContext);
	}

	@Override
	public void handleSessionToke(String sessionToken) {
		HDCookieManager.sharedInstance().handleSessionToken(sessionToken, cookieContext);
	}


}
