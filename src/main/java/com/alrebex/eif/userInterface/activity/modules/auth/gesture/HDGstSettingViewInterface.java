/*
 * Callbacks the gesture-setting presenter and view state use to drive the screen: reset-link
 * visibility, leaving, and state restoration.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.gesture;

import com.alrebex.center.userInterface.mvp.IHDMvpLoadingView;

interface HDGstSettingViewInterface extends IHDMvpLoadingView {
    void showResetPass(boolean flag);

    void dismissAuthFlow(String memberNo);

    void closeSelf();

    void restoreGstInputState(String gstFirstCode);

    void restoreGstTips(String gstInputTip, int colorTips);
}
