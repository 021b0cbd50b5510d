/*
 * Reads a photo-update reply into the bean this instance already holds. The three common result
 * fields and the loginUserInfo object are all required, because getString and getJSONObject throw
 * JSONException when a key is absent.
 */
package com.alrebex.eif.net.models.personsetting;

import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDPersonalUpdatePhotoResponse extends HDBaseMtpResponse {
	
	/**
	 * Each instance holds its own bean, which parse fills in place.
	 */
	private HDLoginUserInfoNetBean loginUserInfo = new HDLoginUserInfoNetBean();

	@Override
	public HDPersonalUpdatePhotoResponse parse(JSONObject jsonObject) throws JSONException {
		setResultCode(jsonObject.getString("resultCode"));
		setResultMsg(jsonObject.getString("resultMsg"));
		setTraceNo(jsonObject.getString("traceNo"));
		
		JSONObject data = jsonObject.getJSONObject("loginUserInfo");
		loginUserInfo.parse(data);
		return this;
	}
	
	public HDLoginUserInfoNetBean getLoginUserInfo() {
		
		return loginUserInfo;
	}
	
}
