/*
 * The view contract the presenter drives: list data, the refresh and load indicators, the loading
 * view and progress dialog, and the hosting Activity.
 */
package com.alrebex.eif.userInterface.activity.modules.myhouse.houselist;

import android.app.Activity;

import com.alrebex.eif.models.base.personal.HDMyHouseListBean;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDMyHouseListViewInterface extends MvpView {
    void setListData(HDMyHouseListBean data);

    void updateRequestUI();

    void showLoadingView();

    void dismissLoadingView();

    void showProgressDialog();

    void dismissProgressDialog();

    Activity getActivity();
}
