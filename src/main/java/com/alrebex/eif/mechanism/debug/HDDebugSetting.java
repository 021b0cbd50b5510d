/*
 * Provides a debug overlay that edits four runtime timeouts and can clear the Fresco disk cache,
 * persisting each timeout in the "DebugSetting" SharedPreferences. The timeouts are the
 * touch-inactivity lock, GST validity, SMS countdown and HTTP max connect time. initSetting runs
 * first: it loads stored values into the managers and static fields that own them, and installs
 * showDebugView as the app debug hook. showDebugView inflates the layout over the current
 * activity's window, then initControl wires the listeners and initData fills the fields. The top
 * bar's right button writes each changed, positive value back through the setters and then removes
 * the overlay.
 */
package com.alrebex.eif.mechanism.debug;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.datacache.HDTemporaryStorage;
import com.alrebex.center.userInterface.control.common.HDTopBar;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.debug.HDUserinterfaceDebuger;
import com.alrebex.rooban.mechanism.touchEvtTimeout.HDTouchEvtTimeoutManager;
import com.alrebex.rooban.tools.log.HDLogUtil;
import com.alrebex.rooban.userInterface.activity.BaseActivity;
import com.facebook.drawee.backends.pipeline.Fresco;

public class HDDebugSetting implements View.OnClickListener {
    /**
     * Defaults to 90 days in milliseconds, 7,776,000,000. The cast to long before multiplying
     * keeps the product out of int arithmetic, whose maximum is about 2.1 billion. It is a mutable
     * static so initSetting and setGstValidTime can replace it at runtime.
     */
    public static long GST_VALID_TIME = (long) 90 * 24 * 60 * 60 * 1000;
    /**
     * Eagerly created singleton, so every caller shares the view references and pending values
     * below.
     */
    private static HDDebugSetting instance = new HDDebugSetting();
    private WindowManager windowManager;
    private View mRootView;
    private HDTopBar topBar;

    private View linearlayout_clear_cache;
    private TextView textview_cache_size;
    private EditText lockscreenTimeEditText;
    private EditText gstValidTimeEditText;
    private EditText smsCountdownTimeEditText;
    private EditText maxHttpConnectTimeEditText;
    private CheckBox reupdateCheckbox;

    /**
     * Pending values edited in the overlay. After initData they hold display units: seconds for
     * lock screen, SMS and HTTP, and minutes for GST. This is because the text watchers reparse
     * the text that initData sets.
     */
    private long lockScreenTime;
    private long gstValidTime;
    private int smsCountDownTime;
    private int maxHttpConnectTime;

    public static HDDebugSetting getInstance() {
        return instance;
    }

    /**
     * Each setting uses the live value as the default, so a key that was never stored leaves the
     * live value unchanged. Mode 0 is Context.MODE_PRIVATE. This must run before the debug view
     * can be opened, because it installs the hook.
     */
    public void initSetting() {
        SharedPreferences mPrefs = HDBaseApp.getContext().getSharedPreferences("DebugSetting", 0);
        long lockScreenTime = HDTouchEvtTimeoutManager.sharedInstance().getTimeoutInMs();
        lockScreenTime = mPrefs.getLong("lockScreenTime", lockScreenTime);
        HDTouchEvtTimeoutManager.sharedInstance().setTimeoutInMs(lockScreenTime);

        GST_VALID_TIME = mPrefs.getLong("gstValidTime", GST_VALID_TIME);

        HDUserinterfaceDebuger.HTTP_MAX_CONNECT_TIME = mPrefs.getInt("httpMaxConnectTime", HDUserinterfaceDebuger.HTTP_MAX_CONNECT_TIME);

        int smsCountDownTime = HDAuthManager.getInstance().getSmsCountDownTimeoutInSec();
        smsCountDownTime = mPrefs.getInt("smsCountDownTime", smsCountDownTime);
        HDAuthManager.getInstance().setSmsCountDownTimeoutInSec(smsCountDownTime);

        HDUserinterfaceDebuger.setAppDebugInterface(new HDUserinterfaceDebuger.IAppDebug() {
            @Override
            public void showDebugSettingView() {
                showDebugView();
            }
        });
    }

