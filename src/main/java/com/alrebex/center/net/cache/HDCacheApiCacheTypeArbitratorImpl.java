/*
 * Chooses a cache by cookie use: protocols sent without cookies may use the public cache, and
 * protocols sent with cookies may use only the private cache.
 */
package com.alrebex.center.net.cache;

import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.net.base.api.cache.HDCacheApiCacheTypeArbitrator;

public class HDCacheApiCacheTypeArbitratorImpl extends HDCacheApiCacheTypeArbitrator
{
    @Override
    public boolean isInPublicApiSet(IHDProtocol protocol)
    {
        return protocol.requestWithoutCookie();
    }

    @Override
    public boolean isInPrivateApiSet(IHDProtocol protocol)
    {
        return !protocol.requestWithoutCookie();
    }
}
