/*
 * Sends every subclass's sendProtocol to the shared mock manager and returns its answer: true when
 * a mock reply was scheduled for the protocol's operation.
 */
package com.alrebex.rooban.net.mock;

import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.net.base.client.IHDRequestClient;

/**
 * All mockable clients should extend this class
 */
public abstract class HDMockableClient implements IHDRequestClient {

    @Override
    public boolean sendProtocol(IHDProtocol protocol) {
        return HDMockConfigManager.sharedInstance().handleOperation(protocol);
    }
}
