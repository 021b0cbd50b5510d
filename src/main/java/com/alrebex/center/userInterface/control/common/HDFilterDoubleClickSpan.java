/*
 * Span that forwards a click to onClicked unless it comes under 500 ms, by wall clock, after the
 * last accepted one.
 */
package com.alrebex.center.userInterface.control.common;

import android.view.View;

import com.alrebex.rooban.tools.log.HDLogger;

/**
 * 指定文字部分高亮显示，可设置是否可以点击
 */

public abstract class HDFilterDoubleClickSpan extends HDNoLineClickSpan {

    private static final long HD_DOUBLE_CLICK_TIME = 500;

    private long mLastClickTimestamp = 0l;

    public HDFilterDoubleClickSpan() {

    }

    public HDFilterDoubleClickSpan(String text) {
        super(text);
    }

    @Override
    public void onClick(View view) {

        long currentTimeMillis = System.currentTimeMillis();

        // The stamp moves only on accepted clicks. If a click is accepted at 1000, a click at 1400
        // (gap 400) is dropped, and one at 1500 passes.
        if (currentTimeMillis - mLastClickTimestamp < HD_DOUBLE_CLICK_TIME) {
            HDLogger.i(this.getClass().getCanonicalName() + " Last click event is being processed, you click too fast ");
            return;
        }

        onClicked(view);

        mLastClickTimestamp = currentTimeMillis;
    }

    public abstract void onClicked(View view);
}
