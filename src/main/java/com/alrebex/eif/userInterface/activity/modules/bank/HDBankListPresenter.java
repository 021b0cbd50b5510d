/*
 * Sits between HDBankListActivity and HDBankListDataProvider. Refresh and load both go through
 * requestBillList, and the provider's callbacks store the latest HDBankcardListBean and push it to
 * the view. The last successful result stays in myBillListBean, so updateData can show it again
 * without a request; before any success it pushes null.
 */
package com.alrebex.eif.userInterface.activity.modules.bank;

import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.models.base.bankcard.HDBankcardListBean;

public class HDBankListPresenter extends HDMvpBasePresenter<HDBankListViewInterface> implements HDAsyncDataProviderListener {
    private boolean isShowProgress = true;
    private boolean isRefresh = false;
    private HDBankcardListBean myBillListBean;
    private HDBankListDataProvider bankcardListProvider;

    public HDBankListPresenter() {
        bankcardListProvider = new HDBankListDataProvider();
    }

    public void onRefresh(boolean isShowProgress) {
        requestBillList();
    }

    public void onLoad(boolean isShowProgress) {
        requestBillList();
    }

    public void requestBillList() {
        // The listener is set again before every request, because the provider reads getListener
        // while it sends.
        bankcardListProvider.setListener(this);
        bankcardListProvider.requestBankList();
    }

    /**
     * Shows the stored result without a network call; the activity uses this once on creation.
     */
    public void updateData() {
        if (getView() != null) {
            getView().setListData(myBillListBean);
        }
    }


    @Override
    public void onAsyncStart(HDAsyncDataProvider dataProvider, int requestCode) {

    }

    @Override
    public void onAsyncSucceed(HDAsyncDataProvider dataProvider, Object result, int requestCode) {
        // The result is cast to HDBankcardListBean, so any other object type throws a
        // ClassCastException. The result is stored even when the view has detached; only the view
        // calls are skipped.
        myBillListBean = (HDBankcardListBean) result;
        if (getView() != null) {
            getView().setListData(myBillListBean);
            getView().updateRequestUI();
        }
    }

    @Override
    public boolean onAsyncFail(HDAsyncDataProvider dataProvider, Object errorCode, int requestCode) {
        // Only the request UI is reset here; false goes back to the provider.
        if (getView() != null) {
            getView().updateRequestUI();
        }
        return false;
    }

    public void setIsRefresh(boolean isRefreshv) {
        isRefresh = isRefreshv;
    }
}
