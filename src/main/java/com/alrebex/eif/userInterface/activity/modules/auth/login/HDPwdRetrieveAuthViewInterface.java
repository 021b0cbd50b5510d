/*
 * Callbacks the verification presenter uses to open the reset screen or show a confirmation
 * message.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import com.alrebex.center.userInterface.mvp.IHDMvpLoadingView;

/**
 * description ：找回密码 -> 实名身份验证
 */
interface HDPwdRetrieveAuthViewInterface extends IHDMvpLoadingView{

    void pushToPwdResetView(String token);

    void showConfirmDialog(String msg);
}
