/*
 * Queries the current user's login information. It supplies no parameter map, targets the
 * person-setting query operation, and parses the success reply into an
 * HDQueryUserLoginInfoResponse, keeping the inherited cookie behaviour.
 */
package com.alrebex.eif.net.api.login;

import com.alrebex.eif.net.models.login.HDQueryUserLoginInfoResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.Map;

import org.json.JSONObject;

public class HDOPQueryUserLoginInfo extends HDMTPProtocol {

    public HDOPQueryUserLoginInfo(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public Map<String, Object> getParam() {
        // Returns null rather than an empty map such as the captcha request builds, so this class
        // adds no parameters.
        Map<String,Object> map = null;
        return map;
    }

    @Override
    public String getOperation() {
        return "v1/personsetting/op_query_user_login_info.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDQueryUserLoginInfoResponse().parse(response);
    }


}
