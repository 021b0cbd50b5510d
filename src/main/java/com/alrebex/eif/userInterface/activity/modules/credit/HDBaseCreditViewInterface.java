package com.alrebex.eif.userInterface.activity.modules.credit;

import com.alrebex.eif.userInterface.controls.flow.HorizontalStepsView;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
  * HDBaseCreditViewInterface
 */
public interface HDBaseCreditViewInterface extends MvpView {

    /**
     * 显示身份证页面
     */
    void showIDCard();

    /**
     * 显示人脸识别页面
     */
    void showFace();

    /**
     * 显示第三方资料页面
     */
    void showThirdparty();

    /**
     * 显示补充资料页面
     */
    void showSupplementary();

    /**
     * 显示申请结果页面
     */
    void showApply();

    /**
     * 根据状态，显示StepsView的每个步骤状态
     *
     * @param stepsView
     * @param curStatus
     */
    void updateStepsView(HorizontalStepsView stepsView, int curStatus);

}
