/*
 * Connects the contract screen to HDContractDetailDataProvider. It registers itself as the
 * provider's listener, forwards requests, and on each callback updates the attached view's loading
 * view and data. The last successful result is kept so updateData can push it to a view again.
 */
package com.alrebex.eif.userInterface.activity.modules.contract.contractdetail;

import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.models.base.contract.HDContractDetailBean;

public class HDContractDetailPresenter extends HDMvpBasePresenter<HDContractDetailViewInterface> implements HDAsyncDataProviderListener {

    private boolean isShowProgress = true;


    private boolean isRefresh = false;

    private HDContractDetailBean contractDetailBean;
    private HDContractDetailDataProvider myHouseDetailDataProvider = new HDContractDetailDataProvider();



    public HDContractDetailPresenter(){
        myHouseDetailDataProvider.setListener(this);
    }

    public void onRefresh(boolean isShowProgress, String houseId) {
        requestHouseDetail(houseId);

    }

    public void onLoad(boolean isShowProgress, String houseId) {
        requestHouseDetail(houseId);
    }

    public void requestHouseDetail(String houseId) {
        myHouseDetailDataProvider.requestHouseDetail(houseId);
        myHouseDetailDataProvider.setListener(this);
    }

    public void updateData() {
        // Null-checked because the view can be detached; a null bean is passed on as it is.
        if (getView() != null) {
            getView().setListData(contractDetailBean);
        }
    }

    @Override
    public void onAsyncStart(HDAsyncDataProvider dataProvider, int tag) {
        if (getView() != null) {
            // Any loading view is dismissed before a new one is shown, and only while a view is
            // attached.
            getView().dismissProgressDialog();
            if (isShowProgress) {
                getView().showProgressDialog();
            }
        }
    }

    @Override
    public void onAsyncSucceed(HDAsyncDataProvider dataProvider, Object result, int tag) {
        if (getView() != null) {
            getView().dismissProgressDialog();
        }

        // The result must be an HDContractDetailBean; any other type throws ClassCastException. It
        // is stored even when no view is attached.
        contractDetailBean = (HDContractDetailBean) result;
        if (getView() != null) {
            getView().setListData(contractDetailBean);
            getView().updateRequestUI();
        }

    }

    @Override
    public boolean onAsyncFail(HDAsyncDataProvider dataProvider, Object data, int tag) {
        if (getView() != null) {
            getView().dismissProgressDialog();
        }
        // Returns false after hiding the loading view; the provider hands this value back as its
        // failure result.
        return false;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
