package com.alriro.yz.jobs;

import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDLoginPhoneActivity;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alrebex.eif.userInterface.activity.modules.password.loginpwd.HDSetPwdRealNameValidateActivity;
import com.alrebex.eif.userInterface.activity.modules.password.loginpwd.HDSetPwdWithRealNameActivity;
import com.alriro.yz.host.HDHost;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J5 (real-named): name and ID are checked against the account before the first password is set.
 * A name that doesn't match is refused (and the SMS code is used up), so the person goes back and
 * sets the password of a second real-named account, this time with its own name and ID.
 */
public class SetPasswordRealNameTest extends PasswordJobBase {

    private static void toValidatePage(HDHost host) {
        see(host, "您尚未设置登录密码，请先设置登录密码", 2000);
        host.waitFor(500).tap("去设置");
        reach(host, HDSetPwdRealNameValidateActivity.class, 3000);
    }

    @Test
    public void realNamedAccountProvesNameAndIdBeforeSettingPassword() throws Exception {
        account("13900000133", "\"realName\":\"李四\",\"idCardNo\":\"110101199003070011\"");
        account("13900000134", "\"realName\":\"王五\",\"idCardNo\":\"11010519491231002X\"");
        HDHost host = enterPhone("13900000133");
        toValidatePage(host);
        keys(host, "phone_view", lastCode("13900000133"));
        host.type("editText_realName", "王五");
        host.type("editText_number", "110101199003070011");
        host.tap("button_commit");
        see(host, "姓名或身份证号与实名信息不一致", 1500);
        host.waitFor(500).tap("dlg_msg_singlebtn");
        assertFalse(accountFile("13900000133").contains("pwdHash"));

        host.tap("layout_back");
        reach(host, HDLoginPhoneActivity.class, 2000);
        host.tap("clear_image");
        keys(host, "phone_view", "13900000134");
        host.tap("button_captcha").waitFor(800);
        host.type("editText_captcha", lastCode("CAPTCHA"));
        host.tap("button_nextStep");
        toValidatePage(host);
        keys(host, "phone_view", lastCode("13900000134"));
        host.type("editText_realName", "王五");
        host.type("editText_number", "11010519491231002X");
        host.tap("button_commit");
        reach(host, HDSetPwdWithRealNameActivity.class, 3000);
        host.type("editText_pwd", "abc789");
        host.tap("button_completion");
        see(host, "请绘制手势密码", 5000);
        host.tap("跳过");
        reach(host, HDMainPageShowActivity.class, 3000);
        assertTrue(HDAuthManager.getInstance().isLogin());
        assertTrue(accountFile("13900000134").contains("pwdHash"));
    }
}
