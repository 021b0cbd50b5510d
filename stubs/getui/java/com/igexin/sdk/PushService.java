/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushService, the base of the app's push service
 * (the SDK is served by no public registry). In the real SDK it holds the connection to the push
 * server; here it is a plain service that nothing starts and that does nothing.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
