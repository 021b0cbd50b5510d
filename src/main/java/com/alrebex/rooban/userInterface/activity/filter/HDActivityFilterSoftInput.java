/*
 * Handles three things for an activity: delivering an activity result to a listener, closing the
 * soft keyboard, and the back key. Listeners sit in a static map keyed by the starting activity's
 * hash code, and the key is saved in instance state, so a recreated activity in the same process
 * still finds its listener. Closing the keyboard goes through InputMethodManager with a
 * HideSoftInput receiver that calls onKeyboardClosed once the keyboard is hidden. A back press is
 * consumed on key down and acted on at key up: an open keyboard is closed, otherwise
 * dealBackBtnPressed runs.
 */
package com.alrebex.rooban.userInterface.activity.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 软件盘相关
 */
public class HDActivityFilterSoftInput extends HDActivityFilterBase {

    private String listenerKey;
    /**
     * Static, so entries outlive an activity instance. Entries are set to null rather than
     * removed, so their keys stay in the map.
     */
    private static Map<String, BaseActivity.ResultListener> listeners = new HashMap<>();
    // back键是否已按下
    private boolean mKeyBackDown = false;

    @Override
    public void onActivityCreated(BaseActivity baseActivity, Bundle savedInstanceState) {
        super.onActivityCreated(baseActivity, savedInstanceState);
        if(savedInstanceState != null) {
            // Only the key is kept in the bundle; the listener itself stays in the static map.
            listenerKey = savedInstanceState.getString(BaseActivity.ResultListener.class.getName(), null);
        }
    }

    @Override
    public void onSaveInstanceState(BaseActivity baseActivity, Bundle outState) {
        super.onSaveInstanceState(baseActivity, outState);
        outState.putString(BaseActivity.ResultListener.class.getName(), listenerKey);
    }

    @Override
    public void startActivityForResult(BaseActivity activity, Intent intent, int requestCode, Bundle options, BaseActivity.ResultListener listener) {
        super.startActivityForResult(activity, intent, requestCode, options, listener);
        addListener(activity, listener);
    }

    @Override
    public boolean closeSoftInput(BaseActivity baseActivity, View v) {
        return closeSoftInputInner(v, baseActivity);
    }

    @Override
    public void onActivityResult(BaseActivity baseActivity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(baseActivity, requestCode, resultCode, data);
        // 通过listenerKey找到对应的监听
        if(listenerKey != null && listeners.get(listenerKey) != null) {
            // 执行操作，操作完毕后设置为null
            listeners.get(listenerKey).onActivityResult(requestCode, resultCode, data);
            // Cleared after one call, so a registered listener gets at most one result, whatever
            // requestCode arrived.
            listeners.put(listenerKey, null);
        }
    }

    @Override
    public void beforeOnActivityDestroyed(BaseActivity baseActivity) {
        super.beforeOnActivityDestroyed(baseActivity);
        onDestroyInner(baseActivity);
    }

    @Override
    public boolean beforeDispatchKeyEvent(BaseActivity activity, KeyEvent event) {
        boolean ret;
        if(ret = onBackKeyDispatch(activity, event)) {
            return ret;
        }
        else {
            return super.beforeDispatchKeyEvent(activity, event);
        }
    }

    @Override
    public boolean beforeOnKeyUp(BaseActivity activity, int keyCode, KeyEvent event) {
        boolean ret;
        if(ret = onBackKeyUp(activity, event)) {
            return ret;
        }
        else {
            return super.beforeOnKeyUp(activity, keyCode, event);
        }
    }

    private void addListener(BaseActivity activity,  BaseActivity.ResultListener listener) {
        // One key per activity instance, so a second start made before the first result arrives
        // replaces the earlier listener.
        listenerKey = String.valueOf(activity.hashCode());
        listeners.put(listenerKey, listener);
    }
    //-----软件盘相关
    private HideSoftInput hideSoftInput;

