/*
 * Builds the app-wide Volley request queue on an OkHttp-backed stack that is given a TLS socket
 * factory and a BaseX509TrustManager. Callers normally use getRequestQueue, which creates the
 * queue on first use with the application context. init can also be called directly from
 * Application setup, and each call replaces the stored queue.
 */
package com.alrebex.rooban.net.base.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.log.HDLogger;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * VolleyFactory
 */
public class VolleyFactory {

    private static RequestQueue mRequestQueue;

    private VolleyFactory() {
    }

    /**
     * Application 中初始化
     */
    public static RequestQueue init(final Context context) {
        // Volley's debug logging follows the app's own log switch.
        VolleyLog.DEBUG = HDLogger.LOG_ENABLED;

        BaseX509TrustManager trustManager = null;
        SSLSocketFactory sslSocketFactory = null;
        try {
            trustManager = new BaseX509TrustManager();
            sslSocketFactory = getSslSocketFactory(trustManager);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        // If building the trust manager throws, both values are still null when they reach
        // OkHttp3Stack; getSslSocketFactory itself returns null on any failure rather than
        // throwing.
        mRequestQueue = Volley.newRequestQueue(context, new OkHttp3Stack(sslSocketFactory, trustManager));
        return mRequestQueue;
    }

    /**
     * 获取全局 RequestQueue
     */
    public static synchronized RequestQueue getRequestQueue() {
        // Synchronized so that two first callers do not both build a queue.
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            return init(HDBaseApp.getAppContext());
        }
    }

    /**
     * 获取 SSLSocketFactory
     */
    private static SSLSocketFactory getSslSocketFactory(BaseX509TrustManager trustManager) {
        SSLSocketFactory sslSocketFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new BaseX509TrustManager()}, new SecureRandom());

            sslSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
            HDLogger.d("https exception:" + e.getMessage());
        }

        return sslSocketFactory;
    }

}
