/*
 * Drives the apply request through a lazily created provider and reacts to its callbacks.
 * onAsyncStart shows loading. onAsyncSucceed copies both statuses onto the current user, dismisses
 * loading and renders the result. onAsyncFail shows the failure UI. Retry sends the host activity
 * back to status 0, and back sets the activity result before the view's back handling runs.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.apply;

import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.net.models.supplement.HDCreditApplyResponse;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.credit.HDBaseCreditActivity;

public class HDApplyCreditPresenter extends HDMvpBasePresenter<HDApplyCreditViewInterface> implements HDAsyncDataProviderListener<HDApplyCreditProvider> {

    private HDApplyCreditProvider provider;

    private HDApplyCreditProvider getProvider() {
        if (provider == null) {
            provider = new HDApplyCreditProvider();
        }
        // The listener is attached on every call, so the provider always reports to this presenter
        // even when it already exists.
        provider.setListener(this);
        return provider;
    }

    public void sendApply() {
        getProvider().sendApply();
    }

    @Override public void onAsyncStart(HDApplyCreditProvider dataProvider, int tag) {
        getView().showLoading();
    }

    @Override public void onAsyncSucceed(HDApplyCreditProvider dataProvider, Object result, int tag) {
        // The cast assumes the provider's success result is an HDCreditApplyResponse.
        HDCreditApplyResponse response = (HDCreditApplyResponse) result;
        UserBean userBean = HDAuthManager.getInstance().getCurrentUser();
        // When there is no current user, the user record is skipped but the view is still updated
        // from the response.
        if (userBean != null) {
            userBean.setLandloardStatus(response.getLandlordStatus());
            userBean.setRenterStatus(response.getRenterStatus());
        }
        getView().dismissLoading();
        getView().updateUI(response.getRenterStatus(), response.getLandlordStatus());
    }

    @Override public boolean onAsyncFail(HDApplyCreditProvider dataProvider, Object error, int tag) {
        getView().displayFailUI();
        return false;
    }

    /**
     * fail
     */
    public void onRetry() {
        ((HDBaseCreditActivity)getView().getActivity()).nextStep(0);
    }

    /**
     * The success result code is set before the view's back handling runs, so it is already in
     * place when the host activity handles back.
     */
    public void onBack() {
        ((HDBaseCreditActivity)getView().getActivity()).setApplyOkResult();

        getView().onBack();
    }
}
