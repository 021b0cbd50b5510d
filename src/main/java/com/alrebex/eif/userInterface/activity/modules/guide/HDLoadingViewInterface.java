/*
 * View contract for the loading screen; the presenter uses `getActivity` to read the intent, start
 * screens and finish.
 */
package com.alrebex.eif.userInterface.activity.modules.guide;

import android.app.Activity;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDLoadingViewInterface extends MvpView {
    Activity getActivity();
}
