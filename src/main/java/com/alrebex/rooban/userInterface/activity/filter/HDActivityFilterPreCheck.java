/*
 * Detects an activity restored from saved state into a different process from the one that saved
 * it, and finishes it before the rest of creation runs. onSaveInstanceState stamps the bundle with
 * the current pid and a per-process timestamp, and onCreate compares them on restore. On a
 * mismatch it asks the app's stateful checker whether this is an error. If it is, the activity is
 * finished, onCreate reports it as handled, and beforeOnDestroy also reports handled for that
 * instance.
 */
package com.alrebex.rooban.userInterface.activity.filter;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.userInterface.activity.BaseActivity;
import com.alrebex.rooban.userInterface.activity.HDRestartReport;

import java.lang.reflect.Field;

/**
 * 一些预处理步骤，最先执行且必须执行
 */
public class HDActivityFilterPreCheck extends HDActivityFilterBase {
    /**
     * Per instance and sticky: once true it stays true, so beforeOnDestroy keeps short-circuiting
     * for this activity.
     */
    private boolean mPreCheckResult = false;
    /**
     * Static, so its timestamp and restarted flag belong to the process: a new process loads the
     * class again and gets a new timestamp and a cleared flag.
     */
    private static ProcessChecker mProcessChecker = new ProcessChecker();

    @Override
    public boolean onCreate(BaseActivity activity, Bundle savedInstanceState) {
        boolean ret = super.onCreate(activity, savedInstanceState);

        if(!ret) {
            // Only a restore has a saved bundle, so a fresh launch is never checked.
            if(!mPreCheckResult && savedInstanceState != null) {
                mPreCheckResult = processCheckerError(savedInstanceState, activity);
            }

            if(mPreCheckResult) {
                activity.finish();
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean beforeOnDestroy(BaseActivity activity) {
        if(mPreCheckResult) {
            // 如果PreCheck出错，那么走不到BaseActivity的onCreate()
            return true;
        }
        else {
            return super.beforeOnDestroy(activity);
        }
    }

    @Override
    public void onSaveInstanceState(BaseActivity activity, Bundle outState) {
        super.onSaveInstanceState(activity, outState);
        mProcessChecker.saveInstanceState(outState);
    }

    /**
     * 检查进程是否一致
     */
    private boolean processCheckerError(Bundle savedInstanceState, BaseActivity activity) {
        // Starts as true. When the stamps differ and a restart is already marked in this process,
        // the checker is not called and the activity is simply finished.
        boolean ret = true;

        boolean restoreToSameProcess = mProcessChecker.checkRestoreToSameProcess(savedInstanceState);
        if(!restoreToSameProcess) {//为了防止过度重启，只处理一次
            HDLogger.e(getClass().getSimpleName() + "  restoreToSameProcess: " + restoreToSameProcess);

            if(!mProcessChecker.hasRestarted()){
                // The checker's answer decides both the result and whether the restart is marked.
                // A false answer leaves the flag clear, so the next mismatch asks the checker
                // again.
                ret = HDBaseApp.getContext().getmHDStatefulChecker().checkError(activity, activity, true);
                if(ret) { // 如果ret=false，那么不标记为已重启
                    mProcessChecker.restarted();
                }

                // 发送报告
                HDRestartReport.record(ret, activity);
            }

        }
        else {
            ret = false;
        }

        return ret;
    }

    /**
     * 修复输入法问题
     */
    private static void fixInputMethod(Context context) {
        if(context != null) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    String[] fieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
                    for (int i = 0; i < fieldNames.length; i++) {
                        Field f = inputMethodManager.getClass().getDeclaredField(fieldNames[i]);
                        if (f != null) {
                            f.setAccessible(true);
                            Object view = f.get(inputMethodManager);
                            if (view != null && view instanceof View) {
                                View viewC = (View) view;
                                HDLogger.d("hat--- viewC=" + viewC.getContext() + ", context=" + context);
                                if (viewC.getContext() == context) {
                                    f.set(inputMethodManager, null);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * 进程检测
     */
    private static class ProcessChecker {
        private final static String process_id_key = "ProcessChecker:old_process_id";
        private final static String process_timestamp_key = "ProcessChecker:old_process_timestamp";
        private long timestamp;
        private boolean processRestarted = false;

        public ProcessChecker() {
            // Taken once, when the class loads. Paired with the pid, it tells apart a new process
            // that happens to reuse an old pid.
            timestamp = SystemClock.elapsedRealtime();
        }

        void saveInstanceState(Bundle outState) {
            outState.putInt(process_id_key, android.os.Process.myPid());
            outState.putLong(process_timestamp_key, timestamp);
        }

        boolean hasRestarted() {
            return processRestarted;
        }

        void restarted() {
            processRestarted = true;
        }

        boolean checkRestoreToSameProcess(Bundle savedInstanceState) {
            boolean ret = true;
            if(savedInstanceState != null) {
                // getInt and getLong give 0 for absent keys, so a bundle that lacks these entries
                // counts as coming from a different process.
                int processId = savedInstanceState.getInt(process_id_key);
                long sysTimestamp = savedInstanceState.getLong(process_timestamp_key);

                if(processId != android.os.Process.myPid() || sysTimestamp != timestamp) {
                    ret = false;
                }
            }

            return ret;
        }
    }
}
