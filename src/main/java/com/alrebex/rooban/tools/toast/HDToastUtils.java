package com.alrebex.rooban.tools.toast;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.runnable.HDRunnablePocket;

/**
 * Shows toasts from any thread: the toast is always created and shown on the main looper.
 */
public class HDToastUtils {

    /**
     * @param duration Toast.LENGTH_SHORT(0) / Toast.LENGTH_LONG(1)
     */
    public static void showToast(final String msg, final int duration) {
        HDRunnablePocket.post(new Runnable() {
            @Override
            public void run() {
                HDToast.makeText(HDBaseApp.getAppContext(), msg, duration).show();
            }
        });
    }

    public static void showToast(int resId, int duration) {
        showToast(HDBaseApp.getResString(resId), duration);
    }
}
