/*
 * Requests the home page data once per sendRequest() call and reports start, success or failure to
 * the listener set on it, always with the same tag. A successful response is unpacked into
 * HDHomeData, and user info is added from HDAuthManager's current login state. The listener must
 * be set before sendRequest(), because both the callbacks and the start notification read it.
 * cancel() stops the request held in homeProtocol.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.home;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.models.base.home.HDHomeData;
import com.alrebex.eif.net.api.home.HDHomeProtocol;
import com.alrebex.eif.net.models.home.HDHomeSuccessResponse;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

public class HDHomeDataProvider extends HDAsyncDataProvider<HDHomeDataProvider> {
    /**
     * Every listener callback carries this tag, 101, so a listener serving several providers can
     * tell which request finished.
     */
    private static final Integer Tag_QueryHomeData = 101;  // 首页


    /**
     * Holds the last unpacked data across requests, so a response of another type reports the
     * previous value, or null before the first success.
     */
    private HDHomeData homeData;
    private HDHomeProtocol homeProtocol;


    public void sendRequest() {

        // Each call builds a new protocol and overwrites the field, so cancel() only reaches the
        // most recent request.
        homeProtocol = new HDHomeProtocol(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean fromCache) {
                if (result instanceof HDHomeSuccessResponse) {
                    homeData = ((HDHomeSuccessResponse) result).getHomeData();

                    // 用户信息
                    UserBean userBean = HDAuthManager.getInstance().getCurrentUser();
                    // User info is fixed when the response arrives, so a later login or logout
                    // shows only after the next request.
                    homeData.setUserInfo(HDHomeData.UserInfo.parse(HDAuthManager.getInstance().isLogin(), userBean));
                }
                // Success is reported even when the result is not an HDHomeSuccessResponse.
                getListener().onAsyncSucceed(HDHomeDataProvider.this, homeData, Tag_QueryHomeData);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {
                // Because the field is cleared before the listener is told, a cancel() made from
                // inside onAsyncFail does nothing.
                homeProtocol = null;
                getListener().onAsyncFail(HDHomeDataProvider.this, error, Tag_QueryHomeData);
                return false;
            }
        });

        HDRestfulHttpClient.send(homeProtocol);// 请求首页数据
        // Start is reported after the request has been handed to the client.
        getListener().onAsyncStart(this, Tag_QueryHomeData);// 异步数据分担层开始请求
    }

    @Override
    public void cancel() {
        // Calling cancel before any request, or after a failure, does nothing; a successful
        // request stays referenced, so it is cancelled again here.
        if (homeProtocol != null) {
            homeProtocol.cancel();
            homeProtocol = null;
        }
    }

}
