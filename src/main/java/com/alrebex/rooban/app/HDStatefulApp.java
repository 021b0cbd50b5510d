/*
 * Application subclass that picks a setup for the current process kind, as reported by
 * HDProcessUtils, and then handles every activity lifecycle event. Each event updates a
 * lifecycle-state string and a background flag. It then goes to a per-class one-shot callback map
 * and to a list of lasting observers, and is forwarded either locally (main process) or through an
 * AppBaseClient (web process). The main process hosts an AppBaseServer with handlers registered by
 * name, while the web process holds only the client. The resume path first asks HDStatefulChecker
 * whether the task is stale and stops there if it restarted the app.
 */
package com.alrebex.rooban.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.alrebex.rooban.app.remote.AppBaseClient;
import com.alrebex.rooban.app.remote.AppBaseServer;
import com.alrebex.rooban.app.remote.AppCustToast;
import com.alrebex.rooban.app.remote.AppProcessChange;
import com.alrebex.rooban.app.remote.AppRecordActivity;
import com.alrebex.rooban.app.remote.AppState;
import com.alrebex.rooban.app.remote.AppToast;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.system.HDActivityStack;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HDStatefulApp extends Application implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private static final String TAG = HDStatefulApp.class.getName();
    public static final String HD_APP_ENTER_FOREGROUND_NOTIFICATION = "com.alrebex.android.app.enterforeground";
    public static final String HD_APP_ENTER_BACKGROUND_NOTIFICATION = "com.alrebex.android.app.enterbackground";
    public static final String HD_APP_ENTER_MAINPROCESS_NOTIFICATION = "com.alrebex.android.app.entermainprocess";
    public static final String HD_APP_ENTER_WEBPROCESS_NOTIFICATION = "com.alrebex.android.app.enterwebprocess";
    /**
     * Set only by initProcessMain, directly or through initAll; other processes leave these null,
     * so they are used only under an isMain check.
     */
    HDAppStateController appStateController;
    HDProcessChangeController processChangeController;
    /**
     * Last lifecycle event seen across all activities: "pending" until the first one, then
     * create/start/resume/pause/stop/destroy. onTrimMemory reads the "stop" value.
     */
    private String stateOfLifeCycle = "pending";
    /**
     * Becomes true on pause, on screen off, or on a memory trim while stopped; create, resume and
     * destroy clear it again.
     */
    private boolean inBackground = false;

    public HDStatefulChecker getmHDStatefulChecker() {
        return mHDStatefulChecker;
    }

    /**
     * Built in onCreate from getFirstActivity(); with the base null return, checkError always
     * returns false and never restarts anything.
     */
    HDStatefulChecker mHDStatefulChecker;
    ScreenOffReceiver screenOffReceiver = new ScreenOffReceiver();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so secondary dex files are installed before onCreate or any
        // later code loads classes from them; getApplication() returns this.
        MultiDex.install(getApplication());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before registering lifecycle callbacks because onActivityResumed calls it on the
        // first resume.
        mHDStatefulChecker = new HDStatefulChecker(getFirstActivity());
        registerActivityLifecycleCallbacks(this);
        // The first matching process kind wins; an unknown process runs every initializer through
        // initAll, while push, crash and leakcanary setups currently do nothing.
        if (isMain()) {
            initProcessMain();
        } else if (isPush()) {
            initProcessPush();
        } else if (isWeb()) {
            initProcessWeb();
        } else if (isCrash()) {
            initProcessCrash();
        } else if (isUnknown()) {
            initAll();
        }else if (isLeakcanary()){
            initLeakcanary();
        }
    }

    public void initProcessMain() {
        appStateController = HDAppStateController.getInstance();
        appStateController.init(getApplication());

        processChangeController = HDProcessChangeController.getInstance();
        processChangeController.init(getApplication());

        // Handlers are keyed by each type's NAME, so a message the web-process client sends for
        // that type reaches the matching Server here.
        appServer = new AppBaseServer();
        appServer.register(AppState.NAME, new AppState.Server());
        appServer.register(AppToast.NAME, new AppToast.Server());
        appServer.register(AppCustToast.NAME, new AppCustToast.Server());
        appServer.register(AppProcessChange.NAME, new AppProcessChange.Server());
        // The screen-off receiver is registered only here, so only the main or unknown process
        // marks itself background when the screen turns off.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        appServer.register(AppRecordActivity.NAME, new AppRecordActivity.Server());
    }

    private void initLeakcanary() {
    }

    public void initProcessPush() {
    }

    public void initProcessWeb() {
        // This client is what onNewAppState, onProcessChange, the activity record calls and
        // recordActivityStub send through; they assert it is non-null.
        appClient = new AppBaseClient();
    }

    public void initProcessCrash() {
    }

    /**
     * Used for an unknown process, so that process ends up with the controllers, the server and
     * the client together.
     */
    public void initAll() {
        initProcessMain();
        initProcessPush();
        initProcessWeb();
        initProcessCrash();
    }
    public static boolean isMainOrUnknown(){
        return HDProcessUtils.isMainOrUnknown();
    }
    public static boolean isMain() {
        return HDProcessUtils.isMain();
    }

    public static boolean isPush() {
        return HDProcessUtils.isPush();
    }

    public static boolean isWeb() {
        return HDProcessUtils.isWeb();
    }

    public static boolean isCrash() {
        return HDProcessUtils.isCrash();
    }

    public static boolean isLeakcanary() {
        return HDProcessUtils.isLeakcanary();
    }
    public static boolean isUnknown(){
        return HDProcessUtils.isUnknown();
    }


    public static String getProcessName() {
        return HDProcessUtils.getProcessName();
    }

    /**
     * Called with 0 on resume and 1 on pause. The timestamp is wall-clock milliseconds. The main
     * process notifies the controller directly, the web process sends it to the main process, and
     * any other process drops it.
     */
    private void onNewAppState(int state) {
        HDLogger.d("onNewAppState. state = " + state);
        long elapsedTime = System.currentTimeMillis();
        if (isMain()) {
            appStateController.notifyStateChange(state, elapsedTime);
        } else if (isWeb()) {
            HDAssert.assertNotNull(appClient);
            appClient.send(new AppState.Client(state, elapsedTime));
        }
    }

    /**
     * The main process notifies the controller with 0 and a 0L last argument, while the web
     * process sends a client message carrying 1. Other processes do nothing.
     */
    private void onProcessChange() {
        long elapsedTime = System.currentTimeMillis();
        if (isMain()) {
            processChangeController.notifyProcessChange(0, elapsedTime, 0L);
        } else if (isWeb()) {
            HDAssert.assertNotNull(appClient);
            appClient.send(new AppProcessChange.Client(1, elapsedTime));
        }
    }

    /**
     * Only sets the flag; the next activity create, resume or destroy clears it again.
     */
    class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            inBackground = true;
        }
    }

    /**
     * Subclasses return the launch activity here; a null result turns off stale-state detection in
     * HDStatefulChecker.
     */
    public Class<? extends Activity> getFirstActivity() {
        return null;
    }

    /**
     * 生命周期回调, 返回true时一次性回调会被移除.
     */
    public interface LifecycleCallBack {
        /**
         * Return values matter only for callbacks registered through
         * registerLifecycleCallback_Disposable, where true removes the entry; observers' return
         * values are ignored.
         */
        boolean onActivityCreated(Activity activity, Bundle savedInstanceState);

        boolean onActivityResumed(Activity activity);

        boolean onActivitySaveInstanceState(Activity activity, Bundle outState);

        boolean onActivityPaused(Activity activity);

        boolean onActivityDestroyed(Activity activity);
    }

    /**
     * Live activities in creation order: added on create, removed on destroy, and finished all at
     * once by letItGo.
     */
    ArrayList<Activity> activities = new ArrayList<>();
    /**
     * One callback per fully qualified class name; registering again for the same name replaces
     * the earlier one. The concurrent map lets unregister remove entries while walking entrySet.
     */
    ConcurrentHashMap<String, LifecycleCallBack> lifecycleCallBacks = new ConcurrentHashMap<>();
    /**
     * Lasting observers, such as HDWatchDog; nothing in this class removes them.
     */
    List<LifecycleCallBack> observer = new ArrayList();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        HDLogger.d(TAG + " onActivityCreated " + activity.getLocalClassName());
        this.inBackground = false;
        stateOfLifeCycle = "create";
        activities.add(activity);
        // The list has just grown, so this hook runs on every activity creation.
        if (activities.size() != 0) {
            onActivitysNotEmpty();
        }
        // The key is getClass().getName(), which matches names registered via the Class overload;
        // a true return deletes the entry so it fires only once.
        LifecycleCallBack lifecycleCallBack = lifecycleCallBacks.get(activity.getClass().getName());
        if (lifecycleCallBack != null) {
            boolean remove = lifecycleCallBack.onActivityCreated(activity, savedInstanceState);
            if (remove) {
                lifecycleCallBacks.remove(activity.getClass().getName());
            }
        }
        // Observers run after the one-shot callback for the same event, in registration order.
        Iterator<LifecycleCallBack> iterator = observer.iterator();
        while (iterator.hasNext()) {
            iterator.next().onActivityCreated(activity, savedInstanceState);
        }
        // The web process forwards the creation record to the main process; every other process
        // records it in HDActivityStack directly.
        if (isWeb()) {
            HDAssert.assertNotNull(appClient);
            AppRecordActivity.Client client = new AppRecordActivity.Client();
            client.setOnCreate(activity, savedInstanceState);
            appClient.send(client);
        } else {
            HDActivityStack.getInstance().recordActivityOnCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        HDLogger.d(TAG + "onActivityStarted " + activity.getLocalClassName());
        stateOfLifeCycle = "start";
    }

    @Override
    public void onActivityResumed(Activity activity) {
        HDLogger.d(TAG + "onActivityResumed " + activity.getLocalClassName());
        // pureCheck is false, so the checker also updates its name stack. When it has just
        // restarted the launch activity, this resume leaves state, callbacks and the activity
        // stack untouched.
        if (mHDStatefulChecker.checkError(getApplication(), activity, false)) {
            return;
        }
        stateOfLifeCycle = "resume";
        inBackground = false;
        // App state 0 is reported before the process change for every resume that passes the
        // check.
        onNewAppState(0);
        onProcessChange();
        LifecycleCallBack lifecycleCallBack = lifecycleCallBacks.get(activity.getClass().getName());
        if (lifecycleCallBack != null) {
            boolean remove = lifecycleCallBack.onActivityResumed(activity);
            if (remove) {
                lifecycleCallBacks.remove(activity.getClass().getName());
            }
        }
        Iterator<LifecycleCallBack> iterator = observer.iterator();
        while (iterator.hasNext()) {
            iterator.next().onActivityResumed(activity);
        }
        // Only the main process records resumes; the web process forwards creation and destruction
        // but not resume.
        if (isMain()) {
            HDActivityStack.getInstance().recordActivityOnResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        HDLogger.d(TAG + "onActivityPaused " + activity.getLocalClassName());
        stateOfLifeCycle = "pause";
        // Marked background at once; if another activity resumes right after, onActivityResumed
        // clears it again.
        inBackground = true;
        onNewAppState(1);
        LifecycleCallBack lifecycleCallBack = lifecycleCallBacks.get(activity.getClass().getName());
        if (lifecycleCallBack != null) {
            boolean remove = lifecycleCallBack.onActivityPaused(activity);
            if (remove) {
                lifecycleCallBacks.remove(activity.getClass().getName());
            }
        }
        Iterator<LifecycleCallBack> iterator = observer.iterator();
        while (iterator.hasNext()) {
            iterator.next().onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        HDLogger.d(TAG + "onActivityStopped " + activity.getLocalClassName());
        stateOfLifeCycle = "stop";
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        HDLogger.d(TAG + "onActivitySaveInstanceState " + activity.getLocalClassName());
        LifecycleCallBack lifecycleCallBack = lifecycleCallBacks.get(activity.getClass().getName());
        if (lifecycleCallBack != null) {
            boolean remove = lifecycleCallBack.onActivitySaveInstanceState(activity, outState);
            if (remove) {
                lifecycleCallBacks.remove(activity.getClass().getName());
            }
        }
        Iterator<LifecycleCallBack> iterator = observer.iterator();
        while (iterator.hasNext()) {
            iterator.next().onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        HDLogger.d(TAG + "onActivityDestroyed " + activity.getLocalClassName());
        inBackground = false;
        stateOfLifeCycle = "destroy";
        activities.remove(activity);
        // Runs only when the last tracked activity has been destroyed.
        if (activities.size() == 0) {
            onActivitysEmpty();
        }
        LifecycleCallBack lifecycleCallBack = lifecycleCallBacks.get(activity.getClass().getName());
        if (lifecycleCallBack != null) {
            boolean remove = lifecycleCallBack.onActivityDestroyed(activity);
            if (remove) {
                lifecycleCallBacks.remove(activity.getClass().getName());
            }
        }
        Iterator<LifecycleCallBack> iterator = observer.iterator();
        while (iterator.hasNext()) {
            iterator.next().onActivityDestroyed(activity);
        }
        // Same routing as on creation: the web process forwards the destruction, and other
        // processes record it locally.
        if (isWeb()) {
            HDAssert.assertNotNull(appClient);
            AppRecordActivity.Client client = new AppRecordActivity.Client();
            client.setOnDestroy(activity);
            appClient.send(client);
        } else {
            HDActivityStack.getInstance().recordActivityOnDestroy(activity);
        }
    }

    /**
     * Empty hooks for subclasses, called on each creation and when the activity list becomes
     * empty.
     */
    protected void onActivitysNotEmpty() {
    }

    protected void onActivitysEmpty() {
    }


    @Override
    public void onTrimMemory(int level) {
        //监听当前app 是否已经进入了后台。界面stop 是无法触发退后台的，内存回收时如果仍处于stop状态，就标记为退后台。
        if ("stop".equals(stateOfLifeCycle)){
            inBackground = true;
        }
        // Only the "stop" state counts; a trim after pause or destroy leaves the flag unchanged
        // whatever the level.
        super.onTrimMemory(level);
        HDLogger.d(TAG + "onTrimMemory " + level);
    }

    public String getStateOfLifeCycle() {
        return stateOfLifeCycle;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    //记录一个前台活动Activity, 提供给拿不到Activity的地方使用.
    private Activity activityContext;

    public Activity getCurrentActivity() {
        return activityContext;
    }

    /**
     * finish() only schedules destruction, so the entries leave the list later through
     * onActivityDestroyed rather than during this loop.
     */
    public void letItGo() {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            activity.finish();
        }
    }

    /**
     * Sets the activity only when none is recorded; updateContext overwrites it unconditionally.
     */
    public void checkCurrentActivity(Activity activity) {
        if (activityContext == null) {
            activityContext = activity;
        }
    }

    public void registerLifecycleCallback_Disposable(String className, LifecycleCallBack lifecycleCallBack) {
        lifecycleCallBacks.put(className, lifecycleCallBack);
    }

    public void registerLifecycleCallback_Disposable(Class activity, LifecycleCallBack lifecycleCallBack) {
        registerLifecycleCallback_Disposable(activity.getName(), lifecycleCallBack);
    }

    /**
     * Compares by identity and removes every matching entry, so a callback registered under
     * several class names is dropped from all of them.
     */
    public void unregisterLifecycleCallback_Disposable(LifecycleCallBack lifecycleCallBack) {
        Set<Map.Entry<String, LifecycleCallBack>> set = lifecycleCallBacks.entrySet();
        for (Map.Entry entry : set) {
            if (entry.getValue() == lifecycleCallBack) {
                lifecycleCallBacks.remove(entry.getKey());
            }
        }
    }

    /**
     * True while the main-process checker has recorded no activity; in other processes its stack
     * never grows, so this stays true.
     */
    public boolean isEmptyTask() {
        return this.mHDStatefulChecker.isEmptyTask();
    }

    public void registerActivityObserver(LifecycleCallBack lifecycleCallBack) {
        observer.add(lifecycleCallBack);
    }

    public void updateContext(Activity activity) {
        activityContext = activity;
    }

    /**
     * Clears only when the same instance is recorded, so a late call from an older activity keeps
     * a newer one.
     */
    public void clearContext(Activity activity) {
        if (activityContext == activity) {
            activityContext = null;
        }
    }

    /**
     * Usable only where initProcessWeb has run, since it sends through the web-process client.
     */
    public void recordActivityStub(Intent intent) {
        HDAssert.assertNotNull(appClient);
        AppRecordActivity.Client client = new AppRecordActivity.Client();
        client.setStub(intent);
        appClient.send(client);
    }

    private AppBaseClient appClient;
    private AppBaseServer appServer;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public AppBaseClient getAppCommonClient() {
        return appClient;
    }

    public static boolean isApplicationContext(Context context) {
        // Tests against HDBaseApp rather than this class; HDWatchDog uses it to tell app-context
        // starts from activity starts.
        return context instanceof HDBaseApp;
    }

    public Application getApplication() {
        return this;
    }
}
