/*
 * View contract for the guide pages: the presenter gets the activity for navigation and asks it to
 * finish.
 */
package com.alrebex.eif.userInterface.activity.modules.guide;

import android.app.Activity;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDPerformViewInterface extends MvpView {
    Activity getActivity();

    void finishActivity();
}
