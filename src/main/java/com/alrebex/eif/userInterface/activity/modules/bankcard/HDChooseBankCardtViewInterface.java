/*
 * Declares what HDChooseBankCardPresenter may call on its screen: show a bank list with the
 * selected bank's number, show or hide the loading view, close the screen, and reach the hosting
 * Activity.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard;

import android.app.Activity;

import com.alrebex.eif.net.models.backcard.HDNetBankBean;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.ArrayList;

public interface HDChooseBankCardtViewInterface extends MvpView {
    public void updateUI(ArrayList<HDNetBankBean> listData, String bankIdNo);

    public void showProgressDialog();

    public void dismissProgressDialog();

    public void finishActivity();

    public Activity getActivity();
}
