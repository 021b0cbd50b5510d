/*
 * Shows the outcome of submitting the credit application. On view creation it marks the steps bar
 * at step 3, binds the result widgets, and asks the presenter to send the application, so the
 * request goes out whenever the view is created. The presenter then calls updateUI with both the
 * renter and landlord statuses, and the fragment picks the one that fits its host activity. On
 * failure, displayFailUI hides the result block. Clicks on back and retry go to the presenter.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.apply;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateFragment;
import com.alrebex.eif.userInterface.activity.modules.credit.HDBaseCreditActivity;
import com.alrebex.eif.userInterface.activity.modules.credit.HDRenterCreditActivity;
import com.alrebex.eif.userInterface.controls.flow.HorizontalStepsView;

/**
 * @desc :提交信审， 显示是否成功
 */

public class HDApplyCreditFragment extends HDBaseMvpViewStateFragment<HDApplyCreditViewInterface, HDApplyCreditPresenter, HDApplyCreditViewState> implements HDApplyCreditViewInterface, View.OnClickListener {
    private HorizontalStepsView stepsView;

    private View resultLayout;
    private ImageView imgResult;
    private TextView textViewApplyResult;
    private TextView textViewApplyDes;
    private Button btnBack;
    private Button btnRetry;

    @Override public int getLayoutId() {
        return R.layout.fragment_credit_apply;
    }

    @Override public HDApplyCreditPresenter createPresenter() {
        return new HDApplyCreditPresenter();
    }

    @NonNull @Override public HDApplyCreditViewState createViewState() {
        return new HDApplyCreditViewState();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stepsView = (HorizontalStepsView) view.findViewById(R.id.stepView);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        ((HDBaseCreditActivity) getActivity()).updateStepsView(stepsView, 3);

        // The widgets must be bound before listeners are attached, and the request is sent last,
        // because updateUI and displayFailUI touch fields that are null until initControl runs.
        initControl(view);
        initObserver();
        initData();
    }

    /**
     * The same click listener serves both buttons, which are told apart by view id.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            getPresenter().onBack();
        } else if (v.getId() == R.id.btn_retry) {
            getPresenter().onRetry();
        }
    }

    private void initControl(View view) {
        resultLayout = view.findViewById(R.id.layout_upload_result_info);
        imgResult = (ImageView) view.findViewById(R.id.imgv_result);
        textViewApplyResult = (TextView) view.findViewById(R.id.tv_upload_result_info);
        textViewApplyDes = (TextView) view.findViewById(R.id.tv_upload_process_info);
        btnBack = (Button) view.findViewById(R.id.btn_back);
        btnRetry = (Button) view.findViewById(R.id.btn_retry);
    }

    private void initObserver() {
        btnBack.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
    }

    private void initData() {
        getPresenter().sendApply();
    }

    @Override public void updateUI(int renterStatus, int landlordStatus) {
        // A renter host reads renterStatus and any other host reads landlordStatus, so one
        // fragment serves both flows.
        boolean isRenter = (getActivity() instanceof HDRenterCreditActivity);
        resultLayout.setVisibility(View.VISIBLE);
        int status = isRenter ? renterStatus : landlordStatus;
        // Status 2 means waiting, with a description line and only back offered. Status 3 means
        // success, with no description. Status 5 means failure, with only retry offered. Any other
        // value shows the result block with its widgets unchanged.
        if (status == 2) {
            btnBack.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.GONE);
            textViewApplyDes.setVisibility(View.VISIBLE);
            imgResult.setImageResource(R.drawable.icon_submit_success);
            textViewApplyResult.setText(R.string.apply_wait);
            textViewApplyDes.setText(R.string.apply_wait_desc);
        } else if (status == 3) {
            btnBack.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.GONE);
            textViewApplyDes.setVisibility(View.GONE);
            imgResult.setImageResource(R.drawable.icon_submit_success);
            textViewApplyResult.setText(R.string.apply_success);
        } else if (status == 5) {
            btnBack.setVisibility(View.GONE);
            btnRetry.setVisibility(View.VISIBLE);
            textViewApplyDes.setVisibility(View.GONE);
            imgResult.setImageResource(R.drawable.icon_submit_fail);
            textViewApplyResult.setText(R.string.apply_fail);
        }

    }

    /**
     * The result block is hidden and only back is offered, so after a network failure the user can
     * leave but not retry from here.
     */
    @Override public void displayFailUI() {
        resultLayout.setVisibility(View.GONE);
        btnBack.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
    }

    @Override public void onBack() {
        ((HDBaseCreditActivity)getActivity()).onBackBtnPressed();
    }

}
