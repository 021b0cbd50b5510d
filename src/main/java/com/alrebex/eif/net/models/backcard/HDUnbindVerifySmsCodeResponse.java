/*
 * Parses the token returned after the SMS code check in the unbind flow.
 */
package com.alrebex.eif.net.models.backcard;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDUnbindVerifySmsCodeResponse extends HDBaseMtpResponse {
    String verifySmsToken; //用来校验的字符串
    @Override
    public HDUnbindVerifySmsCodeResponse parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        // Absent or JSON null maps to an empty string, so callers see an empty token rather than
        // null once parse has run.
        setVerifySmsToken(jsonObject.isNull("verifySmsToken") ? "" : jsonObject.optString("verifySmsToken"));
        return this;
    }

    public String getVerifySmsToken() {
        return verifySmsToken;
    }

    public void setVerifySmsToken(String verifySmsToken) {
        this.verifySmsToken = verifySmsToken;
    }
}
