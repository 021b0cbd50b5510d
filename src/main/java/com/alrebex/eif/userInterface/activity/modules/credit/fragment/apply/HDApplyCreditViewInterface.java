/*
 * Calls the apply presenter makes on its fragment: render the result, show failure, toggle
 * loading, go back, and expose the host activity, which the presenter casts to the credit base
 * activity.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.apply;

import android.app.Activity;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDApplyCreditViewInterface extends MvpView{
    public void updateUI(int renterStatus, int landlordStatus);
    public void displayFailUI();
    public void onBack();
    public void showLoading();
    public void dismissLoading();
    public Activity getActivity();

}
