/*
 * Result of verifying the old password. It reads the header fields itself and keeps the token
 * needed for the next change step.
 */
package com.alrebex.eif.net.models.password;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDChangeLoginPwdVerifyOldPwdSuccessResponse extends HDBaseMtpResponse {

    private String chLogPwdToken;

    public String getChLogPwdToken() {
        return chLogPwdToken;
    }

    public void setChLogPwdToken(String chLogPwdToken) {
        this.chLogPwdToken = chLogPwdToken;
    }


    @Override
    public HDChangeLoginPwdVerifyOldPwdSuccessResponse parse(JSONObject jsonObject) throws JSONException {
        setResultCode(jsonObject.getString("resultCode"));
        setResultMsg(jsonObject.getString("resultMsg"));
        setTraceNo(jsonObject.getString("traceNo"));

        // The JSON key is changeLoginPwdToken. optString gives an empty string when it is absent,
        // and no exception is thrown.
        setChLogPwdToken(jsonObject.optString("changeLoginPwdToken"));
        return this;
    }
}
