package com.alrebex.eif.userInterface.activity.modules.auth.register;

import com.alrebex.center.userInterface.mvp.IHDMvpLoadingView;

/**
 * 注册页面view的抽象接口
 */

interface HDRegisterViewInterface extends IHDMvpLoadingView {

    /**
     * 显示注册成功提示对话框
     */
    public void showRegisterSuccessfulDialog();

    /**
     * 设置手势
     *
     * @param memberNo
     */
    public void showGstSettingUI(String memberNo);

    /**
     * 设置注册手机号文案
     *
     * @param phoneNumber 手机号码
     */
    public void setRegisterPhoneNumber(String phoneNumber);

    /**
     * 开始短信验证码计时
     *
     * @param action 计时器tag
     * @param seconds 开始计时的时间
     */
    public void startSmsCountDown(String action, int seconds);

    /**
     * 结束计时
     */
    public void stopSmsCountDown();

    /**
     * 短信获取过于频繁
     *
     * @param errorMsg
     */
    void showSMSCountdownDialog(String errorMsg);

    /**
     * 申请验证码次数超过指定次数
     * @param msg
     */
    void showApplySMSExceedCountDialog(String msg);

    /**
     * 手机号码注册成功，销毁当前页面
     * @param memberNo 会员号
     */
    public void dismissAuthFlow(String memberNo);

    /**
     * Disabled while a registration request runs. Re-enabled on failure and whenever the page is
     * restarted.
     */
    public void setNextButtonEnable(boolean enable);
}
