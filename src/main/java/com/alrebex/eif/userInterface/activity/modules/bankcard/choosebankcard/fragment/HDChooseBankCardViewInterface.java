/*
 * View contract for the choose-bank-card screen, with no methods of its own.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard.choosebankcard.fragment;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDChooseBankCardViewInterface extends MvpView {
}
