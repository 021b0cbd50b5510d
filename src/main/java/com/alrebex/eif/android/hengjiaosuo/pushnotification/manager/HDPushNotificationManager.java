/*
 * A lazily created singleton that sets up the PushManager SDK and uploads this device's push
 * client id to the server together with the current member number. initialize runs once: it
 * registers the SDK's service classes and a login broadcast listener. handleClientID stores the id
 * and retries every 100 ms until the app and home are ready. It then waits for the public database
 * to open and uploads with the member number, or with an empty string when nobody is logged in.
 * Each later login uploads again. uploadClientID sends only when an id has been stored.
 */
package com.alrebex.eif.android.hengjiaosuo.pushnotification.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.alrebex.center.database.HDPublicDatabaseHelper;
import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.eif.android.hengjiaosuo.pushnotification.service.HDGTIntentService;
import com.alrebex.eif.android.hengjiaosuo.pushnotification.service.HDPushService;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.net.api.systemUtils.HDRegisterPushServiceProto;
import com.alrebex.rooban.localBroadcastNotification.HDLocalBroadcastNotificationMgr;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;
import com.igexin.sdk.PushManager;

public class HDPushNotificationManager {
    // 标记是否已经初始化
    private boolean initialized = false;
    private static HDPushNotificationManager s_instance=null;
    private static final String OS_TYPE="android";

    private String cid;
    /**
     * new Handler() binds to the looper of the thread that first calls sharedInstance; that thread
     * must have a Looper, or the constructor throws.
     */
    private Handler handler;

    private HDPushNotificationManager() {
        initialized = false;
        handler = new Handler();
    }

    public void initialize(Context context) {
        if (!initialized) {
            PushManager.getInstance().initialize(context, HDPushService.class);
            PushManager.getInstance().registerPushIntentService(context, HDGTIntentService.class);

            // This local shadows the field and is only logged; the field cid is set only by
            // handleClientID.
            String cid=PushManager.getInstance().getClientid(context);
            HDLogger.d("client Id = " + cid);

            registerLoginStateListener();

            // Set last, so repeated calls do not register the SDK services or the login listener
            // again.
            initialized = true;
        }
    }

    // 单例
    public synchronized static HDPushNotificationManager sharedInstance() {
        if (s_instance == null) {
            s_instance = new HDPushNotificationManager();
        }
        return s_instance;
    }

    public void handleClientID(String clientID) {
        cid = clientID;
        // Each retry runs on the handler's thread after 100 ms and reposts itself until both
        // readiness checks pass.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(HDWalletApp.getContext().isReady() && HDBusinessServicesProxy.getBizServicesProxy().homeReady()) {
                    HDPublicDatabaseHelper.sharedInstance().startDBOpenThread();
                    boolean interrupted = false;
                    // Polls every 10 ms on the handler's thread, blocking that thread until the
                    // database reports open.
                    while (!HDPublicDatabaseHelper.sharedInstance().isDbOpened()) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // The interrupt flag is restored after the wait; the loop keeps
                            // waiting for the database anyway.
                            interrupted = true;
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    UserBean user = HDBusinessServicesProxy.getBizServicesProxy().getCurrentUser();
                    if (user != null) {
                        HDLogger.d("uploadClientID from handleClientID and status is login");

                        uploadClientID(user.getMemberNo());
                    } else {
                        HDLogger.d("uploadClientID from handleClientID and status is not login");
                        // An empty member number registers the client id with no user attached.
                        uploadClientID("");
                    }
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    private void registerLoginStateListener() {
        HDLocalBroadcastNotificationMgr.sharedInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Compares against the same action string the receiver is registered with.
                if (intent.getAction().equals("USER_DID_LOGIN_BROADCAST")) {
                    UserBean user = HDBusinessServicesProxy.getBizServicesProxy().getCurrentUser();
                    HDAssert.assertNotNull(user);
                    if (user != null) {
                        HDLogger.d("uploadClientID from loginStateListener");
                        uploadClientID(user.getMemberNo());
                    }
                }
            }
        }, "USER_DID_LOGIN_BROADCAST");

    }

    /**
     * Builds the registration request with an empty device token, the stored client id, and the OS
     * type and release version.
     */
    public void uploadClientID(final String userid) {
        HDRegisterPushServiceProto proto = new HDRegisterPushServiceProto(null);
        proto.setDeviceToken("");
        proto.setMemberNo(userid);
        proto.setPushClientId(cid);
        proto.setOsType(OS_TYPE);
        proto.setOsVersion(Build.VERSION.RELEASE);

        // Skips the request while cid is null or empty, for example when a login broadcast arrives
        // before handleClientID has run.
        if(!TextUtils.isEmpty(proto.getPushClientId())) {
            HDRestfulHttpClient.send(proto);
        }
    }

    public String getCid() {
        return cid;
    }

}
