/*
 * Builds the logout request. The phone number set through setPhoneNumber becomes the single
 * "phoneNumber" parameter, and a successful JSON reply is parsed into an HDLogoutResponse.
 */
package com.alrebex.eif.net.api.login;

import com.alrebex.eif.net.models.login.HDLogoutResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注销
 */
public class HDLogoutProto extends HDMTPProtocol {


    /**
     * Stays null until setPhoneNumber is called, and getParam then puts null under "phoneNumber".
     */
    private String phoneNumber;

    public HDLogoutProto(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String,Object> map = new HashMap<>();
        map.put("phoneNumber",phoneNumber);
        return map;
    }

    @Override
    public String getOperation() {
        return "v1/login/op_logout.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        // A new response object is created for each reply, so no parsed state carries over between
        // calls.
        HDLogoutResponse ret = new HDLogoutResponse();
        ret.parse(response);
        return ret;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
