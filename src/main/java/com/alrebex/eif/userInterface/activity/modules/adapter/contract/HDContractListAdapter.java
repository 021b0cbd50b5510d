/*
 * Turns a contract list bean into the rows of a refreshable list view and passes taps on contract
 * rows to a listener. setListData stores the bean and calls notifyDataSetChanged, which rebuilds a
 * flat row list before the base adapter refreshes. The count, type and data lookups all read that
 * row list. Each row carries a type constant and the holder callback for that type, and
 * initHolderMap ties each type to one of the nested holder classes. Contract rows share one click
 * listener that reads the bean bound to the row's holder, and the first row gives its refresh
 * container to the wrapper.
 */
package com.alrebex.eif.userInterface.activity.modules.adapter.contract;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.eif.models.base.contract.HDContractListBean;
import com.alrebex.eif.userInterface.activity.modules.common.HDBaseListAdapter;
import com.alrebex.eif.userInterface.activity.modules.common.HDBaseListHolder;
import com.alrebex.eif.userInterface.activity.modules.common.ViewID;
import com.alrebex.rooban.userInterface.refresh.HDRefreshListView;
import com.alrebex.rooban.userInterface.refresh.HDRefreshPinnedListViewWrapper;

import java.util.ArrayList;

public class HDContractListAdapter extends HDBaseListAdapter implements HDRefreshPinnedListViewWrapper.PinnedListAdapter {
    private static final int GROUP_TYPE_PINNED = 1;
    private static final int GROUP_TYPE_DATA = 2;
    private static final int GROUP_TYPE_MONTH = 3;
    private static final int GROUP_TYPE_ERROR = 5;
    private static final int GROUP_TYPE_NODATA = 6;
    private static final int GROUP_TYPE_BOTTOM_TIP = 4;
    /**
     * Rows in display order, cleared and refilled on every notifyDataSetChanged, so list position
     * n is index n here.
     */
    private final ArrayList<Item> allItemData = new ArrayList<Item>();
    /**
     * Shared by all contract rows. It expects the clicked view's tag to be a ViewHolderItem, and
     * does nothing when no listener was given or no bean has been bound to that holder yet.
     */
    private final View.OnClickListener mItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HDContractListBean.ContractBean bean = ((ViewHolderItem) v.getTag()).bean;
            if (mViewToAdapterInterface != null && bean != null) {
                mViewToAdapterInterface.onClickItem(bean);
            }
        }
    };
    private static final String CASH_FORMAT = "###,##0.00";
    final LayoutInflater inflater;
    private HDRefreshPinnedListViewWrapper pinnedListViewWrapper;
    private HDRefreshListView refreshListView;
    private Context context;
    /**
     * Last bean passed to setListData, kept so any later notifyDataSetChanged rebuilds the rows
     * from it. While it is null the list holds only the pinned row.
     */
    private HDContractListBean data;
    private IViewToAdapter mViewToAdapterInterface;

    /**
     * The wrapper must be non-null, since its list view is read here and kept for getListView and
     * the header height. The listener may be null; clicks are then ignored and the pinned row
     * skips the customised header call.
     */
    public HDContractListAdapter(Context context, IViewToAdapter listener,
                                 HDRefreshPinnedListViewWrapper wrapper) {
        super(context);
        this.pinnedListViewWrapper = wrapper;
        this.refreshListView = wrapper.getListView();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        mViewToAdapterInterface = listener;
        init();
    }

    private void init() {
    }

    public void setListData(HDContractListBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds allItemData before the base refresh, so lookups made during the refresh already see
     * the new rows. Because it reads the stored bean, an outside call after setListData reproduces
     * the same rows.
     */
    @Override
    public void notifyDataSetChanged() {
        parseData(data);
        super.notifyDataSetChanged();
    }

    /**
     * One list row: type selects the holder, data is what that holder receives in setData, and
     * holderCallback is the callback kept for that type in mHolderMap.
     */
    class Item {
        public int type;

        public Object data;

        public HolderCallBack holderCallback;

        public Item(int type, Object data, HolderCallBack holderCallback) {
            this.type = type;
            this.data = data;
            this.holderCallback = holderCallback;
        }
    }

    /**
     * Always puts the pinned row first with data true, then adds rows from one branch at most.
     * Example: a bean with three contracts gives four rows, with the pinned row at 0 and the
     * contracts at 1 to 3. A bean flagged as a network error gives two rows whatever its list
     * holds, and a null bean gives one row.
     */
    private void parseData(HDContractListBean bean) {
        // Placeholder data shared by the error and no-data rows, whose holders read no bean.
        Object o = new Object();
        allItemData.clear();

        // 非Pinnedview
        allItemData.add(new Item(GROUP_TYPE_PINNED, true, mHolderMap.get(GROUP_TYPE_PINNED)));

        // 数据区域
        if (bean != null) {
            // The network-error check comes first, so it wins over the empty-list check.
            if (bean.isNetError()) {
                allItemData.add(new Item(GROUP_TYPE_ERROR, o, mHolderMap.get(GROUP_TYPE_ERROR)));
            } else if (bean.isListDataEmpty()) {
                allItemData.add(new Item(GROUP_TYPE_NODATA, o, mHolderMap.get(GROUP_TYPE_NODATA)));
            } else {
                for (int i = 0; i < bean.getContractList().size(); ++i) {
                    allItemData.add(new Item(GROUP_TYPE_DATA, bean.getContractList().get(i), mHolderMap.get(GROUP_TYPE_DATA)));
                }
            }
        }
    }

    public interface IViewToAdapter {

        void onClickItem(HDContractListBean.ContractBean bean);
    }

    /**
     * Reports every row type as not pinned; getPinnedView below returns no view.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }


    @Override
    public View getPinnedView(int position, View convertView, ViewGroup parent) {

        return null;
    }

    @Override
    public boolean updateSection(View headerView, int adapterPosition) {
        return true;
    }


    @Override
    public int getCount() {

        return allItemData.size();
    }

    @Override
    public Object getItem(int position) {

        return allItemData.get(position).data;
    }

    @Override
    public long getItemId(int position) {

        // The row position doubles as the id, so a row's id changes when rows before it are added
        // or removed.
        return position;
    }

    @Override
    public boolean isBottomTipType(int viewType) {
        return GROUP_TYPE_BOTTOM_TIP == viewType;
    }

    @Override
    public ListView getListView() {
        return refreshListView;
    }

    @Override
    public int getRefreshHeaderHeight() {
        // Falls back to 0 when the wrapper gave no list view.
        return null == refreshListView ? 0 : refreshListView.getHeaderHeight();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the type constant stored by parseData: 1 for the pinned row, 2 for contracts, 5
        // for the error row and 6 for the no-data row.
        return allItemData.get(position).type;
    }

    /**
     * Registers one holder factory for each type parseData can add, and each createHolder call
     * returns a new holder instance.
     */
    @Override
    public void initHolderMap() {
        addHolderType(GROUP_TYPE_PINNED, new HolderCallBack() {
            @Override
            public HDBaseListHolder createHolder() {

                return new ViewHolderPinnedView();
            }
        });
        addHolderType(GROUP_TYPE_DATA, new HolderCallBack() {
            @Override
            public HDBaseListHolder createHolder() {
                return new ViewHolderItem();
            }
        });
        addHolderType(GROUP_TYPE_ERROR, new HolderCallBack() {
            @Override
            public HDBaseListHolder createHolder() {
                return new ViewHolderNetworkError();
            }
        });
        addHolderType(GROUP_TYPE_NODATA, new HolderCallBack() {
            @Override
            public HDBaseListHolder createHolder() {
                return new ViewHolderNoData();
            }
        });
    }


    @Override
    public int getBottomTipHeight() {
        return 0;
    }

    @Override
    public Object getData(int position) {
        return allItemData.get(position).data;
    }

    /**
     * Binds one contract to the item layout. The bean is kept so the shared click listener can
     * read it through the view's tag.
     */
    static class ViewHolderItem extends HDBaseListHolder<HDContractListBean.ContractBean, HDContractListAdapter> {
        @ViewID(id = R.id.textview_area)
        private TextView areaTextView;

        @ViewID(id = R.id.textview_detail_area)
        private TextView detailAreaTextView;

        @ViewID(id = R.id.textview_rent_date)
        private TextView rentDateTextView;

        HDContractListBean.ContractBean bean;

        public ViewHolderItem() {
            super(R.layout.item_my_contract_list);
        }

        @Override
        public void onViewCreated(Context context, View view, ViewGroup viewGroup) {
            // adapter is the base holder's field for the owning adapter, so every item view gets
            // the same listener.
            view.setOnClickListener(adapter.mItemClick);
        }

        @Override
        public void setData(HDContractListBean.ContractBean data) {
            // Stored before the text is set, so a click on this row reports the contract it shows.
            bean = data;
            areaTextView.setText(data.getHouseArea());
            detailAreaTextView.setText(data.getHouseAddress());
            // The range is written as "start ~ end", and only when both dates are non-empty.
            // Otherwise the text view is cleared.
            if (!( TextUtils.isEmpty(data.getStartDate()) || TextUtils.isEmpty(data.getEndDate()))) {
                rentDateTextView.setText(data.getStartDate() + " ~ "+ data.getEndDate());
            } else {
                rentDateTextView.setText("");
            }
        }

        @Override
        protected boolean enableAnnotation() {
            return true;
        }
    }

    static class ViewHolderNetworkError extends HDBaseListAdapter.ViewHolderOther {

        public ViewHolderNetworkError() {

            setSubLayoutId(R.layout.item_default_network_error);
        }
    }

    static class ViewHolderNoData extends HDBaseListAdapter.ViewHolderOther {

        public ViewHolderNoData() {

            setSubLayoutId(R.layout.item_default_no_data);
        }

        @Override
        public void updateViewContent() {
            TextView view = (TextView) findViewById(R.id.no_data_text);
            // Written each time the view content is updated, so the no-data row always shows this
            // fixed text.
            view.setText("暂无数据");
        }

        @Override
        protected boolean enableAnnotation() {
            return true;
        }
    }

    /**
     * Holder for the first row. parseData passes true, which is stored inverted as false, so the
     * container is emptied, handed to the wrapper and shown. A value of false would only hide it.
     */
    static class ViewHolderPinnedView extends HDBaseListHolder<Boolean, HDContractListAdapter> {

        private boolean isPinnedView = false;

        public ViewHolderPinnedView() {

            super(R.layout.item_default_pinned_view);

        }

        @ViewID(id = R.id.refresh_view)
        private LinearLayout refresh;

        @Override
        public void onViewCreated(Context context, View view, ViewGroup viewGroup) {
        }

        @Override
        protected boolean enableAnnotation() {
            return true;
        }

        @Override
        public void setData(Boolean isPinnedView) {
            this.isPinnedView = !isPinnedView;
            if (this.isPinnedView) {
                setRefreshVisible(false);
            } else {
                // Emptied on every bind, before the wrapper receives the container.
                refresh.removeAllViews();
                // The wrapper is given the container only when a click listener exists, but the
                // container is shown either way.
                if (null != adapter && null != adapter.mViewToAdapterInterface) {

                    adapter.pinnedListViewWrapper.addCustomizedHeaderView(refresh);
                }
                setRefreshVisible(true);

            }
        }


        private void setRefreshVisible(boolean visible) {
            if (visible) {
                refresh.setVisibility(View.VISIBLE);
            } else {
                refresh.setVisibility(View.GONE);
            }
        }
    }
}
