/*
 * Hosts the apply-loan flow in a single container and swaps between an application fragment and a
 * result fragment. The presenter and view state are created through the base MVP activity, the top
 * bar's back button calls onBackBtnPressed, and each resume shows the application fragment again.
 * showApplyLoadResult is the public entry point for switching to the result fragment.
 */
package com.alrebex.eif.userInterface.activity.modules.applyloan;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.control.common.HDTopBar;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.userInterface.activity.modules.applyloan.fragment.HDApplyLoanFragment;
import com.alrebex.eif.userInterface.activity.modules.applyloan.fragment.HDApplyLoanResultFragment;

public class YZApplyLoanActivity extends HDBaseMvpViewStateActivity<YZApplyLoadViewInterface, YZApplyLoadPresenter, YZApplyLoadViewState>
        implements YZApplyLoadViewInterface {
    private HDApplyLoanFragment applyLoanFragment;
    private HDApplyLoanResultFragment applyLoanResultFragment;

    @Override
    @NonNull
    public YZApplyLoadPresenter createPresenter() {
        return new YZApplyLoadPresenter();
    }

    @NonNull
    @Override
    public YZApplyLoadViewState createViewState() {
        return new YZApplyLoadViewState();
    }

    @Override
    public void changeSystemBar() {
        // On API 23 and above the system bar is tinted white and switched to light mode so the
        // status bar icons stay readable; older versions keep the base activity's styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // M 及以上
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.white));
            // 状态栏灰色字体
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        }else{
            super.changeSystemBar();
        }
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.activity_apply_loan);

        ((HDTopBar) findViewById(R.id.layout_title)).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, not only the first, so the application fragment is requested
        // again after the activity comes back to the foreground.
        showApplyLoan();
    }

    private void showApplyLoan() {
        showInLayout(R.id.layout_content, getApplyLoanFragment());
    }

    public void showApplyLoadResult(){
        showInLayout(R.id.layout_content, getApplyLoanResultFragment());
    }

    /**
     * Creates the fragment lazily and then reuses that same instance each time it is shown;
     * getApplyLoanResultFragment below does the same.
     */
    private HDApplyLoanFragment getApplyLoanFragment() {
        if(applyLoanFragment == null){
            applyLoanFragment = new HDApplyLoanFragment();
        }

        return applyLoanFragment;
    }

    private HDApplyLoanResultFragment getApplyLoanResultFragment() {
        if(applyLoanResultFragment == null){
            applyLoanResultFragment = new HDApplyLoanResultFragment();
        }

        return applyLoanResultFragment;
    }
}
