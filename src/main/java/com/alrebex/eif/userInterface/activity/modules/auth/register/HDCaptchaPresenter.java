/*
 * Connects the captcha screen to HDCaptchaDataProvider. View requests go through a provider
 * created on first use, and the provider's tagged callbacks become view calls. The token from the
 * latest captcha response is kept and sent with each submitted code. Every failed SMS request
 * triggers a new image, and the error code decides among a retry countdown, closing the screen, an
 * inline message or a generic prompt.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.register;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.alrebex.center.business.utils.HDErrorCodeUtils;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.net.models.login.HDApplyCaptchaResponse;
import com.alrebex.eif.net.models.password.HDSmsCodeResponse;
import com.alrebex.eif.net.models.register.HDRegisterApplySmsCodeSuccessResponse;
import com.alrebex.rooban.net.base.api.HDGenericBizFailureResponse;
import com.alrebex.rooban.tools.config.HDErrorCodeConfigUtils;
import com.alrebex.rooban.tools.image.HDBitmapUtil;

/**
 * 图形验证码Presenter。
 */
public class HDCaptchaPresenter extends HDMvpBasePresenter<HDCaptchaViewInterface>
        implements HDAsyncDataProviderListener<HDCaptchaDataProvider> {

    private HDCaptchaDataProvider dataProvider;

    /**
     * Null until the first captcha succeeds, so a code submitted before then is sent with a null
     * token.
     */
    private String captchaToken;

    public void requestCaptcha() {
        getDataProvider().requestCaptcha();
    }

    public void requestVerifyCaptcha(String phoneNumber, String captchaCode) {
        // Both submit paths reach the same SMS request in the provider; they differ only in how
        // the view chose them.
        getDataProvider().requestVerifyCaptcha(phoneNumber, captchaCode, captchaToken);
    }

    public void requestApplySMSCode(String phoneNumber, String captchaCode) {
        getDataProvider().requestApplySMSCode(phoneNumber, captchaCode, captchaToken);
    }

    @Override
    public void onAsyncStart(HDCaptchaDataProvider dataProvider, int tag) {
        // Image loads show the rotating refresh icon, while code submissions show the general
        // loading indicator.
        if (HDCaptchaDataProvider.TAG_QUERY_CAPTCHA == tag) {
            getView().startCaptcha();
        }
        if (HDCaptchaDataProvider.TAG_VERIFY_LOGIN_MOBILE == tag) {
            getView().showLoading();
        }
        if (HDCaptchaDataProvider.TAG_APPLY_SMS_CODE == tag) {
            getView().showLoading();
        }
    }

    @Override
    public void onAsyncSucceed(HDCaptchaDataProvider dataProvider, Object result, int tag) {
        if (HDCaptchaDataProvider.TAG_QUERY_CAPTCHA == tag) {
            getView().stopCaptcha();
            HDApplyCaptchaResponse response = (HDApplyCaptchaResponse) result;
            // Replaced each time a new image arrives, so a code is always sent with the token of
            // the image last shown.
            captchaToken = response.getCaptchaToken();
            String captchaBase64 = response.getCaptcha();
            // The image comes as a base64 string and is decoded to a Bitmap before it is handed to
            // the view.
            Bitmap bp = HDBitmapUtil.base64ToBitmap(captchaBase64);
            getView().showCaptcha(bp);
        }
        if (HDCaptchaDataProvider.TAG_VERIFY_LOGIN_MOBILE == tag) {
            getView().dismissLoading();
            HDRegisterApplySmsCodeSuccessResponse response = (HDRegisterApplySmsCodeSuccessResponse) result;
            getView().verifySuccess(response.getToken());
        }
        if (HDCaptchaDataProvider.TAG_APPLY_SMS_CODE == tag) {
            getView().dismissLoading();
            // The caller receives the next-step token from the SMS response, not the captcha
            // token.
            HDSmsCodeResponse smsCodeResponse = (HDSmsCodeResponse) result;
            getView().verifySuccess(smsCodeResponse.getNextBizToken());
        }
    }

    @Override
    public boolean onAsyncFail(HDCaptchaDataProvider dataProvider, Object errorResponse, int tag) {
        // Stays false unless a branch handles the error. The provider passes this value on only
        // for SMS failures.
        boolean result = false;
        if (HDCaptchaDataProvider.TAG_QUERY_CAPTCHA == tag) {
            getView().stopCaptcha();

            // Only business failures with a message are shown; any other error leaves result
            // false.
            if (errorResponse instanceof HDGenericBizFailureResponse) {
                HDGenericBizFailureResponse bizError = (HDGenericBizFailureResponse) errorResponse;
                getView().showError(bizError.getResultMsg());
                result = true;
            }
        }
        if (HDCaptchaDataProvider.TAG_VERIFY_LOGIN_MOBILE == tag) {
            getView().dismissLoading();

            // 校验失败获取新的图形验证码
            requestCaptcha();

            if (errorResponse instanceof HDGenericBizFailureResponse) {
                HDGenericBizFailureResponse bizError = (HDGenericBizFailureResponse) errorResponse;

                if (HDErrorCodeUtils.checkErrorCode("APPLYSMS_TOOFREQUENCY_CODE", bizError.getResultCode())) {
                    // 重试时间倒计时
                    getView().showTooFrequency(bizError.getResultMsg());
                } else if (HDErrorCodeUtils.checkErrorCode("APPLYSMS_EXCEEDED_CODE", bizError.getResultCode())) {
                    // 不允许继续申请
                    getView().showApplyExceedCount(bizError.getResultMsg());
                } else {
                    getView().showError(bizError.getResultMsg());
                }
                result = true;
            }
        }
        if (HDCaptchaDataProvider.TAG_APPLY_SMS_CODE == tag) {

            // Loading is dismissed and a new image is requested before the error is shown, so
            // every failed attempt needs a new code.
            getView().dismissLoading();

            // 错误之后刷新image
            requestCaptcha();

            // Too frequent starts the 60-second confirm countdown, and exceeded closes the screen
            // with code 1002. Any other business code shows its message inline. Null or
            // non-business errors open the generic prompt dialog.
            if (errorResponse != null && errorResponse instanceof HDGenericBizFailureResponse) {
                String code = ((HDGenericBizFailureResponse) errorResponse).getResultCode();
                // 错误code项
                if (HDErrorCodeConfigUtils.sharedInstance().isInCode("APPLYSMS_TOOFREQUENCY_CODE", code)) {
                    getView().showTooFrequency(((HDGenericBizFailureResponse) errorResponse).getResultMsg());
                } else if (HDErrorCodeConfigUtils.sharedInstance().isInCode("APPLYSMS_EXCEEDED_CODE", code)) {
                    getView().showApplyExceedCount(((HDGenericBizFailureResponse) errorResponse).getResultMsg());
                } else {
                    getView().showError(((HDGenericBizFailureResponse) errorResponse).getResultMsg());
                }
            } else {
                getView().showGenericErrorResponsePrompt(errorResponse);
            }
            // Every SMS failure is reported as handled, whichever branch ran.
            result = true;
        }
        return result;
    }

    @Override
    public void attachView(@NonNull HDCaptchaViewInterface view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Pending requests are cancelled only when the presenter is not retained.
        if (!retainInstance && dataProvider != null) {
            dataProvider.cancel();
        }
    }

    private HDCaptchaDataProvider getDataProvider() {
        // Created on first use and registered with this presenter as its listener, so every
        // callback reaches the methods above.
        if (dataProvider == null) {
            dataProvider = new HDCaptchaDataProvider();
            dataProvider.setListener(this);
        }
        return dataProvider;
    }
}
