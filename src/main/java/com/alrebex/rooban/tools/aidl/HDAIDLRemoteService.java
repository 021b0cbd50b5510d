/*
 * Service side of the binder channel: client processes bind to it, call named handlers registered
 * here, and hand back callback binders through link. Handlers and client callbacks live in static
 * maps keyed by name, and the last started instance is kept in sInstance. It also records which
 * process last reported a resumed activity, either through the "updateProcess" command or through
 * its own lifecycle callback.
 */
package com.alrebex.rooban.tools.aidl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.app.HDStatefulApp;

public class HDAIDLRemoteService extends Service implements HDStatefulApp.LifecycleCallBack {

    static HDAIDLRemoteService sInstance;
    static ArrayMap<String, HDBehindGuy> services = new ArrayMap<>();
    /**
     * Client callback binders keyed by the process name each client sent to link; a second link
     * with the same name replaces the first.
     */
    static ArrayMap<String, HDAidlInterfaceClient> clients = new ArrayMap<>();
    String topProcess;

    public HDAIDLRemoteService() {
    }

    private final HDAidlInterface.Stub mBinder = new HDAidlInterface.Stub() {

        @Override
        public String callService(String serviceName, int[] dataInt, long[] dataLong, boolean[] dataBoolean, float[]
                dataFloat, double[] dataDouble, String[] dataString) {
            String backClient = null;
            // Calls addressed to this class's own name are control commands, not handler calls;
            // they need a non-empty dataString and always return null.
            if (HDAIDLRemoteService.class.getName().equals((serviceName))) {
                if ("updateProcess".equals(dataString[0])) {
                    topProcess = dataString[1];
                }
            } else {
                HDBehindGuy guy = services.get(serviceName);
                if (guy != null)
                    backClient = guy.onCall(dataInt, dataLong, dataBoolean, dataFloat, dataDouble, dataString);
            }
            return backClient;
        }

        @Override
        public void link(String clientName, HDAidlInterfaceClient client) {
            synchronized (clients) {
                clients.put(clientName, client);
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public static boolean join(String serviceName, HDBehindGuy guy) {
        // onLine only asks for the start; sInstance is assigned later in onStartCommand, which
        // then calls onJoin(sInstance) again for every registered handler.
        if (sInstance == null)
            onLine();
        guy.onJoin(sInstance, serviceName);
        services.put(serviceName, guy);
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sInstance = this;

        HDBaseApp.getContext().registerActivityObserver(this);
        for (int i = 0; i < services.size(); i++) {
            // Re-announces each handler that is already registered with the running instance,
            // using the one-argument onJoin.
            services.valueAt(i).onJoin(sInstance);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    protected static Intent onLine() {
        Intent it = new Intent(HDBaseApp.getAppContext(), HDAIDLRemoteService.class);
        try {
            HDBaseApp.getContext().startService(it);
        } catch (Exception e) {
            // A failed start is reported as null, which HDAIDLClient.onLine takes as its signal to
            // retry.
            it = null;
        }

        return it;
    }

    @Override
    public boolean onActivityCreated(Activity activity, Bundle savedInstanceState) {
        return false;
    }

    @Override
    public boolean onActivityResumed(Activity activity) {
        topProcess = HDBaseApp.getProcessName();
        return false;
    }

    @Override
    public boolean onActivityPaused(Activity activity) {

        return false;
    }

    @Override
    public boolean onActivitySaveInstanceState(Activity activity, Bundle outState) {
        return false;
    }

    @Override
    public boolean onActivityDestroyed(Activity activity) {
        return false;
    }
}
