/*
 * Callback base for protocol results. Subclasses must handle success, with a flag for cached data,
 * and failure; a kickout only logs unless it is overridden.
 */
package com.alrebex.rooban.net.base.api;

import com.alrebex.rooban.tools.log.HDLogger;

public abstract class HDRequestListener {

    public abstract void onResponseSuccess(IHDProtocol protocol, Object response, boolean isCache);

    public abstract void onResponseFailure(IHDProtocol protocol, Object response);

    public void onKickout(IHDProtocol protocol, Object response) {
        HDLogger.e("Networking debug: kick out received:" + protocol.getOperation());
    }
}
