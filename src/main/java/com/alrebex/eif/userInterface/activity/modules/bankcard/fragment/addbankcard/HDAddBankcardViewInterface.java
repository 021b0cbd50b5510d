/*
 * Operations the add-bank-card presenter calls on its view: progress and SMS dialogs, bank and
 * success display, countdown and leave messages, and the host Activity used for navigation and
 * dialogs.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard.fragment.addbankcard;

import android.app.Activity;

import com.alrebex.eif.net.models.backcard.HDNetBankBean;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDAddBankcardViewInterface extends MvpView {
    void updateUI(HDNetBankBean bank, String string, String phone);

    void showProgressDialog();

    void dismissProgressDialog();

    void showVerifySmsUI();

    Activity getActivity();

    void cancelVerifySmsDialog();

    void updateBankName(String bankName);

    void showSuccessDialog(HDMessageDialog.HDMessageDialogBuildInfo buildInfo);

    void showGoOutMsg(String msg);

    void showCountdown(String msg);




}
