/*
 * Fetches the house list over HTTP and reports start, success and failure to the listener, always
 * with the tag 100. Only one request is kept: a new request, and cancel, both cancel and drop the
 * request in flight. A listener must be set before requestHouseList is called, because every
 * callback goes straight to getListener().
 */
package com.alrebex.eif.userInterface.activity.modules.myhouse.houselist;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.personalAssets.HDMyHouseListProtocol;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

public class HDMyHouseListDataProvider extends HDAsyncDataProvider<HDMyHouseListDataProvider> {
    private final int TAG_houseList = 100;
    private HDMyHouseListProtocol rentHouseListProtocol;

    @Override
    public void cancel() {
        cancelHouseListRequest();
    }

    public void requestHouseList() {
        // Cancels any earlier request first, so a late reply from it cannot reach the listener
        // after a newer one.
        cancelHouseListRequest();
        rentHouseListProtocol = new HDMyHouseListProtocol(
                new HDBizRequestListener() {
                    @Override
                    public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean isCacheData) {
                        // Cached and fresh replies are passed on alike; the isCacheData flag is
                        // not forwarded.
                        getListener().onAsyncSucceed(HDMyHouseListDataProvider.this, result, TAG_houseList);
                        return true;
                    }

                    @Override
                    public boolean onResponseFailure_Biz(IHDProtocol protocol, Object result) {
                        // The listener's return value becomes the protocol's failure result.
                        return getListener().onAsyncFail(HDMyHouseListDataProvider.this, result, TAG_houseList);
                    }
                });
        HDRestfulHttpClient.send(rentHouseListProtocol);
        // The start callback fires only after the request has been handed to the client.
        getListener().onAsyncStart(this, TAG_houseList);
    }

    private void cancelHouseListRequest(){
        // The field is cleared after cancelling, so calling this again, or with no request made
        // yet, does nothing.
        if (rentHouseListProtocol != null) {
            rentHouseListProtocol.cancel();
            rentHouseListProtocol = null;
        }
    }

}
