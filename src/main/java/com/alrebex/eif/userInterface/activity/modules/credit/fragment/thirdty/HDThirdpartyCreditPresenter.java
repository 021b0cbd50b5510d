/*
 * Presenter for the third-party credit fragment. It adds no state or behaviour to its base
 * presenter.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.thirdty;

import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;

public class HDThirdpartyCreditPresenter extends HDMvpBasePresenter<HDThirdpartyCreditViewInterface> {
    public HDThirdpartyCreditPresenter() {
    }
}
