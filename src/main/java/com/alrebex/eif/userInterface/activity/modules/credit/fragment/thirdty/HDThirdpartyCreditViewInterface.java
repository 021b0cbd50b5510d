/*
 * View contract for the third-party credit fragment, declaring nothing beyond `MvpView`.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.thirdty;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface HDThirdpartyCreditViewInterface extends MvpView {
}
