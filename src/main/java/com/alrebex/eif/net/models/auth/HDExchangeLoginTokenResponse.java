/*
 * Parses a login-token exchange reply, filling the nested userInfo object into an
 * HDLoginUserInfoNetBean before the base fields are parsed.
 */
package com.alrebex.eif.net.models.auth;

import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDExchangeLoginTokenResponse extends HDBaseMtpResponse {
	
	HDLoginUserInfoNetBean loginUserInfo = new HDLoginUserInfoNetBean();
	
 
	@Override
	public HDBaseMtpResponse parse(JSONObject raw) throws JSONException {
		// A missing or JSON-null userInfo replaces the preset bean with null, so getLoginUserInfo
		// can return null after parse; a userInfo that is not a JSON object makes the cast throw
		// ClassCastException.
		if(!raw.isNull("userInfo")){
			loginUserInfo.parse((JSONObject) raw.get("userInfo"));
		}else{
			loginUserInfo = null;
		}
		return super.parse(raw);
	}


	public HDLoginUserInfoNetBean getLoginUserInfo() {
		return loginUserInfo;
	}


	public void setLoginUserInfo(HDLoginUserInfoNetBean loginUserInfo) {
		this.loginUserInfo = loginUserInfo;
	}
	
	

}
