/*
 * Presenter for the personal screen. It owns a data provider and listens to it. requestAsset
 * starts a fetch, and the callbacks toggle the view's progress dialog. A successful response
 * stores the asset bean and asks the view to updateUI. The getters read from that stored bean and
 * fall back to "0.0". The presenter also opens the landlord-type popup, starts the chosen landlord
 * page, and opens the credit flows, all from the view's activity.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.personal;

import android.content.Intent;
import android.text.TextUtils;

import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.models.base.personal.HDPersonalAssetsInfoBean;
import com.alrebex.eif.net.models.personal.HDPersonalAssetsInfoResponse;
import com.alrebex.eif.userInterface.activity.modules.credit.HDCreditManager;
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.HDLandlordCompanyActivity;
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.HDLandlordNormalActivity;
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.HDLandlordTypePopWindow;

public class HDPersonalPresenter extends HDMvpBasePresenter<HDPersonalViewInterface>
        implements HDAsyncDataProviderListener<HDPersonalDataProvider> {

    private HDPersonalDataProvider personalDataProvider = null;

    /**
     * Last successful asset data; null until the first succeeded response, and left unchanged on a
     * failure or an unsucceeded response.
     */
    private HDPersonalAssetsInfoBean mHDPAssetsInfoBean;

    public HDPersonalPresenter() {
        // Created and wired in the constructor so that the listener is already set before any
        // request can run.
        personalDataProvider = new HDPersonalDataProvider();
        personalDataProvider.setListener(this);
    }

    public void requestAsset() {
        personalDataProvider.requestPersonalAsset();
    }

    @Override
    public void onAsyncStart(HDPersonalDataProvider hdPersonalDataProvider, int tag) {
        if (getView() != null) {
            // Dismissing before showing keeps a repeated request from stacking a second dialog.
            getView().dismissProgressDialog();
            getView().showProgressDialog();
        }

    }

    @Override
    public void onAsyncSucceed(HDPersonalDataProvider hdPersonalDataProvider, Object result, int tag) {
        if (getView() != null) {
            getView().dismissProgressDialog();
        }
        // Assumes the result is an HDPersonalAssetsInfoResponse; any other type throws
        // ClassCastException.
        HDPersonalAssetsInfoResponse response = (HDPersonalAssetsInfoResponse) result;
        if (response != null) {
            // A response not flagged as succeeded leaves the stored bean and the view unchanged.
            if (response.isSucceedResponse()) {
                mHDPAssetsInfoBean = response.getAssetsInfoBean();
                if (getView() != null) {
                    getView().updateUI();
                }
            }
        }
    }

    /**
     * 获取资产总金额
     */
    public String getTotalAssets() {
        // Example: a null bean or an empty totalAssets yields "0.0"; otherwise the server string
        // is returned as is. The next two getters follow the same rule.
        if (mHDPAssetsInfoBean != null && !TextUtils.isEmpty(mHDPAssetsInfoBean.getTotalAssets())) {
            return mHDPAssetsInfoBean.getTotalAssets();
        }
        return "0.0";
    }

    /**
     * 获取剩余额度
     */
    public String getBorrowAmount() {
        if (mHDPAssetsInfoBean != null && !TextUtils.isEmpty(mHDPAssetsInfoBean.getBorrowAmount())) {
            return mHDPAssetsInfoBean.getBorrowAmount();
        }
        return "0.0";
    }

    /**
     * 获取账户余额
     */
    public String getBalance() {
        if (mHDPAssetsInfoBean != null && !TextUtils.isEmpty(mHDPAssetsInfoBean.getTotalBalance())) {
            return mHDPAssetsInfoBean.getTotalBalance();
        }
        return "0.0";
    }

    @Override
    public boolean onAsyncFail(HDPersonalDataProvider hdPersonalDataProvider, Object error, int tag) {
        if (getView() != null) {
            getView().dismissProgressDialog();
        }
        // Returns false for every failure; the provider hands this value back from
        // onResponseFailure_Biz.
        return false;
    }

    /**
     * Created lazily on the first showHouseToRent and reused afterwards.
     */
    private HDLandlordTypePopWindow mChoosePopWindow;

    public void showHouseToRent() {
        if (mChoosePopWindow == null) {
            mChoosePopWindow = new HDLandlordTypePopWindow();
        }
        // Needs an attached view; getView() returning null would throw here.
        mChoosePopWindow.show(getView().getActivity(), mChooseListener);
    }

    /**
     * 关闭选择框
     */
    public void closeChoosePopup(){
        if (mChoosePopWindow != null){
            mChoosePopWindow.closePopupWindow();
        }
    }

    /**
     * Each choice starts its landlord page from the view's activity, so the view must still be
     * attached when the popup is clicked.
     */
    private HDLandlordTypePopWindow.ClickListener mChooseListener = new HDLandlordTypePopWindow.ClickListener() {
        @Override
        public void onClickNormalLandlord() {

            Intent intent = new Intent(getView().getActivity(), HDLandlordNormalActivity.class);
            getView().getActivity().startActivity(intent);
        }

        @Override
        public void onClickCompanyLandlord() {
            //企业房东
            Intent intent = new Intent(getView().getActivity(), HDLandlordCompanyActivity.class);
            getView().getActivity().startActivity(intent);
        }
    };

    /**
     * 房东实名认证
     */
    public void landlordRealName(){
        // Like renterRealName, this starts from the view's activity and needs an attached view.
        HDCreditManager.getInstance().gotoHDLandlordCreditActivity(getView().getActivity(),0);
    }

    /**
     * 租客实名认证
     */
    public void renterRealName(){
        HDCreditManager.getInstance().gotoHDRenterCreditActivity(getView().getActivity(),0);
    }
}
