/*
 * Fetches the bank list with HDQueryBankListProto and forwards start, success and failure to the
 * listener set by the presenter, each tagged with TAG_queryBankList. A new call cancels the
 * previous protocol before replacing it.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.bankcard.HDQueryBankListProto;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;

/**
 * 数据提供类
 */

public class HDChooseBankCardDataProvider extends HDAsyncDataProvider<HDChooseBankCardDataProvider> {

    /**
     * 银行卡列表
     */
    public static final int TAG_queryBankList = 1;
    private HDQueryBankListProto mHDQueryBankListProto;

    @Override
    public void cancel() {
        // The reference is kept after cancelling, so a later cancel or getBankList calls cancel on
        // the same protocol again.
        if (mHDQueryBankListProto != null) {
            mHDQueryBankListProto.cancel();
        }
    }

    /**
     * 获取银行卡列表
     */
    public void getBankList() {
        if (mHDQueryBankListProto != null) {
            mHDQueryBankListProto.cancel();
        }
        mHDQueryBankListProto = new HDQueryBankListProto(new HDBizRequestListener() {

            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol originalProtocol, Object response, boolean isCacheResponse) {
                getListener().onAsyncSucceed(HDChooseBankCardDataProvider.this, response, TAG_queryBankList);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol originalProtocol, Object response) {
                // Before the listener runs, a progress dialog keyed by the protocol's class name
                // is dismissed; the presenter then hides its own loading view as well.
                HDDialogUtils.dismissProgressDialog(HDQueryBankListProto.class.getName());
                return getListener().onAsyncFail(HDChooseBankCardDataProvider.this, response, TAG_queryBankList);
            }

        });
        mHDQueryBankListProto.setCacheType(2);
        HDRestfulHttpClient.send(mHDQueryBankListProto);
        // onAsyncStart fires after send returns, and the presenter shows its loading view from
        // that callback.
        getListener().onAsyncStart(HDChooseBankCardDataProvider.this, TAG_queryBankList);
    }

}
