/*
 * Drives the password-retrieval phone step: fetches a captcha image, requests an SMS code with the
 * captcha answer, then verifies that SMS code. Each request goes through a lazily created
 * HDPwdRetrievePhoneDataProvider, which reports back through the three async callbacks. Each
 * callback branches on tag 101, 102 or 103; the result types cast in those branches show they are
 * the SMS-code, verify and captcha requests. A per-phone key links the view's countdown to the
 * reset token held in HDTemporaryStorage. This lets onViewDidLoadWithPhone restore both when the
 * screen is reopened for the same phone.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alrebex.center.datacache.HDTemporaryStorage;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.net.models.login.HDApplyCaptchaResponse;
import com.alrebex.eif.net.models.password.HDForgetLoginPwdVerifySmsSuccessResponse;
import com.alrebex.eif.net.models.password.HDSmsCodeResponse;
import com.alrebex.eif.userInterface.activity.modules.auth.register.HDRegisterDataProvider;
import com.alrebex.rooban.net.base.api.HDGenericBizFailureResponse;
import com.alrebex.rooban.tools.countDown.HDCountDownUtils;
import com.alrebex.rooban.tools.image.HDBitmapUtil;

/**
 * @Description: 找回密码-输入手机号
 */

class HDPwdRetrievePhonePresenter extends HDMvpBasePresenter<HDPwdRetrievePhoneViewInterface> implements HDAsyncDataProviderListener<HDPwdRetrievePhoneDataProvider> {
    /**
     * Created on first use by getDataProvider, which also registers this presenter as its
     * listener.
     */
    private HDPwdRetrievePhoneDataProvider mDataProvider;

    /**
     * Prefix for the per-phone key that names both the stored reset token and the view's
     * countdown.
     */
    private static final String RESET_LOGIN_PASSWORD_APPLY_SMS_ACTION = "RESET_LOGIN_PASSWORD_APPLY_SMS_ACTION";

    /**
     * Set from the SMS response's next-biz token, or restored from storage on load, and cleared
     * when a new SMS request starts; validate refuses to send without it.
     */
    private String mForgetLoginPwdToken;    // 重置密码token
    private String mPhone;
    /**
     * Cleared whenever a new captcha is requested and set when its response arrives, so the SMS
     * request carries the token of the captcha currently shown.
     */
    private String mCaptchaToken;    // 图形验证码token

    /**
     * With an empty captcha answer no request is sent: the error is shown and a fresh captcha is
     * fetched instead.
     */
    void querySmsCode(String phone, String captchaCode) {
        if (TextUtils.isEmpty(captchaCode)) {
            getView().showLightError("无效的图形验证码");
            queryCaptcha();
        } else {
            // Must be recorded before the request, because the 101 callbacks build the countdown
            // and storage key from mPhone.
            mPhone = phone;
            getDataProvider().querySmsCode(phone, captchaCode, mCaptchaToken);
        }
    }

    /**
     * The phone passed in goes to the request as given, while the token comes from the last SMS
     * response or from storage.
     */
    void validate(String phone, String smsCode) {
        if (!TextUtils.isEmpty(mForgetLoginPwdToken)) {
            getDataProvider().validate(phone, smsCode, mForgetLoginPwdToken);
        } else {
            getView().showNotQuerySmsCodeError();
        }
    }

    void queryCaptcha() {
        // Cleared first so an SMS request made before the new captcha arrives does not reuse the
        // old token.
        mCaptchaToken = null;
        getDataProvider().queryCaptcha();
    }

    /**
     * 加载记录的手机号
     *
     * @param phone
     */
    void onViewDidLoadWithPhone(String phone) {
        // For phone "123" the key is "RESET_LOGIN_PASSWORD_APPLY_SMS_ACTION123"; a null phone is
        // concatenated as "null".
        this.mPhone = phone;

        String key = getResetPwdSMSKey(phone);
        this.mForgetLoginPwdToken = (String) HDTemporaryStorage.sharedInstance().get(key);

        HDCountDownUtils.CountDown countDown = HDCountDownUtils.get(key);
        // The view's countdown is restarted under the same key only while a countdown for this
        // phone still has time left.
        if (countDown != null && countDown.getRemainingTime() > 0) {
            getView().startCountDown(key, 60);
        }
    }

    @Override
    public void onAsyncStart(HDPwdRetrievePhoneDataProvider dataProvider, int tag) {
        if (101 == tag) {
            getView().showLoading();
            // The old token is dropped while a new SMS is pending, so validate shows the
            // not-queried error instead of sending a stale token.
            this.mForgetLoginPwdToken = null;

            // start count down
            String key = getResetPwdSMSKey(mPhone);
            // The countdown starts as soon as the request starts; onAsyncFail stops it again if
            // the request fails.
            getView().startCountDown(key, 60);
        } else if (102 == tag) {
            getView().showLoading();
        } else if (103 == tag) {
            getView().startCaptchaRefreshAnimation();
        }
    }

