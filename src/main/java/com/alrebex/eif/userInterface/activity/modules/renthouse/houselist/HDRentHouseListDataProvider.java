/*
 * Runs the rent-house list network request and reports its start, success and failure to the
 * provider's listener, each tagged TAG_houseList. requestHouseList cancels any request still held
 * and builds a new protocol whose callbacks forward to the listener. It then sends the protocol
 * through HDRestfulHttpClient and reports the start. At most one protocol is held at a time, and
 * cancel() drops it.
 */
package com.alrebex.eif.userInterface.activity.modules.renthouse.houselist;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.personalAssets.HDRentHouseListProtocol;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

/**
 * @description 租房列表请求网络封装类
 *
 */

public class HDRentHouseListDataProvider extends HDAsyncDataProvider<HDRentHouseListDataProvider> {

    /**
     * This tag is passed with every callback so a listener can tell which request a callback came
     * from.
     */
    private final int TAG_houseList = 100;  //查询租赁房源列表

    private HDRentHouseListProtocol rentHouseListProtocol;

    public HDRentHouseListDataProvider() {

    }

    @Override
    public void cancel() {
        cancelHouseListRequest();
    }

    /**
     * 查租赁房源列表
     */
    public void requestHouseList() {
        cancelHouseListRequest();

        // Cached and fresh responses are forwarded alike. The success handler always returns true,
        // while the failure handler returns whatever the listener decides.
        rentHouseListProtocol = new HDRentHouseListProtocol(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object bizData,
                                                 boolean isFromCache) {
                getListener().onAsyncSucceed(HDRentHouseListDataProvider.this, bizData, TAG_houseList);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {
                return getListener().onAsyncFail(HDRentHouseListDataProvider.this, error,
                        TAG_houseList);
            }
        });
        HDRestfulHttpClient.send(rentHouseListProtocol);
        getListener().onAsyncStart(HDRentHouseListDataProvider.this, TAG_houseList);
    }

    private void cancelHouseListRequest() {
        // Cancels and clears the held protocol; does nothing when no request is pending.
        if (rentHouseListProtocol != null) {
            rentHouseListProtocol.cancel();
            rentHouseListProtocol = null;
        }
    }

}
