package com.alriro.yz.jobs;

import android.widget.TextView;

import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.userInterface.activity.modules.guide.HDPerformActivity;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alriro.yz.host.HDHost;
import com.alriro.yz.host.HDHostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J1: the launcher shows the intro pages on a first start, then the three home tabs; a later start goes straight home. */
@RunWith(HDHostRunner.class)
public class LaunchTest {

    @Test
    public void firstStartShowsIntroThenHomeTabs() {
        HDHost host = new HDHost().launch();
        assertSame(HDWalletApp.class, RuntimeEnvironment.getApplication().getClass());
        assertTrue(host.waitForActivity(HDPerformActivity.class, 15000));
        host.waitFor(1000);
        for (int page = 0; page < 3; page++) {
            host.drag("perform_pager", new float[][]{{600, 600}, {450, 600}, {300, 600}, {150, 600}, {40, 600}}).waitFor(600);
        }
        host.tap("perform_btn");
        assertTrue(host.waitForActivity(HDMainPageShowActivity.class, 10000));
        assertEquals(3, ((android.view.ViewGroup) host.findById("group_tab")).getChildCount());
        assertTrue(((TextView) host.findById("button_home")).getText().length() > 0);

        host.restart();
        assertTrue(host.waitForActivity(HDMainPageShowActivity.class, 15000));
    }
}
