/*
 * Sends the contract list request and reports start, success and failure to the listener the
 * presenter sets, tagging each callback with TAG_contractList. At most one request is kept:
 * starting a new one, or calling cancel, first cancels and drops the one in flight.
 */
package com.alrebex.eif.userInterface.activity.modules.contract.contractlist;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.contract.HDContractListProtocol;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

/**
 * MvpHDDataProvider
 *
 */
public class HDContractListDataProvider extends HDAsyncDataProvider<HDContractListDataProvider> {

    private HDContractListProtocol contractListProtocol;

    /**
     * Passed back in every listener callback to identify this request; the presenter does not read
     * it.
     */
    private final int TAG_contractList = 100;


    @Override
    public void cancel() {
        cancelBillListRequest();

    }

    /**
     * 请求合同列表
     */
    public void requestContractList(){
        cancelBillListRequest();
        contractListProtocol = new HDContractListProtocol(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol iHDProtocol, Object o, boolean cache) {
                // Success forwards the response object unchanged and always returns true; failure
                // returns whatever the listener returns.
                getListener().onAsyncSucceed(HDContractListDataProvider.this,o,TAG_contractList);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol iHDProtocol, Object o) {
                return getListener().onAsyncFail(HDContractListDataProvider.this,o,TAG_contractList);
            }
        });

        HDRestfulHttpClient.send(contractListProtocol);
        // The start notice follows send. getListener must already be set when this method runs.
        getListener().onAsyncStart(HDContractListDataProvider.this,TAG_contractList);
    }

    /**
     * 取消账单列表请求
     */
    private void cancelBillListRequest() {
        if (contractListProtocol != null) {
            contractListProtocol.cancel();
            contractListProtocol = null;
        }
    }
}
