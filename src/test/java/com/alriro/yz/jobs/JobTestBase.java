package com.alriro.yz.jobs;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDLoginPwdActivity;
import com.alrebex.eif.userInterface.activity.modules.guide.HDPerformActivity;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alrebex.rooban.net.base.api.HDRequestPools;
import com.alrebex.rooban.tools.exclusion.HDExclusionTools;
import com.alriro.yz.host.HDHost;
import com.alriro.yz.host.HDHostRunner;
import com.alriro.yz.host.HDStart;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A job worked through the app's own screens, from its start, against the stand-in server (with a data
 * folder of its own) at the port of the app's network setting.
 */
@RunWith(HDHostRunner.class)
public abstract class JobTestBase {

    protected static StubServer server;
    protected static File data;

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("stub-server").toFile();
        server = StubServer.start(HDStart.serverPort(), data);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts the app from its launcher and passes the intro pages, as a person would, to the home tabs. */
    protected static HDHost startHome() {
        HDHost host = new HDHost().launch().waitFor(1000);
        if (host.waitForActivity(HDPerformActivity.class, 3000)) {
            for (int page = 0; page < 3; page++) {
                host.drag("perform_pager", new float[][]{{600, 600}, {450, 600}, {300, 600}, {150, 600}, {40, 600}}).waitFor(600);
            }
            host.tap("perform_btn");
        }
        assertTrue(host.waitForActivity(HDMainPageShowActivity.class, 10000));
        return host.waitFor(500);
    }

    /**
     * The app's singletons outlive a test in this JVM, while Robolectric drops the main looper's
     * pending tasks between tests: an earlier test may have left a user logged in, a login flow
     * open, the app's fast-touch counter (HDExclusionTools, reset 300 ms after a touch by a task
     * that was dropped) stuck, which would make every dialog button ignore taps, a request whose
     * answer was dropped still holding its URL in HDRequestPools (the next request to it, such as
     * home's, would then never be sent), or FileProvider's folders of the first test's app cached
     * (each test's app has its own). Start clean, as a fresh install would, logged out.
     */
    @Before
    public void startLoggedOut() throws Exception {
        HDAuthManager.getInstance().logout(false, false, false);
        HDAuthManager.getInstance().markLoginProgressFinished();
        HDRequestPools.cancelAllRequests();
        Field touches = HDExclusionTools.class.getDeclaredField("lastComeIn");
        touches.setAccessible(true);
        touches.setInt(null, 0);
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /** Lets the app's pending 300 ms tasks run before the test ends, so the next test starts clean. */
    @After
    public void settleEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Writes a hand-made account into the server's data folder (users/PHONE.json). */
    static void account(String phone, String moreJson) throws Exception {
        File dir = new File(data, "users");
        dir.mkdirs();
        String json = "{\"phone\":\"" + phone + "\"" + (moreJson.isEmpty() ? "" : "," + moreJson) + "}";
        Files.write(new File(dir, phone + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    static String accountFile(String phone) throws Exception {
        return new String(Files.readAllBytes(new File(data, "users/" + phone + ".json").toPath()), StandardCharsets.UTF_8);
    }

    /** Types digits on the app's own keypad: taps the field, then the keys ('\b' deletes), then its OK key. */
    static void keys(HDHost host, String field, String digits) {
        host.tap(field).waitFor(300);
        for (char c : digits.toCharArray()) {
            host.tap(c == '\b' ? "digitbtndel" : "digitbtn" + c);
        }
        host.tap("digitbtnsure1").waitFor(500);
    }

    /** Waits (up to maxMs) for the activity; fails with what the screen then shows. */
    static void reach(HDHost host, Class<?> activity, long maxMs) {
        boolean there = host.waitForActivity(activity, maxMs);
        assertTrue(activity.getSimpleName() + " expected, screen:\n" + host.describe(), there);
    }

    /** Waits (up to maxMs) for a text on screen; fails with what the screen then shows. */
    static void see(HDHost host, String text, long maxMs) {
        boolean there = host.waitForText(text, maxMs) != null;
        assertTrue("\"" + text + "\" expected, screen:\n" + host.describe(), there);
    }

    /**
     * From home: the "my" tab, its login row (switching from the account last used here, if the app
     * offers it), phone and captcha, next: the page the account's state leads to.
     */
    static HDHost enterPhone(String phone) throws Exception {
        HDHost host = startHome();
        host.tap("button_person").waitFor(500);
        int captchas = sent("CAPTCHA");
        host.tap("layout_login");
        if (host.waitForActivity(HDLoginPwdActivity.class, 300)) {
            host.tap("button_switch_account");
        }
        for (int i = 0; i < 50 && sent("CAPTCHA") == captchas; i++) {
            host.waitFor(100);
        }
        keys(host, "phone_view", phone);
        host.type("editText_captcha", lastCode("CAPTCHA"));
        host.tap("button_nextStep").waitFor(1500);
        return host;
    }

    /** Logs in with phone and password through the app's screens; ends on the gesture-setting offer. */
    static HDHost login(String phone, String password) throws Exception {
        HDHost host = enterPhone(phone);
        reach(host, HDLoginPwdActivity.class, 5000);
        host.type("editText_pwd", password);
        host.tap("button_login");
        see(host, "请绘制手势密码", 5000);
        return host;
    }

    /** Logs in with the password abc123 and skips the gesture offer: ends on home. */
    static HDHost loginToHome(String phone) throws Exception {
        HDHost host = login(phone, "abc123");
        host.tap("textView_gesture_setting_skip");
        reach(host, HDMainPageShowActivity.class, 5000);
        return host.waitFor(500);
    }

    /** How many outbox lines contain the text. */
    private static int sent(String lineContains) throws Exception {
        File outbox = new File(data, "outbox.txt");
        int n = 0;
        for (String line : outbox.exists() ? Files.readAllLines(outbox.toPath(), StandardCharsets.UTF_8) : Collections.<String>emptyList()) {
            n += line.contains(lineContains) ? 1 : 0;
        }
        return n;
    }

    /** The last code the server "sent" whose outbox line contains the given text (a phone, or "CAPTCHA"). */
    protected static String lastCode(String lineContains) throws Exception {
        List<String> lines = Files.readAllLines(new File(data, "outbox.txt").toPath(), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            Matcher m = Pattern.compile(": (\\S+)$").matcher(lines.get(i));
            if (lines.get(i).contains(lineContains) && m.find()) {
                return m.group(1);
            }
        }
        throw new AssertionError("nothing sent for " + lineContains);
    }
}
