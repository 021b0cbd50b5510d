/*
 * Sends the contract detail request and reports its start, success and failure to the provider's
 * listener under one tag. At most one request is kept open at a time.
 */
package com.alrebex.eif.userInterface.activity.modules.contract.contractdetail;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.contract.HDContractDetailProtocol;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

public class HDContractDetailDataProvider extends HDAsyncDataProvider<HDContractDetailDataProvider> {


    /**
     * Passed with every callback so the listener can tell which request reported.
     */
    private final int TAG_houseDetail = 100;

    //合同详情接口
    private HDContractDetailProtocol contractDetailProtocol;

    @Override
    public void cancel() {

        cancelHouseListRequest();
    }

    public void requestHouseDetail(String houseId){
        // Cancels any earlier request so only the newest one can report back.
        cancelHouseListRequest();

        contractDetailProtocol = new HDContractDetailProtocol(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol request, Object result, boolean fromCache) {
                //用户合同详情 结果回显
                getListener().onAsyncSucceed(HDContractDetailDataProvider.this, result, TAG_houseDetail);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol request, Object data) {
                // The listener's return value goes back to the protocol as the failure result.
                return getListener().onAsyncFail(HDContractDetailDataProvider.this, data, TAG_houseDetail);
            }
        });

        contractDetailProtocol.setContractId(houseId);
        HDRestfulHttpClient.send(contractDetailProtocol);
        getListener().onAsyncStart(this, TAG_houseDetail);

    }


    private void cancelHouseListRequest() {
        if (contractDetailProtocol != null) {
            // Cleared after cancelling, so a repeated cancel does nothing.
            contractDetailProtocol.cancel();
            contractDetailProtocol = null;
        }
    }
}
