package com.alriro.yz.jobs;

import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alrebex.eif.userInterface.activity.modules.password.loginpwd.HDSetPwdNoRealNameActivity;
import com.alriro.yz.host.HDHost;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J5 (not real-named): a registered account without a password sets one with an SMS code, then is logged in. */
public class SetPasswordJobTest extends PasswordJobBase {

    @Test
    public void accountWithoutPasswordSetsOneWithSmsCode() throws Exception {
        account("13900000101", "");
        HDHost host = enterPhone("13900000101");
        reach(host, HDSetPwdNoRealNameActivity.class, 3000);
        see(host, "已向13900000101发送短信", 0);

        String code = lastCode("13900000101");
        keys(host, "phone_view", code.substring(0, 5));
        host.type("editText_pwd", "abc123");
        host.tap("button_completion").waitFor(300);
        assertEquals("请输入正确的短信验证码", HDHost.lastToast());

        keys(host, "phone_view", code.substring(5));
        host.tap("button_completion");
        see(host, "请绘制手势密码", 5000);
        assertTrue(accountFile("13900000101").contains("\"pwdHash\""));

        host.tap("跳过");
        reach(host, HDMainPageShowActivity.class, 3000);
        assertTrue(HDAuthManager.getInstance().isLogin());
        assertEquals("13900000101", HDAuthManager.getInstance().getCurrentUser().getPhoneNumber());
    }
}
