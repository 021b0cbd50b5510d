/*
 * Declares what the company form presenter needs from its view: the hosting activity and loading
 * control.
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.companysupplementary;

import android.app.Activity;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDFillCompanyViewInterface extends MvpView {

    Activity getActivity();

    void showLoading();
    void dismissLoading();
}
