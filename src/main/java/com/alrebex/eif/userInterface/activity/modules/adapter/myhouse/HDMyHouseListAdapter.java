/*
 * Turns an HDMyHouseListBean into a flat list of typed rows for a pinned, pull-to-refresh house
 * list, and reports taps on house rows to the screen. setListData stores the bean and calls
 * notifyDataSetChanged, which rebuilds allItemData through parseData before the base refresh.
 * Position-based accessors then read that list. Each row carries a type code and the holder
 * factory registered for it in initHolderMap. ViewHolderItem binds a HouseBean and installs
 * mItemClick, which forwards the tapped bean through IViewToAdapter.onClickItem.
 */
package com.alrebex.eif.userInterface.activity.modules.adapter.myhouse;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.eif.models.base.personal.HDMyHouseListBean;
import com.alrebex.eif.userInterface.activity.modules.common.HDBaseListAdapter;
import com.alrebex.eif.userInterface.activity.modules.common.HDBaseListHolder;
import com.alrebex.eif.userInterface.activity.modules.common.ViewID;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.userInterface.refresh.HDRefreshListView;
import com.alrebex.rooban.userInterface.refresh.HDRefreshPinnedListViewWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 我的房子界面的适配器
 */

public class HDMyHouseListAdapter extends HDBaseListAdapter implements HDRefreshPinnedListViewWrapper.PinnedListAdapter {

    /**
     * Type codes returned by getItemViewType and used as keys for the holder factories. Here there
     * is no month row, so the numbering differs from the bill list.
     */
    private static final int GROUP_TYPE_PINNED = 1;
    private static final int GROUP_TYPE_DATA = 2;
    private static final int GROUP_TYPE_BOTTOM_TIP = 3;
    private static final int GROUP_TYPE_ERROR = 4;
    private static final int GROUP_TYPE_NODATA = 5;

    /**
     * One row: its type code, the object its holder binds, and the factory fetched from
     * mHolderMap.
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

    /**
     * Rebuilt by parseData on each notifyDataSetChanged, and empty before the first call.
     */
    private final ArrayList<Item> allItemData = new ArrayList<Item>();
    private Context context;

    final LayoutInflater inflater;
    private IViewToAdapter mViewToAdapterInterface;

