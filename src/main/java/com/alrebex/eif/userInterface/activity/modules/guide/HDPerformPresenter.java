/*
 * Leaves the guide pages. If a view is attached, it finishes the activity and opens home with that
 * activity. In any case it then starts login when no user is logged in and `isLastUserGstSet`
 * returns true.
 */
package com.alrebex.eif.userInterface.activity.modules.guide;

import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;

public class HDPerformPresenter extends HDMvpBasePresenter<HDPerformViewInterface> {
    public HDPerformPresenter() {
    }

    public void goHomeActivity() {
        if (getView() != null) {
            // `finishActivity` runs first, and the finishing activity is still passed to `goHome`.
            getView().finishActivity();
            HDBusinessServicesProxy.getBizServicesProxy().goHome(getView().getActivity());
        }
        boolean showGst = HDAuthManager.getInstance().isLastUserGstSet();
        if (!HDAuthManager.getInstance().isLogin() && showGst) {
            HDAuthManager.getInstance().loginWithListener(true, null);
        }
    }
}
