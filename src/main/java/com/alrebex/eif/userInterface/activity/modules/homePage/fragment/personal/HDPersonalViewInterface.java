/*
 * Contract the presenter uses to toggle progress, refresh the header and reach the host activity
 * for navigation.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.personal;

import android.app.Activity;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDPersonalViewInterface extends MvpView {

    void showProgressDialog();

    void dismissProgressDialog();

    void updateUI();

    Activity getActivity();
}
