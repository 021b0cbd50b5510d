/*
 * Parses a real-name authentication reply into the nested loginUserInfo bean and a temporary
 * transaction-password token, then lets the base class parse its own fields.
 */
package com.alrebex.eif.net.models.auth;

import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class HDRealNameAuthResponse extends HDBaseMtpResponse {
	
	HDLoginUserInfoNetBean loginUserInfo = new HDLoginUserInfoNetBean();
	/*** 临时支付密码token */
	String newTransPasswordToken;
 
	@Override
	public HDBaseMtpResponse parse(JSONObject raw) throws JSONException {
		// This reply nests the user under the loginUserInfo key. When that key is missing or JSON
		// null, the preset bean is replaced by null, so getLoginUserInfo can return null.
		if(!raw.isNull("loginUserInfo")){
			loginUserInfo.parse((JSONObject) raw.get("loginUserInfo"));
		}else{
			loginUserInfo = null;
		}
		// The token becomes null, not "", when absent or JSON null, and no setter exists to change
		// it later.
		newTransPasswordToken = raw.isNull("newTransPasswordToken") ? null
				: raw.optString("newTransPasswordToken");
		
		return super.parse(raw);
	}


	public HDLoginUserInfoNetBean getLoginUserInfo() {
		return loginUserInfo;
	}


	public void setLoginUserInfo(HDLoginUserInfoNetBean loginUserInfo) {
		this.loginUserInfo = loginUserInfo;
	}


	public String getNewTransPasswordToken() {
		return newTransPasswordToken;
	}
	

}
