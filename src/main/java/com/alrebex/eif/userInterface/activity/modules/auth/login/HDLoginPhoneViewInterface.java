/*
 * Methods the presenter calls on the login screen: restore the phone, open follow-up screens with
 * the phone and token, drive the captcha image and spinner, toggle the next-step button and show
 * an error dialog.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import android.graphics.Bitmap;

import com.alrebex.center.userInterface.mvp.IHDMvpLoadingView;

interface HDLoginPhoneViewInterface extends IHDMvpLoadingView {

    void restorePhone(String phone);
    void pushToRegisterView(String phone, String token);
    void pushToPwdLoginView(String phone);
    void pushToNoPwdNoRealNameSetPwdView(String phone, String token);
    void pushToNoPwdWithRealNameSetPwdView(String phone, String token);
    
    void startCaptchaRefreshAnimation();
    void stopCaptchaRefreshAnimation();
    void showCaptcha(Bitmap bitmap);

    void setNextButtonEnable(boolean enable);
    void showErrorDialog(String errMessage);
}
