package com.alrebex.eif.userInterface.activity.modules.rentalHousing;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * 房押贷房东 房东基类页面，MVP模式时使用
 */
public interface HDBaseLandlordViewInterface extends MvpView {
    /**
     * 填写资料
     */
    void showFillInfo();

    /**
     * 绑定银行卡
     */
    void showBindBankCard();

    /**
     * 申请贷款
     */
    void showApply();

    /**
     * 根据状态修改步骤界面
     */
    void updateStepsView(int curStatus);

}
