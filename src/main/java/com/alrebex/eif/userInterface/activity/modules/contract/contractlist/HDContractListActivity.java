/*
 * Shows the user's contract list in a pull-to-refresh pinned list and hands user actions to
 * HDContractListPresenter. Setup runs in onActivityCreated: the list and adapter are built, and
 * then the presenter pushes whatever list it already holds. Each onResume starts an automatic
 * refresh whose listener asks the presenter for the list again. The presenter answers through
 * setListData and updateRequestUI. Item taps come back from the adapter through onClickItem and go
 * to the presenter, which opens the detail screen.
 */
package com.alrebex.eif.userInterface.activity.modules.contract.contractlist;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.models.base.contract.HDContractListBean;
import com.alrebex.eif.userInterface.activity.modules.adapter.contract.HDContractListAdapter;
import com.alrebex.rooban.userInterface.refresh.HDRefreshListView;
import com.alrebex.rooban.userInterface.refresh.HDRefreshPinnedListViewWrapper;

/**
 * 我的合同列表Activty
 *
 */

public class HDContractListActivity
        extends HDBaseMvpViewStateActivity<
        HDContractListViewInterface, HDContractListPresenter, HDContractListViewState>
        implements HDContractListViewInterface, View.OnClickListener, HDContractListAdapter.IViewToAdapter{


    private HDRefreshPinnedListViewWrapper pinnedListView;
    private HDContractListAdapter mAdapter;

    @NonNull
    @Override
    public HDContractListPresenter createPresenter() {
        return new HDContractListPresenter();
    }

    @NonNull
    @Override
    public HDContractListViewState createViewState() {
        return new HDContractListViewState();
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout must be set before initControl looks up the list view. initControl must run
        // before init so that the adapter exists when updateData calls setListData.
        setContentView(R.layout.activity_my_contract_list);
        initControl();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, not only the first, so the list is fetched again after
        // returning from a detail page.
        getPresenter().setIsRefresh(true);
        pinnedListView.startAutoRefresh();
    }

    private void initControl() {
        setAppTitle(R.string.my_contract);
        setBackClickListener(this);
        pinnedListView = findViewById(R.id.contract_list);
        pinnedListView.removeHeaderView(pinnedListView.getHeadView());
        pinnedListView.setRefreshAtHead(false);

        // Pull-to-refresh and the load listener below both end in presenter.requestContractList.
        // Neither passes a page, so each call fetches the whole list.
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

        // The activity serves as both the context and the item-click callback for the adapter.
        mAdapter = new HDContractListAdapter(this, this, pinnedListView);
        pinnedListView.setAdapter(mAdapter);
    }

    private void init() {
        getPresenter().updateData();
    }

    @Override
    public void onClick(View v) {
        // Back clicks from the title bar arrive here through setBackClickListener(this); clicks
        // from any other view are ignored.
        if (v.getId() == R.id.layout_back) {
            finish();
        }
    }

    @Override
    public void setListData(HDContractListBean data) {
        // Guards against calls that arrive before initControl has built the adapter. Until a
        // request has succeeded, the presenter passes null here.
        if (mAdapter != null) {
            mAdapter.setListData(data);
        }
    }

    @Override
    public void updateRequestUI() {
        // Called after both success and failure, so the refresh and load indicators stop whichever
        // one started the request.
        pinnedListView.stopRefresh(false);
        pinnedListView.stopLoad();
    }

    @Override
    public void showProgressDialog() {
        showLoadingView();
    }

    @Override
    public void dismissProgressDialog() {
        dismissLoadingView();
    }

    @Override
    public void changeSystemBar() {
        // Light status bar icons need API 23, so older versions keep the base class's bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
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

    @Override
    public void onClickItem(HDContractListBean.ContractBean bean) {
        getPresenter().onClickItem(this,bean);
    }
}
