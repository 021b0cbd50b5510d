/*
 * View contract for the apply step; it declares nothing beyond MvpView.
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.apply;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDApplyLandlordViewInterface extends MvpView {
}
