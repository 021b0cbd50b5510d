/*
 * Measures how long the app has been running, in whole five-minute steps, and reports that count
 * at the next start. start reports any count already in HDTemporaryStorage, resets the clock and
 * schedules checkTask. checkTask rewrites the count and reposts itself every interval until stop
 * or an exception ends the cycle.
 */
package com.alrebex.eif.business.support.statistics;

import android.os.SystemClock;

import com.alrebex.center.datacache.HDTemporaryStorage;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.runnable.HDRunnablePocket;

/**
 * 应用生命周期统计
 */
public class HDAppLifeStatistics {
    private static final String BEHAVIOR_WALLET_LIFECYCLE = "DevelopEvent_HDWalletLifecycle";
    private static final String KEY_WALLET_LIFECYCLE = "wallet_lifecycle";

    /**
     * 300000 ms, used both as the repeat delay and as the divisor that turns elapsed time into a
     * count.
     */
    private static final long TIME_INTERVAL = 5 * 60 * 1000;         //5min

    private static HDAppLifeStatistics instance = new HDAppLifeStatistics();

    private long startTime;
    private boolean checkingStopped = false;

    private Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (checkingStopped) {
                return;
            }

            try {
                long now = SystemClock.elapsedRealtime();
                // Counts only completed intervals: 12 minutes elapsed gives 720000 / 300000 = 2.
                int duration = (int) ((now - startTime) / TIME_INTERVAL);
                HDTemporaryStorage.sharedInstance().put(KEY_WALLET_LIFECYCLE, duration + "");
                HDLogger.i("AppLifeStatistics:update time " + duration);
                HDRunnablePocket.postDelayed(this, TIME_INTERVAL);
            } catch (Exception e) {
                e.printStackTrace();
                HDLogger.w("AppLifeStatistics:update time error!!");
                HDQYSystem.reportDebugMessage("ALS_update:" + e.getMessage());
                stop();
            }
        }
    };

    private HDAppLifeStatistics() {
    }

    public static HDAppLifeStatistics getInstance() {
        return instance;
    }

    public void start() {
        try {
            HDLogger.i("AppLifeStatistics:start");
            // This value is the count stored by an earlier check, reported before the clock is
            // reset.
            Object object = HDTemporaryStorage.sharedInstance().get(KEY_WALLET_LIFECYCLE);
            if (object != null) {
                String lastDuration = (String) object;
                HDQYSystem.reportDebugMessage(lastDuration, BEHAVIOR_WALLET_LIFECYCLE);
                HDLogger.i("AppLifeStatistics:report last duration " + lastDuration);
            }

            startTime = SystemClock.elapsedRealtime();
            // The first check runs after 300000 / 300 = 1000 ms and stores 0 almost at once.
            HDRunnablePocket.postDelayed(checkTask, TIME_INTERVAL / 300);
        } catch (Exception e) {
            e.printStackTrace();
            HDLogger.w("AppLifeStatistics:start error!!");
            HDQYSystem.reportDebugMessage("ALS_start:" + e.getMessage());
        }
    }

    public void stop() {
        HDLogger.i("AppLifeStatistics:stop");
        // start does not clear checkingStopped, so after stop a later start's task returns on its
        // first run without storing anything.
        checkingStopped = true;
        HDRunnablePocket.removeCallbacks(checkTask);
    }
}
