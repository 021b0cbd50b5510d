/*
 * Face-recognition screen for step 0 of the supplementary credit flow. It shows the step indicator
 * and a next button, and hands both the indicator update and the advance to the host activity,
 * which must be an HDBaseCreditActivity because getActivity() is cast to it. The presenter and
 * view state are empty, so the fragment holds no data.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.face;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateFragment;
import com.alrebex.eif.userInterface.activity.modules.credit.HDBaseCreditActivity;
import com.alrebex.eif.userInterface.controls.flow.HorizontalStepsView;

/**
 * 补充授信信息 人脸识别认证Fragment
 */
public class HDFaceCreditFragment extends HDBaseMvpViewStateFragment<HDFaceCreditViewInterface,HDFaceCreditPresenter,HDFaceCreditViewState> implements
        HDFaceCreditViewInterface, View.OnClickListener {

    /**
     * Step index 0 of the credit flow, used for both the step indicator and nextStep so the two
     * always agree.
     */
    private final int currentStatus = 0; //当前状态

    private HorizontalStepsView stepsView;

    public HDFaceCreditFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_credit_face;
    }

    @Override
    public HDFaceCreditPresenter createPresenter() {
        return new HDFaceCreditPresenter();
    }

    @NonNull
    @Override
    public HDFaceCreditViewState createViewState() {
        return new HDFaceCreditViewState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stepsView =  view.findViewById(R.id.stepView);
        view.findViewById(R.id.button_next).setOnClickListener(this);
        ((HDBaseCreditActivity) getActivity()).updateStepsView(stepsView,currentStatus);
    }

    /**
     * Only the next button is registered with this listener; it asks the host activity to move on
     * from step 0.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.button_next) {
            ((HDBaseCreditActivity) getActivity()).nextStep(currentStatus);
        }
    }


}
