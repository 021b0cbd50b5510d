package com.alrebex.rooban.tools.runnable;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper for posting UI work from anywhere.
 */
public class HDRunnablePocket {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        sMainHandler.removeCallbacks(runnable);
    }
}
