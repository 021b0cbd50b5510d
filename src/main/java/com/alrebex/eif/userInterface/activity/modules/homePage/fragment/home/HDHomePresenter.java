/*
 * Drives the home screen. It sends requests through one HDHomeDataProvider, keeps the last
 * HDHomeData and pushes it to the view. If a network error occurs while nothing is shown, it
 * replaces the list with a net-error placeholder. It also routes user actions by login state and
 * the current UserBean's renter or landlord status: to login, to a credit screen, or on to the
 * loan or landlord pages. isRefresh is set while a request runs and cleared by stopRequest or a
 * failure.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.home;

import android.content.Intent;

import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.models.base.home.HDHomeData;
import com.alrebex.eif.userInterface.activity.modules.applyloan.YZApplyLoanActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.credit.HDCreditManager;
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.HDLandlordCompanyActivity;
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.HDLandlordNormalActivity;
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.HDLandlordTypePopWindow;
import com.alrebex.rooban.net.base.api.HDNetworkError;
import com.alrebex.rooban.tag.HDError;
import com.alrebex.rooban.tools.test.HDAssert;

public class HDHomePresenter extends HDMvpBasePresenter<HDHomeViewInterface> implements HDAsyncDataProviderListener {

    /**
     * Null until the first success; updateData() re-sends it, so a recreated view can show it
     * without waiting for a request.
     */
    HDHomeData homeData;
    /**
     * Set to true when a request starts; stopRequest and failure clear it, but success leaves it
     * set.
     */
    private boolean isRefresh = false;
    private HDHomeDataProvider homeDataProvider;


    public HDHomePresenter() {
        homeDataProvider = new HDHomeDataProvider();
    }


    public void onRefresh(boolean fromCache) {
        // Refresh and load send the same full request; nothing here pages the data.
        sendRequest(fromCache);
    }

    public void onLoad(boolean fromCache) {
        // Passes fromCache straight to sendRequest, which uses it only to decide whether to show
        // progress.
        sendRequest(fromCache);
    }

    public void stopRequest() {
        isRefresh = false;
        homeDataProvider.cancel();
    }

    public void onClickBack() {
        getView().closeUI();
    }

    private void sendRequest(boolean fromCache) {
        // Cancels any running request first, so only one request is outstanding at a time.
        stopRequest();
        isRefresh = true;

        // Progress is shown only when fromCache is true; the fragment's pull and load listeners
        // both pass false.
        if (fromCache) {
            getView().showProcess();
        }
        // The listener is set again before every send, because the provider reads it in its
        // callbacks and right after sending.
        homeDataProvider.setListener(this); // 设置异步数据分担层回调
        homeDataProvider.sendRequest(); // 请求数据
    }

    @Override
    public void onAsyncStart(HDAsyncDataProvider dataProvider, int tag) {

    }

    @Override
    public void onAsyncSucceed(HDAsyncDataProvider dataProvider, Object result, int tag) {
        // The provider may report success with null, which reaches the view as null data.
        homeData = (HDHomeData) result;
        getView().updateData(homeData);
        getView().updateRequestUI();
    }

    @Override
    public boolean onAsyncFail(HDAsyncDataProvider dataProvider, Object error, int tag) {
        isRefresh = false;
        // The placeholder replaces content only on a network error with nothing shown. For
        // example, a first load while offline shows the net-error state, but a failed refresh over
        // a filled list keeps the old list.
        if (error != null && error instanceof HDNetworkError && (homeData == null || homeData.isEmpty())) {
            // 设置网络错误状态
            homeData = new HDHomeData();
            homeData.setNetError(true);
            getView().updateData(homeData);
        }
        // Runs on every failure, so the pull indicator stops even when the data is left unchanged.
        getView().updateRequestUI();
        return false;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public void updateData() {
        getView().updateData(homeData);
    }


    public void onApply() {
        // Logged-in users get no action here; for logged-out users both auth callbacks are empty,
        // so the action that called this must be started again after login.
        if (!HDAuthManager.getInstance().isLogin()) {
            // 登陆操作
            HDAuthManager.getInstance().loginWithListener(true, new HDAuthManager.HDAuthListener() {
                @Override
                public void onAuthSucceed() {

                }

                @Override
                public void onAuthFail(HDError error) {

                }
            });
        }
    }

    public void onRenterRealname() {
        // Precondition: the user is logged in; the fragment reaches this only from the realname
        // choice popup.
        HDAssert.assertTrue(HDAuthManager.getInstance().isLogin());
        UserBean userBean = HDAuthManager.getInstance().getCurrentUser();
        // Status defaults to 0 when there is no current user.
        int status = 0;
        if (userBean != null) {
            status = userBean.getRenterStatus();
        }
        HDAssert.assertNotNull(getView());
        HDCreditManager.getInstance().gotoHDRenterCreditActivity(getView().getActivity(), status);
    }

    public void onLandlordRealname() {
        HDAssert.assertTrue(HDAuthManager.getInstance().isLogin());
        UserBean userBean = HDAuthManager.getInstance().getCurrentUser();
        int status = 0;
        if (userBean != null) {
            status = userBean.getLandloardStatus();
        }

        HDAssert.assertNotNull(getView());
        // The landlord credit screen gets the landlord status, or 0 when there is no user.
        HDCreditManager.getInstance().gotoHDLandlordCreditActivity(getView().getActivity(), status);
    }


    public void onApplyLoan() {
        // 检查净资实名现状
        UserBean userBean = HDAuthManager.getInstance().getCurrentUser();
        // With no current user, login is started and the loan flow stops; the user has to tap
        // again after signing in.
        if (userBean == null) {
            onApply();
            return;
        }
        // Any renter status other than 3 opens the credit flow; only 3 opens the loan page.
        if (userBean.getRenterStatus() != 3) {// 净资申请页面
            // Started for result from the fragment, so a successful renter credit can resume the
            // loan flow in HDHomeFragment.onActivityResult.
            HDCreditManager.getInstance().startRenterCreditActivityForResult(
                    getView().getFragment(),
                    userBean.getRenterStatus(),
                    HDHomeFragment.REQUEST_CODE_CREDIT);
        } else {
            //   申请借款-申请人信息页面
            Intent intent;
            intent = new Intent(getView().getActivity(), YZApplyLoanActivity.class);
            getView().getActivity().startActivity(intent);
        }

    }
    public void onPublishHouse() {
        // 判断用户房东类型
        UserBean userBean = HDAuthManager.getInstance().getCurrentUser();
        if (userBean == null) {
            onApply();
            return;
        }
        if (userBean.getLandloardStatus() != 3) {// 房东认证
            // Unlike the renter case, the activity is passed here rather than the fragment.
            HDCreditManager.getInstance().startLandlordCreditActivityForResult(
                    getView().getActivity(),
                    userBean.getLandloardStatus(),
                    HDHomeFragment.REQUEST_CODE_CREDIT);
        } else {
            // 选择房东类型
            HDLandlordTypePopWindow pop = new HDLandlordTypePopWindow();
            pop.show(getView().getActivity(), new HDLandlordTypePopWindow.ClickListener() {
                @Override
                public void onClickNormalLandlord() {
                    // getView() is read when the user taps, not when the popup is shown.
                    Intent intent = new Intent(getView().getActivity(), HDLandlordNormalActivity.class);
                    getView().getActivity().startActivity(intent);
                }

                @Override
                public void onClickCompanyLandlord() {
                    Intent intent = new Intent(getView().getActivity(), HDLandlordCompanyActivity.class);
                    getView().getActivity().startActivity(intent);
                }
            });
        }
    }


}
