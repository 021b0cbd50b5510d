/*
 * Presenter for the choose-bank-card view; it adds nothing to its base presenter.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard.choosebankcard.fragment;

import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;

public class HDChooseBankCardPresenter extends HDMvpBasePresenter<HDChooseBankCardViewInterface>{
}
