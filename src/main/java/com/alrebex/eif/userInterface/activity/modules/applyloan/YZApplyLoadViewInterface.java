/*
 * View contract for the apply-loan screen, declaring no methods beyond MvpView.
 */
package com.alrebex.eif.userInterface.activity.modules.applyloan;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface YZApplyLoadViewInterface extends MvpView {
}
