/*
 * Operations the presenter calls on the house detail screen: show a detail bean, reflect a
 * confirmed loan, toggle the loading indicators, and expose the Activity for toasts and for
 * starting the image browser.
 */
package com.alrebex.eif.userInterface.activity.modules.renthouse.housedetail;

import android.app.Activity;

import com.alrebex.eif.models.base.personal.HDRentHouseDetailBean;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDRentHouseDetailViewInterface extends MvpView {
    void setData(HDRentHouseDetailBean data);

    void updateRequestUI();

    void showLoadingView();

    void dismissLoadingView();

    void updateConfirmLoadSuccess();

    Activity getActivity();

    void showProgressDialog();
    void dismissProgressDialog();
}
