/*
 * Keeps the whole reply as JSON text, captured before the base parse runs, so callers can read
 * every field through getResponseStr.
 */
package com.alrebex.eif.net.models.auth;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDOauthTokenResponse extends HDBaseMtpResponse {
	/** 完整的响应内容 */
	String responseStr;

	@Override
	public HDBaseMtpResponse parse(JSONObject raw) throws JSONException {
		/* 直接保存整个响应字符串 */
		responseStr = raw.toString();
		return super.parse(raw);
	}


	public String getResponseStr() {
		return responseStr;
	}


	public void setResponseStr(String responseStr) {
		this.responseStr = responseStr;
	}

}
