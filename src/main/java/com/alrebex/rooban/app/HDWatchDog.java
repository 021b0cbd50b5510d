/*
 * Queues activity start requests and launches them only while an activity is resumed, or within
 * 500 ms of the last pause. Requests that arrive otherwise, or behind others, wait and are retried
 * every 500 ms on the handler. The instance registers itself as a lasting app observer, so resume
 * and pause keep appRunning and leaveTime current. Each request records whether it came from the
 * app context or a BaseActivity. That decides whether it starts through the app with
 * FLAG_ACTIVITY_NEW_TASK or through the current activity for a result. Queued intents are copied
 * into HDIntent.
 */
package com.alrebex.rooban.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.tools.HDUtils;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

import java.util.LinkedList;

public class HDWatchDog implements HDStatefulApp.LifecycleCallBack {
    /**
     * Created lazily; construction registers the observer, so resume and pause tracking begins
     * only after the first getInstance call.
     */
    private static HDWatchDog instance;

    // 动态变化的判断
    boolean appRunning = false;   // onResume,onPause的状态标记
    long leaveTime = 0;           // onPause离开App的时间

    // 可能变化的缓冲数据
    Handler mainHandler = new Handler();
    LinkedList<IntentInfo> intentInfos = new LinkedList();
    // startActivity可能无效, 启动一个脚本判断是否可执行
    private Runnable dog = new Runnable() {
        @Override
        public void run() {
            if (!intentInfos.isEmpty()) {
                if (checkSend()) {
                    sendFirst();
                }
                mainHandler.postDelayed(this, 500);
            }
        }
    };

    private HDWatchDog() {
        HDBaseApp.getContext().registerActivityObserver(this);
    }

    private void sendFirst() {
        // A request whose context was neither an HDBaseApp nor a BaseActivity keeps startType 0
        // and is removed here without being started.
        IntentInfo intentInfo = intentInfos.removeFirst();
        if (intentInfo.startType == IntentInfo.TYPE_BASE_APP) {
            // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, so it is added
            // when missing.
            if ((intentInfo.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
                intentInfo.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            HDBaseApp.getContext().doStartActivity(intentInfo.intent, intentInfo.options);
        } else if (intentInfo.startType == IntentInfo.TYPE_BASE_ACTIVITY) {
            BaseActivity activity = (BaseActivity) HDBaseApp.getContext().getCurrentActivity();
            // 特殊判断HDLongLifeContext
            if (activity instanceof HDLongLifeContext) {
                intentInfo.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HDBaseApp.getContext().doStartActivity(intentInfo.intent, intentInfo.options);
            } else {
                // requestCode stays 0 for requests queued through the startActivity overloads.
                activity.doStartActivityForResult(intentInfo.intent, intentInfo.requestCode, intentInfo.options);
            }
        }
    }

    public static HDWatchDog getInstance() {
        if (instance == null) {
            instance = new HDWatchDog();
        }
        return instance;
    }

    // 可以安全拦截的方法
    public void startActivity(Intent intent, Context context) {
        // Options are null for this overload; failures while sending are logged, not thrown.
        intentInfos.addLast(new IntentInfo(intent, null, context));
        try {
            tryToSend();
        } catch (Throwable e) {
            HDLogger.printStackTrace("", e);
        }
    }

    public void startActivity(Intent intent, Bundle options, Context context) {
        intentInfos.addLast(new IntentInfo(intent, options, context));
        try {
            tryToSend();
        } catch (Throwable e) {
            HDLogger.printStackTrace("", e);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options, Context context) {
        intentInfos.addLast(new IntentInfo(intent, requestCode, options, context));
        try {
            tryToSend();
        } catch (Throwable e) {
            HDLogger.printStackTrace("", e);
        }
    }

    /**
     * Sends at once only when this is the only queued request and checkSend passes; otherwise the
     * dog runnable is posted, so later requests stay behind earlier ones in FIFO order.
     */
    private void tryToSend() {
        if (intentInfos.size() <= 1 && checkSend()) {
            sendFirst();
        } else {
            mainHandler.post(dog);
        }
    }

    private boolean checkSend() {
        // Example: a pause at elapsed 10,000 ms lets a request at 10,300 through (300 < 500),
        // while one at 10,600 is queued until the next resume.
        return appRunning ||
                // onPause离开超过500毫秒的不让拦截.
                SystemClock.elapsedRealtime() - leaveTime < 500;
    }

    @Override
    public boolean onActivityCreated(Activity activity, Bundle savedInstanceState) {
        return false;
    }

    @Override
    public boolean onActivityResumed(Activity activity) {
        // Any activity resume lets queued requests go out on the next dog tick.
        appRunning = true;
        return false;
    }

    @Override
    public boolean onActivitySaveInstanceState(Activity activity, Bundle outState) {
        return false;
    }

    @Override
    public boolean onActivityPaused(Activity activity) {
        appRunning = false;
        // Elapsed realtime is used so checkSend's 500 ms window does not shift with wall-clock
        // changes.
        leaveTime = SystemClock.elapsedRealtime();
        return false;
    }

    @Override
    public boolean onActivityDestroyed(Activity activity) {
        return false;
    }

    /**
     * One queued start request: its type, optional request code, the copied intent and the
     * options.
     */
    class IntentInfo {
        int startType;
        public static final int TYPE_BASE_APP = 0x01;
        public static final int TYPE_BASE_ACTIVITY = 0x02;
        int requestCode;
        Intent intent;
        Bundle options;

        public IntentInfo(Intent intent, Bundle options, Context context) {
            this.intent = new HDIntent(intent);
            this.options = options;
            setType(context);
        }

        public IntentInfo(Intent intent, int requestCode, Bundle options, Context context) {
            this.intent = new HDIntent(intent);
            this.options = options;
            this.requestCode = requestCode;
            setType(context);
        }

        private void setType(Context context) {
            // startType stays 0 for a null context or any other context type, which sendFirst
            // skips.
            if (context != null) {
                if (HDStatefulApp.isApplicationContext(context)) {
                    startType = TYPE_BASE_APP;
                } else if (context instanceof BaseActivity) {
                    startType = TYPE_BASE_ACTIVITY;
                }
            }
        }
    }

    public static class HDIntent extends Intent {
        /**
         * Copies the given intent, so later changes to the caller's intent do not affect the
         * queued copy.
         */
        public HDIntent(Intent o) {
            super(o);
        }

        @Override
        public String getStringExtra(String name) {
            // A missing string extra is reported as a debug event with the key, device and SDK
            // level before null is returned.
            String ifDebugLog = super.getStringExtra(name);
            if (ifDebugLog == null) {
                HDQYSystem.reportDebugMessage("getStrExtra null:" + HDUtils.getSimpleClassName(this) +
                                "->" + name +
                                " Manufacturer:" + Build.MANUFACTURER +
                                " Model:" + Build.MODEL +
                                " OS_Version:" + Build.VERSION.SDK_INT,
                        "DevelopEvent_HDIntentStringNull");
            }
            return ifDebugLog;
        }

        /**
         * 直接调用父类实现, 值为空时不上报.
         */
        public String getStringExtra_super(String name) {
            return super.getStringExtra(name);
        }
    }
}
