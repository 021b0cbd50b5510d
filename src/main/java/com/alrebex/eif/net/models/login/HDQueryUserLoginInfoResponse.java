/*
 * Parses a user-details query: the common header comes first, then an optional userInfo object.
 */
package com.alrebex.eif.net.models.login;

import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户详细信息
 */
public class HDQueryUserLoginInfoResponse extends HDBaseMtpResponse {

	/**
	 * 登录用户详细信息Bean
	 */
	private HDLoginUserInfoNetBean loginUserInfo;

	/**
	 * 获取用户信息
	 */
	public HDLoginUserInfoNetBean getLoginUserInfo() {
		// Returns null when the response had no userInfo object.
		return loginUserInfo;
	}
	
	@Override
	public HDQueryUserLoginInfoResponse parse(JSONObject jsonObject) throws JSONException {
		super.parse(jsonObject);
		JSONObject mJSONObject = jsonObject.optJSONObject("userInfo");
		if (mJSONObject != null) {
			// A new bean is created on each parse, so a repeated parse never merges old fields.
			loginUserInfo = new HDLoginUserInfoNetBean();
			loginUserInfo.parse(mJSONObject);
		}
		
		return this;
	}
	
}
