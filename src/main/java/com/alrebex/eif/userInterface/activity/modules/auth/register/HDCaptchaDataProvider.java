/*
 * Wraps two network calls: fetching a captcha image, and applying for an SMS code with a captcha
 * answer. Each call reports start, success and failure to the listener with a numeric tag. Each
 * proto field also works as an in-flight flag: a request is sent only while its field is null, the
 * callbacks clear the field before notifying, and cancel clears both fields.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.register;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.login.HDOPChallengeCaptchaProto;
import com.alrebex.eif.net.api.password.HDApplySMSCodeProto;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

/**
 * 图形验证码数据提供者，提供图形验证码、检验图形验证码、申请短信验证码
 */
public class HDCaptchaDataProvider extends HDAsyncDataProvider<HDCaptchaDataProvider> {

    /**
     * Tags let the single listener tell which request a callback belongs to.
     */
    static final int TAG_QUERY_CAPTCHA = 101;
    static final int TAG_VERIFY_LOGIN_MOBILE = 102;
    static final int TAG_APPLY_SMS_CODE = 103;

    private HDOPChallengeCaptchaProto challengeCaptchaProto;
    private HDApplySMSCodeProto applySMSCodeProto;

    public void requestCaptcha() {
        // A call made while a captcha request is still pending is ignored, so repeated taps send
        // only one request.
        if (challengeCaptchaProto == null) {
            challengeCaptchaProto = new HDOPChallengeCaptchaProto(new HDBizRequestListener() {
                @Override
                public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object responseValue, boolean fromCache) {
                    // Cleared before notifying, so the listener may start a new captcha request
                    // from inside this callback.
                    challengeCaptchaProto = null;
                    getListener().onAsyncSucceed(HDCaptchaDataProvider.this, responseValue, TAG_QUERY_CAPTCHA);
                    return true;
                }

                @Override
                public boolean onResponseFailure_Biz(IHDProtocol protocol, Object errorInfo) {
                    challengeCaptchaProto = null;
                    getListener().onAsyncFail(HDCaptchaDataProvider.this, errorInfo, TAG_QUERY_CAPTCHA);
                    // Returns false whatever the listener answers, unlike the SMS failure below,
                    // which passes the listener's result on.
                    return false;
                }
            });
            HDRestfulHttpClient.send(challengeCaptchaProto);
            // onAsyncStart is reported after send has been called.
            getListener().onAsyncStart(this, TAG_QUERY_CAPTCHA);
        }
    }

    /**
     * Verification has no call of its own: it sends the SMS-code request and reports under
     * TAG_APPLY_SMS_CODE.
     */
    public void requestVerifyCaptcha(String phoneNumber, String captchaCode, String captchaToken) {
        // 直接通过申请短信验证码完成校验
        requestApplySMSCode(phoneNumber, captchaCode, captchaToken);
    }

    public void requestApplySMSCode(String phoneNumber, String captchaCode, String captchaToken) {
        if (applySMSCodeProto == null) {
            applySMSCodeProto = new HDApplySMSCodeProto(new HDBizRequestListener() {
                @Override
                public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object responseValue, boolean fromCache) {
                    applySMSCodeProto = null;
                    // This is the only callback here that checks for a missing listener; the
                    // others call getListener() directly.
                    if (getListener() != null) {
                        getListener().onAsyncSucceed(HDCaptchaDataProvider.this, responseValue, TAG_APPLY_SMS_CODE);
                    }
                    return true;
                }

                @Override
                public boolean onResponseFailure_Biz(IHDProtocol protocol, Object errorInfo) {
                    applySMSCodeProto = null;
                    return getListener().onAsyncFail(HDCaptchaDataProvider.this, errorInfo, TAG_APPLY_SMS_CODE);
                }
            });

            applySMSCodeProto.setPhoneNumber(phoneNumber);
            applySMSCodeProto.setBizType(1);
            // The token from the latest captcha response has to go with the code the user typed
            // for that image.
            applySMSCodeProto.setCaptchaToken(captchaToken);
            applySMSCodeProto.setCaptchaCode(captchaCode);
            HDRestfulHttpClient.send(applySMSCodeProto);
            getListener().onAsyncStart(this, TAG_APPLY_SMS_CODE);
        }
    }

    @Override
    public void cancel() {
        if (challengeCaptchaProto != null) {
            challengeCaptchaProto.cancel();
            challengeCaptchaProto = null;
        }

        if (applySMSCodeProto != null) {
            applySMSCodeProto.cancel();
            applySMSCodeProto = null;
        }
    }
}
