/*
 * Returns true for a new touch while HDExclusionTools.checkExclusion is true, so later filters
 * never see it; all other events pass on.
 */
package com.alrebex.rooban.userInterface.activity.filter;

import android.view.MotionEvent;

import com.alrebex.rooban.tools.exclusion.HDExclusionTools;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

public class HDActivityFilterFastTouch extends HDActivityFilterBase {

    @Override
    public boolean beforeDispatchTouchEvent(BaseActivity baseActivity, MotionEvent ev) {
        if (isMotionEventDown(ev) && HDExclusionTools.checkExclusion()) {
            return true;
        } else {
            return super.beforeDispatchTouchEvent(baseActivity, ev);
        }
    }

    private boolean isMotionEventDown(MotionEvent ev) {
        final int action = ev.getAction();
        // Masking removes the pointer index bits, so a second finger's press, raw action 0x0105
        // for index 1, still gives ACTION_POINTER_DOWN (5).
        final int actionMasked = action & MotionEvent.ACTION_MASK;
        if (actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            return true;
        }
        return false;
    }
}
