/*
 * Base for cancellable async data sources that report progress to a listener. getListener lazily
 * installs a do-nothing listener, so providers can fire callbacks without checking for null.
 */
package com.alrebex.center.userInterface.mvp;

public abstract class HDAsyncDataProvider<T extends HDAsyncDataProvider> {
    protected HDAsyncDataProviderListener listener;
    public HDAsyncDataProviderListener<T> getListener() {
        // The default is built on first access; after setListener(null), the next call builds a
        // fresh one.
        if (listener == null) {
            listener = new HDAsyncCacheDataProviderListener<T>() {
                @Override
                public void onAsyncStart(T AsyncDataProvider, int tag) {

                }

                @Override
                public void onAsyncSucceed(T AsyncDataProvider, Object obj, int tag) {

                }

                @Override
                public boolean onAsyncFail(T AsyncDataProvider, Object msg, int tag) {
                    // The default failure callback returns false.
                    return false;
                }

                @Override
                public void onCacheGot(T AsyncDataProvider, Object obj, int tag) {

                }
            };
        }
        return listener;
    }
    public void setListener(HDAsyncDataProviderListener<T> listener) {
        this.listener = listener;
    }

    public abstract void cancel();
}
