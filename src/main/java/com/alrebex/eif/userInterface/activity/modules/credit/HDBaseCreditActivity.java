/*
 * Hosts the steps of a credit review in one content container and picks the step fragment to show
 * from creditStatus. The status comes from the Intent extra "creditStatus" at creation, and every
 * onResume shows the matching fragment through show(). Step fragments are created lazily and
 * cached, so moving between steps reuses the same instances. Subclasses supply the step order
 * through nextStep and the success result through setApplyOkResult.
 */
package com.alrebex.eif.userInterface.activity.modules.credit;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.userInterface.activity.modules.credit.fragment.apply.HDApplyCreditFragment;
import com.alrebex.eif.userInterface.activity.modules.credit.fragment.face.HDFaceCreditFragment;
import com.alrebex.eif.userInterface.activity.modules.credit.fragment.idcard.HDIDCardCreditFragment;
import com.alrebex.eif.userInterface.activity.modules.credit.fragment.supplementary.HDSupplementaryCreditFragment;
import com.alrebex.eif.userInterface.activity.modules.credit.fragment.thirdty.HDThirdpartyCreditFragment;
import com.alrebex.rooban.tools.test.HDAssert;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;

/**
 * Base activity for credit review
 */
public abstract  class HDBaseCreditActivity<V extends HDBaseCreditViewInterface, P extends MvpPresenter<V>, VS extends ViewState<V>> extends HDBaseMvpViewStateActivity<V, P, VS> implements HDBaseCreditViewInterface {

    /**
     * 当前状态，由Intent传入
     */
    protected int creditStatus;

    /**
     * Each field stays null until its getter first runs. onRequestPermissionsResult relies on the
     * ID card field being null when that step was never shown.
     */
    private HDIDCardCreditFragment idCardCreditFragment;
    private HDFaceCreditFragment faceCreditFragment;
    private HDThirdpartyCreditFragment thirdpartyCreditFragment;
    private HDSupplementaryCreditFragment supplementaryCreditFragment;

    private HDApplyCreditFragment applyCreditFragment;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The current field value is the default. With no extra, a new activity keeps status 0 and
        // shows the ID card step.
        creditStatus = getIntent().getIntExtra("creditStatus", creditStatus);
    }

    @Override
    public void changeSystemBar() {
        // The white bar with light-mode icons is applied only from API 23, which added light
        // status bar icons; older versions use the base bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.white));
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        } else {
            super.changeSystemBar();
        }
    }

    public HDIDCardCreditFragment getIdCardCreditFragment() {
        if(idCardCreditFragment==null) {
            idCardCreditFragment = new HDIDCardCreditFragment();
        }
        return idCardCreditFragment;
    }

    public HDFaceCreditFragment getFaceCreditFragment() {
        if(faceCreditFragment==null) {
            faceCreditFragment = new HDFaceCreditFragment();
        }
        return faceCreditFragment;
    }

    public HDThirdpartyCreditFragment getThirdpartyCreditFragment() {
        if(thirdpartyCreditFragment==null) {
            thirdpartyCreditFragment = new HDThirdpartyCreditFragment();
        }
        return thirdpartyCreditFragment;
    }

    public HDSupplementaryCreditFragment getSupplementaryCreditFragment() {
        if(supplementaryCreditFragment==null) {
            supplementaryCreditFragment = new HDSupplementaryCreditFragment();
        }
        return supplementaryCreditFragment;
    }

    public HDApplyCreditFragment getApplyCreditFragment() {
        if(applyCreditFragment==null) {
            applyCreditFragment = new HDApplyCreditFragment();
        }
        return applyCreditFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen shows the step for the current
        // creditStatus again.
        show();
    }

    @Override
    public void showIDCard() {
        // Every show method places its fragment in R.id.layout_content, so the subclass layout
        // must contain that container before onResume.
        showInLayout(R.id.layout_content, getIdCardCreditFragment());
    }

    @Override
    public void showFace() {
        showInLayout(R.id.layout_content, getFaceCreditFragment());
    }

    @Override
    public void showThirdparty() {
        showInLayout(R.id.layout_content, getThirdpartyCreditFragment());
    }

    @Override
    public void showSupplementary() {
        showInLayout(R.id.layout_content, getSupplementaryCreditFragment());
    }

    @Override
    public void showApply() {
        showInLayout(R.id.layout_content, getApplyCreditFragment());
    }

    /**
     * 根据运行状态runStatus，获取StepsView状态
     *
     * @param runStatus    运行状态
     * @param destStatus   显示的Item状态
     * @return  1：已完成，否则 -1
     */
    protected int getStepViewStatus(int runStatus, int destStatus) {
        // A step counts as done once the run status reaches it. Example: runStatus 2 gives 1 for
        // destStatus 1 and 2, and -1 for destStatus 3.
        if (runStatus >= destStatus) {
            return 1;
        } else {
            return -1;
        }
    }

    private void show() {
        // Status 0 shows the ID card; 1, 5 and 6 show the supplementary data; 2, 3 and 4 show the
        // apply result. show never picks the face or third-party steps. Any other value fails the
        // assertion and places no fragment.
        switch (creditStatus) {
            case 0:
                showIDCard();
                break;
            case 1:
            case 5:
            case 6:
                showSupplementary();
                break;
            case 2:
            case 3:
            case 4:
                showApply();
                break;
            default:
                HDAssert.assertTrue("status error " + creditStatus, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The ID card step's photo helper asks on this activity: its answer goes on to that step.
        if (idCardCreditFragment != null && idCardCreditFragment.isAdded()) {
            // The isAdded check skips a fragment that was created but is not attached, so only an
            // attached ID card step receives the result.
            idCardCreditFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 当前步骤完成，进入下一步
     * @param curStatus
     */
    public abstract void nextStep(int curStatus);

    /**
     * Subclasses set the activity result that reports a successful review; the landlord version
     * sets HDCreditManager.RESULT_CODE_LANDLORD_SUCCESS.
     */
    public abstract void setApplyOkResult();
}
