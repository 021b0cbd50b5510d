/*
 * Connects the house-list screen to its data provider. A refresh or load calls requestHouseList,
 * which registers this presenter as the provider's listener and starts the request. The async
 * callbacks drive the view: start shows the loading view, success stores the bean and fills the
 * list, and failure only stops the indicators. Every view call is guarded by getView() != null, so
 * replies that arrive while no view is attached still update the stored bean but touch no UI.
 */
package com.alrebex.eif.userInterface.activity.modules.myhouse.houselist;

import android.app.Activity;
import android.content.Intent;

import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.models.base.personal.HDMyHouseListBean;
import com.alrebex.eif.userInterface.activity.modules.myhouse.housedetail.HDMyHouseDetailActivity;

public class HDMyHouseListPresenter
        extends HDMvpBasePresenter<HDMyHouseListViewInterface>
        implements HDAsyncDataProviderListener {
    private HDMyHouseListDataProvider MyHouseListDataProvider;
    private HDMyHouseListBean MyHouseListBean;
    /**
     * Never changed in the code shown, so every request shows the loading view.
     */
    private boolean isShowProgress = true;
    private boolean isRefresh = false;

    public HDMyHouseListPresenter() {
        MyHouseListDataProvider = new HDMyHouseListDataProvider();
    }

    /**
     * The showProgress argument is ignored here and in onLoad; both run the same full request.
     */
    public void onRefresh(boolean showProgress) {
        requestHouseList();
    }

    public void onLoad(boolean showProgress) {
        requestHouseList();
    }

    public void requestHouseList() {
        // The listener is set again on every request, right before the provider needs it.
        MyHouseListDataProvider.setListener(this);
        MyHouseListDataProvider.requestHouseList();
    }

    public void updateData() {
        if (getView() != null) {
            getView().setListData(MyHouseListBean);
        }
    }

    @Override
    public void onAsyncStart(HDAsyncDataProvider dataProvider, int tag) {

        if (getView() != null) {
            // The loading view is dismissed before it is shown, so repeated starts do not stack
            // indicators.
            getView().dismissLoadingView();
            if (isShowProgress) {
                getView().showLoadingView();
            }
        }
    }

    @Override
    public void onAsyncSucceed(HDAsyncDataProvider dataProvider, Object data, int tag) {
        // The reply is stored so that updateData can push it again to a view that is re-attached
        // later.
        this.MyHouseListBean = (HDMyHouseListBean) data;
        if (getView() != null) {
            getView().dismissLoadingView();
            getView().updateRequestUI();
            getView().setListData(MyHouseListBean);
        }
    }

    @Override
    public boolean onAsyncFail(HDAsyncDataProvider dataProvider, Object error, int tag) {
        // On failure the loading view and the indicators are stopped. The list keeps its previous data.
        if (getView() != null) {
            getView().dismissLoadingView();
            getView().updateRequestUI();
        }
        // Returns false to the provider, which passes it back as the protocol's failure result.
        return false;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public void onClickItem(Activity activity, HDMyHouseListBean.HouseBean bean) {
        Intent intent = new Intent(activity, HDMyHouseDetailActivity.class);
        // The detail screen receives the house under the extra key "houseId".
        intent.putExtra("houseId", bean.getHouseId());
        activity.startActivity(intent);
    }
}
