package com.alrebex.eif.userInterface.activity.modules.rentalHousing;

/**
 * 房押贷  企业房东的 View接口
 */
public  interface HDLandlordCompanyViewInterface extends HDBaseLandlordViewInterface {
}
