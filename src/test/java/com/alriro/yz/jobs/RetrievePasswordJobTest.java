package com.alriro.yz.jobs;

import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDLoginPhoneActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDLoginPwdActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDPwdRetrieveAuthActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDPwdRetrievePhoneActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDPwdRetrieveResetActivity;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alriro.yz.host.HDHost;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J7: a real-named account locked by wrong passwords retrieves its password; only the new one logs in. */
public class RetrievePasswordJobTest extends PasswordJobBase {

    @Test
    public void lockedAccountRetrievesPassword() throws Exception {
        String phone = "13900000107";
        account(phone, "\"password\":\"abc123\",\"realName\":\"张三\",\"idCardNo\":\"110101199003070011\"");
        HDHost host = enterPhone(phone);
        for (int i = 0; i < 5; i++) {
            host.type("editText_pwd", "wrong" + i);
            host.tap("button_login").waitFor(800);
        }
        see(host, "密码错误次数过多，账号已锁定，请通过“忘记密码”重置", 0);
        assertTrue(accountFile(phone).contains("\"locked\": true"));

        host.tap("找回密码");
        reach(host, HDPwdRetrievePhoneActivity.class, 3000);
        host.waitFor(800);
        host.type("editText_captcha", lastCode("CAPTCHA"));
        host.tap("button_getSmsCode").waitFor(1000);
        keys(host, "editText_code", lastCode(phone));
        host.tap("button_nextStep");
        reach(host, HDPwdRetrieveAuthActivity.class, 3000);
        host.type("editText_realName", "张三");
        host.type("editText_number", "110101199003070011");
        host.tap("button_commit");
        reach(host, HDPwdRetrieveResetActivity.class, 3000);

        host.type("EditText_newPwd", "new123");
        host.type("editText_PwdAgin", "new124");
        host.tap("button_confirm").waitFor(300);
        assertEquals("两次输入的密码不一致", HDHost.lastToast());
        host.type("editText_PwdAgin", "new123");
        host.tap("button_confirm").waitFor(1000);
        // back to login, which starts again from the phone (the account never logged in on this device)
        reach(host, HDLoginPhoneActivity.class, 5000);
        assertTrue(accountFile(phone).contains("\"locked\": false"));
        keys(host, "phone_view", phone);
        host.type("editText_captcha", lastCode("CAPTCHA"));
        host.tap("button_nextStep");
        reach(host, HDLoginPwdActivity.class, 3000);
        host.type("editText_pwd", "abc123");
        host.tap("button_login").waitFor(1000);
        assertTrue(HDHost.lastToast(), HDHost.lastToast().startsWith("密码错误"));
        host.type("editText_pwd", "new123");
        host.tap("button_login");
        see(host, "请绘制手势密码", 5000);
        host.tap("跳过");
        reach(host, HDMainPageShowActivity.class, 3000);
        assertTrue(HDAuthManager.getInstance().isLogin());
    }
}
