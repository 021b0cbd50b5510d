/*
 * Fetches the bill list through HDRestfulHttpClient and reports start, success and failure to the
 * listener the presenter set. Each callback is tagged with TAG_billList. The provider holds at
 * most one protocol object; a new request or cancel drops the previous one.
 */
package com.alrebex.eif.userInterface.activity.modules.mybill;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.bank.HDBankListProtocol;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

/**
 * 我的账单列表
 */

public class HDMyBillListDataProvider extends HDAsyncDataProvider<HDMyBillListDataProvider> {
    /**
     * Passed with every callback so that a listener serving several providers can tell this
     * request apart.
     */
    private final int TAG_billList = 100;

    private HDBankListProtocol rentBillListProtocol;


    @Override
    public void cancel() {
        cancelBillListRequest();
    }

    public void requestBillList() {
        // Cancels any earlier request first, so the field only ever refers to the newest one.
        cancelBillListRequest();
        rentBillListProtocol = new HDBankListProtocol(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol p, Object result, boolean isFromCache) {
                getListener().onAsyncSucceed(HDMyBillListDataProvider.this, result, TAG_billList);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol p, Object error) {
                // The listener's boolean answer is handed straight back to the protocol as the
                // failure handler's result.
                return getListener().onAsyncFail(HDMyBillListDataProvider.this, error, TAG_billList);
            }
        });
        HDRestfulHttpClient.send(rentBillListProtocol);
        // onAsyncStart is reported only after send has been called.
        getListener().onAsyncStart(HDMyBillListDataProvider.this, TAG_billList);
    }

    private void cancelBillListRequest() {
        if (rentBillListProtocol != null) {
            rentBillListProtocol.cancel();
            // Clearing the field lets a second cancel skip the call.
            rentBillListProtocol = null;
        }
    }

}
