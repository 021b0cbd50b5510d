package com.alrebex.eif.net.models.login;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片验证码：captcha 是 base64 的图片，captchaToken 标识这张验证码（申请短信时回传）。
 */
public class HDApplyCaptchaResponse extends HDBaseMtpResponse {

    private String captcha;
    private String captchaToken;

    public String getCaptcha() {
        return captcha;
    }

    public String getCaptchaToken() {
        return captchaToken;
    }

    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {
        captcha = jsonObject.optString("captcha");
        captchaToken = jsonObject.optString("captchaToken");
        return super.parse(jsonObject);
    }
}
