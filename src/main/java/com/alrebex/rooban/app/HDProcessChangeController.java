/*
 * Debounces process-switch notifications and hands the latest state to a change runnable posted on
 * a handler. init must run first, on a thread with a looper, because it builds the handler and
 * registers this object as the runnable's listener. Each notify drops stale timestamps, cancels
 * any pending post and reposts with the new state after the delay, so only the last state within
 * the delay is delivered. This object supplies the listener callbacks isChange, getAction and
 * updateVal.
 */
package com.alrebex.rooban.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;

public class HDProcessChangeController implements HDAppChangeRunnable.IChangeListener<Integer>{
    public static final int ENTER_PROCESS_MAIN = 0;
    public static final int ENTER_PROCESS_WEB = 1;
    public static HDProcessChangeController instance = new HDProcessChangeController();
    public static HDProcessChangeController getInstance(){
        return instance;
    }

    private Handler mainHandler = null;
    private long lastTime;
    private int mCurProcessState = ENTER_PROCESS_MAIN;
    private HDAppChangeRunnable<Integer> processChangeRunable;

    public void init(Context context){
        // Looper.myLooper() is null on a thread without a looper, and the Handler constructor then
        // throws.
        mainHandler = new Handler(Looper.myLooper());
        processChangeRunable = new HDAppChangeRunnable<>(context);
        processChangeRunable.setChangeListener(this);
    }

    public void notifyProcessChange(int newProcess, long time){
        notifyProcessChange(newProcess, time, HDAppChangeRunnable.DEFAULT_PENDING_TIME);
    }

    /**
     * 0 进入主进程
     * 1 进入web进程
     * @param newState 状态值
     * @param time 时间戳，如果时间比上一次状态切换的时间要老，直接抛弃
     * @param delay 延迟通知的时间
     */
    public void notifyProcessChange(int newState, long time, long delay){
        // lastTime starts at 0. For example, with lastTime 100, time 90 is dropped while time 100
        // is accepted.
        if (time < lastTime){
            // 时间过期,直接抛弃
            HDLogger.d("notifyProcessChange: time expire");
            return;
        }
        // Cancelling before reposting keeps at most one pending delivery, carrying the newest
        // state.
        mainHandler.removeCallbacks(processChangeRunable);
        processChangeRunable.setTmpVal(newState);
        mainHandler.postDelayed(processChangeRunable, delay);
        lastTime = time;
    }

    @Override
    public boolean isChange(Integer state) {
        // The Integer is unboxed and compared with the stored state, so only a real switch counts
        // as a change.
        return mCurProcessState != state;
    }

    @Override
    public String getAction(Integer state) {
        String action = "";
        switch (state){
            case ENTER_PROCESS_MAIN:
                action = "com.alrebex.android.app.entermainprocess";
                break;
            case ENTER_PROCESS_WEB:
                action = "com.alrebex.android.app.enterwebprocess";
                break;
            default:
                // Any state other than the two constants asserts and yields an empty action.
                HDAssert.assertTrue(false);
        }
        return action;
    }

    public int getCurProcessState(){
        return mCurProcessState;
    }

    @Override
    public void updateVal(Integer state) {
        mCurProcessState = state;
    }
}
