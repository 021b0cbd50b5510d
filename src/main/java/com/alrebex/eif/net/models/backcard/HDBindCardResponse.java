/*
 * Parses only the common base fields; the override adds nothing and returns this so calls can
 * chain.
 */
package com.alrebex.eif.net.models.backcard;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDBindCardResponse extends HDBaseMtpResponse {
    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);

        return this;
    }
}
