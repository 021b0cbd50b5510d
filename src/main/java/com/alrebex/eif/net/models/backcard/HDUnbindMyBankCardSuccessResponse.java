/*
 * Parses only the common base fields for a successful unbind; the override narrows the return type
 * so calls chain without a cast.
 */
package com.alrebex.eif.net.models.backcard;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDUnbindMyBankCardSuccessResponse extends HDBaseMtpResponse {

    @Override
    public HDUnbindMyBankCardSuccessResponse parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        return this;
    }
}
