/*
 * Adds a callback for cached data, delivered with the same tag.
 */
package com.alrebex.center.userInterface.mvp;

public interface HDAsyncCacheDataProviderListener<T extends HDAsyncDataProvider> extends HDAsyncDataProviderListener<T> {

    void onCacheGot(T AsyncDataProvider,Object obj, int tag);
}
