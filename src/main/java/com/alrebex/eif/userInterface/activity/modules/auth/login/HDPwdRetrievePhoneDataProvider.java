/*
 * Sends the three network requests behind the password-recovery phone screen and reports each one
 * to the listener with a tag: 101 for the SMS code, 102 for validation and 103 for the captcha.
 * Each in-flight request is held in a field until its response arrives or it is cancelled, and
 * every response callback clears that field before notifying the listener. The SMS and validation
 * requests share cancelRetrieveRequest, so starting either one cancels any pending request of both
 * kinds, while captcha requests are cancelled on their own. Static helpers sort server error codes
 * into groups for the caller.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import com.alrebex.center.business.utils.HDErrorCodeUtils;
import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.login.HDOPChallengeCaptchaProto;
import com.alrebex.eif.net.api.password.HDApplySMSCodeProto;
import com.alrebex.eif.net.api.password.HDForgetLoginPwdVerifySmsProto;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.HDBaseProtocol;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.test.HDAssert;

class HDPwdRetrievePhoneDataProvider
        extends HDAsyncDataProvider<HDPwdRetrievePhoneDataProvider> {

    /**
     * Tags passed with every callback so the listener can tell which request finished; the values
     * must stay distinct.
     */
    static final int Tag_QuerySMSCode = 101;
    static final int Tag_ValidateToGetToken = 102;
    static final int Tag_QueryCaptcha = 103;

    private HDBaseProtocol forgetLoginPwdApplySmsProto;
    private HDBaseProtocol smsVerifyProto;
    private HDBaseProtocol challengeCaptchaProto;

    void querySmsCode(String phoneNumber, String captchaCode, String captchaToken) {
        // Drops any pending SMS or validation request, so only the latest of those reports back.
        cancelRetrieveRequest();

        HDApplySMSCodeProto proto = new HDApplySMSCodeProto(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol proto, Object result, boolean isCache) {
                // Cleared before the listener runs, so a cancel issued during the callback does
                // not touch the finished request.
                forgetLoginPwdApplySmsProto = null;
                getListener().onAsyncSucceed(HDPwdRetrievePhoneDataProvider.this, result, Tag_QuerySMSCode);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol proto, Object error) {
                forgetLoginPwdApplySmsProto = null;
                // On failure, returns whatever the listener returns.
                return getListener().onAsyncFail(HDPwdRetrievePhoneDataProvider.this, error, Tag_QuerySMSCode);
            }
        });
        proto.setPhoneNumber(phoneNumber);
        proto.setCaptchaCode(captchaCode);
        proto.setCaptchaToken(captchaToken);

        // Stored before sending, so a cancel right after this call can still reach it;
        // onAsyncStart comes only after send.
        this.forgetLoginPwdApplySmsProto = proto;
        HDRestfulHttpClient.send(proto);
        getListener().onAsyncStart(this, Tag_QuerySMSCode);
    }

    void validate(String phoneNumber, String smsCode, String token) {
        cancelRetrieveRequest();

        HDForgetLoginPwdVerifySmsProto proto = new HDForgetLoginPwdVerifySmsProto(new HDBizRequestListener() {

            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol proto, Object result, boolean isCache) {
                smsVerifyProto = null;
                getListener().onAsyncSucceed(HDPwdRetrievePhoneDataProvider.this, result, Tag_ValidateToGetToken);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol proto, Object error) {
                smsVerifyProto = null;
                return getListener().onAsyncFail(HDPwdRetrievePhoneDataProvider.this, error, Tag_ValidateToGetToken);
            }
        });

        // Token and SMS code are asserted non-null before they are set; the phone number is not
        // checked.
        HDAssert.assertNotNull(token);
        HDAssert.assertNotNull(smsCode);
        proto.setSmsCode(smsCode);
        proto.setVerifySmsToken(token);
        proto.setMobilePhone(phoneNumber);

        smsVerifyProto = proto;
        HDRestfulHttpClient.send(proto);
        getListener().onAsyncStart(this, Tag_ValidateToGetToken);
    }

    void queryCaptcha() {
        // Cancels only an earlier captcha request; SMS and validation requests keep running.
        cancelCaptchaRequest();

        challengeCaptchaProto = new HDOPChallengeCaptchaProto(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol proto, Object result, boolean isCache) {
                challengeCaptchaProto = null;
                getListener().onAsyncSucceed(HDPwdRetrievePhoneDataProvider.this, result, Tag_QueryCaptcha);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol proto, Object error) {
                challengeCaptchaProto = null;
                getListener().onAsyncFail(HDPwdRetrievePhoneDataProvider.this, error, Tag_QueryCaptcha);
                // Unlike the other two requests, a captcha failure always returns false, whatever
                // the listener does with the error.
                return false;
            }
        });

        HDRestfulHttpClient.send(challengeCaptchaProto);
        getListener().onAsyncStart(this, Tag_QueryCaptcha);
    }

    static boolean isNotRegisteredError(String errorCode) {
        // Matches against the code that HDErrorCodeUtils holds under this key.
        return HDErrorCodeUtils.checkErrorCode("REGISTER_USER_NOT_REGISTERED_CODE", errorCode);
    }

    static boolean isToastError(String errorCode) {
        // True for the code configured under the SMS toast key, or for any code that
        // HDErrorCodeUtils treats as a toast code.
        return HDErrorCodeUtils.checkErrorCode("LOGIN_PWD_SMS_TOAST_CODE", errorCode) ||
                HDErrorCodeUtils.checkToastCode(errorCode);
    }

    static boolean isConfirmDialogError(String errorCode) {
        return HDErrorCodeUtils.checkErrorCode("LOGIN_PWD_SMS_CONFIRM_DIALOG_CODE", errorCode);
    }

    static boolean isIncorrectCaptchaError(String errorCode) {
        // Null gives false; any other value must match this one code string exactly.
        return (errorCode == null) ? false : errorCode.equals("369997");
    }

    @Override
    public void cancel() {
        // Cancels all three kinds of request.
        cancelRetrieveRequest();
        cancelCaptchaRequest();
    }

    public void cancelRetrieveRequest() {
        // Each field is set to null after cancelling, so repeated calls do nothing.
        if (null != forgetLoginPwdApplySmsProto) {
            forgetLoginPwdApplySmsProto.cancel();
            forgetLoginPwdApplySmsProto = null;
        }

        if (null != smsVerifyProto) {
            smsVerifyProto.cancel();
            smsVerifyProto = null;
        }
    }

    public void cancelCaptchaRequest() {
        if (null != challengeCaptchaProto) {
            challengeCaptchaProto.cancel();
            challengeCaptchaProto = null;
        }
    }
}
