/*
 * Default filter that forwards every hook unchanged to the next filter, so a subclass overrides
 * only the hooks it needs. A subclass does its own work and calls super to continue, or returns
 * without calling super to stop the call at that filter. At the end of the chain, hooks that
 * return a value fall back to false, null or 0, and the receiver hooks return the receiver they
 * were given.
 */
package com.alrebex.rooban.userInterface.activity.filter;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alrebex.rooban.userInterface.activity.BaseActivity;

public class HDActivityFilterBase implements HDActivityFilterInterface {

    /**
     * Next filter, or null at the end of the chain; each hook stops forwarding when this is null.
     */
    private HDActivityFilterInterface mActivityFilter;

    /**
     * Starts with no next filter; HDActivityFilterChain links it later through setNextFilter.
     */
    public HDActivityFilterBase() {
        this(null);
    }

    public HDActivityFilterBase(HDActivityFilterInterface activityFilter) {
        mActivityFilter = activityFilter;
    }

    /**
     * Replaces any earlier link, so a filter has one successor at a time; passing null makes this
     * filter the end of the chain.
     */
    public void setNextFilter(HDActivityFilterInterface nextFilter) {
        mActivityFilter = nextFilter;
    }

    /**
     * Void hooks like this one only pass the call on, and they do nothing when there is no next
     * filter.
     */
    @Override
    public void onActionModeStarted(BaseActivity baseActivity, ActionMode mode) {
        if (mActivityFilter != null) {
            mActivityFilter.onActionModeStarted(baseActivity, mode);
        }
    }

    @Override
    public void onActionModeFinished(BaseActivity baseActivity, ActionMode mode) {
        if (mActivityFilter != null) {
            mActivityFilter.onActionModeFinished(baseActivity, mode);
        }
    }

    /**
     * Returns the next filter's answer, or false at the end, so the result stays false unless some
     * filter down the chain returns true.
     */
    @Override
    public boolean onCreate(BaseActivity baseActivity, Bundle savedInstanceState) {
        if (mActivityFilter != null) {
            return mActivityFilter.onCreate(baseActivity, savedInstanceState);
        }
        return false;
    }

    @Override
    public void onActivityCreated(BaseActivity baseActivity, Bundle savedInstanceState) {
        if (mActivityFilter != null) {
            mActivityFilter.onActivityCreated(baseActivity, savedInstanceState);
        }
    }

    /**
     * This three-argument overload returns nothing, while the four-argument overload below returns
     * a flag like the other boolean hooks.
     */
    @Override
    public void beforeStartActivityForResult(BaseActivity baseActivity, Intent intent, int requestCode) {
        if (mActivityFilter != null) {
            mActivityFilter.beforeStartActivityForResult(baseActivity, intent, requestCode);
        }
    }

    @Override
    public boolean beforeStartActivityForResult(BaseActivity baseActivity, Intent intent, int requestCode, Bundle options) {
        if (mActivityFilter != null) {
            return mActivityFilter.beforeStartActivityForResult(baseActivity, intent, requestCode, options);
        }
        return false;
    }

    @Override
    public void beforeDoStartActivityForResult(BaseActivity baseActivity, Intent intent, int requestCode, Bundle options) {
        if (mActivityFilter != null) {
            mActivityFilter.beforeDoStartActivityForResult(baseActivity, intent, requestCode, options);
        }
    }

    /**
     * Lifecycle hooks forward unconditionally, so a subclass that overrides one must call super,
     * or every later filter misses the event.
     */
    @Override
    public void onResume(BaseActivity baseActivity) {
        if (mActivityFilter != null) {
            mActivityFilter.onResume(baseActivity);
        }
    }

    @Override
    public void onPause(BaseActivity baseActivity) {
        if (mActivityFilter != null) {
            mActivityFilter.onPause(baseActivity);
        }
    }

    @Override
    public void onStop(BaseActivity baseActivity) {
        if (mActivityFilter != null) {
            mActivityFilter.onStop(baseActivity);
        }
    }

    @Override
    public void onSaveInstanceState(BaseActivity baseActivity, Bundle outState) {
        if (mActivityFilter != null) {
            mActivityFilter.onSaveInstanceState(baseActivity, outState);
        }
    }

