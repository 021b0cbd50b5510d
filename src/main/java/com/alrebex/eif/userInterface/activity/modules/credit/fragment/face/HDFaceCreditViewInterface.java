package com.alrebex.eif.userInterface.activity.modules.credit.fragment.face;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * 人脸识别认证 View
 */
public interface HDFaceCreditViewInterface extends MvpView{

}