    /**
     * Expects the clicked view's tag to be its ViewHolderItem. Only ViewHolderItem.onViewCreated
     * installs this listener. The bean is forwarded only when both the listener and the bound bean
     * are present.
     */
    private final View.OnClickListener mItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HDMyHouseListBean.HouseBean bean = ((ViewHolderItem) v.getTag()).bean;
            if (mViewToAdapterInterface != null && bean != null) {
                mViewToAdapterInterface.onClickItem(bean);
            }
        }
    };

    private HDMyHouseListBean data;
    private HDRefreshPinnedListViewWrapper pinnedListViewWrapper;
    private HDRefreshListView refreshListView;

    /**
     * listViewWrapper must be non-null, since its list view is read immediately.
     */
    public HDMyHouseListAdapter(Context context, IViewToAdapter listener, HDRefreshPinnedListViewWrapper listViewWrapper) {
        super(context);
        this.pinnedListViewWrapper = listViewWrapper;
        this.refreshListView = listViewWrapper.getListView();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        mViewToAdapterInterface = listener;
        init();
    }

    /**
     * 给ListView设置展示的数据
     *
     * @param data
     */
    public void setListData(HDMyHouseListBean data) {
        // Later notifyDataSetChanged calls reuse this stored bean. null leaves only the pinned
        // row.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * allItemData is rebuilt before the base refresh, because the list queries count and view
     * types from it during that refresh.
     */
    @Override
    public void notifyDataSetChanged() {
        // 须放在super.notifyDataSetChanged()之前
        parseData(data);
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // No type is pinned, so getPinnedView's null is never needed for a real row.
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
        // At least 1 after any rebuild, because the pinned row is always present.
        return allItemData.size();
    }

    @Override
    public Object getItem(int position) {
        return allItemData.get(position).data;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when rows move.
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
        // Zero if the wrapper had no list view.
        return refreshListView == null ? 0 : refreshListView.getHeaderHeight();
    }

    @Override
    public int getItemViewType(int position) {
        return allItemData.get(position).type;
    }

    @Override
    public void initHolderMap() {
        // GROUP_TYPE_BOTTOM_TIP gets no factory, and parseData never emits it.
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

    private void init() {

    }

    /**
     * The error check wins over the empty check. For example, a valid bean with two houses yields
     * 3 rows (pinned plus two house rows), an error bean yields 2, and null yields 1.
     */
    private void parseData(HDMyHouseListBean data) {
        // Placeholder data shared by the error and no-data rows, so neither row carries null.
        Object object = new Object();
        allItemData.clear();

        // true sends the pinned holder down its refresh branch, so the container is shown.
        allItemData.add(new Item(GROUP_TYPE_PINNED, true, mHolderMap.get(GROUP_TYPE_PINNED)));

        if (data != null) {
            if (data.isNetError()) {
                allItemData.add(new Item(GROUP_TYPE_ERROR, object, mHolderMap.get(GROUP_TYPE_ERROR)));
            } else if (data.isListDataEmpty()) {

                allItemData.add(new Item(GROUP_TYPE_NODATA, object, mHolderMap.get(GROUP_TYPE_NODATA)));

            } else {
                for (int i = 0; i < data.getHouseList().size(); i++) {
                    allItemData.add(new Item(GROUP_TYPE_DATA, data.getHouseList().get(i), mHolderMap.get(GROUP_TYPE_DATA)));
                }
            }
        }
    }

    /**
     * Holder for the leading row. true shows and attaches the refresh container, and false hides
     * it.
     */
    static class ViewHolderPinnedView extends HDBaseListHolder<Boolean, HDMyHouseListAdapter> {

        @ViewID(id = R.id.refresh_view)
        private LinearLayout refresh;

        private boolean isPinnedView = false;

        public ViewHolderPinnedView() {
            super(R.layout.item_default_pinned_view);
        }

        @Override
        public void onViewCreated(Context context, View view, ViewGroup parent) {

        }

        @Override
        public void setData(Boolean isRefresh) {
            // A false flag hides the container. A true flag empties it, offers it to the wrapper
            // if the adapter and listener exist, then shows it.
            isPinnedView = !isRefresh;
            if (isPinnedView) {
                setRefreshVisible(false);
            } else {
                // 刷新界面
                refresh.removeAllViews();
                if (adapter != null && adapter.mViewToAdapterInterface != null) {
                    adapter.pinnedListViewWrapper.addCustomizedHeaderView(refresh);
                }
                setRefreshVisible(true);
            }
        }


        /**
         * GONE removes the container from layout instead of leaving empty space.
         */
        private void setRefreshVisible(boolean isVisible) {
            if (isVisible) {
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
     * 房屋条目
     */
    static class ViewHolderItem extends HDBaseListHolder<HDMyHouseListBean.HouseBean, HDMyHouseListAdapter> {

        @ViewID(id = R.id.textview_area)
        private TextView areaTextView;

        @ViewID(id = R.id.draweeview_icon)
        private SimpleDraweeView iconDraweeView;

        @ViewID(id = R.id.textview_rent_money)
        private TextView rentMoneyTextView;

        @ViewID(id = R.id.textview_detail_area)
        private TextView detailAreaTextView;

        @ViewID(id = R.id.textview_status)
        private TextView statusTextView;

        @ViewID(id = R.id.textview_rent_date)
        private TextView rentDateTextView;

        @ViewID(id = R.id.textview_repayment_date)
        private TextView repaymentTextView;

        HDMyHouseListBean.HouseBean bean;

        public ViewHolderItem() {
            super(R.layout.item_my_house_list);
        }

        /**
         * Installs the adapter's shared click handler on each house row. mItemClick later reads
         * the bound bean through the view's tag.
         */
        @Override
        public void onViewCreated(Context context, View view, ViewGroup parent) {
            view.setOnClickListener(adapter.mItemClick);
        }

        @Override
        public void setData(HDMyHouseListBean.HouseBean bean) {
            // The bean is kept so mItemClick can forward it on tap.
            this.bean = bean;
            iconDraweeView.setImageURI(bean.getImageURL());
            areaTextView.setText(bean.getArea());
            detailAreaTextView.setText(bean.getDetailArea());
            // Statuses 0, 1 and 2 each get their own color resource, and any other value falls
            // back to a fourth. Color is set on every bind, so a recycled row never keeps a
            // previous status color.
            if(0 == bean.getStatus()){
                statusTextView.setTextColor(adapter.context.getResources().getColor(R.color.color_e31158));
            } else if(1 == bean.getStatus()){
                statusTextView.setTextColor(adapter.context.getResources().getColor(R.color.color_bc9c5d));
            } else if(2 == bean.getStatus()){
                statusTextView.setTextColor(adapter.context.getResources().getColor(R.color.color_ce04c4));
            } else {
                statusTextView.setTextColor(adapter.context.getResources().getColor(R.color.color_cccccc));
            }

            statusTextView.setText(bean.getStatusDes());
            // 只有状态为2时才显示出租日期和回款日期
            if(2 == bean.getStatus()){
                // Both branches set visibility explicitly, because a recycled row that last showed
                // status 2 would otherwise keep its dates visible. The rent range is the start
                // text, " ~ ", then the end text.
                rentDateTextView.setVisibility(View.VISIBLE);
                repaymentTextView.setVisibility(View.VISIBLE);
                rentDateTextView.setText(bean.getStartRentDateDes() + " ~ " + bean.getEndRentDateDes());
                repaymentTextView.setText(bean.getRentPayDateDes());
            } else {
                rentDateTextView.setVisibility(View.GONE);
                repaymentTextView.setVisibility(View.GONE);
            }
            // The monthly rent text is shown only when a rate is present, and cleared otherwise.
            if(null != bean.getRateMoney()){
                // For example, a rate of 3000 shows as 3000元/月. The else branch clears text left
                // by a recycled row.
                rentMoneyTextView.setText(bean.getRateMoney() + "元/月");
            } else {
                rentMoneyTextView.setText("");
            }

        }

        /**
         * On an exception it reports through HDAssert and retries with the plain string.
         */
        private void setSpannableText(TextView textView, SpannableString spannableString) {
            try {
                textView.setText(spannableString);
            } catch (Exception e) {
                HDAssert.assertFalse(" String:" + spannableString.toString(), true);
                textView.setText(spannableString.toString());
            }
        }

        @Override
        protected boolean enableAnnotation() {
            return true;
        }
    }

    /**
     * 网络错误
     */
    static class ViewHolderNetworkError extends HDBaseListAdapter.ViewHolderOther {
        /**
         * Only sets the error layout.
         */
        public ViewHolderNetworkError() {
            setSubLayoutId(R.layout.item_default_network_error);
        }
    }


    /**
     * 无数据
     */
    static class ViewHolderNoData extends ViewHolderOther {
        public ViewHolderNoData() {
            setSubLayoutId(R.layout.item_default_no_data);
        }

        /**
         * Puts the no-data message into the placeholder's text view each time it updates.
         */
        @Override
        public void updateViewContent() {
            ((TextView) findViewById(R.id.no_data_text)).setText("暂无数据");
        }

        @Override
        protected boolean enableAnnotation() {
            return true;
        }
    }

    /**
     * Implemented by the screen. mItemClick calls it only when an instance was supplied, and the
     * pinned holder also checks for it before attaching the header.
     */
    public interface IViewToAdapter {
        /**
         *item被点击时回调
         *
         * @param bean 被点击的房屋数据
         */
        void onClickItem(HDMyHouseListBean.HouseBean bean);

    }

}
