/*
 * Submits a real-name check. The business type and token, the real name and the ID card number set
 * by the caller are sent under keys matching the field names. A success reply is parsed with
 * HDSmsCodeResponse, the same type the SMS apply and verify requests use, and the request is sent
 * without a cookie.
 */
package com.alrebex.eif.net.api.password;

import com.alrebex.eif.net.models.password.HDSmsCodeResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实名验证
 */
public class HDRealnameVerifyProto extends HDMTPProtocol {

    private int    bizType;
    private String bizToken;
    private String realName;
    private String idCardNo;

    public HDRealnameVerifyProto(HDRequestListener listener) {
        super(listener);
    }


    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> map = new HashMap<>();
        // bizType is an int, so it is sent as 0 when never set, while the three string fields are
        // sent as null.
        map.put("bizType", getBizType());
        map.put("bizToken", getBizToken());
        map.put("realName", getRealName());
        map.put("idCardNo", getIdCardNo());
        return map;
    }

    @Override
    public String getOperation() {
        return "v1/auth/op_real_name_verify.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDSmsCodeResponse().parse(response);
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getBizToken() {
        return bizToken;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    @Override
    public boolean requestWithoutCookie() {
        return true;
    }
}
