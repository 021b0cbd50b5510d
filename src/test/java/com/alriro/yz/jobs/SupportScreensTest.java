package com.alriro.yz.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alrebex.eif.userInterface.activity.modules.service.HDServiceActivity;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.userInterface.activity.BaseActivity;
import com.alrebex.rooban.tools.permission.HDCheckPermissionActivity;
import com.alriro.yz.R;
import com.alriro.yz.host.HDHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J27: the runtime-permission screen, met through the contact picker of a home-service booking;
 * and the debug door, which stays shut in a release build, and its result listener.
 */
public class SupportScreensTest extends JobTestBase {

    private static final String[] CONTACT_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS};

    @Test
    public void contactPickerAsksForPermissionAndOpensOnlyWhenGranted() {
        HDHost host = openCleaningForm();
        Activity service = host.current();

        // Denied in the system dialog: the app says so and the form stays.
        answerPermissionDialog(host, PackageManager.PERMISSION_DENIED);
        assertEquals("获取权限失败，请在设置中手动授权", HDHost.lastToast());
        assertTrue(host.current() == service);
        assertFalse(contactPickerStarted(service));

        // Allowed: the system contact picker opens.
        answerPermissionDialog(host, PackageManager.PERMISSION_GRANTED);
        assertTrue(host.current() == service);
        assertTrue(contactPickerStarted(service));

        // The debug door (volume down) stays shut: no extra window.
        host.back().waitFor(300);
        assertTrue(host.current() instanceof HDMainPageShowActivity);
        int windows = host.roots().size();
        host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        host.waitFor(300);
        assertEquals(windows, host.roots().size());
    }

    /** A page shown before home was ever ready (the app brought back straight onto it): nothing can be asked, so "refused" at once. */
    @Test
    public void permissionScreenAnswersWhenItCannotAsk() {
        HDHost host = openCleaningForm();
        Activity service = host.current();
        HDBaseApp.getContext().homeReady = false;
        try {
            host.findById("subrow_phone1").findViewById(R.id.imageView_item_more).performClick();
            host.waitFor(500);
        } finally {
            HDBaseApp.getContext().homeReady = true;
        }
        assertTrue(host.current() == service);
        assertEquals("获取权限失败，请在设置中手动授权", HDHost.lastToast());
    }

    /** The debug door waits for a result with a listener: a page recreated meanwhile (turned) still hands the result on. */
    @Test
    public void resultListenerOutlivesRecreation() {
        HDHost host = openCleaningForm();
        final int[] got = {0};
        ((BaseActivity) host.current()).startActivityForResult(new Intent(Intent.ACTION_PICK), 10, null, (requestCode, resultCode, data) -> got[0] = resultCode);
        host.recreate();
        shadowOf(host.current()).callOnActivityResult(10, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, got[0]);
    }

    /** From home: the cleaning booking, whose phone row has the contact picker. */
    private static HDHost openCleaningForm() {
        HDHost host = startHome();
        host.tap("button_discover").waitFor(500).tap("imgv_clean");
        assertTrue(host.waitForActivity(HDServiceActivity.class, 5000));
        return host;
    }

    /** Whether the system contact picker was started (for a result) since the last call. */
    private static boolean contactPickerStarted(Activity activity) {
        boolean started = false;
        ShadowActivity.IntentForResult r;
        while ((r = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            started |= Intent.ACTION_PICK.equals(r.intent.getAction());
        }
        return started;
    }

    /** Taps the contact icon of the phone row, then answers the permission request as a person would. */
    private static void answerPermissionDialog(HDHost host, int answer) {
        host.findById("subrow_phone1").findViewById(R.id.imageView_item_more).performClick();
        host.settle();
        assertTrue(host.waitForActivity(HDCheckPermissionActivity.class, 3000));
        Activity check = host.current();
        ShadowActivity.PermissionsRequest request = shadowOf(check).getLastRequestedPermission();
        assertArrayEquals(CONTACT_PERMISSIONS, request.requestedPermissions);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACT_PERMISSIONS);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CONTACT_PERMISSIONS);
        }
        check.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer, answer});
        host.waitFor(300);
    }
}
