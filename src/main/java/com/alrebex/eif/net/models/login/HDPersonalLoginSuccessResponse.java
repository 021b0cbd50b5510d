/*
 * Parses a successful personal login. It fills the preallocated user bean from the required
 * loginUserInfo object and publishes the session token to the shared HDAuthManager.
 */
package com.alrebex.eif.net.models.login;

import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人登录(成功)
 */
public class HDPersonalLoginSuccessResponse extends HDBaseMtpResponse {

	/**
	 * 登录后的用户对象
	 */
	private HDLoginUserInfoNetBean loginUserInfo = new HDLoginUserInfoNetBean();
	
	public HDLoginUserInfoNetBean getLoginUserInfo() {
		return loginUserInfo;
	}

	public void setLoginUserInfo(HDLoginUserInfoNetBean loginUserInfo) {
		this.loginUserInfo = loginUserInfo;
	}
	
	@Override
	public HDPersonalLoginSuccessResponse parse(JSONObject jsonObject) throws JSONException {
		super.parse(jsonObject);
		// getJSONObject throws if loginUserInfo is missing, and then the token below is not
		// updated.
		loginUserInfo.parse(jsonObject.getJSONObject("loginUserInfo"));
		// optString stores an empty string when "token" is absent, which overwrites any earlier
		// token.
		HDAuthManager.getInstance().loginToken= jsonObject.optString("token");
		return this;
	}
}
