/*
 * Connects the login screen to its data provider. View actions start captcha or verification
 * requests, and the provider's start, success and failure callbacks, told apart by tag, are turned
 * into view updates. The captcha token from the latest captcha response is kept here and sent with
 * the next verification. A verification result selects one of four follow-up screens, and known
 * business failure codes are shown as a short message or as a dialog.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import android.graphics.Bitmap;

import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.net.models.login.HDApplyCaptchaResponse;
import com.alrebex.eif.net.models.login.HDVerifyLoginMobileResponse;
import com.alrebex.eif.userInterface.activity.modules.auth.register.HDRegisterDataProvider;
import com.alrebex.rooban.net.base.api.HDGenericBizFailureResponse;
import com.alrebex.rooban.tools.image.HDBitmapUtil;

class HDLoginPhonePresenter extends HDMvpBasePresenter<HDLoginPhoneViewInterface>
                            implements HDAsyncDataProviderListener<HDLoginPhoneDataProvider> {

    private HDLoginPhoneDataProvider mDataProvider;
    /**
     * Null from the moment a new captcha is requested until its response arrives, so a
     * verification sent in that window carries a null token.
     */
    private String mCaptchaToken;
    
    void verifyPhone(String phoneNumber, String captchacode) {
        getDataProvider().verifyPhoneNumber(phoneNumber, captchacode, mCaptchaToken);
    }

    void queryCaptcha() {
        mCaptchaToken = null;
        getDataProvider().queryCaptcha();
    }

    @Override
    public void onAsyncStart(HDLoginPhoneDataProvider dataProvider, int tag) {
        // A verification disables the next-step button and shows loading; both are undone in the
        // success and failure callbacks.
        if (HDLoginPhoneDataProvider.Tag_VerifyLoginMobile.equals(tag)) {
            getView().setNextButtonEnable(false);
            getView().showLoading();
        } else if (HDLoginPhoneDataProvider.Tag_QueryCaptcha.equals(tag)) {
            getView().startCaptchaRefreshAnimation();
        }
    }
    
    @Override
    public void onAsyncSucceed(HDLoginPhoneDataProvider dataProvider, Object requestSuccess, int tag) {
        if (HDLoginPhoneDataProvider.Tag_VerifyLoginMobile.equals(tag)) {
            getView().dismissLoading();
            getView().setNextButtonEnable(true);

            HDVerifyLoginMobileResponse response = (HDVerifyLoginMobileResponse)requestSuccess;
            
            // 未注册
            if (response.getIsRegistered() == 0) {
                getView().pushToRegisterView(dataProvider.getPhone(), response.getToken());
            }
            // 已注册
            else {
                // 有密码
                if (response.getHasLoginPwd() != 0) {
                    getView().pushToPwdLoginView(dataProvider.getPhone());
                }
                // 无密码，实名
                else if (response.getIsRealName() != 0) {
                    getView().pushToNoPwdWithRealNameSetPwdView(dataProvider.getPhone(), response.getToken());
                }
                // 无密码，不实名
                else {
                    getView().pushToNoPwdNoRealNameSetPwdView(dataProvider.getPhone(), response.getToken());
                }
            }
        } else if (HDLoginPhoneDataProvider.Tag_QueryCaptcha.equals(tag)) {
            getView().stopCaptchaRefreshAnimation();
            HDApplyCaptchaResponse response = (HDApplyCaptchaResponse)requestSuccess;
            // Stores the token paired with this image, then decodes the Base64 image text into the
            // bitmap shown.
            mCaptchaToken = response.getCaptchaToken();
            String encodedString = response.getCaptcha();
            Bitmap bitmap = HDBitmapUtil.base64ToBitmap(encodedString);
            getView().showCaptcha(bitmap);
        }
    }

    @Override
    public boolean onAsyncFail(HDLoginPhoneDataProvider dataProvider, Object requestFail, int tag) {
        if (HDLoginPhoneDataProvider.Tag_VerifyLoginMobile.equals(tag)) {
            getView().setNextButtonEnable(true);
            getView().dismissLoading();

            if (requestFail instanceof HDGenericBizFailureResponse) {
                HDGenericBizFailureResponse response = (HDGenericBizFailureResponse)requestFail;
                // Codes are checked in order: toast codes first, then a wrong captcha, which also
                // fetches a new captcha, then SMS-limit codes, which open the error dialog. Any
                // other failure falls through and returns false.
                if (HDLoginPhoneDataProvider.isToastError(response.getResultCode())) {
                    getView().showLightError(response.getResultMsg());
                    
                    return true;
                }
                else if (HDPwdRetrievePhoneDataProvider.isIncorrectCaptchaError(response.getResultCode())) {
                    queryCaptcha();
                    getView().showLightError(response.getResultMsg());

                    return true;
                }
                else if(HDRegisterDataProvider.isApplySMSExceededError(response.getResultCode()) ||
                        HDRegisterDataProvider.isApplySMSTooFrequencyError(response.getResultCode())) {
                    getView().showErrorDialog(response.getResultMsg());

                    return true;
                }
            }
        } else if (HDLoginPhoneDataProvider.Tag_QueryCaptcha.equals(tag)) {
            getView().stopCaptchaRefreshAnimation();
            // A business failure on the captcha fetch shows its message and returns true; other
            // failure objects return false.
            if (requestFail instanceof HDGenericBizFailureResponse) {
                HDGenericBizFailureResponse response = (HDGenericBizFailureResponse)requestFail;
                getView().showLightError(response.getResultMsg());
                return true;
            }
        }

        return false;
    }

    @Override
    public void attachView(HDLoginPhoneViewInterface view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // 如果dataProvider 持有Activity实例，或则其他资源，将其取消
        if (!retainInstance && mDataProvider != null) {
            mDataProvider.cancel();
        }
    }

    private HDLoginPhoneDataProvider getDataProvider() {
        // Created lazily with this presenter as listener, so every provider callback comes back
        // here.
        if (mDataProvider == null) {
            mDataProvider = new HDLoginPhoneDataProvider();
            mDataProvider.setListener(this);
        }

        return mDataProvider;
    }
}
