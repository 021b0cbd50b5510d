/*
 * Sends the two network requests of this screen: the captcha fetch and the phone-plus-captcha
 * verification. It reports each request's start, success and failure to its listener under a
 * request tag. Each request object is held in a field while it is in flight, and a new call is
 * ignored until the request's callback or cancel clears that field. As a result, at most one
 * request of each kind runs at a time.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import com.alrebex.center.business.utils.HDErrorCodeUtils;
import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.login.HDOPChallengeCaptchaProto;
import com.alrebex.eif.net.api.login.HDVerifyLoginMobileProto;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.HDBaseProtocol;
import com.alrebex.rooban.net.base.api.IHDProtocol;

class HDLoginPhoneDataProvider extends HDAsyncDataProvider<HDLoginPhoneDataProvider> {

    /**
     * Phone number of the latest verifyPhoneNumber call, read back by the presenter when routing
     * the result.
     */
    private String mPhone;
    private HDVerifyLoginMobileProto verifyLoginMobileProto = null;
    private HDBaseProtocol challengeCaptchaProto;

    /**
     * Boxed Integer tags; the presenter compares them with equals against the int tag passed to
     * the listener.
     */
    static final Integer Tag_VerifyLoginMobile = 102;//验证手机号
    static final Integer Tag_QueryCaptcha = 101;

    void queryCaptcha() {
        // While a fetch is in flight the call does nothing, and no second onAsyncStart is sent.
        if (challengeCaptchaProto == null) {
            challengeCaptchaProto = new HDOPChallengeCaptchaProto(new HDBizRequestListener() {
                @Override
                public boolean onResponseSuccess_Biz(final IHDProtocol protocol, final Object result, final boolean fromCache) {
                    // The field is cleared before notifying the listener, so a listener that asks
                    // for another captcha right away is not blocked.
                    challengeCaptchaProto = null;
                    getListener().onAsyncSucceed(HDLoginPhoneDataProvider.this, result, Tag_QueryCaptcha);
                    return true;
                }

                @Override
                public boolean onResponseFailure_Biz(final IHDProtocol protocol, final Object error) {
                    challengeCaptchaProto = null;
                    getListener().onAsyncFail(HDLoginPhoneDataProvider.this, error, Tag_QueryCaptcha);
                    return false;
                }
            });
            
            // 进行异步请求
            HDRestfulHttpClient.send(challengeCaptchaProto);

            getListener().onAsyncStart(this, Tag_QueryCaptcha);
        }
    }

    void verifyPhoneNumber(String phone, String captchacode, String token) {
        // Recorded before the in-flight check, so it updates even when this call is ignored.
        mPhone = phone;
        if (verifyLoginMobileProto == null) {
            verifyLoginMobileProto = new HDVerifyLoginMobileProto(new HDBizRequestListener() {
                    @Override
                    public boolean onResponseSuccess_Biz(final IHDProtocol protocol, final Object result, final boolean fromCache) {
                        verifyLoginMobileProto = null;

                        // 缓存结果不回调
                        if (!fromCache) {
                            getListener().onAsyncSucceed(HDLoginPhoneDataProvider.this, result, Tag_VerifyLoginMobile);
                        }
                        
                        return true;
                    }

                    @Override
                    public boolean onResponseFailure_Biz(final IHDProtocol protocol, final Object error) {
                        verifyLoginMobileProto = null;

                        // Passes back the listener's own return value, unlike the captcha failure
                        // path, which always returns false.
                        return getListener().onAsyncFail(HDLoginPhoneDataProvider.this, error, Tag_VerifyLoginMobile);
                    }
                });
            verifyLoginMobileProto.setPhoneNumber(phone);
            verifyLoginMobileProto.setCaptchaCode(captchacode);
            verifyLoginMobileProto.setCaptchaToken(token);
            HDRestfulHttpClient.send(verifyLoginMobileProto);

            getListener().onAsyncStart(this, Tag_VerifyLoginMobile);
        }
    }
    
    @Override
    public void cancel() {
        // Cancels the verification and then the captcha fetch, clearing both fields so later calls
        // can start new requests.
        if (verifyLoginMobileProto != null) {
            verifyLoginMobileProto.cancel();
            verifyLoginMobileProto = null;
        }

        cancelCaptchaRequest();
    }

    public void cancelCaptchaRequest() {
        if (challengeCaptchaProto != null) {
            challengeCaptchaProto.cancel();
            challengeCaptchaProto = null;
        }
    }

    public String getPhone() {
        return mPhone;
    }

    static boolean isToastError(String code) {
        // True when the code matches the "REGISTER_SMS_TOAST_CODE" list or is a general toast
        // code.
        return HDErrorCodeUtils.checkErrorCode("REGISTER_SMS_TOAST_CODE",code) || HDErrorCodeUtils.checkToastCode(code);
    }
}
