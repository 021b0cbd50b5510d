/*
 * Issues the house detail request and relays its start, success and failure to the registered
 * listener, tagging each callback with TAG_houseDetail. It holds one protocol at a time: a new
 * request or cancel() first cancels and drops the previous one.
 */
package com.alrebex.eif.userInterface.activity.modules.myhouse.housedetail;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.personalAssets.HDMyHouseDetailProtocol;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

public class HDMyHouseDetailDataProvider extends HDAsyncDataProvider<HDMyHouseDetailDataProvider> {

    private HDMyHouseDetailProtocol myHouseDetailProtocol;

    private final int TAG_houseDetail = 100;


    @Override
    public void cancel(){
        cancelHouseListRequest();
    }

    public void requestHouseDetail(String houseId){

        // The previous protocol is cancelled and released before being replaced by the new one.
        cancelHouseListRequest();

        myHouseDetailProtocol = new HDMyHouseDetailProtocol(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol iHDProtocol, Object o, boolean fromCache) {
                // Success is always reported as handled, while for failure the listener's answer
                // is returned.
                getListener().onAsyncSucceed(HDMyHouseDetailDataProvider.this, o , TAG_houseDetail);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol iHDProtocol, Object o) {
                return getListener().onAsyncFail(HDMyHouseDetailDataProvider.this, o, TAG_houseDetail);
            }
        });
        myHouseDetailProtocol.setHouseId(houseId);
        HDRestfulHttpClient.send(myHouseDetailProtocol);
        // Start is reported only after send, so the listener shows progress for a request already
        // issued.
        getListener().onAsyncStart(this, TAG_houseDetail);
    }

    private void cancelHouseListRequest(){
        if(myHouseDetailProtocol != null){
            myHouseDetailProtocol.cancel();
            myHouseDetailProtocol = null;
        }
    }
}