    @Override
    public boolean beforeOnDestroy(BaseActivity baseActivity) {
        if (mActivityFilter != null) {
            return mActivityFilter.beforeOnDestroy(baseActivity);
        }
        return false;
    }

    @Override
    public void onDestroy(BaseActivity baseActivity) {
        if (mActivityFilter != null) {
            mActivityFilter.onDestroy(baseActivity);
        }
    }

    @Override
    public void beforeOnActivityDestroyed(BaseActivity baseActivity) {
        if (mActivityFilter != null) {
            mActivityFilter.beforeOnActivityDestroyed(baseActivity);
        }
    }

    /**
     * Input hooks follow the same rule. A filter that returns true without calling super, as
     * HDActivityFilterFastTouch does for new touches, keeps every later filter from seeing the
     * event.
     */
    @Override
    public boolean beforeDispatchTouchEvent(BaseActivity baseActivity, MotionEvent ev) {
        if (mActivityFilter != null) {
            return mActivityFilter.beforeDispatchTouchEvent(baseActivity, ev);
        }
        return false;
    }

    @Override
    public boolean beforeDispatchKeyEvent(BaseActivity baseActivity, KeyEvent event) {
        if (mActivityFilter != null) {
            return mActivityFilter.beforeDispatchKeyEvent(baseActivity, event);
        }
        return false;
    }

    @Override
    public boolean beforeOnKeyDown(BaseActivity baseActivity, int keyCode, KeyEvent event) {
        if (mActivityFilter != null) {
            return mActivityFilter.beforeOnKeyDown(baseActivity, keyCode, event);
        }
        return false;
    }

    @Override
    public boolean beforeOnKeyUp(BaseActivity baseActivity, int keyCode, KeyEvent event) {
        if (mActivityFilter != null) {
            return mActivityFilter.beforeOnKeyUp(baseActivity, keyCode, event);
        }
        return false;
    }

    /**
     * A null from the next filter counts as no change, and the receiver given to this filter is
     * returned instead; the result is null only when that receiver was null.
     */
    @Override
    public BroadcastReceiver beforeRegisterReceiver(BaseActivity baseActivity, BroadcastReceiver receiver, IntentFilter filter,
                                                    String broadcastPermission, Handler scheduler) {
        BroadcastReceiver handleReceiver = null;
        if (mActivityFilter != null) {
            handleReceiver = mActivityFilter.beforeRegisterReceiver(baseActivity, receiver, filter, broadcastPermission, scheduler);
        }
        if (handleReceiver == null) {
            handleReceiver = receiver;
        }
        return handleReceiver;
    }

    /**
     * Uses the same null fallback as the five-argument overload.
     */
    @Override
    public BroadcastReceiver beforeRegisterReceiver(BaseActivity baseActivity, BroadcastReceiver receiver, IntentFilter filter) {
        BroadcastReceiver handleReceiver = null;
        if (mActivityFilter != null) {
            handleReceiver = mActivityFilter.beforeRegisterReceiver(baseActivity, receiver, filter);
        }
        if (handleReceiver == null) {
            handleReceiver = receiver;
        }
        return handleReceiver;
    }

    /**
     * Unregistering has the same fallback: a later filter can swap the receiver, or return null to
     * leave it as it is.
     */
    @Override
    public BroadcastReceiver beforeUnregisterReceiver(BaseActivity baseActivity, BroadcastReceiver receiver) {
        BroadcastReceiver handleReceiver = null;
        if (mActivityFilter != null) {
            handleReceiver = mActivityFilter.beforeUnregisterReceiver(baseActivity, receiver);
        }
        if (handleReceiver == null) {
            handleReceiver = receiver;
        }
        return handleReceiver;
    }

    /**
     * No result is returned, so whether anything starts depends entirely on the filters further
     * down.
     */
    @Override
    public void startActivityForResult(BaseActivity baseActivity, Intent intent, int requestCode, Bundle options, BaseActivity.ResultListener listener) {
        if (mActivityFilter != null) {
            mActivityFilter.startActivityForResult(baseActivity, intent, requestCode, options, listener);
        }
    }

    @Override
    public boolean closeSoftInput(BaseActivity baseActivity, View v) {
        if (mActivityFilter != null) {
            return mActivityFilter.closeSoftInput(baseActivity, v);
        }
        return false;
    }

