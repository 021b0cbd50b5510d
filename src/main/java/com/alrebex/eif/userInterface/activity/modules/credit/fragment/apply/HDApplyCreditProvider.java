/*
 * Wraps one credit-apply network call. sendApply cancels any pending request, then builds a
 * protocol whose success and failure callbacks forward the outcome to the listener, tagged
 * TAG_apply. It reports the start to the listener and then sends the request. A listener must be
 * set before sendApply; the presenter's getProvider does this.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.apply;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.supplement.HDCreditApplyProtocol;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

public class HDApplyCreditProvider extends HDAsyncDataProvider<HDApplyCreditProvider> {
    private HDCreditApplyProtocol creditApplyProtocol;
    private int TAG_apply = 0x10;

    @Override public void cancel() {
        if (creditApplyProtocol != null) {
            creditApplyProtocol.cancel();
        }
    }

    public void sendApply() {
        // The earlier request is cancelled before the field is replaced, because cancel() only
        // reaches the protocol held in the field.
        if (creditApplyProtocol != null) {
            creditApplyProtocol.cancel();
        }
        creditApplyProtocol = new HDCreditApplyProtocol(new HDBizRequestListener() {
            @Override public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean fromCache) {
                HDApplyCreditProvider.this.getListener().onAsyncSucceed(HDApplyCreditProvider.this, result, TAG_apply);
                return true;
            }

            @Override public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {
                HDApplyCreditProvider.this.getListener().onAsyncFail(HDApplyCreditProvider.this, error, TAG_apply);
                return false;
            }
        });
        // The start is reported before sending, so loading is shown before any response callback
        // can arrive.
        getListener().onAsyncStart(this, TAG_apply);
        HDRestfulHttpClient.send(creditApplyProtocol);
    }

}
