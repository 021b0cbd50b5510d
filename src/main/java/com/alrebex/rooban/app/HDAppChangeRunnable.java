/*
 * Runnable that hands a stored pending value to a change listener when it runs. If the listener
 * reports the value as a change, the listener records it and an app-local broadcast is sent with
 * the action the listener supplies. Callers set the value with setTmpVal before posting the
 * runnable.
 */
package com.alrebex.rooban.app;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;

public class HDAppChangeRunnable<V> implements Runnable {
    private Context appContext;
    private LocalBroadcastManager localBroadcastManager;
    private V tmpVal;
    /**
     * Delay in milliseconds that HDAppStateController passes to postDelayed, so only the latest
     * value posted within this window gets applied.
     */
    public static final long DEFAULT_PENDING_TIME = 500;

    public HDAppChangeRunnable(Context context) {
        appContext = context;
        localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
    }

    private IChangeListener<V> mChangeListener;

    public void setChangeListener(IChangeListener<V> changeListener) {
        this.mChangeListener = changeListener;
    }

    public void setTmpVal(V tmpVal) {
        this.tmpVal = tmpVal;
    }

    public void onChange(V val) {
        // With no listener, or a value the listener says is unchanged, nothing is sent; updateVal
        // runs before the broadcast, so receivers find the new value already stored.
        if (mChangeListener != null && mChangeListener.isChange(val)) {
            mChangeListener.updateVal(val);
            String action = mChangeListener.getAction(val);
            HDAssert.assertNotNull(action);
            Intent intent = new Intent(action);
            HDLogger.d("HatProc: do change. action= " + action);
            localBroadcastManager.sendBroadcast(intent);
        }
    }


    @Override
    public void run() {
        onChange(tmpVal);
    }

    public interface IChangeListener<V> {
        public abstract void updateVal(V val);

        public abstract boolean isChange(V val);

        public abstract String getAction(V val);
    }
}
