/*
 * Presenter for the apply step; it adds nothing to the base presenter.
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.apply;

import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;

public class HDApplyLandlordPresenter extends HDMvpBasePresenter<HDApplyLandlordViewInterface> {
}
