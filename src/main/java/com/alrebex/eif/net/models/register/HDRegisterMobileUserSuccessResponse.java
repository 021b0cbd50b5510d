/*
 * Parses a mobile-registration reply: super.parse fills the common fields, then loginUserInfo is
 * parsed into whichever bean is held, which setLoginUserInfo may replace beforehand.
 */
package com.alrebex.eif.net.models.register;

import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDRegisterMobileUserSuccessResponse extends HDBaseMtpResponse{

	HDLoginUserInfoNetBean loginUserInfo = new HDLoginUserInfoNetBean();
	
	public HDLoginUserInfoNetBean getLoginUserInfo() {
		return loginUserInfo;
	}



	public void setLoginUserInfo(HDLoginUserInfoNetBean loginUserInfo) {
		this.loginUserInfo = loginUserInfo;
	}



	@Override
	public HDRegisterMobileUserSuccessResponse parse(JSONObject jsonObject)throws JSONException {
		
		super.parse(jsonObject);
		
		
		// get throws JSONException when loginUserInfo is missing, and the cast throws
		// ClassCastException when it is not an object.
		loginUserInfo.parse((JSONObject) jsonObject.get("loginUserInfo"));
		
		return this;
	}

}
