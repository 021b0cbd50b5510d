/*
 * Shows the apply step of the landlord flow: it inflates the fragment_credit_apply layout,
 * supplies its presenter and view state to the base MVP fragment, and when its view is created
 * tells the host activity to mark step 3 in its step bar. The back button hands control to the
 * activity's own back handler. The host must be an HDBaseLandlordActivity, because both calls cast
 * getActivity() to that type.
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.apply;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateFragment;
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.HDBaseLandlordActivity;
import com.alrebex.eif.userInterface.controls.flow.HorizontalStepsView;

public class HDApplyLandlordFragment extends HDBaseMvpViewStateFragment<HDApplyLandlordViewInterface, HDApplyLandlordPresenter, HDApplyLandlordViewState> implements HDApplyLandlordViewInterface, View.OnClickListener {

    /**
     * 顶部步骤图
     */
    private HorizontalStepsView stepsView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_credit_apply;
    }

    @Override
    public HDApplyLandlordPresenter createPresenter() {
        return new HDApplyLandlordPresenter();
    }

    @NonNull
    @Override
    public HDApplyLandlordViewState createViewState() {
        return new HDApplyLandlordViewState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment itself is the click listener, so back presses arrive in onClick below.
        view.findViewById(R.id.btn_back).setOnClickListener(HDApplyLandlordFragment.this);

        ((HDBaseLandlordActivity) getActivity()).updateStepsView(3);
    }

    @Override
    public void onClick(View v) {
        // Only btn_back is registered here, so no other view id reaches this method.
        if (v.getId() == R.id.btn_back) {
            ((HDBaseLandlordActivity) getActivity()).onBackBtnPressed();
        }
    }
}
