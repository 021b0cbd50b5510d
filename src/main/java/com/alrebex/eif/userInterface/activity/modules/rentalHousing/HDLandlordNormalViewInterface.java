package com.alrebex.eif.userInterface.activity.modules.rentalHousing;

/**
 * 房押贷  普通房东的 View接口
 */
public  interface HDLandlordNormalViewInterface extends HDBaseLandlordViewInterface {
}
