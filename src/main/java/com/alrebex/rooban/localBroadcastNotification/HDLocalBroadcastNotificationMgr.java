/*
 * Wraps the in-process LocalBroadcastManager in a lazily created singleton. It keeps one
 * IntentFilter per receiver, so registering the same receiver again adds actions to its existing
 * filter instead of creating a second registration.
 */
package com.alrebex.rooban.localBroadcastNotification;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alrebex.rooban.app.HDBaseApp;

import java.util.HashMap;

/**
 * 系统广播匹配需要额外的配置，并且影响系统性能
 * <p>
 * 本地广播（Local Broadcast）是android提供的一个安全的广播机制，它的作用范围仅限了app的进程内。所以这种机制不存在广播接收者泄漏导致的系统性能问题， 适用于接收者和广播发送者都在同一个进程内的情况。由于这种广播是局限于同一个app的，它也不需要在配置用户祖册信息到AndroidManifest.xml中。
 */
public class HDLocalBroadcastNotificationMgr {

    /**
     * Maps each registered receiver to its filter; an entry is removed only when that receiver is
     * unregistered.
     */
    HashMap<BroadcastReceiver, IntentFilter> biMap = new HashMap<>();
    private static HDLocalBroadcastNotificationMgr s_instance = null;
    private LocalBroadcastManager localBroadcastManager = null;

    private HDLocalBroadcastNotificationMgr() {
        localBroadcastManager = LocalBroadcastManager.getInstance(HDBaseApp.getAppContext());
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized HDLocalBroadcastNotificationMgr sharedInstance() {
        if (s_instance == null) {
            s_instance = new HDLocalBroadcastNotificationMgr();
        }
        return s_instance;
    }

    /**
     * Example: registering r with "A" and then with "B" leaves r registered once, receiving both A
     * and B.
     */
    public synchronized void registerReceiver(BroadcastReceiver receiver, String... actionArray) {
        IntentFilter i = biMap.get(receiver);
        if (i == null) {
            i = new IntentFilter();
        } else {
            // The old registration is removed first so the receiver is not registered twice and
            // does not get each broadcast twice.
            localBroadcastManager.unregisterReceiver(receiver);
        }

        for (String action : actionArray) {
            i.addAction(action);
        }
        biMap.put(receiver, i);
        localBroadcastManager.registerReceiver(receiver, i);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        localBroadcastManager.unregisterReceiver(receiver);
        biMap.remove(receiver);
    }

    public void sendBroadcast(Intent intent) {
        // Returns at once; receivers are called later on the main thread.
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 同步方式发送
     */
    public void sendBroadcastSync(Intent intent) {
        // Calls the matching receivers on the calling thread before this method returns.
        localBroadcastManager.sendBroadcastSync(intent);
    }

}
