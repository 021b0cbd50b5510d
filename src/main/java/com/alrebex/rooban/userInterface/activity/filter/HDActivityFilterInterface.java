/*
 * Declares the hooks BaseActivity calls on an activity filter. Each hook takes the activity as a
 * parameter, so one filter object can act on it without storing it. The filters shown override
 * only the hooks they need and pass the rest on to super. In those filters, a true result from a
 * boolean hook means the filter has taken the step over: onCreate returns true after finishing or
 * exiting, the start hook after routing the start elsewhere, and the key hooks to consume an
 * event.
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

/**
 * 实现这个接口，主要实现hook掉BaseActivity的一些方法
 */
public interface HDActivityFilterInterface {

    /**
     * Returns true once a filter has dealt with creation itself; the pre-check and version filters
     * call super first and skip their own checks when it has already returned true.
     */
    boolean onCreate(BaseActivity activity, Bundle savedInstanceState);

    void onActivityCreated(BaseActivity activity, Bundle savedInstanceState);

    void onStop(BaseActivity activity);

    void onPause(BaseActivity activity);

    void onResume(BaseActivity activity);

    void onSaveInstanceState(BaseActivity activity, Bundle outState);

    void onDestroy(BaseActivity activity);

    long getUpdateTime(BaseActivity baseActivity);

    boolean closeSoftInput(BaseActivity baseActivity, View v);

    Object getTopBar(BaseActivity baseActivity);

    /**
     * Returns nothing, so it can change or record the intent (the version filter stamps it, the
     * trace filter records it) but cannot stop the start.
     */
    void beforeDoStartActivityForResult(BaseActivity baseActivity, Intent intent, int startInWhichHierachy, Bundle options);

    /**
     * Returning true means a filter has handled the start, as the watchdog filter does when it
     * passes a plain intent to HDWatchDog.
     */
    boolean beforeStartActivityForResult(BaseActivity baseActivity, Intent intent, int startInWhichHierachy, Bundle options);


    /**
     * The soft-input filter keeps the given listener and calls it from onActivityResult.
     */
    void startActivityForResult(BaseActivity baseActivity, Intent intent, int startInWhichHierachy, Bundle options, BaseActivity.ResultListener listener);

    void beforeStartActivityForResult(BaseActivity activity, Intent intent, int requestCode);

    void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data);

    int getLayoutId(BaseActivity activity);

    void setHasTopBar(BaseActivity activity, boolean val);

    void registerSafeUpdateUITask(BaseActivity activity, Runnable runnable);

    void resetSafeUpdateUITask(BaseActivity activity);

    void showLoading(BaseActivity activity);

    void dismissLoading(BaseActivity activity);

    void setManagedView(BaseActivity baseActivity, String groupName, View view);

    View getManagedView(BaseActivity baseActivity, String groupName);

    void showInLayout(BaseActivity activity, int containerViewId, Fragment fragment);

    void setOnlyOneFragment(BaseActivity activity, boolean isOnlyOne);

    Fragment getCurrentFragment();

    void initTopBar(BaseActivity activity, int newBiTopBarId);

    void initTopBar(BaseActivity activity, View newTopBar);

    void beforeOnActivityDestroyed(BaseActivity activity);

    boolean beforeOnDestroy(BaseActivity activity);

    boolean beforeDispatchTouchEvent(BaseActivity activity, MotionEvent ev);

    boolean beforeDispatchKeyEvent(BaseActivity activity, KeyEvent event);

    boolean beforeOnKeyUp(BaseActivity activity, int keyCode, KeyEvent event);

    boolean beforeOnKeyDown(BaseActivity activity, int keyCode, KeyEvent event);

    void onActionModeStarted(BaseActivity activity, ActionMode mode);

    void onActionModeFinished(BaseActivity activity, ActionMode mode);

    BroadcastReceiver beforeRegisterReceiver(BaseActivity activity, BroadcastReceiver receiver, IntentFilter filter);

    BroadcastReceiver beforeRegisterReceiver(BaseActivity activity, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler);

    BroadcastReceiver beforeUnregisterReceiver(BaseActivity activity, BroadcastReceiver receiver);


}
