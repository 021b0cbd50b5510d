/*
 * Sends the bank card list request and reports start, success and failure to the listener that the
 * presenter sets, tagging each callback with TAG_billList. At most one protocol is held at a time:
 * both a new request and cancel first cancel the stored protocol and drop it.
 */
package com.alrebex.eif.userInterface.activity.modules.bank;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.bank.HDBankListProtocol;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

public class HDBankListDataProvider extends HDAsyncDataProvider<HDBankListDataProvider> {

    private HDBankListProtocol rentBillListProtocol;

    /**
     * This request code is passed with every listener callback so the listener can tell which
     * request answered.
     */
    private final int TAG_billList = 100;// 获取银行卡列表


    /**
     * 取消网络请求
     */
    @Override
    public void cancel() {
        cancelBillListRequest();
    }


    /**
     * 银行卡列表
     */
    public void requestBankList() {
        // Cancels any request still held so that only the newest protocol is kept in
        // rentBillListProtocol.
        cancelBillListRequest();
        rentBillListProtocol = new HDBankListProtocol(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol originalProtocol, Object response, boolean isCacheResponse) {
                getListener().onAsyncSucceed(HDBankListDataProvider.this, response, TAG_billList);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol originalProtocol, Object response) {
                // Failure handling is left to the listener, and its return value is passed back as
                // this callback's result.
                return getListener().onAsyncFail(HDBankListDataProvider.this, response, TAG_billList);
            }
        });
        HDRestfulHttpClient.send(rentBillListProtocol);
        // onAsyncStart runs after send returns, and getListener must already be set; the presenter
        // sets it before each call.
        getListener().onAsyncStart(this, TAG_billList);
    }

    private void cancelBillListRequest() {
        if (rentBillListProtocol != null) {
            rentBillListProtocol.cancel();
            rentBillListProtocol = null;
        }
    }

}
