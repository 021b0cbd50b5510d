/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.GTIntentService (the SDK is served by no public
 * registry): the base of the service that receives the client id and pass-through messages. Only
 * the callbacks the app implements. The stand-in PushManager calls them directly, in the app's
 * process; the service itself is never started.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This install's client id, once push is initialized.
     */
    public abstract void onReceiveClientId(Context context, String clientid);

    /**
     * A pass-through (transparent) message; its payload is the bytes the sender gave.
     */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);
}
