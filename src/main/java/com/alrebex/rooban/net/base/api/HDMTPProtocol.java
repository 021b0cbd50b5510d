/*
 * Base for protocols that add the client id and app id as extra parameters and send the shared
 * auxiliary info as extra headers. Failures are mapped by type: a VolleyError becomes an
 * HDNetworkError, a JSON body with resultCode becomes a parsed HDGenericBizFailureResponse, and
 * anything else goes to the parent.
 */
package com.alrebex.rooban.net.base.api;

import com.android.volley.VolleyError;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.net.base.NetConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class HDMTPProtocol extends HDBaseProtocol {
    /**
     * Static, so it is read once when the class loads and is shared by every instance; appId below
     * reads from it.
     */
    private static NetConfiguration config = HDQYSystem.getNetConfig();
    private String clientId = HDQYSystem.getClientID();
    private String appId = config.getAppId();

    public HDMTPProtocol(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public Map<String, Object> getExtraParam() {
        Map<String, Object> map = new HashMap<>();
        map.put("clientId", this.getClientId());
        map.put("appId", this.getAppId());
        return map;
    }

    @Override
    public Map<String, String> getExtraHeader() {
        return HDAuxInfoUtils.sharedInstance().getAuxInfo();
    }

    @Override
    public Object transformFailureResponse(Object response) throws Exception {
        Object transformResult;
        if(response instanceof VolleyError) {
            transformResult = new HDNetworkError();
            ((HDNetworkError)transformResult).setError((VolleyError)response);
        } else if(response instanceof JSONObject && ((JSONObject) response).has("resultCode")) {
            transformResult = new HDGenericBizFailureResponse().parse((JSONObject) response);
        } else {
            transformResult = super.transformFailureResponse(response);
        }
        return transformResult;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAppId() {
        return appId;
    }

}
