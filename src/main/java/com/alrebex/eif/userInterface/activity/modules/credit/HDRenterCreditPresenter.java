/*
 * Presenter for the renter credit screen; it adds nothing to the base presenter.
 */
package com.alrebex.eif.userInterface.activity.modules.credit;

import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;

public class HDRenterCreditPresenter extends HDMvpBasePresenter<HDRenterCreditViewInterface> {
}
