/*
 * Fetches the user's personal assets over HTTP and reports the start, success and failure of each
 * fetch to the provider's listener. Every callback carries the same fixed tag. Only one request is
 * held at a time: starting a new one cancels the previous request, and cancel() drops it. A
 * listener must be set before requestPersonalAsset is called, because every callback goes through
 * getListener().
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.personal;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.personalAssets.HDPersonalAssetsInfoProto;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

public class HDPersonalDataProvider extends HDAsyncDataProvider<HDPersonalDataProvider> {

    /**
     * Tag passed with every callback so the listener can tell this request apart from other work.
     */
    private static final int TAG_personAsset = 100;

    private HDPersonalAssetsInfoProto personalAssetsInfoProto;

    @Override
    public void cancel() {
        cancelPersonalAsset();
    }

    public void requestPersonalAsset() {
        // Cancels and clears any earlier request so that only the newest one is held.
        cancelPersonalAsset();

        personalAssetsInfoProto = new HDPersonalAssetsInfoProto(new HDBizRequestListener() {

            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol hdProtocol, Object result, boolean fromCache) {
                getListener().onAsyncSucceed(HDPersonalDataProvider.this, result, TAG_personAsset);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol hdProtocol, Object error) {

                // Whatever the listener returns for the failure is passed back to the request as
                // this callback's result.
                return getListener().onAsyncFail(HDPersonalDataProvider.this, error, TAG_personAsset);
            }
        });

        HDRestfulHttpClient.send(personalAssetsInfoProto);
        getListener().onAsyncStart(HDPersonalDataProvider.this, TAG_personAsset);
    }

    private void cancelPersonalAsset() {
        if (null != personalAssetsInfoProto) {
            personalAssetsInfoProto.cancel();
            personalAssetsInfoProto = null;
        }
    }

}
