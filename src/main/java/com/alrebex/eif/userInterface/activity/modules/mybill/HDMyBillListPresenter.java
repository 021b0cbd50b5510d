/*
 * Connects the bill list screen to HDMyBillListDataProvider. Refresh and load both issue the same
 * request. A success is cached in myBillListBean and pushed to the view together with
 * updateRequestUI, while a failure only stops the indicators. updateData resends the cached bean,
 * which stays null until a request succeeds.
 */
package com.alrebex.eif.userInterface.activity.modules.mybill;

import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.models.base.personal.HDMyBillListBean;

public class HDMyBillListPresenter extends HDMvpBasePresenter<HDMyBillListViewInterface>

        implements HDAsyncDataProviderListener {

    private boolean isShowProgress = true;
    private boolean isRefresh = false;//定义是否是下拉刷新标位

    /**
     * One provider per presenter, so each presenter has at most one pending request.
     */
    private HDMyBillListDataProvider MyBillListDataProvider = new HDMyBillListDataProvider();
    private HDMyBillListBean myBillListBean;


    public void onRefresh(boolean showDialog) {
        requestBillList();

    }

    public void onLoad(boolean showDialog) {
        requestBillList();

    }

    public void requestBillList() {
        // The listener is set again before every request so that the callbacks return to this
        // presenter.
        MyBillListDataProvider.setListener(this);
        MyBillListDataProvider.requestBillList();
    }

    public void updateData() {

        // getView is null while no view is attached; in that case a result is still cached but not
        // shown.
        if (getView() != null) {

            getView().setListData(myBillListBean);
        }
    }


    @Override
    public void onAsyncStart(HDAsyncDataProvider provider, int tag) {
    }

    @Override
    public void onAsyncSucceed(HDAsyncDataProvider provider, Object retData, int tag) {
        // The cast expects the provider to deliver an HDMyBillListBean; any other type throws
        // ClassCastException here.
        myBillListBean = (HDMyBillListBean) retData;

        if (getView() != null) {
            getView().setListData(myBillListBean);
            getView().updateRequestUI();
        }


    }

    @Override
    public boolean onAsyncFail(HDAsyncDataProvider provider, Object retData, int tag) {
        if (getView() != null) {
            getView().updateRequestUI();
        }
        // false goes back through the provider as the return value of onResponseFailure_Biz.
        return false;
    }

    /**
     * 设置是否是下拉刷新
     */
    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

}
