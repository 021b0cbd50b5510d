/*
 * Contract the presenter uses to drive the home fragment: pushing data, stopping request
 * indicators, showing or hiding progress, closing, and reaching the Activity or Fragment to start
 * other screens.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.home;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.alrebex.eif.models.base.home.HDHomeData;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDHomeViewInterface extends MvpView {

    void updateData(HDHomeData data);

    void updateRequestUI();

    void closeUI();

    void showProcess();

    void dismissProcess();

    Activity getActivity();
    Fragment getFragment();
}
