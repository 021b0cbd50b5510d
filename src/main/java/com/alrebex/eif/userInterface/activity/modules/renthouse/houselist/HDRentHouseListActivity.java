/*
 * Shows the user's rented-house list and swaps among three views: the list, an empty layout and a
 * network-error layout. The activity builds its views in onActivityCreated. On every onResume it
 * asks the list to auto-refresh, and the list's refresh listener calls the presenter. The
 * presenter fetches through its data provider and answers with setListData, showEmpty or
 * showNetError, plus updateRequestUI to end the refresh or load gesture. Each of these callbacks
 * shows one of the three views and hides the other two. Item taps travel from the adapter through
 * onClickItem to the presenter, which opens the detail screen.
 */
package com.alrebex.eif.userInterface.activity.modules.renthouse.houselist;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.models.base.personal.HDRentHouseListBean;
import com.alrebex.eif.userInterface.activity.modules.adapter.renthouse.HDRentHouseListAdapter;
import com.alrebex.rooban.userInterface.refresh.HDRefreshListView;
import com.alrebex.rooban.userInterface.refresh.HDRefreshPinnedListViewWrapper;

/**
 * @description 租房列表页Activity
 *
 */

public class HDRentHouseListActivity extends HDBaseMvpViewStateActivity<HDRentHouseListViewInterface, HDRentHouseListPresenter, HDRentHouseListViewState>
        implements HDRentHouseListViewInterface, View.OnClickListener, HDRentHouseListAdapter.IViewToAdapter {

    /**
     * findViewById returns the ViewStub itself until it is inflated. After inflation,
     * setVisibility calls on the stub are forwarded to the inflated view, so this reference stays
     * usable.
     */
    private ViewStub emptyLayout;  //没有数据布局
    private ViewStub errorLayout; //网络或服务器错误布局

    private HDRefreshPinnedListViewWrapper pinnedListView;   //租房列表
    private HDRentHouseListAdapter mAdapter;

    @NonNull
    @Override
    public HDRentHouseListPresenter createPresenter() {
        return new HDRentHouseListPresenter();
    }

    @NonNull
    @Override
    public HDRentHouseListViewState createViewState() {
        return new HDRentHouseListViewState();
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout must be set before initControl looks views up by id. initControl must also
        // create the adapter before init pushes data to it.
        setContentView(R.layout.activity_rent_house_list);
        initControl();
        // init pushes the presenter's cached bean, which is still null on first creation, so the
        // adapter first receives null.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so the list is fetched again each time, for
        // example after coming back from the detail screen.
        getPresenter().setIsRefresh(true);
        pinnedListView.startAutoRefresh();
    }

    private void initControl() {
        setBackClickListener(this);
        setAppTitle(R.string.my_rent_house);

        emptyLayout = (ViewStub) findViewById(R.id.layout_no_data);
        errorLayout = (ViewStub) findViewById(R.id.layout_net_error);
        pinnedListView = (HDRefreshPinnedListViewWrapper) findViewById(R.id.house_list);
        // The list's own head view is removed and refreshing at the head is switched off. Refresh
        // callbacks still reach the presenter through the listener below.
        pinnedListView.removeHeaderView(pinnedListView.getHeadView());
        pinnedListView.setRefreshAtHead(false);
        pinnedListView.setonRefreshListener(new HDRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().onRefresh(false);
            }
        });
        // Refresh and load both end in the same full list request in the presenter.
        pinnedListView.setDisableLoad();
        pinnedListView.setOnLoadListener(new HDRefreshListView.OnLoadListener() {
            @Override
            public void onLoad() {
                getPresenter().onLoad(false);
            }
        });
        pinnedListView.setVerticalScrollBarEnabled(false);
        pinnedListView.setDivider(null);

        // The activity is passed both as the context and as the IViewToAdapter callback, so item
        // taps come back through onClickItem.
        mAdapter = new HDRentHouseListAdapter(this, this, pinnedListView);
        pinnedListView.setAdapter(mAdapter);
    }

    private void init() {
        getPresenter().updateData();
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled here; setBackClickListener in initControl registers this
        // activity for it.
        if (v.getId() == R.id.layout_back) {
            finish();
        }
    }

    @Override
    public void setListData(HDRentHouseListBean data) {
        // Setting GONE on a stub that was never inflated does not inflate it. The bean reaches the
        // adapter even when it is null, as happens when init runs before any response.
        if (pinnedListView != null) {
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            pinnedListView.setVisibility(View.VISIBLE);
        }
        if(mAdapter != null) {
            mAdapter.setListData(data);
        }
    }

    @Override
    public void updateRequestUI() {
        // Ends both the refresh and the load gesture, because either one may have triggered the
        // request that just finished.
        pinnedListView.stopRefresh(false);
        pinnedListView.stopLoad();
    }

    @Override
    public void showLoadingView() {
        // Overridden only to expose the base activity's loading view through the view interface.
        super.showLoadingView();
    }

    @Override
    public void dismissLoadingView() {
        super.dismissLoadingView();
    }

    /**
     * 显示空数据情况
     */
    @Override
    public void showEmpty() {
        if (emptyLayout != null) {
            // setVisibility(VISIBLE) inflates the stub on first use
            emptyLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            pinnedListView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示网络错误情况
     */
    @Override
    public void showNetError() {
        if (errorLayout != null) {
            // setVisibility(VISIBLE) inflates the stub on first use
            errorLayout.setVisibility(View.VISIBLE);
            pinnedListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressDialog() {
        // The presenter-facing progress dialog is the same loading view.
        showLoadingView();
    }

    @Override
    public void dismissProgressDialog() {
        dismissLoadingView();
    }

    //IViewToAdapter Start
    @Override
    public void onClickItem(HDRentHouseListBean.HouseBean houseBean) {
        // Passes this activity along as the context the presenter uses to start the detail screen.
        getPresenter().onClickItem(this,houseBean);
    }
    //IViewToAdapter End

    @Override
    public void changeSystemBar() {
        // On API 23 (M) and later, the system bar is colored white and switched to light mode
        // through SystemBarSkinUtil. Older versions keep the base activity's handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.white));
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        } else {
            super.changeSystemBar();
        }
    }

    @Override
    public boolean includeTopBar() {
        // Tells the base activity to include its top bar on this screen.
        return true;
    }
}
