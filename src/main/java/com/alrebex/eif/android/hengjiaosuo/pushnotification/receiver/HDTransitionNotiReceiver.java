/*
 * Turns the JSON payload in a notification intent's "Push_Notification_Payload" extra into a jump
 * to an app scene. onReceive ignores intents without a payload. When the app has a task, it jumps
 * at once if the app and home are ready, or polls every 100 ms through mRunnable. With no task, it
 * starts the loading activity with the payload, which transitSceneFromLoadingPage can read back. A
 * jump restarts the user business layer, registers a level-1 task at "POINT_HOME_STARTED" that
 * opens the scene on the current activity, then launches and goes home.
 */
package com.alrebex.eif.android.hengjiaosuo.pushnotification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alrebex.center.model.HDTransitionBean;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.business.utils.HDBannerUtils;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.guide.HDLoadingActivity;
import com.alrebex.rooban.app.HDWatchDog;
import com.alrebex.rooban.business.HDUserBusinessFacade;
import com.alrebex.rooban.mechanism.prophet.HDTaskLoader;
import com.alrebex.rooban.tools.json.HDJSONObject;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.runnable.HDRunnablePocket;
import com.alrebex.rooban.tools.test.HDAssert;

import org.json.JSONException;
import org.json.JSONObject;

public class  HDTransitionNotiReceiver extends BroadcastReceiver {

    /**
     * Hold the payload and context that mRunnable uses when the jump is deferred; a later deferral
     * overwrites them.
     */
    private String mPayload;
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!isValidTransitionIntent(intent)) {
            return;
        }

        String payload = getNotiPayload(intent);
        boolean isAppRunning = isAppRunning(context);
        if (isAppRunning) {
            // app runing
            final HDWalletApp application = HDWalletApp.getContext();
            if (application.isReady() && HDBusinessServicesProxy.getBizServicesProxy().homeReady()) {
                transitSceneWhenAppRunning(payload, context);
            } else {
                mContext = context;
                mPayload = payload;
                HDRunnablePocket.postDelayed(mRunnable, 100);
            }
            HDLogger.i("Received notification when app is still runing, ready to enter scene...");
        } else {
            // app gone
            HDLogger.i("Received notification when app is gone, ready to restart app first...");
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an Activity.
            Intent intentLoadingAct = new HDWatchDog.HDIntent(new Intent(context, HDLoadingActivity.class));
            intentLoadingAct.putExtra("Push_Notification_Payload", payload);
            intentLoadingAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentLoadingAct);
        }

        return;
    }

    /**
     * Retries every 100 ms until the app and home are ready, then jumps using the stored fields.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (HDWalletApp.getContext().isReady() && HDBusinessServicesProxy.getBizServicesProxy().homeReady()) {
                // home ready
                HDAssert.assertNotNull(mContext);
                transitSceneWhenAppRunning(mPayload, mContext);
            } else {
                HDRunnablePocket.postDelayed(this, 100);
            }
        }
    };

    /**
     * 跳转场景
     *
     * @param trans
     */
    public static void transitSceneWhenAppRunning(final String trans, Context context) {
        // An empty payload does nothing, and a bean that is null or has an empty forward URL
        // returns before any restart.
        try {
            if (!TextUtils.isEmpty(trans)) {
                JSONObject reqJson = new HDJSONObject(trans);
               final HDTransitionBean transition = HDTransitionBean.parse(reqJson);
                if (transition == null || TextUtils.isEmpty(transition.getForwardUrl())) {
                    return;
                }

                HDUserBusinessFacade.restart();

                HDBusinessServicesProxy.getBizServicesProxy().registerTask(
                        "POINT_HOME_STARTED",
                        new HDTaskLoader.Task() {
                            @Override
                            public int getLevel() {
                                return 1;
                            }

                            @Override
                            public void run() {
                                HDBannerUtils.startScene(transition, null,
                                        HDWalletApp.getContext().getCurrentActivity());

                                // After opening the scene, starts a login when nobody is logged in
                                // and the last user's gst flag is set.
                                if (!HDAuthManager.getInstance().isLogin()
                                        && HDAuthManager.getInstance().isLastUserGstSet()) {
                                    HDAuthManager.getInstance().loginWithListener(false,
                                            null);
                                }
                            }
                        });
                HDBusinessServicesProxy.getBizServicesProxy().launchAndGoHomeWithContext(context);
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, with the payload as the message.
            Log.d("---Incorrect json---", trans);
        }
    }

    public static void transitSceneFromLoadingPage(Intent intent) {
        String payload = getNotiPayload(intent);
        // Passes a null context to launchAndGoHomeWithContext.
        transitSceneWhenAppRunning(payload, null);
    }

    /**
     * The same jump for an already-parsed bean, without the URL check or the login step.
     */
    public static void transitScene(final HDTransitionBean transition, Context context) {
        HDUserBusinessFacade.restart();

        HDBusinessServicesProxy.getBizServicesProxy().registerTask(
                "POINT_HOME_STARTED",
                new HDTaskLoader.Task() {
                    @Override
                    public int getLevel() {
                        return 1;
                    }

                    @Override
                    public void run() {
                        HDBannerUtils.startScene(transition, null,
                                HDWalletApp.getContext().getCurrentActivity());
                    }
                });
        HDBusinessServicesProxy.getBizServicesProxy().launchAndGoHomeWithContext(context);
    }

    /**
     * 功能描述：获取Intent 里的JSON数据
     *
     * @param intent
     * @return
     */
    private static String getNotiPayload(Intent intent) {
        // Defaults to an empty string, so callers test the result with isEmpty rather than for
        // null.
        String payload = "";
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                payload = bundle.getString("Push_Notification_Payload", "");
            }
        }

        return payload;
    }

    /**
     * 功能描述：判断是否包含跳转信息
     *
     * @param intent
     * @return
     */
    public static boolean isValidTransitionIntent(Intent intent) {
        if (intent != null) {
            String payload = getNotiPayload(intent);
            if (!TextUtils.isEmpty(payload)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 功能描述：判断当前是否在运行状态
     *
     * @param context
     * @return
     */
    private static boolean isAppRunning(Context context) {
        // Treats the app as running whenever its task is not empty.
        return !HDWalletApp.getContext().isEmptyTask();
    }
}
