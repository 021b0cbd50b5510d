/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (the SDK is served by no public
 * registry). Only the members the app calls, plus deliverMessage for people and tests. There is no
 * push server and no push service process behind it: the client id is a random id made once per
 * install and kept in SharedPreferences, and messages arrive only through deliverMessage. Both are
 * handed to the registered intent service's callbacks in this process, on the calling thread.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.Charset;
import java.util.UUID;

public class PushManager {

    private static final String PREFS_NAME = "getui_standin";
    private static final String KEY_CLIENT_ID = "clientid";

    private static PushManager sInstance;

    private Context appContext;
    private boolean initialized;
    private Class<? extends GTIntentService> intentServiceClass;
    private boolean clientIdDelivered;

    public static synchronized PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    /**
     * Starts the push connection. The stand-in keeps no service running, so userServiceClass is
     * not started; once an intent service is registered it receives the client id.
     */
    public synchronized void initialize(Context context, Class<? extends Service> userServiceClass) {
        appContext = context.getApplicationContext();
        initialized = true;
        deliverClientId();
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentServiceClass) {
        appContext = context.getApplicationContext();
        intentServiceClass = userIntentServiceClass;
        deliverClientId();
    }

    /**
     * This install's client id (32 hex characters), made on first use and kept.
     */
    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).commit();
        }
        return clientId;
    }

    /**
     * Stand-in only (not in the real SDK): delivers payload (UTF-8 text, for this app the JSON of
     * a transition: {"title": …, "forwardUrl": …}) to the registered intent service's
     * onReceiveMessageData, as a pass-through message from the push server would arrive.
     * Needs initialize and registerPushIntentService to have run.
     */
    public static void deliverMessage(String payload) {
        PushManager manager = getInstance();
        GTIntentService service;
        Context context;
        synchronized (manager) {
            if (!manager.initialized || manager.intentServiceClass == null) {
                throw new IllegalStateException("push not initialized or no intent service registered");
            }
            service = manager.newIntentService();
            context = manager.appContext;
        }
        service.onReceiveMessageData(context, new GTTransmitMessage(payload.getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * The client id goes to the intent service once per process, when both calls have been made.
     */
    private void deliverClientId() {
        if (initialized && intentServiceClass != null && !clientIdDelivered) {
            clientIdDelivered = true;
            newIntentService().onReceiveClientId(appContext, getClientid(appContext));
        }
    }

    private GTIntentService newIntentService() {
        try {
            return intentServiceClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + intentServiceClass.getName(), e);
        }
    }
}
