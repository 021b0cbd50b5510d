/*
 * Builds the personal settings request. No parameters are sent, and the JSON reply is parsed into
 * a new HDPersonInfoSettingSuccessResponse. It also overrides getRebuildFlag to return true.
 */
package com.alrebex.eif.net.api.personsetting;

import com.alrebex.eif.net.models.personsetting.HDPersonInfoSettingSuccessResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人设置信息接口
 */

public class HDPersonInfoSettingProto extends HDMTPProtocol {

    public HDPersonInfoSettingProto(HDRequestListener listener) {
        super(listener);
    }

    // 请求的参数
    @Override
    public Map<String, Object> getParam() {
        // A new empty map on every call; no field of this class is put into it.
        Map<String,Object> param = new HashMap<>();

        return param;
    }

    @Override
    public String getOperation() {
        return "v1/personsetting/op_person_info_setting.json";
    }

    /**
     * Declares only JSONException, narrower than the Exception other protocols declare. Java
     * allows this in an override, and code calling through this type only has to handle
     * JSONException.
     */
    @Override
    public Object transformSuccessResponse(JSONObject response) throws JSONException {
        return new HDPersonInfoSettingSuccessResponse()
                .parse(response);
    }

    /**
     * A constant true for every instance, replacing the inherited value.
     */
    @Override
    public boolean getRebuildFlag() {
        return true;
    }
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
