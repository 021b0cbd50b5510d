package com.alriro.yz.jobs;

import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.auth.gesture.HDGstSettingActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDLoginPhoneActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDLoginPwdActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.register.HDRegisterActivity;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alrebex.eif.userInterface.activity.modules.personal.HDSettingEntryActivity;
import com.alriro.yz.host.HDHost;
import com.alrebex.rooban.mechanism.touchEvtTimeout.HDTouchEvtTimeoutManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2 phone + image captcha, J4 register, J3 password login, J8 forced logout, through the
 * app's own screens from its start against the stand-in server.
 */
public class LoginRegisterTest extends JobTestBase {

    /** J2: the captcha page routes an unknown phone to register and a registered one to the password page. */
    @Test
    public void j2PhoneAndCaptchaRouteToRegisterOrPassword() throws Exception {
        user("13800000201", "{\"phone\":\"13800000201\",\"password\":\"abc12345\"}");
        HDHost host = openLogin();
        assertNotNull(((ImageButton) host.findById("button_captcha")).getDrawable());

        next(host, "13800000202");
        assertTrue(host.waitForActivity(HDRegisterActivity.class, 5000));
        assertNotNull(host.findByText("已向13800000202发送短信"));
        lastCode("SMS to 13800000202");

        tap(host, "layout_back");
        assertTrue(host.waitForActivity(HDLoginPhoneActivity.class, 3000));
        captchaShown(host);     // back from register: a new captcha
        tap(host, "clear_image");
        next(host, "13800000201");
        assertTrue(host.waitForActivity(HDLoginPwdActivity.class, 5000));
        assertEquals("13800000201", ((TextView) host.findById("textView_account")).getText().toString());
    }

    /** J4, then J3 from the recent user: register a new phone with the SMS code, log out, log in with the password. */
    @Test
    public void j4RegisterThenLogoutAndPasswordLogin() throws Exception {
        HDHost host = openLogin();
        next(host, "13800000401");
        assertTrue(host.waitForActivity(HDRegisterActivity.class, 5000));
        keysAfterPause(host, "phone_view", lastCode("SMS to 13800000401"));
        host.type("editText_pwd", "abc12345");
        tap(host, "button_register");
        assertTrue(host.waitForActivity(HDGstSettingActivity.class, 8000));
        tap(host, "textView_gesture_setting_skip");
        assertTrue(host.waitForActivity(HDMainPageShowActivity.class, 5000));
        assertTrue(HDAuthManager.getInstance().isLogin());
        assertTrue(read("users/13800000401.json").contains("\"pwdHash\""));

        tap(host, "button_person");
        tap(host, "layout_setting");
        assertTrue(host.waitForActivity(HDSettingEntryActivity.class, 3000));
        assertEquals("13800000401", ((TextView) host.findById("textView_userAccount")).getText().toString());
        tap(host, "button_exit");
        assertNotNull(host.waitForText("是否退出当前账号？", 2000));
        tap(host, "确定");
        assertTrue(host.waitForActivity(HDLoginPwdActivity.class, 5000));
        assertFalse(HDAuthManager.getInstance().isLogin());
        String memberNo = read("users/13800000401.json").replaceAll("(?s).*\"memberNo\": \"([^\"]+)\".*", "$1");
        for (int i = 0; i < 30 && read("sessions.json").contains(memberNo); i++) {
            host.waitFor(100);
        }
        assertFalse(read("sessions.json").contains(memberNo));     // op_logout ended the session

        host.type("editText_pwd", "abc12345");
        tap(host, "button_login");
        assertTrue(host.waitForActivity(HDGstSettingActivity.class, 8000));
        tap(host, "textView_gesture_setting_skip");
        assertTrue(host.waitForActivity(HDMainPageShowActivity.class, 5000));
        assertTrue(HDAuthManager.getInstance().isLogin());
    }

