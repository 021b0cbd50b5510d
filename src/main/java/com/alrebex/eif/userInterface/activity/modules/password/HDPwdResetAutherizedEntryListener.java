/*
 * Callback that confirms a password reset with a new password and a check code.
 */
package com.alrebex.eif.userInterface.activity.modules.password;

public interface HDPwdResetAutherizedEntryListener {

    /**
     * 点击确认校验按钮
     */
    void onCommitCheckingPressed(String newPassword, String checkCode);
}
