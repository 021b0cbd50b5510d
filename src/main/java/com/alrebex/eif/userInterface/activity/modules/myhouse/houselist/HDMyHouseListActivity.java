/*
 * Shows the user's houses in a refreshable pinned list and passes pull-to-refresh, load-more and
 * item taps to the presenter. On creation it inflates the layout, configures the list and adapter,
 * then asks the presenter to push whatever list it already holds. On every resume it starts the
 * list's automatic refresh. The presenter answers through setListData, which fills the adapter,
 * and updateRequestUI, which stops the list's indicators. Both the loading-view and the
 * progress-dialog calls end up in the base class's loading view.
 */
package com.alrebex.eif.userInterface.activity.modules.myhouse.houselist;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.control.common.HDTopBar;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.models.base.personal.HDMyHouseListBean;
import com.alrebex.eif.userInterface.activity.modules.adapter.myhouse.HDMyHouseListAdapter;
import com.alrebex.rooban.userInterface.refresh.HDRefreshListView;
import com.alrebex.rooban.userInterface.refresh.HDRefreshPinnedListViewWrapper;

public class HDMyHouseListActivity
        extends HDBaseMvpViewStateActivity<HDMyHouseListViewInterface, HDMyHouseListPresenter, HDMyHouseListViewState>
        implements HDMyHouseListViewInterface, View.OnClickListener, HDMyHouseListAdapter.IViewToAdapter {
    private HDRefreshPinnedListViewWrapper pinnedListView;
    private HDMyHouseListAdapter mAdapter;
    private HDTopBar mTopBar;

    @Override
    @NonNull
    public HDMyHouseListPresenter  createPresenter() {
        return new HDMyHouseListPresenter();
    }

    @NonNull
    @Override
    public HDMyHouseListViewState createViewState() {
        return new HDMyHouseListViewState();
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout must be set before initControl, because initControl looks up the list view by
        // id.
        setContentView(R.layout.activity_my_house_list);
        initControl();
        // A newly created presenter holds no bean yet, so this first push hands null to the
        // adapter.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().setIsRefresh(true);
        // Runs on every resume, not only after creation, so each return to this screen refreshes
        // the list.
        pinnedListView.startAutoRefresh();
    }

    private void initControl() {
        setAppTitle(R.string.my_house);
        setBackClickListener(this);
        pinnedListView = (HDRefreshPinnedListViewWrapper) findViewById(R.id.house_list);
        pinnedListView.removeHeaderView(pinnedListView.getHeadView());
        pinnedListView.setRefreshAtHead(false);
        // Pull-to-refresh passes false, but the presenter ignores that argument and decides
        // whether to show the loading view from its own isShowProgress flag.
        pinnedListView.setonRefreshListener(new HDRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().onRefresh(false);
            }
        });
        pinnedListView.setDisableLoad();
        pinnedListView.setOnLoadListener(new HDRefreshListView.OnLoadListener() {
            @Override
            public void onLoad() {
                getPresenter().onLoad(false);
            }
        });
        pinnedListView.setVerticalScrollBarEnabled(false);
        pinnedListView.setDivider(null);
        // The activity is passed as the IViewToAdapter, so item taps come back through
        // onClickItem.
        mAdapter = new HDMyHouseListAdapter(this, this, pinnedListView);
        pinnedListView.setAdapter(mAdapter);
    }

    private void init() {
        getPresenter().updateData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back layout is handled; clicks from any other view are ignored.
        if (id == R.id.layout_back) {
            finish();
        }
    }


    @Override
    public void setListData(HDMyHouseListBean data) {
        // Presenter callbacks are ignored until initControl has created the adapter.
        if (mAdapter != null) {
            mAdapter.setListData(data);
        }
    }

    @Override
    public void updateRequestUI() {
        // Ends both the refresh and the load indicators, after a success or a failure.
        pinnedListView.stopRefresh(false);
        pinnedListView.stopLoad();
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
    }

    @Override
    public void dismissLoadingView() {
        super.dismissLoadingView();
    }

    @Override
    public void showProgressDialog() {
        // The progress-dialog calls reuse the loading view instead of a separate dialog.
        showLoadingView();
    }

    @Override
    public void dismissProgressDialog() {
        dismissLoadingView();
    }

    @Override
    public void onClickItem(HDMyHouseListBean.HouseBean bean) {
        getPresenter().onClickItem(this, bean);
    }

    @Override
    public void changeSystemBar() {
        // On Android 6.0 and later the status bar is made white with light mode, so its icons are
        // drawn dark and stay visible; older versions keep the base class behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.white));
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        } else {
            super.changeSystemBar();
        }
    }

    @Override
    public boolean includeTopBar() {
        return true;
    }

}
