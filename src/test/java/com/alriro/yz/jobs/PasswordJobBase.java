package com.alriro.yz.jobs;

import android.view.View;

import com.alriro.yz.host.HDHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

/** What the password and gesture jobs (issue 9) share: hand-made accounts, the app's keypad, gesture drawing, login. */
abstract class PasswordJobBase extends JobTestBase {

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

    /** Types digits on the app's own keypad: taps the field, then the keys ('\b' deletes). */
    static void keys(HDHost host, String field, String digits) {
        host.tap(field).waitFor(300);
        for (char c : digits.toCharArray()) {
            host.tap(c == '\b' ? "digitbtndel" : "digitbtn" + c);
        }
        host.tap("digitbtnsure1").waitFor(300);
    }

    /** Draws a gesture through the given dots (0-8, row by row) of the 3x3 gesture view. */
    static void draw(HDHost host, int... dots) {
        View v = host.findById("gesture_login");
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
        float[][] points = new float[dots.length][];
        for (int i = 0; i < dots.length; i++) {
            points[i] = new float[]{cell * (dots[i] % 3) + cell / 2, cell * (dots[i] / 3) + cell / 2};
        }
        host.drag("gesture_login", points).waitFor(1000);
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

    /** From home: "my" tab, login, phone + captcha, next (the page the account's state leads to). */
    static HDHost enterPhone(String phone) throws Exception {
        HDHost host = startHome();
        host.tap("button_person").waitFor(500);
        host.tap("layout_login").waitFor(1500);
        keys(host, "phone_view", phone);
        host.type("editText_captcha", lastCode("CAPTCHA"));
        host.tap("button_nextStep").waitFor(1500);
        return host;
    }

    /** Logs in with phone and password through the app's screens; ends on the gesture-setting offer. */
    static HDHost login(String phone, String password) throws Exception {
        HDHost host = enterPhone(phone);
        host.type("editText_pwd", password);
        host.tap("button_login");
        see(host, "请绘制手势密码", 5000);
        return host;
    }
}