    @Override
    public void onActivityResult(BaseActivity baseActivity, int requestCode, int resultCode, Intent data) {
        if (mActivityFilter != null) {
            mActivityFilter.onActivityResult(baseActivity, requestCode, resultCode, data);
        }
    }

    /**
     * With no next filter, the runnable is neither stored nor run here.
     */
    @Override
    public void registerSafeUpdateUITask(BaseActivity baseActivity, Runnable runnable) {
        if (mActivityFilter != null) {
            mActivityFilter.registerSafeUpdateUITask(baseActivity, runnable);
        }
    }

    @Override
    public View getManagedView(BaseActivity baseActivity, String id) {
        if (mActivityFilter != null) {
            return mActivityFilter.getManagedView(baseActivity, id);
        }
        return null;
    }

    @Override
    public void setManagedView(BaseActivity baseActivity, String id, View view) {
        if (mActivityFilter != null) {
            mActivityFilter.setManagedView(baseActivity, id, view);
        }
    }

    @Override
    public void resetSafeUpdateUITask(BaseActivity baseActivity) {
        if (mActivityFilter != null) {
            mActivityFilter.resetSafeUpdateUITask(baseActivity);
        }
    }

    /**
     * Falls back to 0 when no filter further down supplies a time.
     */
    @Override
    public long getUpdateTime(BaseActivity baseActivity) {
        if (mActivityFilter != null) {
            return mActivityFilter.getUpdateTime(baseActivity);
        }
        return 0;
    }

    /**
     * The fragment is passed on unchanged; with no later filter, nothing shows it.
     */
    @Override
    public void showInLayout(BaseActivity baseActivity, int layoutId, Fragment fragment) {
        if (mActivityFilter != null) {
            mActivityFilter.showInLayout(baseActivity, layoutId, fragment);
        }
    }

    @Override
    public void setOnlyOneFragment(BaseActivity baseActivity, boolean onlyOneFragment) {
        if (mActivityFilter != null) {
            mActivityFilter.setOnlyOneFragment(baseActivity, onlyOneFragment);
        }
    }

    /**
     * Unlike the other hooks it takes no activity, but it still forwards and returns null at the
     * end of the chain.
     */
    @Override
    public Fragment getCurrentFragment() {
        if (mActivityFilter != null) {
            return mActivityFilter.getCurrentFragment();
        }
        return null;
    }

    @Override
    public void setHasTopBar(BaseActivity baseActivity, boolean exist) {
        if (mActivityFilter != null) {
            mActivityFilter.setHasTopBar(baseActivity, exist);
        }
    }

    /**
     * The loading hooks only forward, so a loading indicator appears only if some later filter
     * provides it.
     */
    @Override
    public void showLoading(BaseActivity baseActivity) {
        if (mActivityFilter != null) {
            mActivityFilter.showLoading(baseActivity);
        }
    }

    @Override
    public void dismissLoading(BaseActivity baseActivity) {
        if (mActivityFilter != null) {
            mActivityFilter.dismissLoading(baseActivity);
        }
    }

    /**
     * Returns layout id 0 when no later filter supplies one.
     */
    @Override
    public int getLayoutId(BaseActivity baseActivity) {
        if (mActivityFilter != null) {
            return mActivityFilter.getLayoutId(baseActivity);
        }
        return 0;
    }

    /**
     * Both initTopBar overloads, one taking a resource id and one a view, forward their argument
     * unchanged.
     */
    @Override
    public void initTopBar(BaseActivity baseActivity, int resId) {
        if (mActivityFilter != null) {
            mActivityFilter.initTopBar(baseActivity, resId);
        }
    }

    @Override
    public void initTopBar(BaseActivity baseActivity, View view) {
        if (mActivityFilter != null) {
            mActivityFilter.initTopBar(baseActivity, view);
        }
    }

    /**
     * The top bar is typed as Object, so callers must cast what a later filter returns; the result
     * is null at the end of the chain.
     */
    @Override
    public Object getTopBar(BaseActivity baseActivity) {
        if (mActivityFilter != null) {
            return mActivityFilter.getTopBar(baseActivity);
        }
        return null;
    }
}
