/*
 * Entry activity for company landlords, built on the landlord base activity with the
 * normal-landlord presenter and view state. On creation it inflates the shared landlord layout,
 * wires the top bar's back button and looks up the step bar. The base class's onResume then shows
 * the fragment for the stored step. The fill-in step uses a company fragment that is created
 * lazily, and every updateStepsView call redraws a three-step bar.
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.control.common.HDTopBar;
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.companysupplementary.HDFillCompanyFragment;
import com.alrebex.eif.userInterface.controls.flow.HorizontalStepsView;
import com.alrebex.eif.userInterface.controls.flow.StepBean;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.ArrayList;
import java.util.List;

/**
 * 房押贷 企业房东入口页面
 */
public class HDLandlordCompanyActivity extends HDBaseLandlordActivity<HDLandlordNormalViewInterface, HDLandlordNormalPresenter, HDLandlordNormalViewState> implements HDLandlordNormalViewInterface {


    private HDTopBar topBar;
    private HorizontalStepsView stepsView;

    @Override
    public HDLandlordNormalPresenter createPresenter() {
        return new HDLandlordNormalPresenter();
    }

    @NonNull
    @Override
    public HDLandlordNormalViewState createViewState() {
        return new HDLandlordNormalViewState();
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.activity_landlord_rental);
        topBar = (HDTopBar)findViewById(R.id.layout_title);
        topBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackBtnPressed();
            }
        });

        // stepsView must be looked up here, before onResume runs show(), because updateStepsView
        // writes to it.
        stepsView = (HorizontalStepsView)findViewById(R.id.stepView);


    }

    /**
     * Only 1 and 2 have branches; 0 and any other value fail the assertion.
     */
    @Override
    public void nextStep(int curStatus) {
        if (curStatus == 1) {
            showBindBankCard();
        } else if (curStatus == 2) {
            showApply();
        } else {
            HDAssert.assertTrue("curStatus is error. " + curStatus, false);
        }
    }

    @Override
    public void updateStepsView(int curStatus) {
        super.updateStepsView(curStatus);
        List<StepBean> mStepBeanList = new ArrayList<>();
        // Each step is marked by comparing curStatus with its index: at curStatus 1 the first two
        // steps get 1 and the last gets -1.
        mStepBeanList.add(new StepBean(getString(R.string.fill_house_info), getStepViewStatus(curStatus, 0)));
        mStepBeanList.add(new StepBean(getString(R.string.bind_bank_card), getStepViewStatus(curStatus, 1)));
        mStepBeanList.add(new StepBean(getString(R.string.commit_apply), getStepViewStatus(curStatus, 2)));
        stepsView.setStepNum(mStepBeanList);
    }


    @Override
    public void showFillInfo() {
        showInLayout(R.id.layout_content, getFillCompanyFragment());
        // Filling in information is step 0, so the bar marks only the first step.
        updateStepsView(0);
    }

    /** 填写资料***/
    private HDFillCompanyFragment fillCompanyFragment;

    private HDFillCompanyFragment getFillCompanyFragment() {
        // The same fragment instance is reused each time this step is shown again.
        if (fillCompanyFragment == null) {
            fillCompanyFragment = new HDFillCompanyFragment();
        }
        return fillCompanyFragment;
    }




}
