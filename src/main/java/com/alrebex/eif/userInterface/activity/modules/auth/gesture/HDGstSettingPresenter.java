/*
 * Decides where the setting screen goes after skip or success. Inside the auth flow it dismisses
 * the flow for the member, otherwise it closes the screen; success first saves the gesture.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.gesture;

import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;

class HDGstSettingPresenter extends HDMvpBasePresenter<HDGstSettingViewInterface> {

    boolean mIsAuthFlow;

    void onGstSkip(String memberNo) {
        if (mIsAuthFlow) {
            getView().dismissAuthFlow(memberNo);
        } else {
            getView().closeSelf();
        }
    }

    void onGstSettingSucceed(String memberNo, String gstPwd) {
        HDGstSettingDataProvider.updateUserGstStatus(memberNo, gstPwd);

        if (mIsAuthFlow) {
            getView().dismissAuthFlow(memberNo);
        } else {
            getView().closeSelf();
        }
    }
}
