package com.alrebex.eif.userInterface.activity.modules.password.loginpwd;

/**
 * 改变登录密码（用户存在密码）
 * 处理改变登录密码的UI时间处理
 */

public interface HDChangeLoginPwdListener {

    //提交验证旧的登录密码
    void  verifyOldLoginPwd(String oldLoginPwd);

    //提交新的登录密码
    void  submitNewLoginPwd(String newLoginPwdF,String newLoginPwdS);


    //BACK时事处理
    void  onBackClick();
}
