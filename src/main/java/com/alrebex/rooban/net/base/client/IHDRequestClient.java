/*
 * Contract for a client that sends a protocol request or serves the protocol's response from
 * cache, either synchronously or asynchronously.
 */
package com.alrebex.rooban.net.base.client;

import com.alrebex.rooban.net.base.api.IHDProtocol;

public interface IHDRequestClient {
	boolean sendProtocol(IHDProtocol protocol);

	//同步和异步从缓存加载
	void syncLoadFromCache(IHDProtocol protocol);
	void asyncLoadFromCache(IHDProtocol protocol);
}
