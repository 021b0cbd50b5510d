/*
 * Loading view plus the two results the reset presenter reports: an error confirm dialog and a
 * success prompt.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import com.alrebex.center.userInterface.mvp.IHDMvpLoadingView;

/**
 * @Description: 密码重置Callback
 */

interface HDPwdRetrieveResetViewInterface extends IHDMvpLoadingView {
    void showConfirmDialog(String msg);

    void showResetSuccessfulPrompt();
}
