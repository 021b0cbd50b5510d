/*
 * Passes a reset request to HDPwdRetrieveResetDataProvider and turns its callbacks into view
 * calls: loading on start, the success prompt on success, and on failure a dialog or toast.
 * Failure codes are classified with the static predicates of HDPwdRetrievePhoneDataProvider.
 * Pending work is cancelled when the view detaches.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.rooban.net.base.api.HDGenericBizFailureResponse;

/**
 * 密码重置
 */
class HDPwdRetrieveResetPresenter extends HDMvpBasePresenter<HDPwdRetrieveResetViewInterface> implements HDAsyncDataProviderListener {
    private HDPwdRetrieveResetDataProvider mDataProvider;

    void resetPwd(String password, String token, String phone) {
        getDataProvider().resetPwd(password, token, phone);
    }

    @Override
    public void onAsyncStart(HDAsyncDataProvider dataProvider, int fetchDataAction) {
        getView().showLoading();
    }

    @Override
    public void onAsyncSucceed(HDAsyncDataProvider dataProvider, Object bizModel, int fetchDataAction) {
        getView().dismissLoading();
        getView().showResetSuccessfulPrompt();
    }

    @Override
    public boolean onAsyncFail(HDAsyncDataProvider dataProvider, Object bizModel, int fetchDataAction) {
        // Confirm-dialog codes are checked before toast codes. Anything else, including errors
        // that are not biz failures, returns false unhandled.
        getView().dismissLoading();
        if (bizModel instanceof HDGenericBizFailureResponse) {
            String code = ((HDGenericBizFailureResponse) bizModel).getResultCode();
            if (HDPwdRetrievePhoneDataProvider.isConfirmDialogError(code)) {
                getView().showConfirmDialog(((HDGenericBizFailureResponse) bizModel).getResultMsg());
                return true;
            }

            if (HDPwdRetrievePhoneDataProvider.isToastError(code)) {
                getView().showLightError(((HDGenericBizFailureResponse) bizModel).getResultMsg());
                return true;
            }
        }
        return false;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Aborts the security step or reset request still pending when the view goes away.
        getDataProvider().cancel();
    }

    /**
     * Created on first use, with this presenter registered as its listener.
     */
    private HDPwdRetrieveResetDataProvider getDataProvider() {
        if (mDataProvider == null) {
            mDataProvider = new HDPwdRetrieveResetDataProvider();
            mDataProvider.setListener(this);
        }
        return mDataProvider;
    }
}
