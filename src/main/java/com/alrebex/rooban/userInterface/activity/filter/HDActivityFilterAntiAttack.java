/*
 * Shows a long warning toast when the activity stops after a resume and
 * HDAntiHijackUtil.checkActivity returns false.
 */
package com.alrebex.rooban.userInterface.activity.filter;

import android.widget.Toast;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.app.remote.AppCustToast;
import com.alrebex.rooban.tools.antihijack.HDAntiHijackUtil;
import com.alrebex.rooban.tools.toast.HDToast;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

public class HDActivityFilterAntiAttack extends HDActivityFilterBase {

    /**
     * True between onResume and the next onStop, so a stop that follows no resume shows no
     * warning.
     */
    private boolean mIsResume = false;

    @Override
    public void onResume(BaseActivity baseActivity) {
        super.onResume(baseActivity);
        mIsResume = true;
    }

    @Override
    public void onStop(BaseActivity baseActivity) {
        super.onStop(baseActivity);
        if (mIsResume && !HDAntiHijackUtil.checkActivity(baseActivity)) {
            // In the web case the text is sent through the app's common client instead of being
            // shown with HDToast.
            if (HDBaseApp.isWeb()) {
                final AppCustToast.Client client = new AppCustToast.Client("受第三方软件影响，易栈已进入后台运行", Toast.LENGTH_LONG);
                HDBaseApp.getContext().getAppCommonClient().send(client);
            } else {
                HDToast.makeText(HDBaseApp.getAppContext(), "受第三方软件影响，易栈已进入后台运行", Toast.LENGTH_LONG).show();
            }
        }
        mIsResume = false;
    }
}
