package com.alriro.yz.jobs;

import com.alrebex.eif.userInterface.activity.modules.auth.gesture.HDGstSettingActivity;
import com.alrebex.eif.userInterface.activity.modules.password.HDPwdSettingEntryActivity;
import com.alrebex.eif.userInterface.activity.modules.password.gstpwd.HDLoginPasswordActivity;
import com.alrebex.eif.userInterface.activity.modules.password.loginpwd.HDChangeLoginPwdActivity;
import com.alriro.yz.host.HDHost;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J13: from settings, change the login password, then reset the gesture after confirming the new password. */
public class PasswordManagementJobTest extends PasswordJobBase {

    @Test
    public void changeLoginPasswordThenResetGesture() throws Exception {
        HDHost host;
        account("13900000113", "\"password\":\"abc123\"");
        host = login("13900000113", "abc123");
        host.tap("跳过").waitFor(500);
        host.tap("button_person").waitFor(300);
        host.tap("layout_setting").waitFor(800);
        host.tap("密码管理");
        reach(host, HDPwdSettingEntryActivity.class, 3000);

        host.tap("修改登录密码");
        reach(host, HDChangeLoginPwdActivity.class, 3000);
        host.type("editText_oldPwd", "abc123");
        host.tap("button_change_pwd");
        see(host, "提交新密码", 3000);
        host.type("editText_newPwd", "abcdefg");
        host.type("editText_newPwdAgain", "abcdefg");
        host.tap("button_change_pwd").waitFor(300);
        assertEquals("密码须同时包含数字和字母，且不能包含空格", HDHost.lastToast());
        host.type("editText_newPwd", "abc456");
        host.type("editText_newPwdAgain", "abc456");
        host.tap("button_change_pwd");
        reach(host, HDPwdSettingEntryActivity.class, 5000);

        // the gesture switch asks for the login password (now the new one), then opens gesture setting
        host.tap("switch_button");
        reach(host, HDLoginPasswordActivity.class, 3000);
        host.type("et_login_password", "abc123");
        host.tap("btn_login_password_confirm").waitFor(1000);
        assertEquals("密码错误，还可尝试4次", HDHost.lastToast());
        assertEquals("the spinner is gone:\n" + host.describe(), 1, host.roots().size());
        host.type("et_login_password", "abc456");
        host.tap("btn_login_password_confirm");
        reach(host, HDGstSettingActivity.class, 3000);
    }
}
