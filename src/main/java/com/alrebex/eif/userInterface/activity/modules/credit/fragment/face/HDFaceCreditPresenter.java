/*
 * Presenter for the face step; it adds no behaviour beyond what its base presenter provides.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.face;

import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;

public class HDFaceCreditPresenter
        extends HDMvpBasePresenter<HDFaceCreditViewInterface> {

    public HDFaceCreditPresenter() {
    }

}
