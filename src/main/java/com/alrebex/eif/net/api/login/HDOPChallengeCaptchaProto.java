/*
 * Requests a new image captcha. It sends an empty parameter map to the captcha-challenge
 * operation, is sent without a cookie, and returns whatever HDApplyCaptchaResponse.parse returns
 * for the success reply.
 */
package com.alrebex.eif.net.api.login;

import com.alrebex.eif.net.models.login.HDApplyCaptchaResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 申请图片验证码
 */
public class HDOPChallengeCaptchaProto extends HDMTPProtocol {

    public HDOPChallengeCaptchaProto(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public Map<String, Object> getParam() {
        // A new empty map is built on each call, so nothing has to be set before sending.
        Map<String,Object> map = new HashMap<>();
        return map;
    }

    @Override
    public String getOperation() {
        return "v1/seccode/op_challenge_captcha.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDApplyCaptchaResponse().parse(response);
    }

    @Override
    public boolean requestWithoutCookie() {
        return true;
    }
}
