/*
 * Declares the calls the rent-house list presenter makes on its screen: setting list data, ending
 * refresh gestures, toggling loading views, showing the empty or error layout, and exposing the
 * host activity.
 */
package com.alrebex.eif.userInterface.activity.modules.renthouse.houselist;

import android.app.Activity;

import com.alrebex.eif.models.base.personal.HDRentHouseListBean;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * @description 租房列表View接口
 *
 */

public interface HDRentHouseListViewInterface extends MvpView {
    void setListData(HDRentHouseListBean data);

    void updateRequestUI();

    void showLoadingView();

    void dismissLoadingView();

    void showEmpty();

    void showNetError();

    void showProgressDialog();

    void dismissProgressDialog();

    Activity  getActivity();

}
