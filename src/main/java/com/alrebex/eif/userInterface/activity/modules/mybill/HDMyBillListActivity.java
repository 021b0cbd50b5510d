/*
 * Shows the user's bills in a pinned refresh list, built on the MVP base activity. The activity
 * creates HDMyBillListPresenter and an empty view state, then routes the list's refresh and load
 * callbacks to the presenter. Results come back through setListData and updateRequestUI. On
 * creation it asks the presenter to push whatever bean it already holds; on every resume it flags
 * a refresh and calls startAutoRefresh on the list.
 */
package com.alrebex.eif.userInterface.activity.modules.mybill;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.control.common.HDTopBar;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.models.base.personal.HDMyBillListBean;
import com.alrebex.eif.userInterface.activity.modules.adapter.mybill.HDMyBillListAdapter;
import com.alrebex.rooban.userInterface.refresh.HDRefreshListView;
import com.alrebex.rooban.userInterface.refresh.HDRefreshPinnedListViewWrapper;

public class HDMyBillListActivity
        extends HDBaseMvpViewStateActivity<HDMyBillListViewInterface, HDMyBillListPresenter, HDMyBillListViewState>
        implements HDMyBillListViewInterface, View.OnClickListener, HDMyBillListAdapter.IViewToAdapter {

    private HDTopBar mTopBar;
    private HDRefreshPinnedListViewWrapper pinnedListView;
    private HDMyBillListAdapter mAdapter;

    @NonNull
    @Override
    public HDMyBillListPresenter createPresenter() {
        // Called by the MVP base class; a fresh presenter holds no bill data until a request
        // succeeds.
        return new HDMyBillListPresenter();
    }

    @NonNull
    @Override
    public HDMyBillListViewState createViewState() {
        // The view state saves and restores nothing, so after recreation the list depends on a new
        // request.
        return new HDMyBillListViewState();
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.activity_my_bill_list);
        initControl();
        // init must follow initControl, so that setListData reaches an adapter that already
        // exists.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次回到页面都自动刷新
        getPresenter().setIsRefresh(true);
        pinnedListView.startAutoRefresh();
    }

    private void initControl() {
        mTopBar = (HDTopBar) findViewById(R.id.layout_title);
        mTopBar.setBackClickListener(this);

        pinnedListView = (HDRefreshPinnedListViewWrapper) findViewById(R.id.bill_list);
        pinnedListView.removeHeaderView(pinnedListView.getHeadView());
        pinnedListView.setRefreshAtHead(false);
        // The refresh and load listeners both reach the presenter's requestBillList, so a load
        // fetches the whole list again rather than a next page.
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
        mAdapter = new HDMyBillListAdapter(this, this, pinnedListView);
        pinnedListView.setAdapter(mAdapter);
    }

    private void init() {
        getPresenter().updateData();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
        }

    }

    @Override
    public void setListData(HDMyBillListBean data) {

        // Skips the update if data arrives before initControl has created the adapter.
        if (mAdapter != null) {
            mAdapter.setListData(data);
        }
    }

    @Override
    public void updateRequestUI() {
        // The presenter calls this after both success and failure, so the list's refresh and load
        // indicators stop in either case.
        pinnedListView.stopRefresh(false);
        pinnedListView.stopLoad();
    }

    @Override
    public void showProgressDialog() {
        // Maps the interface's progress calls onto the base activity's loading view.
        showLoadingView();
    }

    @Override
    public void dismissProgressDialog() {
        dismissLoadingView();
    }

    @Override
    public void changeSystemBar() {
        // Same system bar handling as the image browser: white bar with light status bar from API
        // 23 (M), superclass behaviour below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.white));
            SystemBarSkinUtil.statusBarLightMode(getWindow());

        } else {
            super.changeSystemBar();
        }
    }
}
