/*
 * Contract the password-login screen implements for its presenter: avatar, Next button state, the
 * lockout prompt, gesture setup and the two ways the login flow ends, on top of the loading view.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import com.alrebex.center.userInterface.mvp.IHDMvpLoadingView;

/**
 * Interface for Login password input view
 *
 */
interface HDLoginPwdViewInterface extends IHDMvpLoadingView {

    void setAvatarUrl(String url);

    void setNextButtonEnable(boolean enable);

    void showMaxLoginPassErrorReachedPrompt(String msg);

    void showGstSettingUI(String memberID);

    /**
     * 跳转到下一个页面，如果需要手势设置的话跳转至手势设置界面，否则关闭整个登入流程
     */
    void finalizeLogin();

    /**
     * 退出当前的账号登入流程
     */
    void dismissAuthFlow(String memberID);
}
