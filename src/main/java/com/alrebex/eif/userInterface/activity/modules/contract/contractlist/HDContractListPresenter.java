/*
 * Fetches the contract list through HDContractListDataProvider and feeds the result to the
 * attached view. One provider is created with the presenter and reused, and the presenter
 * registers itself as its listener before each request. The last successful list is cached in
 * contractListBean so that updateData can show it again without a request. Every view call checks
 * getView first, because a response can arrive after the view has detached.
 */
package com.alrebex.eif.userInterface.activity.modules.contract.contractlist;

import android.app.Activity;
import android.content.Intent;

import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.models.base.contract.HDContractListBean;
import com.alrebex.eif.userInterface.activity.modules.contract.contractdetail.HDContractDetailActivity;

/**
 * contract list presenter
 *
 */

public class HDContractListPresenter extends HDMvpBasePresenter<HDContractListViewInterface>
        implements HDAsyncDataProviderListener {

    private boolean isShowProgress = true;
    private boolean isRefresh = false;

    //合同列表Bean
    private HDContractListBean contractListBean;


    /**
     * Created once per presenter. Its cancel-before-send keeps overlapping refresh and load calls
     * down to a single request.
     */
    private HDContractListDataProvider MyBillListDataProvider;


    public HDContractListPresenter() {
        MyBillListDataProvider = new HDContractListDataProvider();
    }

    public void onRefresh(boolean show) {
        requestContractList();
    }

    public void onLoad(boolean show) {
        requestContractList();
    }

    public void requestContractList()  {
        // Set on every call, so the provider reports to this presenter even if it had no listener
        // before.
        MyBillListDataProvider.setListener(this);
        MyBillListDataProvider.requestContractList();
    }

    /**
     * 刷新页面
     */
    public void updateData() {
        if (getView() != null) {
            getView().setListData(contractListBean);
        }
    }

    @Override
    public void onAsyncStart(HDAsyncDataProvider asyncDataProvider, int tag) {

    }

    @Override
    public void onAsyncSucceed(HDAsyncDataProvider asyncDataProvider, Object data, int tag) {
        // The response is cast directly, so any type other than HDContractListBean throws here. A
        // null response is stored and shown as null.
        contractListBean = (HDContractListBean) data;
        if (getView() != null) {
            getView().setListData(contractListBean);
            getView().updateRequestUI();
        }
    }

    @Override
    public boolean onAsyncFail(HDAsyncDataProvider asyncDataProvider, Object errorData, int tag) {
        // Failure keeps the current list and stops the indicators. This false becomes the protocol's failure result.
        if (getView() != null) {
            getView().updateRequestUI();
        }
        return false;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    /**
     * 列表点击事件
     * @param activity
     * @param bean
     */
    public void onClickItem(Activity activity, HDContractListBean.ContractBean bean) {
        Intent intent = new Intent(activity, HDContractDetailActivity.class);
        // The detail screen receives the id under the key "contractId"; bean must not be null.
        intent.putExtra("contractId", bean.getContractId());
        activity.startActivity(intent);
    }
}
