/*
 * Stores successful responses in a cache and reads them back, with the storage itself supplied by
 * subclasses. The cache type of each protocol decides the path taken: responses of NO_CACHE
 * protocols are never stored or read, and the other two types go to the private or public storage.
 * The private cache is only written or read while HDQYSystem reports a logged-in state. Reads find
 * an entry by the protocol's apiIdentity and operation name alone. A failure while writing is
 * logged and asserted but not thrown on, so the success path of the caller keeps going.
 */
package com.alrebex.rooban.net.base.api.cache;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.system.HDActivityStack;
import com.alrebex.rooban.tools.test.HDAssert;

import org.json.JSONObject;

/**
 * Description:缓存相关类
 */
public abstract class HDApiCacheBroker {
	/**
	 * request被服务端成功接收和处理后触发
	 * @param protocol
	 * @param resp
	 */
	public void onSuccessResponse(IHDProtocol protocol, JSONObject resp) {
		// Any cache type other than the three constants fails this assertion.
		HDAssert.assertTrue(protocol.getCacheType() == HDAPICacheType.NO_CACHE ||
				protocol.getCacheType() == HDAPICacheType.PUBLIC_CACHE ||
				protocol.getCacheType() == HDAPICacheType.PRIVATE_CACHE);

		if(protocol.getCacheType() != HDAPICacheType.NO_CACHE) {
			// Any Throwable from a subclass write is caught here, so a broken cache cannot break
			// delivery of the successful response.
			try {
				doCache(protocol, resp);
			}
			catch(Throwable th) {
				HDLogger.e("Networking debug: exception occur when writing cache", th);
				HDAssert.assertTrue("OSR : " + protocol.getOperation(), false);
			}
		}
	}

	/**
	 * A private response received while logged out is not stored; only debug builds flag it,
	 * through a false assertion carrying the operation name.
	 */
	private void doCache(IHDProtocol protocol, JSONObject resp) {
		if(protocol.getCacheType() == HDAPICacheType.PRIVATE_CACHE) { //私有数据
			if(!HDQYSystem.isLoginState()) {
				if(HDQYSystem.isDebug()) {
					HDAssert.assertTrue(protocol.getOperation(), false);
				}
			}
			else {
				writePrivateCache(protocol, resp);
			}
		}
		else if(protocol.getCacheType() == HDAPICacheType.PUBLIC_CACHE) { //公有数据
			writePublicCache(protocol, resp);
		}
		else {
			// Reached only by a cache type that is neither private nor public, because
			// onSuccessResponse calls this method only when the type is not NO_CACHE.
			HDAssert.assertTrue("cacheType is invalid " + protocol.getCacheType() + ";" +
					protocol.getOperation(), false);
		}
	}

	/**
	 * 查询缓存数据
	 * @param protocol
	 * @return
	 */
	public String getCachedResponse(IHDProtocol protocol) {
		HDAssert.assertTrue(protocol.getCacheType() == HDAPICacheType.NO_CACHE ||
				protocol.getCacheType() == HDAPICacheType.PUBLIC_CACHE ||
				protocol.getCacheType() == HDAPICacheType.PRIVATE_CACHE);

		// Stays null for NO_CACHE, for a private read while logged out and for an unknown type,
		// and callers treat null as a cache miss.
		String ret = null;
		if(protocol.getCacheType() == HDAPICacheType.NO_CACHE) { //数据不需要缓存
			ret = null;
		} else {

			//这几个参数用于决定查找的是哪一份缓存
			String memberNo = protocol.apiIdentity();
			String apiName = protocol.getOperation();

			if(protocol.getCacheType() == HDAPICacheType.PRIVATE_CACHE) { //私有数据
				HDQYSystem.getInstance();
				// Reading private data while logged out is flagged by an assertion and an error
				// report tagged with the current activity record, then handled as a miss.
				if(!HDQYSystem.isLoginState()) {
					HDAssert.assertTrue("RdPriNL:" + protocol.getOperation(), false);
					HDQYSystem.reportErrorMsg(HDActivityStack.getInstance().getActivityRecord(), "PriCache");
					ret = null;
				}
				else {
					ret = readPrivateCache(memberNo, apiName);
				}
			}
			else if(protocol.getCacheType() == HDAPICacheType.PUBLIC_CACHE) { //公有数据
				ret = readPublicCache(memberNo, apiName);
			}
			else {
				HDAssert.assertTrue("Networking debug:No such cache type: " + protocol.getCacheType(), false);
			}
		}
		return ret;
	}

	/**
	 * Writes receive the whole protocol and response, but reads get only the member number and
	 * operation name, so each entry must be stored under a key that these two values can locate.
	 */
	protected abstract void writePrivateCache(IHDProtocol protocol, JSONObject resp);
	protected abstract void writePublicCache(IHDProtocol protocol, JSONObject resp);
	protected abstract String readPrivateCache(String memberNo, String apiName);
	protected abstract String readPublicCache(String memberNo, String apiName);
	/**
	 * The delete hooks are not called anywhere in this class.
	 */
	protected abstract void delPrivateCache(String memberNo);
	protected abstract void delPublicCache(String memberNo);
}
