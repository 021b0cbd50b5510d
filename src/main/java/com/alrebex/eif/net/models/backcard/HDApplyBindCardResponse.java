/*
 * Reads the SMS token returned when applying to bind a bank card, on top of the common fields the
 * base response parses.
 */
package com.alrebex.eif.net.models.backcard;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDApplyBindCardResponse extends HDBaseMtpResponse {
    String bindBankCardSmsToken;

    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        // isNull is true for both an absent key and a JSON null, so either case leaves the token
        // null, not an empty string.
        bindBankCardSmsToken = jsonObject.isNull("bindBankCardSmsToken")? null : jsonObject.optString("bindBankCardSmsToken");
        return this;
    }
    /**
     * Token串，用于验证短信
     * @return
     */
    public String getBindBankCardSmsToken() {
        return bindBankCardSmsToken;
    }
}
