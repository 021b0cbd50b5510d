/*
 * Runs the landlord credit review on top of HDBaseCreditActivity, moving through the ID card,
 * supplementary data and apply result steps. nextStep records the new status in the activity, the
 * view state and the stored user, then shows the matching fragment. The step strip is built from
 * the same status as three steps.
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
 * 合同管理-房东资料审核
 *
 * fragment切换：HDSupplementaryCreditFragment->HDApplyCreditFragment
 *
 */
public class HDLandlordCreditActivity
        extends HDBaseCreditActivity<
        HDLandlordCreditViewInterface,
        HDLandlordCreditPresenter,
        HDLandlordCreditViewState>
        implements HDLandlordCreditViewInterface {

    private HDTopBar topBar;

    @Override
    public HDLandlordCreditPresenter createPresenter() {
        return new HDLandlordCreditPresenter();
    }

    @Override
    @NonNull
    public HDLandlordCreditViewState createViewState() {
        return new HDLandlordCreditViewState();
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated after super has read creditStatus and before onResume calls show(), so
        // layout_content exists when the first fragment is placed.
        setContentView(R.layout.activity_landlord_credit_review);
        topBar = findViewById(R.id.layout_title);
        //返回方法
        topBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackBtnPressed();
            }
        });
    }

    @Override
    public void showSupplementary() {
        // Marks the cached supplementary fragment as not a renter every time before it is shown,
        // whether or not it was created earlier.
        getSupplementaryCreditFragment().setIsRenter(false);
        showInLayout(R.id.layout_content, getSupplementaryCreditFragment());
    }

    /**
     * 跳转下一步
     * @param curStatus
     */
    @Override
    public void nextStep(int curStatus) {
        // The status is saved first, so the next onResume and a restored activity show the same
        // step.
        updateLandlordStatus(curStatus);
        if (curStatus == 1) {
            showSupplementary();
        } else if (curStatus == 2) {
            showApply();
        } else if (curStatus == 0) {
            showIDCard();
        } else {
            HDAssert.assertTrue("curStatus is error. "+curStatus,false);
        }
    }

    @Override
    public void setApplyOkResult() {
        setResult(HDCreditManager.RESULT_CODE_LANDLORD_SUCCESS);
    }

    @Override
    public void updateStepsView(HorizontalStepsView stepsView, int curStatus) {
        List<StepBean> mStepBeanList = new ArrayList<>();
        // Steps count as done at statuses 1, 2 and 3. Example: curStatus 2 marks the ID and
        // supplementary steps done and leaves the apply step at -1.
        mStepBeanList.add(new StepBean(getString(R.string.credit_step_id), getStepViewStatus(curStatus, 1)));
        mStepBeanList.add(new StepBean(getString(R.string.credit_step_supplementary_material), getStepViewStatus(curStatus, 2)));
        mStepBeanList.add(new StepBean(getString(R.string.commit_apply), getStepViewStatus(curStatus, 3)));
        stepsView.setStepNum(mStepBeanList);
    }

    private void updateLandlordStatus(int curStatus) {
        // Only a change is written; calling with the current status skips the view state and the
        // database write. Example: going from 1 to 2 stores 2 in creditStatus, the view state and
        // the current user's landlord status. getCurrentUser must return a user here.
        if (curStatus!=creditStatus) {
            creditStatus = curStatus;
            ((HDLandlordCreditViewState) viewState).status = curStatus;

            UserBean userBean = HDAuthManager.getInstance().getCurrentUser();
            userBean.setLandloardStatus(curStatus);
            HDPrivateUserManager.updatePrivateUserInfo_UserBean(userBean);
        }
    }

    @Override
    public void restoreStatus(int status) {
        // Replaces the status read from the Intent; the show() in onResume reads this field.
        creditStatus = status;
    }
}
