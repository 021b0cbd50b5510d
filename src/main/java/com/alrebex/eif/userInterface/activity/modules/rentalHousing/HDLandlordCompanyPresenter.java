package com.alrebex.eif.userInterface.activity.modules.rentalHousing;

import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;

/**
 * 房押贷房客入口，房东 企业房东的 Presenter
 */
public class HDLandlordCompanyPresenter extends HDMvpBasePresenter<HDLandlordNormalViewInterface> {

}
