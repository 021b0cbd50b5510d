/*
 * Password-change result that does not call the base parse.
 */
package com.alrebex.eif.net.models.password;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验原密码 执行修改登录密码
 */
public class HDChangeLoginPwdResetSuccessResponse extends HDBaseMtpResponse {
    @Override
    public HDChangeLoginPwdResetSuccessResponse parse(JSONObject jsonObject) throws JSONException {
        // It reads the three header fields directly, and each one is required.
        setResultCode(jsonObject.getString("resultCode"));
        setResultMsg(jsonObject.getString("resultMsg"));
        setTraceNo(jsonObject.getString("traceNo"));
        return this;
    }

}
