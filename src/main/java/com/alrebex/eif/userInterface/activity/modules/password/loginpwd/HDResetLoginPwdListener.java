package com.alrebex.eif.userInterface.activity.modules.password.loginpwd;

/**
 * 重置登录密码的Activity的监听接口
 */

public interface HDResetLoginPwdListener {

    // 发送获取短信的请求
    void onGetSmsCodePressed(String phoneNumber);

    // 到下一步的点击事件
    void onNextStepPressed(String phoneNumber, String smsCode);

    // 页面销毁
    void onDestroy();

    // 返回键按下
    void onBackPressed();

}
