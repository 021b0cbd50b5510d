/*
 * Keeps one process-wide instance that polls once per second and notifies every registered
 * listener when the time since the last onUserAction call reaches timeoutInMs. Polling is started
 * by registering a listener or by a foreground broadcast. It is stopped by a background broadcast
 * or by removing the last listener. Once the timeout is reached, notifications repeat on every
 * poll until onUserAction resets the timestamp.
 */
package com.alrebex.rooban.mechanism.touchEvtTimeout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alrebex.rooban.localBroadcastNotification.HDLocalBroadcastNotificationMgr;

import java.util.HashSet;

public class HDTouchEvtTimeoutManager {
    private static HDTouchEvtTimeoutManager s_instance = null;

    private HashSet<HDTouchEvtTimeoutListener> listeners = null;

    /**
     * The default is 30 minutes: 30 × 60 × 1000 = 1,800,000 ms.
     */
    private long timeoutInMs = 30 * 60 * 1000;  //30分钟

    /**
     * checkTask reads this before rescheduling, so a run that is already executing when
     * stopChecking is called does not post itself again.
     */
    private boolean checkingStopped = false;

    private Handler handler;

    /**
     * Each run checks and then reposts itself 1000 ms later, until checkingStopped is set.
     */
    private Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if(!checkingStopped) {
                check();
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * This stays zero until the first onUserAction, so with the default timeout a check made
     * before any user action fires at once, because now minus 0 exceeds 1,800,000.
     */
    private long lastUpdatedTime = 0;
    private Object tag = "HDTouchEvtTimeoutManager";

    private HDTouchEvtTimeoutManager() {
        listeners = new HashSet<>();
        // A Handler created without a Looper argument binds to the creating thread's Looper, so
        // the first sharedInstance call must come from a thread that has one, and all polling runs
        // there.
        handler = new Handler();

        HDLocalBroadcastNotificationMgr.sharedInstance().registerReceiver(new StateChangeReceiver(), "com.alrebex.android.app.enterforeground", "com.alrebex.android.app.enterbackground");
    }

    class StateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.alrebex.android.app.enterbackground")) {
                stopChecking();
            } else if(intent.getAction().equals("com.alrebex.android.app.enterforeground")) {
                startChecking();
            }
        }
    }

    public static synchronized HDTouchEvtTimeoutManager sharedInstance() {
        if(null == s_instance) {
            s_instance = new HDTouchEvtTimeoutManager();
        }

        return s_instance;
    }

    private void startChecking() {
        checkingStopped = false;
        // Removing any pending task first keeps at most one checkTask queued, so repeated starts
        // do not multiply the polling.
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, 1000);
    }

    private void stopChecking() {
        checkingStopped = true;
        handler.removeCallbacks(checkTask);
    }

    private void notifyAllListeners() {
        // Iterating over a clone lets a listener register or unregister from inside its callback
        // without a ConcurrentModificationException.
        HashSet<HDTouchEvtTimeoutListener> tmpListeners = (HashSet<HDTouchEvtTimeoutListener>)listeners.clone();
        for(HDTouchEvtTimeoutListener listener: tmpListeners) {
            listener.touchTimeoutReached(tag, timeoutInMs);
        }
    }

    private void check() {
        long now = System.currentTimeMillis();
        // Example: a last action at 1,000 ms and now at 1,801,000 ms gives 1,800,000, which equals
        // the default timeout, so listeners fire because the comparison uses >=.
        long actualTimeout = now - lastUpdatedTime;

        if(actualTimeout >= timeoutInMs) {
            notifyAllListeners();
        }
    }

    public synchronized void onUserAction() {
        long now = System.currentTimeMillis();

        lastUpdatedTime = now;
    }

    public synchronized void registerListener(HDTouchEvtTimeoutListener listener) {
        if(!listeners.contains(listener)) {
            listeners.add(listener);

            // Restarting the poll and checking at once means a new listener hears about an already
            // elapsed timeout immediately, on the registering thread.
            startChecking();
            check();
        }
    }

    public synchronized void unregisterListener(HDTouchEvtTimeoutListener listener) {
        if(listeners.contains(listener)) {
            listeners.remove(listener);

            if(0 == listeners.size()) {
                stopChecking();
            }
        }
    }

    public long getTimeoutInMs() {
        return timeoutInMs;
    }

    /**
     * The new value takes effect on the next poll, because check reads the field each time.
     */
    public void setTimeoutInMs(long timeoutInMs) {
        this.timeoutInMs = timeoutInMs;
    }
}
