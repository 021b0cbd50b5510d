/*
 * Calls the presenter makes to drive the login-password screen, on top of the show/dismiss loading
 * methods inherited from IHDMvpLoadingView.
 */
package com.alrebex.eif.userInterface.activity.modules.password.gstpwd;

import com.alrebex.center.userInterface.mvp.IHDMvpLoadingView;

public interface HDLoginPasswordViewInterface extends IHDMvpLoadingView{
    //用户手势密码关闭成功提示
    void showCloseGstSuccessfulPrompt();
    //当前用户没有手势密码, 直接跳转到手势密码的设置页面
    void finishViewAndSetGst();
    //密码验证错误信息回传
    void verifyPwdFailure(String errMsg);
    //密码验证超过最大错误次数
    void showMaxLoginPassErrorReachedPrompt(String phoneNo, String message);
}
