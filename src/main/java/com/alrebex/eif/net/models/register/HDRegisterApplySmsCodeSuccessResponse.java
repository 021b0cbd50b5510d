package com.alrebex.eif.net.models.register;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册申请短信验证码成功：token 是注册下一步的业务 token。
 */
public class HDRegisterApplySmsCodeSuccessResponse extends HDBaseMtpResponse {

    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {
        token = jsonObject.optString("token");
        return super.parse(jsonObject);
    }
}
