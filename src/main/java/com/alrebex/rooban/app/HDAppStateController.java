/*
 * Tracks whether the app is in the foreground or background, using a delayed, replaceable post so
 * that rapid lifecycle changes collapse into one. notifyStateChange drops reports with an older
 * timestamp, cancels any pending post and posts the new state after 500 ms. When the post runs,
 * HDAppChangeRunnable calls back into this listener. If the state really changed, appState is
 * updated, a foreground entry is recorded with the uncaught exception handler, and a local
 * enter-foreground or enter-background broadcast is sent. init must be called before
 * notifyStateChange.
 */
package com.alrebex.rooban.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alrebex.rooban.mechanism.statistics.HDUncaughtExceptionHandler;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;

public class HDAppStateController implements HDAppChangeRunnable.IChangeListener<Integer> {
    public static final String CREATE = "create";
    public static final String RESUME = "resume";
    public static final String PAUSE = "pause";

    public static final String START = "start";
    public static final String STOP = "stop";
    // destroys 方法并不必然调用（当系统缺资源的时候）
    public static final String DESTROY = "destroy";

    // 当应该处于foreground时，但是此刻没有应用存在于foreground，处于pending状态
    // 来确定当前APP处于前台。
    // create,pause先后调用，或者pause, resume先后调用
    public static final String PENDING = "pending";
    //全局用来跟踪APP此刻的状态
    public static int appState = 1;

    public static final int ENTER_FOREGROUND = 0;
    public static final int ENTER_BACKGROUND = 1;

    private Handler stateChangeHandler = null;
    private HDAppChangeRunnable<Integer> stateChangeRunnable;
    private long lastStateTime;

    private static HDAppStateController instance = new HDAppStateController();

    public static HDAppStateController getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The handler is bound to the looper of the thread that calls init, and every delayed
        // state change runs on that thread.
        stateChangeHandler = new Handler(Looper.myLooper());
        stateChangeRunnable = new HDAppChangeRunnable<Integer>(context);
        stateChangeRunnable.setChangeListener(this);
    }

    /**
     * @param toAppState 当前的appState
     * @param time       本次appState的现实时刻
     */
    public void notifyStateChange(int toAppState, long time) {
        // A report whose timestamp is equal to the last one is still accepted; only a strictly
        // earlier one is dropped.
        if (time < lastStateTime) {
            HDLogger.d("AppState: state time expire");
            return;
        }
        // Cancels any pending state before posting the new one. For example, background followed
        // 100 ms later by foreground leaves only foreground, which is applied 500 ms after the
        // second call.
        stateChangeHandler.removeCallbacks(stateChangeRunnable);
        stateChangeRunnable.setTmpVal(toAppState);
        stateChangeHandler.postDelayed(stateChangeRunnable, HDAppChangeRunnable.DEFAULT_PENDING_TIME);
        lastStateTime = time;
    }

    @Override
    public boolean isChange(Integer val) {
        // Comparing against the static appState means that repeating the current state sends no
        // broadcast.
        return appState != val;
    }

    @Override
    public String getAction(Integer val) {
        String action = "";
        switch (val) {
            case ENTER_FOREGROUND:
                action = "com.alrebex.android.app.enterforeground";
                break;
            case ENTER_BACKGROUND:
                action = "com.alrebex.android.app.enterbackground";
                break;
            // For any value other than 0 or 1, the assertion fires and the empty action is
            // returned.
            default:
                HDAssert.assertTrue(false);
        }
        return action;
    }

    @Override
    public void updateVal(Integer val) {
        appState = val;
        // Only entering the foreground records a time, taken from elapsedRealtime, which counts
        // time since boot and includes deep sleep.
        if (appState == ENTER_FOREGROUND) {
            HDUncaughtExceptionHandler.getInstance().setAppResumeTime(SystemClock
                    .elapsedRealtime());
        }
    }
}
