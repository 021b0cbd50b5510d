/*
 * Loads the SQLCipher native libraries once on a background thread. Callers can poll isDBReady or
 * block in waitDbReady until loading finishes. init and sharedInstance are synchronized, so
 * concurrent calls start at most one loader thread.
 */
package com.alrebex.center.database;

import android.content.Context;

import com.alrebex.rooban.tools.log.HDLogger;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 数据库加载类
 */
public class HDDBInitializer {
    private static HDDBInitializer s_instance = null;
    /**
     * volatile so the polling loop in waitDbReady sees the worker thread's write without holding
     * the lock.
     */
    private volatile boolean initialized = false;
    /**
     * Prevents a second loader thread from starting while the first is still running and
     * initialized is still false.
     */
    private boolean threadStarted = false;

    private HDDBInitializer() {
    }

    public synchronized static HDDBInitializer sharedInstance() {
        if (s_instance == null) {
            s_instance = new HDDBInitializer();
        }
        return s_instance;
    }

    public synchronized void init(final Context context) {
        if (initialized)
            return;

        if (!threadStarted) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    SQLiteDatabase.loadLibs(context);
                    initialized = true;

                    HDLogger.i("===> Database loadLibs success! <===");
                }
            });
            t.start();
            threadStarted = true;
        }
    }

    public boolean isDBReady() {
        return initialized;
    }

    public void waitDbReady(Context context) {
        init(context);

        boolean interrupted = false;
        // Polls every 10 ms. An interrupt does not end the wait: it is remembered and re-raised on
        // the thread once loading completes.
        while (!initialized) {
            HDLogger.w("===> Database is still not ready, waiting... <===");

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                HDLogger.e("", e);
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
