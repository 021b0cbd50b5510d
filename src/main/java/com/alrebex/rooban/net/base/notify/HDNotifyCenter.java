/*
 * Process-wide request listener that forwards each success or failure to every registered
 * listener. init registers it with HDQYSystem. The listener set is a HashSet, so registering the
 * same listener twice keeps one entry. Registration and unregistration are synchronized. Dispatch
 * asserts the main thread and iterates over a copy made under the lock, so a listener may register
 * or unregister others during a callback without affecting the loop in progress. A listener added
 * mid-dispatch receives only later events.
 */
package com.alrebex.rooban.net.base.notify;

import android.os.Looper;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.net.base.api.HDRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.HashSet;
import java.util.Set;

public class HDNotifyCenter extends HDRequestListener{

	/**
	 * Created eagerly when the class loads, so sharedInstance only returns it.
	 */
	private static HDNotifyCenter s_instance = new HDNotifyCenter();

	//用于存放监控响应成功与否的对象
	private Set<HDRequestListener> listeners;

	private HDNotifyCenter() {
		listeners = new HashSet<HDRequestListener>();
	}

	public synchronized static HDNotifyCenter sharedInstance() {
		return s_instance;
	}

	public void init() {
		registerUpdater();
	}

	//向HDQYSystem注册
	private void registerUpdater() {
		HDQYSystem.registerNotifyCenterListener();
	}

	public synchronized void registerListener(HDRequestListener listener) {
		listeners.add(listener);
	}

	public synchronized void unregisterListener(HDRequestListener listener) {
		listeners.remove(listener);
	}

	@Override
	//通知监听者通知成功与否的信息
	public void onResponseSuccess(IHDProtocol protocol, Object result, boolean fromCache) {
		HDAssert.assertTrue(Thread.currentThread() == Looper.getMainLooper().getThread());

		// Main thread only; listeners are notified from a copy of the set taken under the lock.
		Set<HDRequestListener> snapshot;
		synchronized (this) {
			snapshot = new HashSet<HDRequestListener>(listeners);
		}
		for(HDRequestListener listener : snapshot) {
			// Every listener receives false as fromCache, whatever value was passed in.
			listener.onResponseSuccess(protocol, result, false);
		}
	}

	@Override
	public void onResponseFailure(IHDProtocol protocol, Object error) {
		HDAssert.assertTrue(Thread.currentThread() == Looper.getMainLooper().getThread());

		Set<HDRequestListener> snapshot;
		synchronized (this) {
			snapshot = new HashSet<HDRequestListener>(listeners);
		}
		for(HDRequestListener listener : snapshot) {
			listener.onResponseFailure(protocol, error);
		}
	}
}
