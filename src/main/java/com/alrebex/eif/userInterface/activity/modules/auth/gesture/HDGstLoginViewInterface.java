package com.alrebex.eif.userInterface.activity.modules.auth.gesture;

import com.alrebex.center.userInterface.mvp.IHDMvpLoadingView;

interface HDGstLoginViewInterface extends IHDMvpLoadingView {
    /**
     * 设置手机号和头像
     * @param phone 手机号
     * @param avatarURL 头像
     */
    void setPhoneAndAvatar(String phone, String avatarURL);

    /**
     * 错误次数提示，还可以尝试N次
     * @param count 剩余可用次数
     */
    void showLeftTryCountErrorMsg(int count);

    /**
     * 用户手势错误次数过多提示
     */
    void showUserGstCodeMaxErrorDialog();

    void showDBError(String msg);

    void showGesturePwdExpiredPrompt();

    /**
     * 手势密码登录成功
     */
    void showGstLoginSuccessPrompt(String memberMo);
}
