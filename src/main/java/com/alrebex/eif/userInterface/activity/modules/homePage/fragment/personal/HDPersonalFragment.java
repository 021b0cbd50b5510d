/*
 * The personal center screen of the home page. initControl binds each row and sends all clicks to
 * one onClick switch. Most rows first check login and then real-name status, and open their page
 * only when both pass. updateUI sets the user name and tag from the login and real-name state. It
 * runs when the controls are bound, on every resume, and when the presenter loads new asset data.
 * Publishing a house goes through the presenter's landlord-type popup.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.datacache.HDTemporaryStorage;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateFragment;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.bank.HDBankListActivity;
import com.alrebex.eif.userInterface.activity.modules.contract.contractlist.HDContractListActivity;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alrebex.eif.userInterface.activity.modules.homePage.controls.HDAssetTopBar;
import com.alrebex.eif.userInterface.activity.modules.myhouse.houselist.HDMyHouseListActivity;
import com.alrebex.eif.userInterface.activity.modules.renthouse.houselist.HDRentHouseListActivity;
import com.alrebex.eif.userInterface.models.realname.HDRealNameManager;
import com.alrebex.rooban.tools.toast.HDToastUtils;

/**
 * <pre>
 *     desc   : 个人中心
 * </pre>
 */
public class HDPersonalFragment
        extends HDBaseMvpViewStateFragment<HDPersonalViewInterface, HDPersonalPresenter, HDPersonalViewState>
        implements HDPersonalViewInterface, View.OnClickListener {

    private HDAssetTopBar assetTopBar;
    private TextView mUserNameTextView;
    private TextView mNameTagTextView;
    private View mLoginView;
    private View publishHouse;
    private View rentHouseLayout;
    private View myHouseLayout;
    private View myBillLayout;
    private View myContractLayout;
    private View bankcardLayout;
    private View settingLayout;
    /**
     * Built with the host activity in onViewCreated; it shows the landlord/tenant choice popup
     * when the user is not real-name verified, and the popup is closed in onDestroyView.
     */
    private HDRealNameManager realNameManager;

    @Override
    public int getLayoutId() {
        // The layout must hold every id looked up in initControl; a missing row view makes
        // findViewById return null and the following setOnClickListener throws.
        return R.layout.fragment_personal;
    }

    public void onSwitch() {

    }

    @Override
    public HDPersonalPresenter createPresenter() {
        return new HDPersonalPresenter();
    }

    @NonNull
    @Override
    public HDPersonalViewState createViewState() {
        return new HDPersonalViewState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HDMainPageShowActivity) getActivity()).changeActivityStatus(R.color.color_bc9c5d);
        // Must exist before any click can reach checkRealName, so it is created before the
        // controls get their listeners.
        realNameManager = new HDRealNameManager(getActivity());
        initControl(view);
    }

    /**
     * 页面可见事件
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets the header reflect a login or verification finished on
        // another screen.
        updateUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check covers a view that was torn down before onViewCreated set the manager.
        if (realNameManager != null) {
            realNameManager.closeChoosePopup();
        }
    }

    /**
     * 初始化控件
     */
    private void initControl(View view) {

        mUserNameTextView = view.findViewById(R.id.textview_username);
        mNameTagTextView = view.findViewById(R.id.textview_nametag);
        mLoginView = view.findViewById(R.id.layout_login);
        mLoginView.setOnClickListener(this);

        publishHouse = view.findViewById(R.id.layout_publish_house);
        publishHouse.setOnClickListener(this);
        rentHouseLayout = view.findViewById(R.id.layout_rent_house);
        rentHouseLayout.setOnClickListener(this);
        myHouseLayout = view.findViewById(R.id.layout_my_house);
        myHouseLayout.setOnClickListener(this);
        myBillLayout = view.findViewById(R.id.layout_my_bill);
        myBillLayout.setOnClickListener(this);

        myContractLayout = view.findViewById(R.id.layout_contract);
        myContractLayout.setOnClickListener(this);

        bankcardLayout = view.findViewById(R.id.layout_my_bank);
        bankcardLayout.setOnClickListener(this);
        assetTopBar = view.findViewById(R.id.view_top_bar);
        settingLayout = view.findViewById(R.id.layout_setting);
        settingLayout.setOnClickListener(this);
        // Fills in the header as soon as the views are bound; onResume then runs it a second time
        // on first display.
        updateUI();
    }

    /**
     * 事件统一处理
     */
    @Override
    public void onClick(View v) {
        // && short-circuits, so checkRealName runs only after login passes, and an anonymous user
        // sees only the login prompt. Settings needs login alone. The login row just triggers the
        // prompt and ignores the result.
        switch (v.getId()) {
            case R.id.layout_contract:
                if (checkLogin() && checkRealName()) {
                    Intent intent = new Intent(getActivity(), HDContractListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_setting:
                if (checkLogin()) {
                    HDBusinessServicesProxy.getBizServicesProxy().startHDSettingEntryActivity();
                }

                break;
            case R.id.layout_login:
                checkLogin();
                break;
            case R.id.layout_rent_house://我租的房
            {
                if (checkLogin() && checkRealName()) {
                    Intent intent = new Intent(getActivity(), HDRentHouseListActivity.class);
                    startActivity(intent);
                }
            }
            break;
            case R.id.layout_my_house://我的房源
                if (checkLogin() && checkRealName()) {
                    Intent intent = new Intent(getActivity(), HDMyHouseListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_my_bill://我的账单
                if (checkLogin() && checkRealName()) {
                    // Both checks still run first, so an unverified user is routed to verification
                    // before the toast appears.
                    HDToastUtils.showToast("功能暂未开放", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.layout_publish_house://我要出租
                if (checkLogin() && checkRealName()) {
                    // The presenter shows the landlord-type popup and opens the chosen landlord
                    // page.
                    getPresenter().showHouseToRent();
                }
                break;
            case R.id.layout_my_bank: {
                if (checkLogin() && checkRealName()) {
                    Intent intent = new Intent(getActivity(), HDBankListActivity.class);
                    startActivity(intent);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 登录检测
     */
    private boolean checkLogin() {
        // When logged out this starts login without a listener and returns false, so the tapped
        // action is dropped; the user must tap again after logging in.
        if (!HDAuthManager.getInstance().isLogin()) {
            HDAuthManager.getInstance().loginWithListener(true, null);
            return false;
        }
        return true;
    }

    private boolean checkRealName() {
        HDTemporaryStorage.sharedInstance().get("userStatus");
        // The decision rests only on HDAuthManager.isRealName.
        if (!HDAuthManager.getInstance().isRealName()) {//没实名认证的直接弹出房东和租户选择框
            // Returns false after showing the popup, so the caller does not navigate.
            realNameManager.showChoosePopup();
            return false;
        }
        return true;
    }

    @Override
    public void showProgressDialog() {
        // Progress callbacks from the presenter map onto the base fragment's loading indicator.
        showLoading();
    }

    @Override
    public void dismissProgressDialog() {
        dismissLoading();
    }

    /**
     * 根据用户登录状态更新界面
     */
    @Override
    public void updateUI() {
        ((HDMainPageShowActivity) getActivity()).changeActivityStatus(R.color.color_bc9c5d);
        // Only a logged-in, verified user gets the real name and the highlighted tag. A logged-in
        // but unverified user falls to the else branch and sees the logged-out text on black.
        if (HDAuthManager.getInstance().isLogin() && HDAuthManager.getInstance().isRealName()) {//登录了已经实名认证
            // Assumes getCurrentUser is non-null whenever isLogin is true.
            mUserNameTextView.setText(HDAuthManager.getInstance().getCurrentUser().getRealName());
            mNameTagTextView.setText(R.string.name_login_tag);
            mNameTagTextView.setBackgroundColor(getResources().getColor(R.color.color_e31158));
        } else {//未登录或者未均未实名认证
            mUserNameTextView.setText(R.string.name_unlogin);
            mNameTagTextView.setText(R.string.name_unlogin_tag);
            mNameTagTextView.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }
}
