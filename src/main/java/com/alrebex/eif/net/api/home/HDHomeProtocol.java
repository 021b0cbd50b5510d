/*
 * Requests the main home data with no parameters and parses the reply into HDHomeSuccessResponse.
 */
package com.alrebex.eif.net.api.home;

import com.alrebex.eif.net.models.home.HDHomeSuccessResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.Map;

import org.json.JSONObject;

public class HDHomeProtocol extends HDMTPProtocol {
    public HDHomeProtocol(HDRequestListener listener) {
        super(listener);
    }

    /**
     * This is the only protocol here that overrides requestWithoutCookie. It answers true, marking
     * this request to go without a cookie.
     */
    @Override
    public boolean requestWithoutCookie() {
        return true;
    }

    @Override
    public Object transformSuccessResponse(JSONObject json) throws Exception {
        return new HDHomeSuccessResponse().parse(json);
    }

    /**
     * Returns null, not an empty map, as the bank list query does.
     */
    @Override
    public Map<String, Object> getParam() {
        return null;
    }

    @Override
    public String getOperation() {
        return "v1/main/main.json";
    }
}
