/*
 * Connects the real-name verification screen to its data provider: authorize forwards the inputs,
 * and the callbacks show or hide loading, open the reset screen with the returned token on
 * success, and map business failures to a dialog or a toast. Error codes are classified with the
 * helpers of the phone-step data provider.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.net.models.password.HDForgetLoginPwdVerifyRealNameSuccessResponse;
import com.alrebex.rooban.net.base.api.HDGenericBizFailureResponse;

/**
 * description ：找回密码 -> 实名身份验证
 */
class HDPwdRetrieveAuthPresenter extends HDMvpBasePresenter<HDPwdRetrieveAuthViewInterface> implements HDAsyncDataProviderListener {

    /**
     * Created lazily by getDataProvider, which also registers this presenter as its listener.
     */
    private HDPwdRetrieveAuthDataProvider mDataProvider;

    void authorize(String realName, String cardId, String token) {
        getDataProvider().authorize(realName, cardId, token);
    }

    @Override
    public void onAsyncStart(HDAsyncDataProvider dataProvider, int tag) {
        getView().showLoading();
    }

    @Override
    public void onAsyncSucceed(HDAsyncDataProvider dataProvider, Object result, int tag) {
        getView().dismissLoading();
        // The result is expected to be the verification success response; its token is what the
        // reset screen receives.
        HDForgetLoginPwdVerifyRealNameSuccessResponse response = (HDForgetLoginPwdVerifyRealNameSuccessResponse) result;
        getView().pushToPwdResetView(response.getForgetLoginPwdToken());
    }

    @Override
    public boolean onAsyncFail(HDAsyncDataProvider dataProvider, Object error, int tag) {
        getView().dismissLoading();
        boolean hasProcess = false;
        if (error != null && error instanceof HDGenericBizFailureResponse) {
            String code = ((HDGenericBizFailureResponse) error).getResultCode();
            // A code that qualifies as a dialog error is shown as a dialog even if it would also
            // count as a toast error.
            if (HDPwdRetrievePhoneDataProvider.isConfirmDialogError(code)) {
                getView().showConfirmDialog(((HDGenericBizFailureResponse) error).getResultMsg());
                hasProcess = true;
            } else if (HDPwdRetrievePhoneDataProvider.isToastError(code)) {
                getView().showLightError(((HDGenericBizFailureResponse) error).getResultMsg());
                hasProcess = true;
            }
        }

        // False when the error is null, is not a business failure or has an unlisted code, leaving
        // it unhandled here.
        return hasProcess;
    }

    private HDPwdRetrieveAuthDataProvider getDataProvider() {
        if (mDataProvider == null) {
            mDataProvider = new HDPwdRetrieveAuthDataProvider();
            mDataProvider.setListener(this);
        }
        return mDataProvider;
    }

}
