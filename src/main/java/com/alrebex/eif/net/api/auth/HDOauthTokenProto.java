/*
 * Describes the OAuth token request, which sends a single authParam string and parses the JSON
 * reply into HDOauthTokenResponse. The same response type is also built from JSON failure bodies,
 * so a listener reads the same fields whichever way the call ends.
 */
package com.alrebex.eif.net.api.auth;

import com.alrebex.eif.net.models.auth.HDOauthTokenResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HDOauthTokenProto extends HDMTPProtocol {
    String authParam;

    public HDOauthTokenProto(HDRequestListener requestListener) {
        super(requestListener);
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> param = new HashMap<>();
        param.put("authParam", authParam);
        return param;
    }

    @Override
    public Object transformSuccessResponse(JSONObject successResponse) throws Exception {
        return new HDOauthTokenResponse().parse(successResponse);
    }


    @Override
    public Object transformFailureResponse(Object errDesc) throws Exception {
        // Only JSON error bodies are parsed here; any other error object goes unchanged to the
        // base class handling.
        if (errDesc instanceof JSONObject) {
            return new HDOauthTokenResponse().parse((JSONObject) errDesc);
        }
        return super.transformFailureResponse(errDesc);
    }

    @Override
    public String getOperation() {
        return "v1/oauth/token.json";
    }

    public String getAuthParam() {
        return authParam;
    }

    public void setAuthParam(String authParam) {
        this.authParam = authParam;
    }
}
