/*
 * Builds the personal assets query. No parameters are sent, and the JSON reply is parsed into a
 * new HDPersonalAssetsInfoResponse. It also overrides requestWithoutCookie to return true.
 */
package com.alrebex.eif.net.api.personalAssets;

import com.alrebex.eif.net.models.personal.HDPersonalAssetsInfoResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人中心接口
 */

public class HDPersonalAssetsInfoProto extends HDMTPProtocol {

    public HDPersonalAssetsInfoProto(HDRequestListener listener) {
        super(listener);
    }

    // 请求的参数
    @Override
    public Map<String, Object> getParam() {
        // A new empty map on each call, since this query has no fields of its own to send.
        Map<String,Object> param = new HashMap<>();

        return param;
    }

    @Override
    public String getOperation() {
        return "v1/assets/op_query_assets.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDPersonalAssetsInfoResponse().parse(response);
    }

    /**
     * A constant true for every instance, replacing whatever the inherited flag returns.
     */
    @Override
    public boolean requestWithoutCookie() {
        return true;
    }
}
