package com.alriro.yz.jobs;

import android.support.v4.content.FileProvider;

import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.guide.HDPerformActivity;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alrebex.rooban.tools.exclusion.HDExclusionTools;
import com.alriro.yz.host.HDHost;
import com.alriro.yz.host.HDHostRunner;
import com.alriro.yz.host.HDStart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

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
     * that was dropped) stuck, which would make every dialog button ignore taps. Start clean, as a
     * fresh install would, logged out.
     */
    protected static void startLoggedOut() throws Exception {
        HDAuthManager.getInstance().logout(false, false, false);
        HDAuthManager.getInstance().markLoginProgressFinished();
        Field touches = HDExclusionTools.class.getDeclaredField("lastComeIn");
        touches.setAccessible(true);
        touches.setInt(null, 0);
    }

    /** FileProvider caches the storage folders of the first test's app; each test's app has its own. */
    @Before
    public void forgetFileProviderPaths() throws Exception {
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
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
