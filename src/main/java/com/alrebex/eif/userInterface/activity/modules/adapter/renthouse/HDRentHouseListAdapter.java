/*
 * Turns an HDRentHouseListBean into the rows of a refreshable list that
 * HDRefreshPinnedListViewWrapper hosts. Each call to notifyDataSetChanged first rebuilds
 * allItemData from the last bean given to setListData. The rebuilt list always starts with one
 * refresh-header row, followed by one error row, one empty row, or one row per house. Each row's
 * type selects the holder that initHolderMap registered for it. Clicks on house rows are passed to
 * IViewToAdapter.onClickItem with the row's HouseBean.
 */
package com.alrebex.eif.userInterface.activity.modules.adapter.renthouse;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.eif.models.base.personal.HDRentHouseListBean;
import com.alrebex.eif.userInterface.activity.modules.common.HDBaseListAdapter;
import com.alrebex.eif.userInterface.activity.modules.common.HDBaseListHolder;
import com.alrebex.eif.userInterface.activity.modules.common.ViewID;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.userInterface.refresh.HDRefreshListView;
import com.alrebex.rooban.userInterface.refresh.HDRefreshPinnedListViewWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class HDRentHouseListAdapter extends HDBaseListAdapter implements HDRefreshPinnedListViewWrapper.PinnedListAdapter {
    /**
     * Row view types; getItemViewType returns these values and isBottomTipType compares against
     * them.
     */
    private static final int GROUP_TYPE_PINNED = 1;

    private static final int GROUP_TYPE_DATA = 2;

    private static final int GROUP_TYPE_BOTTOM_TIP = 3;

    private static final int GROUP_TYPE_ERROR = 4;

    private static final int GROUP_TYPE_NODATA = 5;


    /**
     * Last bean passed to setListData; it stays null until then, and parseData reads it on every
     * notify.
     */
    private HDRentHouseListBean data;

    private HDRefreshListView refreshListView;

    final LayoutInflater inflater;

    /**
     * Flat row model that getCount, getItem, getData and getItemViewType all index by list
     * position.
     */
    private final ArrayList<Item> allItemData = new ArrayList<>();

    private Context context;

    private IViewToAdapter mViewToAdapterInterface;

    private HDRefreshPinnedListViewWrapper pinnedListViewWrapper;

    /**
     * pinnedListViewWrapper must be non-null because its list view is fetched right away; the
     * pinned holder later adds the wrapper's customized header into its refresh layout.
     */
    public HDRentHouseListAdapter(Context context, IViewToAdapter iViewToAdapter, HDRefreshPinnedListViewWrapper pinnedListViewWrapper) {
        super(context);

        this.pinnedListViewWrapper = pinnedListViewWrapper;

        this.refreshListView = pinnedListViewWrapper.getListView();

        this.context = context;

        inflater = LayoutInflater.from(context);

        this.mViewToAdapterInterface = iViewToAdapter;

        init();
    }

    /**
     * Stores the bean and then rebuilds the rows through the overridden notifyDataSetChanged.
     */
    public void setListData(HDRentHouseListBean data) {
        this.data = data;

        notifyDataSetChanged();
    }

    /**
     * Rebuilding here, before the superclass notifies observers, means any notify call refreshes
     * the rows from the current bean, not just calls that come from setListData.
     */
    @Override
    public void notifyDataSetChanged() {
        parseData(data);

        super.notifyDataSetChanged();
    }


    private void init() {

    }

    /**
     * Error takes precedence over empty, and empty over the list. For example, a bean holding 3
     * houses and no error gives 4 rows: the header at position 0 and houses at positions 1 to 3. A
     * null bean leaves only the header row.
     */
    private void parseData(HDRentHouseListBean data) {
        Object stubData = new Object();

        allItemData.clear();

        // Passing true sends ViewHolderPinnedView into its refresh-header branch, so position 0 is
        // always the refresh layout.
        allItemData.add(new Item(GROUP_TYPE_PINNED, true, mHolderMap.get(GROUP_TYPE_PINNED)));

        if (data != null) {
            if (data.isNetError()) {
                allItemData.add(new Item(GROUP_TYPE_ERROR, stubData, mHolderMap.get(GROUP_TYPE_ERROR)));
            } else if (data.isListDataEmpty()) {// 列表为空属于特例
                allItemData.add(new Item(GROUP_TYPE_NODATA, stubData, mHolderMap.get(GROUP_TYPE_NODATA)));
            } else {
                // getHouseList() is only reached when the bean reports neither a network error nor
                // empty list data.
                for (int i = 0; i < data.getHouseList().size(); i++) {
                    allItemData.add(new Item(GROUP_TYPE_DATA, data.getHouseList().get(i), mHolderMap.get(GROUP_TYPE_DATA)));
                }
            }
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }

    @Override
    public View getPinnedView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean updateSection(View view, int position) {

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
        // Row ids are positions, so an id changes whenever a row above it is added or removed.
        return position;
    }

    @Override
    public boolean isBottomTipType(int viewType) {
        return viewType == GROUP_TYPE_BOTTOM_TIP;
    }

    @Override
    public ListView getListView() {
        return refreshListView;
    }

    @Override
    public int getRefreshHeaderHeight() {
        // Gives 0 when there is no list view rather than failing.
        return refreshListView == null ? 0 : refreshListView.getHeaderHeight();
    }

    @Override
    public int getBottomTipHeight() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return allItemData.get(position).type;
    }

    @Override
    public Object getData(int position) {
        return allItemData.get(position).data;
    }

    /**
     * Registers one holder factory for each row type that parseData emits; the bottom-tip type
     * gets none.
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

    /**
     * Binds a single house row and keeps its bean so the shared click listener can find it.
     */
    static class ViewHolderItem extends HDBaseListHolder<HDRentHouseListBean.HouseBean, HDRentHouseListAdapter> {
        @ViewID(id = R.id.draweeview_icon)
        private SimpleDraweeView iconDraweeView;// 房子图标

        @ViewID(id = R.id.textview_area)
        private TextView areaTextView;// 房子位置

        @ViewID(id = R.id.textview_detail_area)
        private TextView detailAreaTextView;// 房子位置详情

        @ViewID(id = R.id.textview_status)
        private TextView statusTextView;// 房子状态

        @ViewID(id = R.id.textview_pay_time)
        private TextView payTimeTextView;// 下次付款时间

        @ViewID(id = R.id.textview_rent_money)
        private TextView rentMoneyTextView;// 房子租金

        /**
         * Set on each setData call, so after view recycling it always matches the row currently
         * shown.
         */
        HDRentHouseListBean.HouseBean bean;


        public ViewHolderItem() {
            super(R.layout.item_rent_house_list);
        }

        @Override
        public void onViewCreated(Context context, View convertView, ViewGroup parent) {
            // Every house row shares the adapter's single listener, which finds the clicked house
            // through the view's tag.
            convertView.setOnClickListener(adapter.mItemClick);
        }

        @Override
        public void setData(HDRentHouseListBean.HouseBean data) {
            bean = data;

            iconDraweeView.setImageURI(data.getImageURL());

            areaTextView.setText(data.getArea());

            detailAreaTextView.setText(data.getDetailArea());

            // Picks the status text color from the numeric status. Statuses 1 and 5 share a color,
            // 2 and 3 each have their own, and every other value falls back to the grey
            // color_cccccc.
            if (data.getStatus() == 1 || data.getStatus() == 5) {
                statusTextView.setTextColor(adapter.context.getResources().getColor(R.color.color_e31158));
            } else if (data.getStatus() == 2) {
                statusTextView.setTextColor(adapter.context.getResources().getColor(R.color.color_bc9c5d));
            } else if (data.getStatus() == 3) {
                statusTextView.setTextColor(adapter.context.getResources().getColor(R.color.color_ce04c4));
            } else {
                statusTextView.setTextColor(adapter.context.getResources().getColor(R.color.color_cccccc));
            }

            statusTextView.setText(data.getStatusDes());

            // An empty or null pay-time description hides the whole line with GONE, so it takes no
            // space in the row.
            if (!TextUtils.isEmpty(data.getPayTimeDes())) {
                payTimeTextView.setVisibility(View.VISIBLE);

                payTimeTextView.setText(adapter.context.getString(R.string.next_pay_time_des) + data.getPayTimeDes());

            } else {
                payTimeTextView.setVisibility(View.GONE);
            }

            // Without this null check, string concatenation would display "null元/月".
            if (data.getRateMoney() != null) {
                rentMoneyTextView.setText(data.getRateMoney() + "元/月");
            } else {
                rentMoneyTextView.setText("");
            }
        }

        /**
         * If setText throws on the spannable, the failure is reported through HDAssert and the
         * text is shown again as a plain string.
         */
        private void setSpannableText(TextView textView, SpannableString string) {
            try {
                textView.setText(string);
            } catch (Exception e) {
                HDAssert.assertFalse(" String:" + string.toString(), true);
                textView.setText(string.toString());
            }
        }

        @Override
        protected boolean enableAnnotation() {
            return true;
        }
    }

    /**
     * Holder for the header row at position 0. Its Boolean data chooses between showing the
     * refresh header and hiding it.
     */
    static class ViewHolderPinnedView extends HDBaseListHolder<Boolean, HDRentHouseListAdapter> {

        // 下拉刷新布局
        @ViewID(id = R.id.refresh_view)
        private LinearLayout refresh;

        private boolean isPinnedView = false;

        public ViewHolderPinnedView() {
            super(R.layout.item_default_pinned_view);
        }

        @Override
        public void onViewCreated(Context context, View convertView, ViewGroup parent) {

        }

        @Override
        public void setData(Boolean data) {
            // true means a refresh header and false means a pinned copy. parseData always passes
            // true, so isPinnedView ends up false.
            isPinnedView = !data;// 固定头和刷新头不一样

            if (isPinnedView) {
                setRefreshVisible(false);
            } else {

                // Clearing the layout first stops the header from being added again each time this
                // row is rebound.
                refresh.removeAllViews();

                // The header is only attached when an adapter and click interface exist, but the
                // layout is made visible either way.
                if (adapter != null && adapter.mViewToAdapterInterface != null) {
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

        @Override
        protected boolean enableAnnotation() {
            return true;
        }
    }

    /**
     * Empty-list row with a fixed message; the bean's data is not consulted.
     */
    static class ViewHolderNoData extends HDBaseListAdapter.ViewHolderOther {
        public ViewHolderNoData() {
            setSubLayoutId(R.layout.item_default_no_data);
        }

        @Override
        public void updateViewContent() {
            TextView textView = (TextView) findViewById(R.id.no_data_text);
            textView.setText("暂无数据");
        }

        @Override
        protected boolean enableAnnotation() {
            return true;
        }
    }

    /**
     * Network-error row that only supplies its layout.
     */
    static class ViewHolderNetworkError extends HDBaseListAdapter.ViewHolderOther {

        public ViewHolderNetworkError() {
            setSubLayoutId(R.layout.item_default_network_error);
        }

    }

    /**
     * One row of allItemData, holding its view type, the object passed to the holder, and the
     * holder callback for that type.
     */
    class Item {
        public int type;
        public Object data;
        public HolderCallBack holderCallback;

        public Item(int type, Object data, HolderCallBack callBack) {
            this.type = type;
            this.data = data;
            this.holderCallback = callBack;
        }
    }

    private final View.OnClickListener mItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Assumes that only house rows use this listener and that each such row's tag is its
            // ViewHolderItem; a row whose bean is null is ignored.
            ViewHolderItem holder = (ViewHolderItem) view.getTag();
            HDRentHouseListBean.HouseBean bean = holder.bean;

            if (mViewToAdapterInterface != null && bean != null) {
                mViewToAdapterInterface.onClickItem(bean);
            }
        }
    };

    /**
     * Callback implemented by the hosting screen to react to a tapped house.
     */
    public interface IViewToAdapter {

        void onClickItem(HDRentHouseListBean.HouseBean houseBean);
    }
}
