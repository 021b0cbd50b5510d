package com.alrebex.eif.userInterface.activity.modules.applyloan.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateFragment;

/**
 * @desc :借款申请已提交，等待审核；“返回”关闭申请页
 */
public class HDApplyLoanResultFragment extends HDBaseMvpViewStateFragment<HDApplyLoanResultViewInterface, HDApplyLoanResultPresenter, HDApplyLoanResultViewState>
        implements HDApplyLoanResultViewInterface, View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_loan_result;
    }

    @Override
    public HDApplyLoanResultPresenter createPresenter() {
        return new HDApplyLoanResultPresenter();
    }

    @NonNull
    @Override
    public HDApplyLoanResultViewState createViewState() {
        return new HDApplyLoanResultViewState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            getActivity().finish();
        }
    }
}
