/*
 * Sends the real-name verification request of password retrieval and passes its outcome to the
 * listener, always with tag 0.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.password.HDForgetLoginPwdVerifyRealNameProto;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

/**
 * description ：找回密码 -> 实名身份验证
 */
class HDPwdRetrieveAuthDataProvider extends HDAsyncDataProvider<HDPwdRetrieveAuthDataProvider> {

    /**
     * The in-flight request; null when none has been sent or after cancel.
     */
    private HDForgetLoginPwdVerifyRealNameProto realNameProto;

    void authorize(String realName, String cardId, String token) {
        // Any earlier request is cancelled first, so at most one is held.
        cancel();
        realNameProto = new HDForgetLoginPwdVerifyRealNameProto(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean isResultFromCache) {
                getListener().onAsyncSucceed(HDPwdRetrieveAuthDataProvider.this, result, 0);
                // Returning true reports the success as consumed.
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {
                // Whether the failure counts as handled is left to the listener's answer.
                return getListener().onAsyncFail(HDPwdRetrieveAuthDataProvider.this, error, 0);
            }
        });
        realNameProto.setIdCardNo(cardId);
        realNameProto.setRealName(realName);
        realNameProto.setRealNameToken(token);
        HDRestfulHttpClient.send(realNameProto);
        // onAsyncStart fires after the request has been handed to the client, not before.
        getListener().onAsyncStart(this, 0);
    }

    @Override
    public void cancel() {
        // The null check and reset make repeated cancel calls harmless.
        if (realNameProto != null) {
            realNameProto.cancel();
            realNameProto = null;
        }
    }
}
