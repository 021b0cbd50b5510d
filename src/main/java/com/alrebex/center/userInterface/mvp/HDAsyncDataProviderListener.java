/*
 * Callbacks for start, success and failure of an async load, each carrying the caller's tag.
 */
package com.alrebex.center.userInterface.mvp;

public interface HDAsyncDataProviderListener<T extends HDAsyncDataProvider> {
    void onAsyncStart(T AsyncDataProvider,int tag);
    void onAsyncSucceed(T AsyncDataProvider,Object obj,int tag);
    boolean onAsyncFail(T AsyncDataProvider, Object msg,int tag);
}
