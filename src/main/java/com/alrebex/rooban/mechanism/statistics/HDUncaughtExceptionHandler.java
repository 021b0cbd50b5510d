/*
 * Installs an uncaught-exception chain around the Umeng analytics SDK and tracks activity
 * lifecycle state for crash reports. init should run once from Application.onCreate. It saves the
 * existing default handler and clears the default, so the handler read back after SDK startup is
 * Umeng's. It then registers lifecycle callbacks that drive Umeng page tracking and record the
 * resumed, last created and last destroyed activities. Finally it installs handlerWrapper and
 * notifies waiting listeners. On a crash, handlerWrapper lets HDUmengExceptionSpecialHandler
 * filter the exception, appends runtime, device, app and fd details before passing it to Umeng,
 * and also calls the saved original handler when HDBaseApp.isMain() is false.
 */
package com.alrebex.rooban.mechanism.statistics;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.app.HDProcessChangeController;
import com.alrebex.rooban.app.HDProcessUtils;
import com.alrebex.rooban.app.HDStatefulApp;
import com.alrebex.rooban.business.engine.AdapterFragment;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.manifest.HDInhoueTypeUtils;
import com.alrebex.rooban.tools.manifest.HDUmengUtils;
import com.alrebex.rooban.userInterface.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.FileDescriptor;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

public class HDUncaughtExceptionHandler {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static HDUncaughtExceptionHandler INSTANCE = new HDUncaughtExceptionHandler();
    private Thread.UncaughtExceptionHandler rootUEHandler;                   //原始的handler
    /**
     * Null until init runs, and in that case the wrapper skips the Umeng handler entirely.
     */
    private Thread.UncaughtExceptionHandler umengUEHandler;
    /**
     * Emptied after notification, so each registered listener is called once; notifyUmengReady
     * runs only at the end of init.
     */
    private ArrayList<UmengReadyListener> umengReadyListeners = new ArrayList<>();
    /**
     * Held weakly so that tracking does not keep a destroyed activity in memory.
     */
    private WeakReference<Activity> mCurResumeActivity;//当前的Activity
    private String lastCreateActivity;
    private String lastDestroyedActivity;
    private String lastProto = ""; // 最后一个指令
    /**
     * Baseline for AppAliveTime; while it is still 0 the reported alive time is the full
     * elapsedRealtime since boot.
     */
    private long appStartTime = 0;
    private long appResumeTime = 0;
    private Thread.UncaughtExceptionHandler handlerWrapper = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            // The special handler runs first and may already append to the message; getUmengEx
            // then appends more before Umeng sees it.
            if (null != umengUEHandler && !HDUmengExceptionSpecialHandler.specialHandle(ex))
                umengUEHandler.uncaughtException(thread, getUmengEx(ex));

