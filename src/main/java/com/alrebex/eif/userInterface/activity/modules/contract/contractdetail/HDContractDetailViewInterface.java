/*
 * Callbacks the presenter uses on the contract screen: toggling the loading view, delivering the
 * contract bean and signalling a finished request.
 */
package com.alrebex.eif.userInterface.activity.modules.contract.contractdetail;

import android.app.Activity;

import com.alrebex.eif.models.base.contract.HDContractDetailBean;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDContractDetailViewInterface extends MvpView {


    void showProgressDialog();
    void dismissProgressDialog();

    Activity getActivity();

    void setListData(HDContractDetailBean contractDetailBean);

    void updateRequestUI();

}