    /** J3: a registered phone logs in with its password after one wrong try. */
    @Test
    public void j3PasswordLogin() throws Exception {
        user("13800000301", "{\"phone\":\"13800000301\",\"password\":\"abc12345\"}");
        HDHost host = openLogin();
        next(host, "13800000301");
        assertTrue(host.waitForActivity(HDLoginPwdActivity.class, 5000));
        host.type("editText_pwd", "abc12399");
        tap(host, "button_login");
        waitToast(host, "密码错误，还可尝试4次");
        host.type("editText_pwd", "abc12345");
        tap(host, "button_login");
        assertTrue(host.waitForActivity(HDGstSettingActivity.class, 8000));
        tap(host, "textView_gesture_setting_skip");
        assertTrue(host.waitForActivity(HDMainPageShowActivity.class, 5000));
        assertTrue(HDAuthManager.getInstance().isLogin());
        assertTrue(read("users/13800000301.json").contains("\"failedLogins\": 0"));
    }

    /** J8: a session the server ended (1006 kicked out) logs the app out with the server's message; the idle timeout (set to 1 s) logs out too. */
    @Test
    public void j8EndedSessionAndIdleTimeoutLogOut() throws Exception {
        user("13800000801", "{\"phone\":\"13800000801\",\"password\":\"abc12345\",\"realName\":\"张三\","
                + "\"idCardNo\":\"110101199003070011\",\"renterStatus\":3}");
        HDHost host = openLogin();
        next(host, "13800000801");
        passwordLogin(host, "abc12345");

        File sessions = new File(data, "sessions.json");
        Files.write(sessions.toPath(), read("sessions.json").replace("\"active\"", "\"kicked\"").getBytes(StandardCharsets.UTF_8));
        tap(host, "button_person");
        tap(host, "layout_contract");
        assertTrue(host.waitForActivity(HDLoginPwdActivity.class, 8000));
        assertFalse(HDAuthManager.getInstance().isLogin());
        assertNotNull(host.waitForText("您的账号已在其他设备登录", 3000));
        tap(host, "确定");

        passwordLogin(host, "abc12345");
        long idleTime = HDTouchEvtTimeoutManager.sharedInstance().getTimeoutInMs();
        HDTouchEvtTimeoutManager.sharedInstance().setTimeoutInMs(1000);
        try {
            for (int i = 0; i < 30 && HDAuthManager.getInstance().isLogin(); i++) {
                host.waitFor(200);
            }
            assertFalse(HDAuthManager.getInstance().isLogin());
            assertTrue(host.waitForActivity(HDMainPageShowActivity.class, 3000));
        } finally {
            HDTouchEvtTimeoutManager.sharedInstance().setTimeoutInMs(idleTime);
        }
    }

    /** The harmless mistakes of J2/J4 each get the app's own message. */
    @Test
    public void mistakesGetTheAppsMessages() throws Exception {
        HDHost host = openLogin();
        keysAfterPause(host, "phone_view", "1380000050");
        host.type("editText_captcha", lastCode("CAPTCHA"));
        tap(host, "button_nextStep");
        waitToast(host, "请输入正确的手机号码");

        String old = lastCode("CAPTCHA");
        keysAfterPause(host, "phone_view", "1");
        host.type("editText_captcha", old.equals("2222") ? "3333" : "2222");
        tap(host, "button_nextStep");
        waitToast(host, "图形验证码错误");
        captchaShown(host);
        assertFalse(old.equals(lastCode("CAPTCHA")));

        host.type("editText_captcha", lastCode("CAPTCHA"));
        tap(host, "button_nextStep");
        assertTrue(host.waitForActivity(HDRegisterActivity.class, 5000));
        String sms = lastCode("SMS to 13800000501");
        keysAfterPause(host, "phone_view", sms.substring(0, 5));
        host.type("editText_pwd", "abc12345");
        tap(host, "button_register");
        waitToast(host, "请输入正确的短信验证码");
        keysAfterPause(host, "phone_view", sms.substring(5));
        host.type("editText_pwd", "abcdef");
        tap(host, "button_register");
        waitToast(host, "密码须同时包含数字和字母，且不能包含空格");
        assertFalse(new File(data, "users/13800000501.json").exists());
    }