            if (!HDBaseApp.isMain() && null != rootUEHandler)
                rootUEHandler.uncaughtException(thread, ex);
        }
    };
    private HDUncaughtExceptionHandler() {
        // Singleton
    }

    public static HDUncaughtExceptionHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 友盟统计准备好之后，会通知此接口
     */
    public void setUmengReadyListener(UmengReadyListener l) {
        // Adds to the list rather than replacing it, so any number of listeners can wait.
        umengReadyListeners.add(l);
    }

    public void setLastProto(String proto) {
        lastProto = proto;
    }

    public void setAppStartTime(long startTime) {
        appStartTime = startTime;
    }

    public void setAppResumeTime(long appResumeTime) {
        this.appResumeTime = appResumeTime;
    }

    private void notifyUmengReady() {
        for (UmengReadyListener l : this.umengReadyListeners) {
            l.umengReady();
        }
        umengReadyListeners.clear();
    }

    /**
     * 在application的oncreate方法中调用
     */
    public void init() {
        rootUEHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Clearing the default means the value read back after MobclickAgent startup is the SDK's
        // own handler.
        Thread.setDefaultUncaughtExceptionHandler(null);

        // 1. 设置统计平台的key，channel
        String key;
        // Release builds use key variant 1; all other build types use variant 2.
        if (HDInhoueTypeUtils.sharedInstance().isInhouseTypeSetToRelease()) {
            key = HDQYSystem.getUmengKey(1);
        } else {
            key = HDQYSystem.getUmengKey(2);
        }
        String channel = getUmengChannel();
        HDLogger.i("Umeng key = " + key);
        HDLogger.i("Umeng channel =" + channel);

        MobclickAgent.UMAnalyticsConfig umAnalyticsConfig = new MobclickAgent.UMAnalyticsConfig(HDBaseApp.getAppContext(), key, channel);

        // 2. 启动
        MobclickAgent.startWithConfigure(umAnalyticsConfig);

        // 3. 设置页面数据统计入口方法
        MobclickAgent.openActivityDurationTrack(false);
        // Manual page tracking: durations are off, and each resume or pause reports start or end
        // by the activity's simple class name.
        HDBaseApp.getContext().registerActivityObserver(new HDStatefulApp.LifecycleCallBack() {

            @Override
            public boolean onActivityPaused(Activity activity) {
                MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
                MobclickAgent.onPause(activity);
                return false;
            }

            @Override
            public boolean onActivityResumed(Activity activity) {
                // Replaced on every resume and not cleared on pause, so it can point to an
                // activity that is no longer in front.
                mCurResumeActivity = new WeakReference<Activity>(activity);
                MobclickAgent.onPageStart(activity.getClass().getSimpleName());
                MobclickAgent.onResume(activity);
                return false;
            }

            @Override
            public boolean onActivitySaveInstanceState(Activity activity, Bundle outState) {
                return false;
            }

            @Override
            public boolean onActivityDestroyed(Activity activity) {
                String clzName = activity.getClass().getSimpleName();
                lastDestroyedActivity = clzName;
                return false;
            }

            @Override
            public boolean onActivityCreated(Activity activity, Bundle savedInstanceState) {
                String clzName = activity.getClass().getSimpleName();
                lastCreateActivity = clzName;
                return false;
            }
        });

        // Captures the handler installed during SDK startup so handlerWrapper can delegate to it.
        umengUEHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handlerWrapper);
        // Debug builds turn off SDK crash catching so that Umeng's debug logging can print.
        if (HDInhoueTypeUtils.sharedInstance().isInhouseTypeSetToDebug()) {
            MobclickAgent.setCatchUncaughtExceptions(false);//需要关闭这个，友盟的debug日志能够打印出来
        } else {
            MobclickAgent.setCatchUncaughtExceptions(true);
        }
        notifyUmengReady();
    }

    private Throwable getUmengEx(Throwable ex) {
        // Segments are joined in this order, e.g.
        // "(LastProto=..)(device={..})(currentProcess=..)(fd:..)" followed by the general crash
        // info.
        String otherInfo = getAppRuntimeInfo() + getDeviceInfo() + getAppInfo() + getFileDescriptor() + HDQYSystem.getGeneralCrashInfo();
        HDUmengExceptionSpecialHandler.addMsgForException(ex, otherInfo);
        return ex;
    }

    private String getAppInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("(currentProcess=").append(HDProcessUtils.getProcess());
        sb.append(",currentActivity=");
        Activity curActivity = HDBaseApp.getContext().getCurrentActivity();
        sb.append(curActivity.getClass().getSimpleName());
        if (curActivity instanceof BaseActivity) {
            Fragment fragment = ((BaseActivity) curActivity).getCurrentFragment();
            if (fragment != null) {
                // An AdapterFragment contributes its tag string; any other fragment contributes
                // its simple class name.
                if (fragment instanceof AdapterFragment)
                    sb.append("##FTag=").append(((AdapterFragment) fragment).getTagString());
                else
                    sb.append("##").append(fragment.getClass().getSimpleName());
            }
        }
        sb.append(",resumeActivity=");
        Activity cResumedActivity = mCurResumeActivity!=null?mCurResumeActivity.get():null;
        sb.append(cResumedActivity == null ? "null" : cResumedActivity.getClass().getSimpleName());
        sb.append(",lastCreateActivity=");
        sb.append(lastCreateActivity == null ? "null" : lastCreateActivity);
        sb.append(",lastDestroyedActivity=").append(lastDestroyedActivity);
        //APP生命周期的状态
        sb.append(",state=" + HDProcessChangeController.getInstance().getCurProcessState());
        sb.append(")");
        return sb.toString();
    }

    private String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("(").append("device={");
        sb.append("device=").append(Build.DEVICE).append(",");
        sb.append("model=").append(Build.MODEL).append(",");
        sb.append("release=").append(Build.VERSION.RELEASE);
        sb.append("}").append(")");
        return sb.toString();
    }

    private String getAppRuntimeInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("(LastProto=" + lastProto);
        // Milliseconds since setAppStartTime; e.g. a start of 1000 and a current time of 61000
        // gives 60000.
        sb.append(", AppAliveTime=" + (SystemClock.elapsedRealtime() - appStartTime));
        // 这里把resumeTime=0的情况过滤了，
        if (appResumeTime > 0) {
            sb.append(", AppResumeTime=" + (SystemClock.elapsedRealtime() - appResumeTime));
        }
        sb.append(")");
        return sb.toString();
    }

    private String getFileDescriptor() {
        String result;
        try {
            // -3 marks that no activity has resumed yet; -2 below marks any failure, including a
            // cleared reference or a missing asset.
            if (null == mCurResumeActivity) {
                result = "(fd:-3)"; //没有mCurrentActivity
            } else {
                Activity activity = mCurResumeActivity.get();
                // Opens a packaged asset and reads the integer descriptor the system assigned to
                // it, using reflection on FileDescriptor.
                AssetFileDescriptor afd = activity.getAssets().openFd("hello.txt");
                try {
                    FileDescriptor fd = afd.getFileDescriptor();
                    Field mDescriptor = FileDescriptor.class.getDeclaredField("descriptor");
                    mDescriptor.setAccessible(true);
                    result = "(fd:" + mDescriptor.get(fd) + ")";
                } finally {
                    // Closed in finally so this check does not itself leave a descriptor open.
                    afd.close();
                }
            }
        } catch (Throwable throwable) {
            HDQYSystem.reportErrorMsg(Arrays.toString(throwable.getStackTrace()));
            result = "(fd:-2)"; //取fd失败
        }
        return result;
    }

    private String getUmengChannel() {
        String channel = HDUmengUtils.getInstance().getUmengChannel();
        if (HDInhoueTypeUtils.sharedInstance().isInhouseTypeSetToTest()) {
            // Test builds append a fixed suffix, which gives them a distinct channel name.
            channel = channel + "-4cfc5e32a7e33db7ecea5d4ea28c376196b6d9f8";
        }
        return channel;
    }

    public String getLastCreateActivity() {
        return lastCreateActivity;
    }

    public WeakReference<Activity> getCurResumeActivity() {
        // May be null before the first resume, or hold a cleared target; callers check both.
        return mCurResumeActivity;
    }
    /**
     * Callback run once Umeng has started, at the end of init.
     */
    public  interface UmengReadyListener{
        void umengReady();
    }
}
