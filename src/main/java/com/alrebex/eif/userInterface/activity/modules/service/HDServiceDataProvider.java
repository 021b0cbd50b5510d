package com.alrebex.eif.userInterface.activity.modules.service;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.service.HDServiceApplyProtocol;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

/**
 * Sends a service request (clean, maintain or carry) and reports it under TAG_submit.
 */
public class HDServiceDataProvider extends HDAsyncDataProvider<HDServiceDataProvider> {

    public static final int TAG_submit = 1;

    private HDServiceApplyProtocol applyProtocol;

    /**
     * A request still in flight is cancelled first, so only the newest one reports back.
     */
    public void submit(HDServiceApplyProtocol protocol) {
        cancel();
        applyProtocol = protocol;
        applyProtocol.setListener(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object data, boolean fromCache) {
                applyProtocol = null;
                getListener().onAsyncSucceed(HDServiceDataProvider.this, data, TAG_submit);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {
                applyProtocol = null;
                return getListener().onAsyncFail(HDServiceDataProvider.this, error, TAG_submit);
            }
        });
        HDRestfulHttpClient.send(applyProtocol);
        getListener().onAsyncStart(this, TAG_submit);
    }

    @Override
    public void cancel() {
        if (applyProtocol != null) {
            applyProtocol.cancel();
            applyProtocol = null;
        }
    }
}
