/*
 * Looks up a cached response for a protocol and, on a hit, delivers it to the protocol's listener
 * as a cache-sourced response. The broker set through setCacheBroker does the lookup. The cached
 * string is parsed to JSON and passed to HDRequestListenerProxy with the from-cache flag set.
 * Delivery happens either at once or posted to a Handler. Without a broker, process always returns
 * false.
 */
package com.alrebex.rooban.net.base.api.cache;

import android.os.Handler;

import com.alrebex.rooban.net.base.api.HDRequestListenerProxy;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.json.HDJSONObject;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;

import org.json.JSONObject;

//对cache的处理
public class HDCacheResponseProcessor {
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that creates this
	 * object, and asynchronous callbacks run on that thread.
	 */
	private Handler callbackHandler = new Handler(); //用于异步回调
	private HDApiCacheBroker cacheBroker; //提供操作缓存的方法

	public HDCacheResponseProcessor() {

	}

	/**
	 * Returns true only when a cached record was found, parsed and its callback run or scheduled;
	 * a missing broker, a miss, bad JSON, or a request that has no listener or has been canceled
	 * all give false.
	 */
	public boolean process(IHDProtocol protocol, boolean isCallbackAsync) {
		return doCallbackOnCacheHit(protocol, isCallbackAsync);
	}

	public void setCacheBroker(HDApiCacheBroker cacheBroker) {
		this.cacheBroker = cacheBroker;
	}

	/**
	 * Exceptions thrown by the listener are caught and asserted here, so a failing callback does
	 * not reach the caller or the Handler's thread.
	 */
	private void onCacheHit(final IHDProtocol protocol, final JSONObject o) {
		try {
			//如果有cache缓存，响应回调（从缓存来的）
			HDRequestListenerProxy.responseHandling(protocol, protocol.getListener(), o, true);
		}
		catch(Throwable th) {
			HDLogger.e("Networking debug: exception occur when calling back with cached response", th);
			HDAssert.assertTrue("ex:" + protocol.getOperation() + ":" + th.getMessage(), false);
		}
	}

	private boolean doCallbackOnCacheHit(final IHDProtocol protocol, boolean isCallbackAsync) {
		boolean isCallbackOnCacheHit = false;

		if(cacheBroker == null) {
			HDLogger.w("Networking debug: no cache broker in HDCacheResponseProcessor, ignoring cache...");
			return false;
		}

		//根据protocol获取响应缓存
		final String cacheResponseAsStr = cacheBroker.getCachedResponse(protocol);

		if(cacheResponseAsStr == null) {
			HDLogger.w("Networking debug: no cache record found for operation:" + protocol.getOperation());
		}
		else {
			HDLogger.w("Networking debug: cache record found for operation:" + protocol.getOperation() + " " + cacheResponseAsStr);

			final JSONObject cacheJsonObj;
			try {
				//将缓存转换成JSON格式
				cacheJsonObj = new HDJSONObject(cacheResponseAsStr);
			}
			catch(Throwable th) {
				HDLogger.e("Networking debug: exception occur when handling cached response", th);
				HDAssert.assertTrue("ex:" + protocol.getOperation() + ":" + th.getMessage(), false);
				return false;
			}

			// This check comes after parsing, so a corrupt record is reported even when nobody is
			// waiting for it.
			if(protocol == null || protocol.getListener() == null
					|| protocol.getRequest() == null || protocol.getRequest().isCanceled()) { //无监听者或请求已取消时不回调
				HDLogger.e("Networking debug: ready to do callback for cached response, but found a reason to terminate...");
				return false;
			}

			//有cache缓存就直接进行回调
			if(isCallbackAsync) {
				// Posting with a 1 ms delay runs the callback only after process has already
				// returned true to its caller.
				callbackHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						onCacheHit(protocol, cacheJsonObj);
					}
				}, 1);
			}
			else {
				onCacheHit(protocol, cacheJsonObj);
			}
			// In the asynchronous case this is set when the callback is scheduled, before it has
			// run.
			isCallbackOnCacheHit = true;
		}
		return isCallbackOnCacheHit;
	}
}
