/*
 * Connects each app process to the remote service and lets named local handlers receive calls from
 * it. One instance is created when the class loads; it starts and binds the service, and retries
 * every 10 seconds while the start fails. Once bound, it registers its own callback binder under
 * the process name and then tells every joined handler that it is linked. It also tracks whether
 * an activity of this process is resumed, and reports the process name to the service with an
 * "updateProcess" command on resume and on connect.
 */
package com.alrebex.rooban.tools.aidl;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.app.HDStatefulApp;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.runnable.HDRunnablePocket;

@RequiresApi(api = Build.VERSION_CODES.DONUT)

public class HDAIDLClient implements HDStatefulApp.LifecycleCallBack {
    static HDAIDLClient sInstance = new HDAIDLClient();
    /**
     * Handlers keyed by name; join and callClient lock this map before they read or write it.
     */
    ArrayMap<String, HDBehindGuy> clients = new ArrayMap<>();
    protected HDAidlInterface mHDAidlInterface;
    /**
     * True from each onLine call until onServiceConnected; while it is true, join leaves the
     * linked notice to the connection callback.
     */
    boolean linking = false;
    /**
     * True between an activity resume and the next pause in this process.
     */
    boolean top = false;

    /**
     * Callback binder handed to the service through link. callClient runs on a binder thread and
     * returns the named handler's reply, or null when no handler has that name.
     */
    private final HDAidlInterfaceClient.Stub mBinder = new HDAidlInterfaceClient.Stub() {

        @Override
        public String callClient(String clientName, int[] dataInt, long[] dataLong, boolean[] dataBoolean, float[]
                dataFloat, double[] dataDouble, String[] dataString) throws RemoteException {
            String backService = null;
            HDBehindGuy guy;
            synchronized (clients) {
                guy = clients.get(clientName);
            }
            if (guy != null)
                backService = guy.onCall(dataInt, dataLong, dataBoolean, dataFloat, dataDouble, dataString);
            return backService;
        }
    };
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            HDLogger.e("onServiceConnected");
            mHDAidlInterface = HDAidlInterface.Stub.asInterface(service);
            try {
                // Registers the callback under this process's name, so the service can reach the
                // handlers here through the same binder.
                mHDAidlInterface.link(HDBaseApp.getProcessName(), mBinder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < clients.size(); i++) {
                clients.valueAt(i).linked();
            }
            linking = false;
            if (top) {
                try {
                    // Command addressed to the service's own class name: dataString[0] selects the
                    // action and dataString[1] carries this process name, while the empty arrays
                    // fill the other slots.
                    mHDAidlInterface.callService(HDAIDLRemoteService.class.getName(), new int[0], new long[0], new boolean[0], new float[0], new double[0], new String[]{"updateProcess", HDBaseApp.getProcessName()});
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            HDLogger.e("onServiceDisconnected");
            mHDAidlInterface = null;
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.DONUT)

    private HDAIDLClient() {
        onLine();
    }

    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    public void onLine() {
        linking = true;

        // Null means that starting the service threw, so the whole attempt is repeated after 10
        // 000 ms.
        Intent it = HDAIDLRemoteService.onLine();
        if (it == null)
            HDRunnablePocket.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onLine();
                }
            }, 10 * 1000);
        else {
            HDBaseApp.getContext().bindService(new Intent(it), mServiceConnection, Service.BIND_AUTO_CREATE);
            HDBaseApp.getContext().registerActivityObserver(this);
        }
    }

    public static boolean join(String serviceName, HDBehindGuy guy) {
        boolean result = false;
        if (sInstance == null)
            return result;
        synchronized (sInstance.clients) {
            sInstance.clients.put(serviceName, guy);
        }
        guy.onJoin(sInstance,serviceName);
        // A handler that joins after the link is up is told at once; one that joins earlier is
        // told by onServiceConnected.
        if (!sInstance.linking)
            guy.linked();
        result = true;
        return result;
    }


    @Override
    public boolean onActivityCreated(Activity activity, Bundle savedInstanceState) {
        return false;
    }

    @Override
    public boolean onActivityResumed(Activity activity) {
        top = true;
        if (mHDAidlInterface != null) {
            try {
                mHDAidlInterface.callService(HDAIDLRemoteService.class.getName(), new int[0], new long[0], new boolean[0], new float[0], new double[0], new String[]{"updateProcess", HDBaseApp.getProcessName()});
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public boolean onActivityPaused(Activity activity) {
        top = false;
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
