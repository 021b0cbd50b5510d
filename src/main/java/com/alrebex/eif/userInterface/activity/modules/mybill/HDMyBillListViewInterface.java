/*
 * Declares the calls the presenter makes on the bill screen: showing and hiding progress,
 * delivering list data, stopping indicators, and reaching the activity.
 */
package com.alrebex.eif.userInterface.activity.modules.mybill;

import android.app.Activity;

import com.alrebex.eif.models.base.personal.HDMyBillListBean;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDMyBillListViewInterface extends MvpView {

    void showProgressDialog();

    void dismissProgressDialog();

    void setListData(HDMyBillListBean myBillListBean);

    void updateRequestUI();

    Activity getActivity();
}