    /**
     * Applies the lock timeout, in milliseconds, immediately and then persists it under the key
     * initSetting reads. commit writes synchronously before returning.
     */
    public void setLockScreenTime(long lockScreenTime) {
        HDTouchEvtTimeoutManager.sharedInstance().setTimeoutInMs(lockScreenTime);
        SharedPreferences mPrefs = HDBaseApp.getContext().getSharedPreferences("DebugSetting", 0);
        mPrefs.edit().putLong("lockScreenTime", lockScreenTime).commit();
    }

    /**
     * Replaces the shared static at once, then persists the same millisecond value for the next
     * initSetting.
     */
    public void setGstValidTime(long gstValidTime) {
        GST_VALID_TIME = gstValidTime;
        SharedPreferences mPrefs = HDBaseApp.getContext().getSharedPreferences("DebugSetting", 0);
        mPrefs.edit().putLong("gstValidTime", gstValidTime).commit();
    }

    /**
     * The SMS countdown is stored in seconds, the same unit the auth manager uses, so no
     * conversion happens here.
     */
    public void setSmsCountDownTime(int smsCountDownTime) {
        HDAuthManager.getInstance().setSmsCountDownTimeoutInSec(smsCountDownTime);
        SharedPreferences mPrefs = HDBaseApp.getContext().getSharedPreferences("DebugSetting", 0);
        mPrefs.edit().putInt("smsCountDownTime", smsCountDownTime).commit();
    }

    /**
     * Takes milliseconds, as produced by the right-button handler from the seconds entered.
     */
    public void setHttpMaxConnectTime(int httpMaxConnectTime) {
        HDUserinterfaceDebuger.HTTP_MAX_CONNECT_TIME = httpMaxConnectTime;
        SharedPreferences mPrefs = HDBaseApp.getContext().getSharedPreferences("DebugSetting", 0);
        mPrefs.edit().putInt("httpMaxConnectTime", httpMaxConnectTime).commit();
    }

    /**
     * The current activity must be a BaseActivity, or the cast throws. initControl must run before
     * initData: the setText calls in initData fire the watchers installed by initControl, and that
     * is what converts the pending fields to display units.
     */
    public void showDebugView() {
        BaseActivity current = (BaseActivity) HDBaseApp.getContext().getCurrentActivity();
        windowManager = current.getWindowManager();

        // Inflated with no parent, so the window placement comes from getLayoutParams rather than
        // the XML root.
        mRootView = LayoutInflater.from(current).inflate(R.layout.activity_debug_setting, null);
        windowManager.addView(mRootView, getLayoutParams(0, 0));
        initControl(mRootView);
        initData();
    }

    /**
     * Builds full-screen parameters anchored at the top-left corner, so x and y are offsets from
     * that corner; showDebugView passes 0, 0.
     */
    private WindowManager.LayoutParams getLayoutParams(int x, int y) {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.x = x;
        wmParams.y = y;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        return wmParams;
    }

