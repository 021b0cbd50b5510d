/*
 * Reports every touch and key event to the shared touch timeout manager as user activity, then
 * passes the event on unchanged.
 */
package com.alrebex.rooban.userInterface.activity.filter;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alrebex.rooban.mechanism.touchEvtTimeout.HDTouchEvtTimeoutManager;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

public class HDActivityFilterCheckUserAction extends HDActivityFilterBase {

    @Override
    public boolean beforeDispatchTouchEvent(BaseActivity baseActivity, MotionEvent ev) {
        // The report is made before delegation, so it still happens when a later filter returns
        // true.
        HDTouchEvtTimeoutManager.sharedInstance().onUserAction();
        return super.beforeDispatchTouchEvent(baseActivity, ev);
    }

    @Override
    public boolean beforeDispatchKeyEvent(BaseActivity baseActivity, KeyEvent event) {
        HDTouchEvtTimeoutManager.sharedInstance().onUserAction();
        return super.beforeDispatchKeyEvent(baseActivity, event);
    }
}