    /** Five wrong passwords lock the account (040205): the app answers with its lock dialog. */
    @Test
    public void fifthWrongPasswordLocksTheAccount() throws Exception {
        user("13800000601", "{\"phone\":\"13800000601\",\"password\":\"abc12345\"}");
        HDHost host = openLogin();
        next(host, "13800000601");
        assertTrue(host.waitForActivity(HDLoginPwdActivity.class, 5000));
        for (int left = 4; left > 0; left--) {
            host.type("editText_pwd", "abc1239" + left);
        tap(host, "button_login");
            waitToast(host, "密码错误，还可尝试" + left + "次");
        }
        host.type("editText_pwd", "abc12390");
        tap(host, "button_login");
        assertNotNull(host.waitForText("账号已锁定", 5000));
        assertNotNull(host.findByText("找回密码"));
        assertTrue(read("users/13800000601.json").contains("\"locked\": true"));
        tap(host, "切换账号");
        assertTrue(host.waitForActivity(HDLoginPhoneActivity.class, 3000));
        assertFalse(HDAuthManager.getInstance().isLogin());
    }

    // ---------------------------------------------------------------- helpers

    /** Home, the "my" tab, its login row: the phone + captcha page with its captcha shown. */
    private static HDHost openLogin() {
        HDHost host = startHome();
        tap(host, "button_person");
        tap(host, "layout_login");
        if (host.waitFor(300).current() instanceof HDLoginPwdActivity) {
            tap(host, "button_switch_account");     // a user of an earlier test is the recent one
        }
        assertTrue(host.waitForActivity(HDLoginPhoneActivity.class, 5000));
        captchaShown(host);
        return host;
    }

    private static void captchaShown(HDHost host) {
        for (int i = 0; i < 50 && ((ImageButton) host.findById("button_captcha")).getDrawable() == null; i++) {
            host.waitFor(100);
        }
        assertNotNull(((ImageButton) host.findById("button_captcha")).getDrawable());
    }

    /** Phone on the safe keyboard, the captcha answer from the outbox, "next". */
    private static void next(HDHost host, String phone) throws Exception {
        keysAfterPause(host, "phone_view", phone);
        host.type("editText_captcha", lastCode("CAPTCHA"));
        tap(host, "button_nextStep");
    }

    private static void passwordLogin(HDHost host, String pwd) {
        assertTrue(host.waitForActivity(HDLoginPwdActivity.class, 5000));
        host.type("editText_pwd", pwd);
        tap(host, "button_login");
        assertTrue(host.waitForActivity(HDGstSettingActivity.class, 8000));
        tap(host, "textView_gesture_setting_skip");
        assertTrue(host.waitForActivity(HDMainPageShowActivity.class, 5000));
        assertTrue(HDAuthManager.getInstance().isLogin());
    }

    /**
     * Taps a view after a person's pause: the app drops a touch within 300 ms of the last one, and
     * a second tap on some buttons within 500 ms.
     */
    private static void tap(HDHost host, String idOrText) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        host.tap(idOrText);
    }

    /** Taps the digits on the app's safe number keyboard of the field. */
    private static void keysAfterPause(HDHost host, String field, String digits) {
        tap(host, field);
        for (char c : digits.toCharArray()) {
            host.tap("digitbtn" + c);
        }
    }

    /** Waits for a toast with exactly this text (a later toast may have covered it). */
    private static void waitToast(HDHost host, String text) {
        for (int i = 0; i < 50 && !toastShown(text); i++) {
            host.waitFor(100);
        }
        assertTrue("toast " + text, toastShown(text));
    }

    private static boolean toastShown(String text) {
        return ShadowToast.showedToast(text);
    }

    private static void user(String phone, String json) throws Exception {
        File f = new File(data, "users/" + phone + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }
}