    void initControl(View rootView) {
        topBar = (HDTopBar) rootView.findViewById(R.id.topbar);
        linearlayout_clear_cache = rootView.findViewById(R.id.linearlayout_clear_cache);
        textview_cache_size = (TextView) rootView.findViewById(R.id.textview_cache_size);
        lockscreenTimeEditText = (EditText) rootView.findViewById(R.id.editText_lockscreen_time);
        gstValidTimeEditText = (EditText) rootView.findViewById(R.id.editText_gst_validtime);
        smsCountdownTimeEditText = (EditText) rootView.findViewById(R.id.editText_sms_count_down_time);
        maxHttpConnectTimeEditText = (EditText) rootView.findViewById(R.id.editText_max_http_connect_time);
        reupdateCheckbox = (CheckBox) rootView.findViewById(R.id.reupdateCheckbox);
        reupdateCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Checking stores, as a string, a timestamp 360 days before the epoch
                    // (-31,104,000,000 ms). Unchecking does nothing, so the stored value stays.
                    HDTemporaryStorage.sharedInstance().put("kNextRemindClickedTimeStamp", String.valueOf(-360L * 24 * 60 * 60 * 1000));
                }
            }
        });

        linearlayout_clear_cache.setOnClickListener(this);
        topBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without saving. Pending edits are dropped, and the next showDebugView
                // reloads from the live values.
                HDBaseApp.getContext().getCurrentActivity().getWindowManager().removeView(mRootView);
            }
        });
        topBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares display units against the converted live value. For example, typing 30
                // while the live timeout is 60000 ms compares 30 with 60, finds them different,
                // and stores 30000 ms. Zero or negative entries are skipped.
                if(lockScreenTime > 0 && lockScreenTime != HDTouchEvtTimeoutManager.sharedInstance().getTimeoutInMs() / 1000) {
                    getInstance().setLockScreenTime(lockScreenTime * 1000);
                }

                // GST is edited in minutes. The default 7,776,000,000 ms shows as 129,600;
                // entering 1440 saves 86,400,000 ms.
                if(gstValidTime > 0 && gstValidTime != GST_VALID_TIME / (60 * 1000)) {
                    getInstance().setGstValidTime(gstValidTime * 60 * 1000);
                }

                // Both sides are in seconds, so no scaling is needed.
                if(smsCountDownTime > 0 && smsCountDownTime != HDAuthManager.getInstance().getSmsCountDownTimeoutInSec()) {
                    getInstance().setSmsCountDownTime(smsCountDownTime);
                }

                // Seconds are converted to milliseconds, so entering 20 stores 20000.
                if(maxHttpConnectTime > 0 && maxHttpConnectTime != HDUserinterfaceDebuger.HTTP_MAX_CONNECT_TIME / 1000) {
                    getInstance().setHttpMaxConnectTime(maxHttpConnectTime * 1000);
                }
                // The overlay is removed after the saves, whether or not any value changed.
                HDBaseApp.getContext().getCurrentActivity().getWindowManager().removeView(mRootView);
            }
        });

        lockscreenTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is ignored, so the field keeps its previous value. Text that does not
                // parse, such as a lone "-", prints a stack trace and also leaves the field
                // unchanged.
                if(!TextUtils.isEmpty(s)) {
                    try {
                        lockScreenTime = Long.parseLong(s.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        gstValidTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the lock-screen watcher: an empty or unparsable entry keeps the
                // previous minutes value.
                if(!TextUtils.isEmpty(s)) {
                    try {
                        gstValidTime = Long.parseLong(s.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        smsCountdownTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Same rule: an empty or unparsable entry keeps the previous seconds value.
               if(!TextUtils.isEmpty(s)) {
                    try {
                        smsCountDownTime = Integer.parseInt(s.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        maxHttpConnectTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Same rule: an empty or unparsable entry keeps the previous seconds value.
               if(!TextUtils.isEmpty(s)) {
                    try {
                        maxHttpConnectTime = Integer.parseInt(s.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * First copies the live values in raw units (milliseconds, except SMS in seconds), then
     * displays them converted. For example, a 60000 ms lock time shows "60", and its watcher then
     * resets lockScreenTime to 60.
     */
    private void initData() {
        // Needs textview_cache_size, which initControl assigns.
        updateFrescoCacheDispay();
        lockScreenTime = HDTouchEvtTimeoutManager.sharedInstance().getTimeoutInMs();
        gstValidTime = GST_VALID_TIME;
        smsCountDownTime = HDAuthManager.getInstance().getSmsCountDownTimeoutInSec();
        maxHttpConnectTime = HDUserinterfaceDebuger.HTTP_MAX_CONNECT_TIME;

        lockscreenTimeEditText.setText("" + (lockScreenTime/1000));
        gstValidTimeEditText.setText("" + (gstValidTime/(60 * 1000)));
        smsCountdownTimeEditText.setText(String.valueOf(smsCountDownTime));
        maxHttpConnectTimeEditText.setText("" + (maxHttpConnectTime/1000));
    }

    @Override
    public void onClick(View v) {
        // Only the clear-cache row is handled; any other id falls through.
        switch (v.getId()) {
            case R.id.linearlayout_clear_cache:
                Fresco.getImagePipeline().clearCaches();
                updateFrescoCacheDispay();
                break;
            default:
                break;
        }
    }

    private void updateFrescoCacheDispay() {

        // Trims the main file cache before reading its size, so the text shows the size after
        // trimming, formatted by HDLogUtil.convertSize.
        Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();

        long cacheSize = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
        textview_cache_size.setText(HDLogUtil.convertSize(cacheSize));
    }
}
