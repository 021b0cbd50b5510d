/*
 * Callbacks HDContractListPresenter uses on the contract list screen: show a new list, end the
 * request indicators, and show or hide a loading view.
 */
package com.alrebex.eif.userInterface.activity.modules.contract.contractlist;

import android.app.Activity;

import com.alrebex.eif.models.base.contract.HDContractListBean;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDContractListViewInterface extends MvpView {
    Activity getActivity();

    void setListData(HDContractListBean bean);

    /**
     * 刷新后调用，用于通知控件请求结束，供更新UI
     */
    void updateRequestUI();

    void showProgressDialog();

    void dismissProgressDialog();

}
