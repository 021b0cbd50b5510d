/*
 * Hosts the renter's credit-review flow. It inflates the review layout, wires the top bar's back
 * button, and uses an integer status to swap the content area between the ID-card,
 * supplementary-material and apply screens. nextStep saves a changed status to the current user
 * record and the local user store before it picks the screen. The view state carries the status
 * across recreation, and restoreStatus puts it back into creditStatus. Status 0 maps to the ID
 * card, 1 to supplementary material and 2 to apply; any other value trips an assertion.
 */
package com.alrebex.eif.userInterface.activity.modules.credit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.alriro.yz.R;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.userInterface.control.common.HDTopBar;
import com.alrebex.eif.dbManagers.HDPrivateUserManager.HDPrivateUserManager;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.controls.flow.HorizontalStepsView;
import com.alrebex.eif.userInterface.controls.flow.StepBean;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc :RENTER/租客
 */

public class HDRenterCreditActivity extends HDBaseCreditActivity<HDRenterCreditViewInterface, HDRenterCreditPresenter, HDRenterCreditViewState> implements HDRenterCreditViewInterface {
    private HDTopBar topBar;

    @Override
    public HDRenterCreditPresenter createPresenter() {
        return new HDRenterCreditPresenter();
    }

    @NonNull
    @Override
    public HDRenterCreditViewState createViewState() {
        return new HDRenterCreditViewState();
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.activity_renter_credit_review);
        topBar = (HDTopBar) findViewById(R.id.layout_title);
        topBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnPressed();
            }
        });
    }

    @Override
    public void showSupplementary() {
        // The flag is set before the fragment is shown, so the shared supplementary fragment
        // already knows it serves a renter when it is laid out.
        getSupplementaryCreditFragment().setIsRenter(true);
        showInLayout(R.id.layout_content, getSupplementaryCreditFragment());
    }

    @Override
    public void nextStep(int curStatus) {
        // The status is stored before the screen is chosen, so the saved user record and the view
        // state match the screen being shown.
        updateRenterStatus(curStatus);

        // status to show
        if (curStatus == 1) {
            showSupplementary(); // 提交租户补充资料
        } else if (curStatus == 2) {
            showApply(); // 租户补充资料提交成功，等待报告
        } else if (curStatus == 0) {
            showIDCard();
        } else {
            // No screen is shown for a value outside 0 to 2, so the content area keeps whatever it
            // showed before.
            HDAssert.assertTrue("curStatus is error. " + curStatus, false);
        }
    }

    @Override
    public void setApplyOkResult() {
        setResult(HDCreditManager.RESULT_CODE_RENTER_SUCCESS);
    }

    @Override
    public void updateStepsView(HorizontalStepsView stepsView, int curStatus) {
        List<StepBean> mStepBeanList = new ArrayList<>();

        // Each step is rated against curStatus by its 1-based position. The apply fragment calls
        // this with 3, and the apply step is third here.
        mStepBeanList.add(new StepBean(getString(R.string.credit_step_id), getStepViewStatus(curStatus,1)));
        mStepBeanList.add(new StepBean(getString(R.string.credit_step_supplementary_material), getStepViewStatus(curStatus, 2)));
        mStepBeanList.add(new StepBean(getString(R.string.commit_apply), getStepViewStatus(curStatus, 3)));

        stepsView.setStepNum(mStepBeanList);
    }

    /**
     * update status
     *  @param status
     */
    private void updateRenterStatus(int status) {
        // Writes happen only when the status changes. For example, calling nextStep(1) twice
        // updates the user record and the store once.
        if (status != creditStatus) {
            creditStatus = status;
            viewState.status = creditStatus;
            UserBean userBean = HDAuthManager.getInstance().getCurrentUser();
            userBean.setRenterStatus(status);
            HDPrivateUserManager.updatePrivateUserInfo_UserBean(userBean);
        }
    }

    @Override
    public void restoreStatus(int status) {
        // Only the field is restored. No screen is shown and nothing is saved, so a later nextStep
        // with the same value skips its store write.
        creditStatus = status;
    }
}
