/*
 * Callbacks through which the captcha presenter drives the screen, on top of the inherited
 * loading-indicator methods. The captcha activity implements them.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.register;

import android.graphics.Bitmap;

import com.alrebex.center.userInterface.mvp.IHDMvpLoadingView;

/**
 * 图形验证码View接口。
 */
public interface HDCaptchaViewInterface extends IHDMvpLoadingView {

    void startCaptcha();

    void stopCaptcha();

    void showCaptcha(Bitmap bitmap);

    void showError(String errorMsg);

    void showTooFrequency(String msg);

    void showApplyExceedCount(String msg);

    void showGenericErrorResponsePrompt(Object errorResponse);

    void verifySuccess(String token);
}
