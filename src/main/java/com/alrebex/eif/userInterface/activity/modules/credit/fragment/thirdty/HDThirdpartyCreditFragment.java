/*
 * Shows the third-party step of a credit flow. When its view is created, it wires three option
 * buttons and asks the host activity to draw the step indicator at the value held in
 * `currentStatus`. Each of the three buttons asks the host activity for `nextStep(0)`. The host
 * activity must be an `HDBaseCreditActivity`, because `getActivity()` is cast to that type. The
 * base fragment uses the presenter and view state factories.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.thirdty;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateFragment;
import com.alrebex.eif.userInterface.activity.modules.credit.HDBaseCreditActivity;
import com.alrebex.eif.userInterface.controls.flow.HorizontalStepsView;
import com.alrebex.eif.userInterface.controls.flow.StepBean;

import java.util.ArrayList;
import java.util.List;

public class HDThirdpartyCreditFragment extends HDBaseMvpViewStateFragment<HDThirdpartyCreditViewInterface, HDThirdpartyCreditPresenter, HDThirdpartyCreditViewState> implements HDThirdpartyCreditViewInterface, View.OnClickListener {

    private HorizontalStepsView stepsView;
    /**
     * Fixed at 0 and passed to `updateStepsView` in `onViewCreated`, so this fragment's indicator
     * position never changes.
     */
    private final int currentStatus = 0; //信息录入当前步骤


    public HDThirdpartyCreditFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_credit_thirdparty;
    }

    @Override
    public HDThirdpartyCreditPresenter createPresenter() {
        return new HDThirdpartyCreditPresenter();
    }

    @NonNull
    @Override
    public HDThirdpartyCreditViewState createViewState() {
        return new HDThirdpartyCreditViewState();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // `stepsView` must be assigned here before `updateStepView` runs, because that method
        // calls it without a null check.
        stepsView = (HorizontalStepsView) view.findViewById(R.id.stepView);
        view.findViewById(R.id.button_zhima).setOnClickListener(this);
        view.findViewById(R.id.button_credit_card).setOnClickListener(this);
        view.findViewById(R.id.button_other).setOnClickListener(this);
        ((HDBaseCreditActivity) getActivity()).updateStepsView(stepsView, HDThirdpartyCreditFragment.this.currentStatus);
    }



    /**
     * Builds a five-entry step list in display order, with 1 on the first entry and -1 on the
     * other four, and hands it to the steps view. This replaces any steps it showed before.
     */
    private void updateStepView() {
        List<StepBean> mStepBeanList = new ArrayList<>();
        mStepBeanList.add(new StepBean(getString(R.string.credit_step_id), 1));
        mStepBeanList.add(new StepBean(getString(R.string.credit_step_face), -1));
        mStepBeanList.add(new StepBean(getString(R.string.credit_step_thirdparty), -1));
        mStepBeanList.add(new StepBean(getString(R.string.credit_step_supplementary_material), -1));
        mStepBeanList.add(new StepBean(getString(R.string.commit_apply), -1));
        stepsView.setStepNum(mStepBeanList);
    }

    @Override
    public void onClick(View v) {
        // The three branches make the same call, so the choice of option doesn't change where the
        // flow goes. Views with other ids do nothing.
        if(v.getId() == R.id.button_zhima) {
            ((HDBaseCreditActivity)getActivity()).nextStep(0);
        } else if(v.getId() == R.id.button_credit_card) {
            ((HDBaseCreditActivity)getActivity()).nextStep(0);
        } else if(v.getId() == R.id.button_other) {
            ((HDBaseCreditActivity)getActivity()).nextStep(0);
        }
    }
}
