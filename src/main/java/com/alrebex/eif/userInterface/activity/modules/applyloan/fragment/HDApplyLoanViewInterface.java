/*
 * Gives the loan presenter the hosting activity, for resources, and a loading indicator to show
 * and hide.
 */
package com.alrebex.eif.userInterface.activity.modules.applyloan.fragment;

import android.app.Activity;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDApplyLoanViewInterface extends MvpView {

    public Activity getActivity();

    void showLoading();

    void dismissLoading();

}
