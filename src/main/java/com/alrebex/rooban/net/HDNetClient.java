/*
 * Client contract for sending protocols, shared failure handling, loading protocol results from
 * cache synchronously or asynchronously, and exposing the mock configuration path.
 */
package com.alrebex.rooban.net;

import com.alrebex.rooban.net.base.api.HDBaseProtocol;
import com.alrebex.rooban.net.base.api.IHDProtocol;

/**
 * desc:请求接口
 */
public interface HDNetClient {
    void sendProtocol(final IHDProtocol protocol);

    void generalProcessorResponseFailure(IHDProtocol protocol, Object content);

    void asyncLoadFromCache(final HDBaseProtocol protocol);

    void syncLoadFromCache(final HDBaseProtocol protocol);

    String getMOCK_CONFIG_PATH();

}
