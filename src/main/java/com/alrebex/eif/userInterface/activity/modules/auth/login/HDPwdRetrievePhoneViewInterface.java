/*
 * Callbacks the phone-step presenter drives: loading, a countdown keyed by the per-phone key,
 * error prompts and dialogs, captcha display with its refresh animation, and navigation to the
 * reset or real-name screens with the phone and a token.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import android.graphics.Bitmap;

import com.alrebex.center.userInterface.mvp.IHDMvpLoadingView;

/**
 * @Description: 短信验证码Callback
 */

interface HDPwdRetrievePhoneViewInterface extends IHDMvpLoadingView {
    boolean startCountDown(String key, int seconds);
    void stopCountDown();

    void showNotQuerySmsCodeError();

    void showUserNotRegisteredPrompt(String phone);

    void showConfirmDialog(String msg);

    void pushToPwdResetView(String phone, String token);
    void pushToRealNameAuthView(String phone, String token);

    void showCaptcha(Bitmap bp);

    void startCaptchaRefreshAnimation();
    void stopCaptchaRefreshAnimation();

    void showSMSCountdownDialog(String phone, String msg);
    void showApplySMSExceedCountDialog(String msg);
}
