/*
 * Application base that records itself as the process-wide instance, runs per-process setup, and
 * routes activity starts and receiver registration through helpers. onCreate expects
 * attachBaseContext to have run first, then links the static instance so static accessors such as
 * getContext and getResString work. In the main or unidentified process, intents already of the
 * watchdog's intent type are recorded in the activity stack and started directly, while all other
 * intents are handed to the watchdog. Other processes start directly, and web-process intents are
 * recorded as stubs first. Receivers are swapped through the shared box on both registration and
 * unregistration, so the same object is registered and later unregistered.
 */
package com.alrebex.rooban.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.alrebex.rooban.tools.dialog.HDMessageDialogProjection;
import com.alrebex.rooban.tools.intent.HDIntentChecker;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.log.HDProbeTrace;
import com.alrebex.rooban.tools.system.HDActivityStack;
import com.alrebex.rooban.tools.systemPatch.HDLoadLibraryHelper;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.Date;

/**
 * application
 *
 */
public abstract class HDBaseApp extends HDStatefulApp {
    /**
     * Null until onCreate links it, so getContext returns null before that and getAppContext and
     * getResString would throw.
     */
    protected static HDBaseApp s_instance = null;
    protected boolean isXposed = false;
    public boolean homeReady = false;
    public static HDBaseApp getContext() {
        return s_instance;
    }

    public static Application getAppContext() {
        return s_instance.getApplication();
    }
    /**
     * link context instance
     *
     * @param context instance
     */
    private static void linkInstance(HDBaseApp context) {
        s_instance = context;
    }
    /**
     * Set only by attachBaseContext; onCreate checks it to confirm the framework attached the base
     * context before creation.
     */
    private boolean attachBaseContext = false;
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        attachBaseContext = true;
    }

    @Override
    public void onCreate() {
        if(!attachBaseContext) {
            HDAssert.assertTrue("no call attachBaseContext",false);
        }

        // Linked before super.onCreate, so anything run from the parent's onCreate can already
        // reach the static accessors.
        linkInstance(this);
        // Only the main process clears the stored native-link error trace and re-runs the native
        // library check.
        if (isMain()) {
            HDProbeTrace.getInstance().removeTrace(HDProbeTrace.PROBE_KEY_SO_LINK_ERROR);
            HDLoadLibraryHelper.checkNativeLibrary(getApplication(), "1.0.0");
        }
        super.onCreate();
        // Called only to create the dialog singleton eagerly; the returned instance is not kept.
        HDMessageDialogProjection.getInstance();

        HDLogger.d("====>life cycle application create: " + new Date());
    }

    @Override
    public void initProcessMain() {
        super.initProcessMain();
        // The watchdog is created only during main-process setup, and activity starts in the main
        // process depend on it.
        HDWatchDog.getInstance();
    }

    @Override
    public void initProcessPush() {
        super.initProcessPush();
    }

    @Override
    public void initProcessWeb() {
        super.initProcessWeb();
    }

    private void initCrashHandler() {
        HDAppCrashHandler.getInstance().initUcExceptionHandler(getApplication());
    }

    /**
     * Only installs the crash handler; the activity argument is not read.
     */
    public void init(Activity baseActivity) {
        initCrashHandler();
    }

    public static String getResString(int res) {
        return s_instance.getResources().getString(res);
    }

    public static String getResString(int res, Object... formatArgs) {
        return s_instance.getResources().getString(res, formatArgs);
    }

    @Override
    public void startActivity(Intent intent) {
        // Runs before any branch, so every start path carries the version tag.
        HDIntentChecker.addVersion(intent);
        // An unidentified process is treated like the main process and goes through the watchdog.
        if(isMainOrUnknown()) {
            if(intent instanceof HDWatchDog.HDIntent) {
                HDActivityStack.getInstance().recordStartIntent(intent);
                super.startActivity(intent);
            }else {
                HDWatchDog.getInstance().startActivity(intent, getApplication());
            }
        }else {
            if(isWeb()) {
                recordActivityStub(intent);
            }
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        HDIntentChecker.addVersion(intent);
        if(isMainOrUnknown()) {
            if(intent instanceof HDWatchDog.HDIntent) {
                HDActivityStack.getInstance().recordStartIntent(intent);
                super.startActivity(intent, options);
            }else {
                HDWatchDog.getInstance().startActivity(intent,options, getApplication());
            }
        }else {
            if(isWeb()) {
                recordActivityStub(intent);
            }
            super.startActivity(intent, options);
        }
    }

    /**
     * Records the intent and then calls the framework start directly, skipping the watchdog
     * routing and the version tag added by the overrides. Below JELLY_BEAN the options bundle is
     * dropped, because the two-argument start is not available there.
     */
    public void doStartActivity(Intent intent, Bundle options) {
        HDActivityStack.getInstance().recordStartIntent(intent);
        if(null == options) {
            super.startActivity(intent);
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                super.startActivity(intent, options);
            }else {
                super.startActivity(intent);
            }
        }
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The box may return a wrapper that stands in for the receiver; that wrapper is what gets
        // registered.
        receiver = HDMatryoshkaBox.getBox().despatchTask(receiver, filter);
        return super.registerReceiver(receiver, filter);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        receiver = HDMatryoshkaBox.getBox().despatchTask(receiver, filter);
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Maps the receiver back to the wrapper registered in its place, so the framework is asked
        // to unregister the object it actually holds.
        receiver = HDMatryoshkaBox.getBox().finishTask(receiver);
        super.unregisterReceiver(receiver);
    }

    @Override
    public void updateContext(Activity currentActivity) {
        super.updateContext(currentActivity);
    }

    @Override
    public Activity getCurrentActivity() {
        Activity context = super.getCurrentActivity();
        if(context == null) {
            context = longLife;
        }
        return context;
    }

    HDLongLifeContext longLife = new HDLongLifeContext();

    public boolean isHomeReady() {
        // Web and push processes always count as ready; only the main process waits for homeReady
        // to be set.
        return isWeb() || isPush() ? true : homeReady;
    }

    public boolean isXposed() {
        return isXposed;
    }
}