    @Override
    public void onAsyncSucceed(HDPwdRetrievePhoneDataProvider dataProvider, Object result, int tag) {
        if (101 == tag) {
            getView().dismissLoading();

            HDSmsCodeResponse response = (HDSmsCodeResponse) result;
            this.mForgetLoginPwdToken = response.getNextBizToken();

            // Only a non-empty token is saved under the phone's key, which onViewDidLoadWithPhone
            // reads back.
            if (!TextUtils.isEmpty(this.mForgetLoginPwdToken)) {
                String key = getResetPwdSMSKey(mPhone);
                HDTemporaryStorage.sharedInstance().put(key, this.mForgetLoginPwdToken);
            }
        } else if (102 == tag) {
            getView().dismissLoading();

            String key = getResetPwdSMSKey(mPhone);
            // After a successful verification the saved token is deleted, so reopening the screen
            // does not restore it.
            HDTemporaryStorage.sharedInstance().delete(key);

            HDForgetLoginPwdVerifySmsSuccessResponse response = (HDForgetLoginPwdVerifySmsSuccessResponse) result;
            // Status 1 goes to real-name auth, and only when a real-name token came back; any
            // other status opens the reset screen with the response's own reset token.
            if (response.getRealNameStatus() == 1) {
                String realNameToken = response.getRealNameToken();
                if (!TextUtils.isEmpty(realNameToken)) {
                    getView().pushToRealNameAuthView(mPhone, realNameToken);
                }
            } else {
                String forgetLoginPwdToken = response.getForgetLoginPwdToken();
                getView().pushToPwdResetView(mPhone, forgetLoginPwdToken);
            }
        } else if (103 == tag) {
            getView().stopCaptchaRefreshAnimation();
            HDApplyCaptchaResponse response = (HDApplyCaptchaResponse) result;
            this.mCaptchaToken = response.getCaptchaToken();
            String captchaBase64 = response.getCaptcha();
            // The captcha arrives as a base64 string and is decoded into a bitmap for the view.
            Bitmap bp = HDBitmapUtil.base64ToBitmap(captchaBase64);
            getView().showCaptcha(bp);
        }
    }

    @Override
    public boolean onAsyncFail(HDPwdRetrievePhoneDataProvider dataProvider, Object error, int tag) {
        if (101 == tag) {
            getView().dismissLoading();
            // The countdown started in onAsyncStart is stopped, because no SMS was sent.
            getView().stopCountDown();

            if (error instanceof HDGenericBizFailureResponse) {
                String code = ((HDGenericBizFailureResponse) error).getResultCode();
                if (HDPwdRetrievePhoneDataProvider.isNotRegisteredError(code)) {
                    getView().showUserNotRegisteredPrompt(mPhone);
                    return true;
                } else if (HDPwdRetrievePhoneDataProvider.isToastError(code)) {
                    getView().showLightError(((HDGenericBizFailureResponse) error).getResultMsg());
                    return true;
                } else if (HDRegisterDataProvider.isApplySMSTooFrequencyError(code)) {
                    getView().showSMSCountdownDialog(mPhone, ((HDGenericBizFailureResponse) error).getResultMsg());
                    return true;
                } else if (HDRegisterDataProvider.isApplySMSExceededError(code)) {
                    getView().showApplySMSExceedCountDialog(((HDGenericBizFailureResponse) error).getResultMsg());
                    return true;
                } else if (HDPwdRetrievePhoneDataProvider.isIncorrectCaptchaError(code)) {
                    // A wrong captcha answer triggers a fresh captcha, which also clears
                    // mCaptchaToken.
                    queryCaptcha();
                    getView().showLightError(((HDGenericBizFailureResponse) error).getResultMsg());
                    return true;
                }
            }

        } else if (102 == tag) {
            getView().dismissLoading();

            if (error instanceof HDGenericBizFailureResponse) {
                String code = ((HDGenericBizFailureResponse) error).getResultCode();
                if (HDPwdRetrievePhoneDataProvider.isConfirmDialogError(code)) {
                    getView().showConfirmDialog(((HDGenericBizFailureResponse) error).getResultMsg());
                    return true;
                }

                if (HDPwdRetrievePhoneDataProvider.isToastError(code)) {
                    getView().showLightError(((HDGenericBizFailureResponse) error).getResultMsg());
                    return true;
                }
            }
        } else if (103 == tag) {
            getView().stopCaptchaRefreshAnimation();
        }
        return false;
    }

    private String getResetPwdSMSKey(String phone) {
        return RESET_LOGIN_PASSWORD_APPLY_SMS_ACTION + phone;
    }

    private HDPwdRetrievePhoneDataProvider getDataProvider() {
        if (mDataProvider == null) {
            mDataProvider = new HDPwdRetrievePhoneDataProvider();
            mDataProvider.setListener(this);
        }
        return mDataProvider;
    }
}
