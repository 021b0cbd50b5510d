/*
 * Base activity for the landlord loan flow, which has three steps: 0 (fill in information), 1
 * (bind bank card) and 2 (apply). The step number is kept in publishStatus. It is read from the
 * launching intent on creation and overwritten by updateStepsView. On every onResume, show() uses
 * it to place the matching fragment in R.id.layout_content. Subclasses supply showFillInfo,
 * nextStep and the step bar. This class creates the bank-card and apply fragments lazily and
 * reuses them, and a successful bank-card bind calls the subclass's nextStep(2).
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing;

import android.os.Build;
import android.os.Bundle;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.userInterface.activity.modules.bankcard.fragment.addbankcard.HDAddBankcardFragment;
import com.alrebex.eif.userInterface.activity.modules.bankcard.fragment.addbankcard.HDAddBankcardListener;
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.apply.HDApplyLandlordFragment;
import com.alrebex.rooban.tools.test.HDAssert;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;

/**
 * 房押贷房东房东页面基类
 */
public abstract  class HDBaseLandlordActivity<V extends HDBaseLandlordViewInterface, P extends MvpPresenter<V>, VS extends ViewState<V>>
        extends HDBaseMvpViewStateActivity<V, P, VS> implements HDBaseLandlordViewInterface {
    /**
     * Holds the current step, 0 to 2; any other value fails the assertion in show() on the next
     * resume.
     */
    protected int publishStatus;

    /**
     * 申请贷款的；房屋id
     */
    private int houseId;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field is its own default, so a fresh instance without the extra keeps 0 and starts
        // at filling in information.
        publishStatus = getIntent().getIntExtra("publishStatus", publishStatus);
    }

    @Override
    public void changeSystemBar() {
        // From API 23 (M) the status bar is painted white with light-mode icons; older versions
        // keep the base activity's styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.white));
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        } else {
            super.changeSystemBar();
        }
    }

    /** 绑定银行卡***/
    private HDAddBankcardFragment bindBankCardFragment;

    public HDAddBankcardFragment getBindBankCardFragment() {
        if (bindBankCardFragment == null) {
            bindBankCardFragment = new HDAddBankcardFragment();
        }

        // The listener is set again on every call and replaces the earlier one on the cached
        // fragment; on success it moves the subclass on to step 2.
        bindBankCardFragment.setAddBankcardListener(new HDAddBankcardListener() {
            @Override
            public void onSuccess() {
                nextStep(2);
            }

            @Override
            public void onFail() {

            }
        });
        return bindBankCardFragment;
    }

    /**
     * 处理下一步
     * @param curStatus
     */
    public abstract void nextStep(int curStatus);

    /**
     * 申请贷款
     */
    private HDApplyLandlordFragment applyLandlordFragment;

    public HDApplyLandlordFragment getApplyCreditFragment() {
        if (applyLandlordFragment == null) {
            applyLandlordFragment = new HDApplyLandlordFragment();
        }
        return applyLandlordFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Routing runs on every resume, not only on creation, so coming back to the activity
        // redraws the page for the stored step.
        show();
    }

    @Override
    public void showBindBankCard() {
        showInLayout(R.id.layout_content, getBindBankCardFragment());
        // Only the bind page updates the step number here; showApply leaves publishStatus at its
        // earlier value.
        updateStepsView(1);
    }

    @Override
    public void showApply() {
        showInLayout(R.id.layout_content, getApplyCreditFragment());
    }

    /**
     * 获取步骤的View的 状态
     * @param runStatus
     * @param destStatus
     * @return  1：包含标志图； -1：显示数字
     */
    protected int getStepViewStatus(int runStatus, int destStatus){
        // For example, at step 1 the step with destStatus 1 gets 1 (mark shown) and the one with
        // destStatus 2 gets -1 (number shown).
        return runStatus >= destStatus ? 1 : -1;
    }

    private void show() {
        switch (publishStatus) {
            case 0: //默认  填写资料
                showFillInfo();
                break;

            case 1: //填写资料 进入绑定银行卡
                showBindBankCard();
                break;

            case 2: //绑定银行卡  进入申请贷款
                // Status 2 shows the apply page unless this instance's bank card fragment
                // exists and has not reported success; in that case the switch shows nothing.
                if (bindBankCardFragment == null || bindBankCardFragment.isSuccess) {
                    showApply();
                }
                break;

            default:
                HDAssert.assertTrue("status error " + publishStatus, false);
                break;
        }
    }

    @Override
    public void updateStepsView(int curStatus) {
        // Subclasses call this through super before redrawing their step bar, so the stored step
        // matches the drawn one.
        publishStatus = curStatus;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
    }

    @Override
    public void dismissLoadingView() {
        super.dismissLoadingView();
    }

}
