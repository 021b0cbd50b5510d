/*
 * Connects the rent-house list screen to its data provider and keeps the last loaded list. Refresh
 * and load both issue the same full request. The provider's start callback turns into a loading
 * indicator; success shows the list or the empty layout, and failure shows the network-error
 * layout. Every view call is guarded by getView() != null, because the view may be detached when a
 * response arrives. Item taps open the detail screen with the house id.
 */
package com.alrebex.eif.userInterface.activity.modules.renthouse.houselist;

import android.app.Activity;
import android.content.Intent;

import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.models.base.personal.HDRentHouseListBean;
import com.alrebex.eif.userInterface.activity.modules.renthouse.housedetail.HDRentHouseDetailActivity;

/**
 * @description 租房列表业务处理
 *
 */

public class HDRentHouseListPresenter extends HDMvpBasePresenter<HDRentHouseListViewInterface> implements HDAsyncDataProviderListener {

    private boolean isShowProgress = true;
    private boolean isRefresh = false;

    private HDRentHouseListDataProvider rentHouseListDataProvider;
    private HDRentHouseListBean rentHouseListBean;

    public HDRentHouseListPresenter() {
        rentHouseListDataProvider = new HDRentHouseListDataProvider();
    }

    /**
     * A refresh and a load both refetch the whole list through requestHouseList.
     */
    public void onRefresh(boolean is_show_progress) {
        requestHouseList();
    }

    public void onLoad(boolean is_show_progress) {
        requestHouseList();
    }

    public void requestHouseList() {
        rentHouseListDataProvider.requestHouseList();
        rentHouseListDataProvider.setListener(this);
    }

    /**
     * Pushes the cached bean to the view; the bean stays null until the first successful response.
     */
    public void updateData() {
        if (getView() != null) {
            getView().setListData(rentHouseListBean);
        }
    }

    @Override
    public void onAsyncStart(HDAsyncDataProvider asyncDataProvider, int tag) {
        // Dismissing first clears any indicator left from an earlier request before the new one is
        // shown.
        if (getView() != null) {
            getView().dismissLoadingView();
            getView().showLoadingView();
        }
    }

    @Override
    public void onAsyncSucceed(HDAsyncDataProvider asyncDataProvider, Object data, int tag) {
        if (getView() != null) {
            getView().dismissLoadingView();
            getView().updateRequestUI();
        }
        // The bean is kept even when it is empty or null, so a later updateData pushes that same
        // result. Example: a response whose list holds no houses makes isListDataEmpty true, and
        // the empty layout is shown instead of the list.
        rentHouseListBean = (HDRentHouseListBean) data;
        if (getView() != null) {
            if (rentHouseListBean != null && !rentHouseListBean.isListDataEmpty()) {
                getView().setListData(rentHouseListBean);
            } else {
                getView().showEmpty();
            }
        }
    }

    @Override
    public boolean onAsyncFail(HDAsyncDataProvider asyncDataProvider, Object error, int tag) {
        if (getView() != null) {
            getView().dismissLoadingView();
            getView().updateRequestUI();
            getView().showNetError();
        }
        // This value becomes the return value of the protocol's failure callback in the data
        // provider.
        return false;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public void onClickItem(Activity activity, HDRentHouseListBean.HouseBean houseBean) {
        Intent intent = new Intent(activity,HDRentHouseDetailActivity.class);
        // houseBean must be non-null; its id travels to the detail activity under the extra key
        // houseId.
        intent.putExtra("houseId",  houseBean.getHouseId());
        activity.startActivity(intent);
    }

}
