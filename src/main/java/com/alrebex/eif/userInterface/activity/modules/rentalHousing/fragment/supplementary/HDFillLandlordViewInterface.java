package com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.supplementary;

import android.app.Activity;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * View contract the presenter uses to toggle loading and reach the host activity.
 */
public interface HDFillLandlordViewInterface extends MvpView {

    void showLoading();

    void dismissLoading();

    public Activity getActivity();
}
