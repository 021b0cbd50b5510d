/*
 * View contract for the result screen; it declares no methods of its own.
 */
package com.alrebex.eif.userInterface.activity.modules.applyloan.fragment;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDApplyLoanResultViewInterface extends MvpView {



}
