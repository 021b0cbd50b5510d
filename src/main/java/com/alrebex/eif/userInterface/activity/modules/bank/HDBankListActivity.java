/*
 * Shows the user's bank card list in a pinned list view that can be refreshed, and hands list
 * events to HDBankListPresenter. The presenter fetches through HDBankListDataProvider and calls
 * back into setListData and updateRequestUI. On creation the list is built, and then the
 * presenter's last stored result is pushed into the adapter. Every resume marks the presenter as
 * refreshing and calls startAutoRefresh on the list.
 */
package com.alrebex.eif.userInterface.activity.modules.bank;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.models.base.bankcard.HDBankcardListBean;
import com.alrebex.eif.userInterface.activity.modules.adapter.mybankcard.HDBankcardListAdapter;
import com.alrebex.rooban.userInterface.refresh.HDRefreshListView;
import com.alrebex.rooban.userInterface.refresh.HDRefreshPinnedListViewWrapper;

/**
 * Description: 我的银行卡列表
 */
public class HDBankListActivity extends HDBaseMvpViewStateActivity<HDBankListViewInterface, HDBankListPresenter, HDBankListViewState>
        implements HDBankListViewInterface, View.OnClickListener, HDBankcardListAdapter.IViewToAdapter {

    private HDRefreshPinnedListViewWrapper pinnedListView;// 列表
    private HDBankcardListAdapter mAdapter;

    @NonNull
    @Override
    public HDBankListPresenter createPresenter() {
        return new HDBankListPresenter();
    }

    @NonNull
    @Override
    public HDBankListViewState createViewState() {
        return new HDBankListViewState();
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        // initControl must run before init, because init makes the presenter call setListData, and
        // that call is dropped while mAdapter is still null.
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.activity_my_bankcard_list);
        initControl();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on initControl having already assigned pinnedListView; otherwise this line throws
        // a NullPointerException.
        getPresenter().setIsRefresh(true);
        pinnedListView.startAutoRefresh();
    }

    private void initControl() {
        setAppTitle(R.string.bankcard_list_title);
        setBackClickListener(this);
        pinnedListView = (HDRefreshPinnedListViewWrapper) findViewById(R.id.bankcard_list);
        // The default head view is removed, and refreshing at the head is switched off before the
        // listeners are attached.
        pinnedListView.removeHeaderView(pinnedListView.getHeadView());
        pinnedListView.setRefreshAtHead(false);
        // Both refresh and load end in the presenter's requestBillList, which fetches the whole
        // list again; the false argument is only passed through.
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
        // The adapter is given the activity, which implements IViewToAdapter, together with the
        // list view it belongs to.
        mAdapter = new HDBankcardListAdapter(this, this, pinnedListView);
        pinnedListView.setAdapter(mAdapter);
    }

    private void init() {
        getPresenter().updateData();
    }

    /**
     * The activity registers itself only through setBackClickListener, so only the back layout id
     * is acted on here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_back) {
            finish();
        }
    }

    @Override
    public void setListData(HDBankcardListBean data) {
        if (mAdapter != null) {
            mAdapter.setListData(data);
        }
    }

    /**
     * The presenter calls this after both success and failure, so the refresh and load indicators
     * stop either way.
     */
    @Override
    public void updateRequestUI() {
        pinnedListView.stopRefresh(false);
        pinnedListView.stopLoad();
    }

    @Override
    public void onClickItem(HDBankcardListBean.BankcardBean bean) {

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
        // On API 23 (M) and above the bar is colored white and set to light mode; older versions
        // keep the base class behavior.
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
