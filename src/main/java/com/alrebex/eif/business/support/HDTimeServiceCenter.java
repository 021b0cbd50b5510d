/*
 * Keeps an estimate of the server time by storing one server timestamp together with the monotonic
 * clock reading taken when it arrived. Later reads add the elapsed monotonic time, so changes to
 * the device clock do not affect the estimate. init must be called to start; until a fetch
 * succeeds, the estimate is based on the local wall clock. The framework scene hooks are no-ops
 * and sceneKeys is empty.
 */
package com.alrebex.eif.business.support;

import android.os.SystemClock;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.eif.business.facade.HDBusinessManagerConstant;
import com.alrebex.eif.net.api.systemUtils.HDTimestampProto;
import com.alrebex.eif.net.models.auth.HDTimestampResponse;
import com.alrebex.rooban.business.manager.HDBaseBizManager;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.runnable.HDRunnablePocket;

/**
 * 对时类
 */
public class HDTimeServiceCenter extends HDBaseBizManager {
    private static HDTimeServiceCenter instance = new HDTimeServiceCenter();
    /**
     * serviceTime is the base time in milliseconds, and startTime is elapsedRealtime when that
     * base was taken.
     */
    private long serviceTime, startTime;
    /**
     * Set only after a server response; before that, and after a failure, callers get local-clock
     * time.
     */
    private boolean hasServiceTime = false;

    private HDTimeServiceCenter() {
    }

    public static HDTimeServiceCenter getInstance() {
        return instance;
    }

    @Override
    public String managerKey() {
        return HDBusinessManagerConstant.TIME_SERVICE_CENTER;
    }

    @Override
    public String[] sceneKeys() {
        return new String[0];
    }

    @Override
    public void register(String command, Object session) {

    }

    @Override
    public void startScene(String sceneKey, String command) {

    }

    @Override
    public void restart() {

    }

    /**
     * 开启对时
     */
    public void init() {
        // Seeds the pair from the local clock so that getServiceTime gives a usable value before
        // the request returns.
        serviceTime = System.currentTimeMillis();
        startTime = SystemClock.elapsedRealtime();
        fetchTime();
    }

    public boolean hasServiceTime() {
        return hasServiceTime;
    }

    public long getServiceTime() {
        // For example, a server time of 1,000,000 received 30,000 ms ago yields 1,030,000.
        return serviceTime + (SystemClock.elapsedRealtime() - startTime);
    }


    private void fetchTime() {
        HDTimestampProto mHDTimestampProto = new HDTimestampProto(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean isLocalData) {
                HDTimestampResponse res = (HDTimestampResponse) result;
                serviceTime = res.getTimeStamp();
                // Reset together with serviceTime so that the elapsed time is measured from when
                // the response arrived.
                startTime = SystemClock.elapsedRealtime();
                hasServiceTime = true;
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object failure) {
                HDRunnablePocket.postDelayed(new Runnable() {
                    public void run() {
                        init();
                    }
                }, 1000L * 60 * 5);
                return true;
            }
        });
        HDRestfulHttpClient.send(mHDTimestampProto);
    }

}