    private boolean closeSoftInputInner(View v, BaseActivity activity) {
        HDAssert.assertTrue(v != null);
        // Requires v to be the focused view. The hide below uses the current focus's window token,
        // which matches v only because of this check.
        if(v == null || activity.getCurrentFocus() != v) {
            if(v != null) {
                HDLogger.e("Activity:" + this.toString() + " closeSoftInput: view: " + v.toString() + " with no actual focus");
            }
            HDAssert.assertTrue("请勿无脑关键盘,自己判断是否存在焦点", false);
            return false;
        }

        if(v.getWindowToken() == null) {
            HDLogger.e("Activity:" + this.toString() + " closeSoftInput: view: " + v.toString() + " has no window token");
            HDAssert.assertTrue(false);
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Created once per filter and reused; onDestroyInner releases it.
        if(hideSoftInput == null) {
            hideSoftInput = new HideSoftInput(activity);
        }
        return imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, hideSoftInput);
    }

    //-----一些回收
    private void onDestroyInner(BaseActivity activity) {
        if(hideSoftInput != null) {
            hideSoftInput.onDestroy();
            hideSoftInput = null;
        }

        // Release
        if(activity.isFinishing() && listenerKey != null && listeners.get(listenerKey) != null) {
            // Only when the activity is finishing. On a recreation the entry is kept, and the
            // restored instance finds it through the saved key.
            listeners.put(listenerKey, null);
        }
    }

    //-----后处理，back键盘
    private boolean onBackKeyDispatch(BaseActivity activity, KeyEvent event) {
        boolean ret = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // A back key down is always consumed here; the flag records that this filter saw
                // it, so key up can act.
                mKeyBackDown = true;
                return true;
            }
            // Notice 这里是为了   “按一次（而非多次）back按键，关闭键盘”
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // For key up or any other action: if the keyboard is active for the focused view and
            // closing succeeds, the event is consumed and the flag cleared, so no back action
            // follows. If closing fails, false is returned with the flag still set.
            if (inputMethodManager.isActive(activity.getCurrentFocus())) {
                if(activity.getCurrentFocus() != null && this.closeSoftInputInner(activity.getCurrentFocus(), activity)) {
                    // 判断键盘是否打开，是，则关闭键盘
                    mKeyBackDown = false;
                    return true;
                }
            } else {
                // With no keyboard open, the back action runs only if the matching key down was
                // seen; the event is consumed either way.
                if (event.getAction() == KeyEvent.ACTION_UP && mKeyBackDown) {
                    mKeyBackDown = false;
                    activity.dealBackBtnPressed();
                }
                mKeyBackDown = false;
                return true;
            }
        }
        return ret;
    }

    private boolean onBackKeyUp(BaseActivity activity, KeyEvent event) {
        boolean ret = false;
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Reached when dispatch passed the event on, for example when the keyboard was active
            // but could not be closed, which leaves mKeyBackDown set. The back action then runs
            // once from here.
            if(mKeyBackDown) {
                mKeyBackDown = false;
                activity.dealBackBtnPressed();
                ret = true;
            }
        }
        return ret;
    }

    @SuppressLint("ParcelCreator")
    public static class HideSoftInput extends ResultReceiver {
        BaseActivity activity;
        public HideSoftInput(BaseActivity activity) {
            // new Handler() binds to the looper of the thread that first closes the keyboard, so
            // results arrive on that thread.
            super(new Handler());
            this.activity = activity;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            if(activity != null) {
                switch(resultCode) {
                    case InputMethodManager.RESULT_HIDDEN:// 键盘已经隐藏
                        try {
                            activity.onKeyboardClosed();
                        }
                        catch (Throwable ex) {
                            ex.printStackTrace();
                            HDAssert.assertTrue(false);
                        }
                        break;
                    case InputMethodManager.RESULT_SHOWN://键盘已经显示
                        break;
                }
            }
        }

        public void onDestroy() {
            // Drops the activity, so a result arriving after destroy does nothing and the receiver
            // no longer refers to it.
            this.activity = null;
        }
    }
}
