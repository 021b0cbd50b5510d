/*
 * Describes the apply-TP-security password request, which carries no parameters, asks to go out
 * without cookies, and parses a successful JSON reply into HDApplyTPSecurityResponse.
 */
package com.alrebex.eif.net.api.auth;

import com.alrebex.eif.net.models.auth.HDApplyTPSecurityResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.Map;

import org.json.JSONObject;

public class HDOPApplyTPSecurityProto extends HDMTPProtocol {
    public HDOPApplyTPSecurityProto(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public String getOperation() {
        return "v1/security/op_password_apply_tpsecurity.json";
    }

    @Override
    public boolean requestWithoutCookie() {
        return true;
    }

    @Override
    public Map<String, Object> getParam() {
        // Returns null instead of an empty map, and the caller of getParam decides how a null map
        // is treated.
        return null;
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDApplyTPSecurityResponse().parse(response);
    }
}
