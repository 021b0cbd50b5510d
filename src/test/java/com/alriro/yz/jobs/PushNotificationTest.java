package com.alriro.yz.jobs;

import android.app.Notification;

import com.alrebex.eif.userInterface.activity.modules.credit.HDRenterCreditActivity;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alrebex.eif.userInterface.activity.modules.personal.HDSettingEntryActivity;
import com.alrebex.eif.android.hengjiaosuo.pushnotification.manager.HDPushNotificationManager;
import com.alrebex.eif.android.hengjiaosuo.pushnotification.service.HDPushService;
import com.alriro.yz.host.HDHost;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J26: the push client id is registered with the server (again on login), and a notification's
 * payload opens its scene, whether the app is running or closed.
 */
public class PushNotificationTest extends JobTestBase {

    private static final String SETTINGS_PAYLOAD = "{\"title\":\"去设置\",\"forwardUrl\":\"eifnative://app.eif.com/setting/personalSetting\"}";

    @Test
    public void nativeScenePayloadOpensItsScreenWhetherTheAppRunsOrNot() throws Exception {
        account("13900001411", "\"password\":\"abc123\"");
        HDHost host = loginToHome("13900001411");
        String cid = HDPushNotificationManager.sharedInstance().getCid();
        assertEquals(json("users/13900001411.json").getAsJsonObject().get("memberNo").getAsString(), registeredMember(cid));

        Notification n = push(SETTINGS_PAYLOAD);
        assertEquals("去设置", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        n.contentIntent.send();
        assertTrue(host.waitForActivity(HDSettingEntryActivity.class, 5000));
        assertNotNull(host.findByText("13900001411"));

        // Closed: back out of every screen (the app takes one key each 300 ms), then open the notification.
        host.back().waitFor(400).back();
        assertNull(host.current());
        push(SETTINGS_PAYLOAD).contentIntent.send();
        assertTrue(host.waitForActivity(HDSettingEntryActivity.class, 8000));
        host.waitFor(400).back();
        assertTrue(host.current() instanceof HDMainPageShowActivity);
    }

    @Test
    public void realNamePayloadOffersTheChoiceThatLeadsToTheRenterCheck() throws Exception {
        account("13900001412", "\"password\":\"abc123\"");
        HDHost host = loginToHome("13900001412");
        push("{\"title\":\"去认证\",\"forwardUrl\":\"eifnative://app.eif.com/realname/doRealName\"}").contentIntent.send();
        see(host, "请选择您的身份", 5000);
        host.tap("我是租客");
        reach(host, HDRenterCreditActivity.class, 3000);
    }

    @Test
    public void payloadsWithoutAnOpenableSceneChangeNothing() throws Exception {
        HDHost host = startHome().waitFor(500);
        // Not JSON: no notification.
        assertNull(push(""));
        // No target, or a scene that needs a login while logged out: home stays.
        push("{}").contentIntent.send();
        push(SETTINGS_PAYLOAD).contentIntent.send();
        host.waitFor(1500);
        assertTrue(host.current() instanceof HDMainPageShowActivity);
    }

    /** Delivers a pass-through message; returns the notification it posted, or null. */
    private static Notification push(String payload) {
        // Every test class runs in one Robolectric sandbox, so the push singletons (initialized once
        // per process) may still hold an earlier test's app: connect the push SDK to this one.
        PushManager.getInstance().initialize(RuntimeEnvironment.getApplication(), HDPushService.class);
        return HDHost.push(payload);
    }

    /** The member number the server holds for a push client id. */
    private static String registeredMember(String cid) throws Exception {
        for (JsonElement reg : json("push.json").getAsJsonArray()) {
            if (cid.equals(reg.getAsJsonObject().get("pushClientId").getAsString())) {
                return reg.getAsJsonObject().get("memberNo").getAsString();
            }
        }
        return null;
    }

    private static JsonElement json(String file) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(data, file).toPath()), StandardCharsets.UTF_8));
    }
}
