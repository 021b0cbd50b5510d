/*
 * Lists the view operations the bank card list presenter can call: list data, ending the request
 * indicators, progress display and access to the Activity.
 */
package com.alrebex.eif.userInterface.activity.modules.bank;

import android.app.Activity;

import com.alrebex.eif.models.base.bankcard.HDBankcardListBean;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDBankListViewInterface extends MvpView {
    void setListData(HDBankcardListBean item);

    void updateRequestUI();

    public void showProgressDialog();

    public void dismissProgressDialog();

    public Activity getActivity();
}
