/*
 * What the presenter may ask of the detail screen: fill it from a bean, handle image clicks,
 * toggle loading, and supply the Activity for resources and launches.
 */
package com.alrebex.eif.userInterface.activity.modules.myhouse.housedetail;

import android.app.Activity;

import com.alrebex.eif.models.base.personal.HDMyHouseDetailBean;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDMyHouseDetailViewInterface extends MvpView {

    void setListData(HDMyHouseDetailBean myHouseDetailBean);

    void onContactImageClick(int pos);

    void updateRequestUI();

    void showProgressDialog();

    void dismissProgressDialog();

    Activity getActivity();
}
