package com.alrebex.eif.userInterface.activity.modules.credit;

import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;

/**
 * Presenter for HDLandlordCreditActivity
 *
 */

public class HDLandlordCreditPresenter extends HDMvpBasePresenter<HDLandlordCreditViewInterface> {

}
