/*
 * Response to an SMS code request. It keeps the token for the following business step, then parses
 * the common header.
 */
package com.alrebex.eif.net.models.password;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDSmsCodeResponse extends HDBaseMtpResponse {

    private String nextBizToken;
    public String getNextBizToken() {
        return nextBizToken;
    }

    public void setNextBizToken(String nextBizToken) {
        this.nextBizToken = nextBizToken;
    }

    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {
        // optString yields an empty string when "token" is absent.
        nextBizToken = jsonObject.optString("token");
        return super.parse(jsonObject);
    }
}
