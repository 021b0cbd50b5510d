/*
 * Asks the v1/util/op_get_current_timestamp.json operation for the server's current time, with no
 * parameters and with requestWithoutCookie returning true, and returns the reply parsed into an
 * HDTimestampResponse.
 */
package com.alrebex.eif.net.api.systemUtils;

import com.alrebex.eif.net.models.auth.HDTimestampResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * 获取服务器当前时间戳
 */
public class HDTimestampProto extends HDMTPProtocol {

    public HDTimestampProto(HDRequestListener requestListener) {
        super(requestListener);
    }

    @Override
    public Map<String, Object> getParam() {
        // null stands for "no request parameters".
        return null;
    }

    @Override
    public String getOperation() {
        return "v1/util/op_get_current_timestamp.json";
    }

    @Override
    public boolean requestWithoutCookie() {
        return true;
    }


    @Override
    public Object transformSuccessResponse(JSONObject obj) throws Exception {
        HDTimestampResponse response = new HDTimestampResponse();
        // parse is called for its effect on response; its return value is ignored and the same
        // object is returned.
        response.parse(obj);
        return response;
    }
}
