/*
 * Click listener that forwards to onClicked unless the click comes under 500 ms after the last
 * accepted one. Timing uses the elapsed-since-boot clock, which wall-clock changes do not shift.
 */
package com.alrebex.center.userInterface.control.common;

import android.os.SystemClock;
import android.view.View;

import com.alrebex.rooban.tools.log.HDLogger;

/**
 * 过滤快速双击事件监听
 */

public abstract class HDOnFilterDoubleClickListener implements View.OnClickListener {

    private static final long HD_DOUBLE_CLICK_TIME = 500;

    private long mLastClickTimestamp = 0l;

    @Override
    public void onClick(View view) {

        long currentTimeMillis = SystemClock.elapsedRealtime();

        // A click in the same millisecond as the last accepted one fails the first test and passes
        // through.
        if (currentTimeMillis > mLastClickTimestamp && currentTimeMillis - mLastClickTimestamp < HD_DOUBLE_CLICK_TIME) {
            HDLogger.i(this.getClass().getCanonicalName() + " Last click event is being processed, you click too fast ");
            return;
        }

        onClicked(view);

        mLastClickTimestamp = currentTimeMillis;
    }

    /**
     * 点击事件回调
     *
     * @param view
     */
    public abstract void onClicked(View view);
}
