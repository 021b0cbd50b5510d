/*
 * Shows the bank-card choosing step inside the credit flow. After the view is created, it hands
 * its horizontal steps bar to the host activity, marked at step 3, and sends the back button to
 * the activity's back handler. The presenter and view state it creates carry no logic of their
 * own.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard.choosebankcard.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateFragment;
import com.alrebex.eif.userInterface.activity.modules.credit.HDBaseCreditActivity;
import com.alrebex.eif.userInterface.controls.flow.HorizontalStepsView;

public class HDChooseBankCardFragment extends HDBaseMvpViewStateFragment<HDChooseBankCardViewInterface,HDChooseBankCardPresenter, HDChooseBankCardViewState>implements HDChooseBankCardViewInterface, View.OnClickListener{

    private HorizontalStepsView stepsView;

    @Override
    public int getLayoutId() {
        // The layout must contain the stepView and btn_back ids that onViewCreated looks up, or
        // findViewById returns null and the calls on it fail.
        return R.layout.fragment_credit_apply;
    }

    @Override
    public HDChooseBankCardPresenter createPresenter() {
        return new HDChooseBankCardPresenter();
    }

    @Override
    @NonNull
    public HDChooseBankCardViewState createViewState() {
        return new HDChooseBankCardViewState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stepsView = (HorizontalStepsView) view.findViewById(R.id.stepView);
        // The host activity must be an HDBaseCreditActivity, or the casts here and in onClick
        // throw ClassCastException. The steps view is looked up first because the activity's
        // updateStepsView needs it.
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        ((HDBaseCreditActivity)getActivity()).updateStepsView(stepsView, 3);
    }

    @Override
    public void onClick(View v) {
        // Only btn_back is handled; a click from any other view matches no case and does nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                ((HDBaseCreditActivity)getActivity()).onBackBtnPressed();
                break;

        }
    }
}
