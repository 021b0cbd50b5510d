/*
 * Presenter for the loan result view; it adds nothing to the base presenter.
 */
package com.alrebex.eif.userInterface.activity.modules.applyloan.fragment;

import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;

public class HDApplyLoanResultPresenter extends HDMvpBasePresenter<HDApplyLoanResultViewInterface> {

}
