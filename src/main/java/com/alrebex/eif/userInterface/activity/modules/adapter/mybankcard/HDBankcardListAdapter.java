/*
 * Turns a bank card list bean into the rows of a refreshable list view and passes taps on card
 * rows to a listener. setListData stores the bean and calls notifyDataSetChanged, which rebuilds a
 * flat row list from it before the base adapter refreshes. The count, type and data lookups read
 * that list by position. Each row holds a type constant and the matching holder callback, and
 * initHolderMap ties the types to the nested holder classes. Card rows load the card image from a
 * URL when there is one, and the first row gives its refresh container to the wrapper.
 */
package com.alrebex.eif.userInterface.activity.modules.adapter.mybankcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.eif.models.base.bankcard.HDBankcardListBean;
import com.alrebex.eif.userInterface.activity.modules.common.HDBaseListAdapter;
import com.alrebex.eif.userInterface.activity.modules.common.HDBaseListHolder;
import com.alrebex.eif.userInterface.activity.modules.common.ViewID;
import com.alrebex.rooban.image.ImageLoader;
import com.alrebex.rooban.userInterface.refresh.HDRefreshListView;
import com.alrebex.rooban.userInterface.refresh.HDRefreshPinnedListViewWrapper;

import java.util.ArrayList;

public class HDBankcardListAdapter extends HDBaseListAdapter implements HDRefreshPinnedListViewWrapper.PinnedListAdapter {
    private static final int GROUP_TYPE_PINNED = 1;
    private static final int GROUP_TYPE_DATA = 2;
    private static final int GROUP_TYPE_MONTH = 3;
    private static final int GROUP_TYPE_ERROR = 5;
    private static final int GROUP_TYPE_NODATA = 6;
    private static final int GROUP_TYPE_BOTTOM_TIP = 4;
    /**
     * Rows in display order, rebuilt from the stored bean on every notifyDataSetChanged. A list
     * position maps straight to an index here.
     */
    private final ArrayList<Item> allItemData = new ArrayList<Item>();
    /**
     * One listener for all card rows. It reads the bean from the ViewHolderItem held in the view's
     * tag, and does nothing when no listener was given or no card is bound yet.
     */
    private final View.OnClickListener mItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HDBankcardListBean.BankcardBean bean = ((ViewHolderItem) v.getTag()).bean;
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
     * Last bean from setListData. A null value leaves only the pinned row in the list.
     */
    private HDBankcardListBean data;
    private IViewToAdapter mViewToAdapterInterface;

    /**
     * The wrapper is dereferenced here, so it must not be null. A null listener is allowed; taps
     * are then ignored and the pinned row does not call the wrapper.
     */
    public HDBankcardListAdapter(Context context, IViewToAdapter listener,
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

    public void setListData(HDBankcardListBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * parseData runs first so that getCount, getItemViewType and getData already reflect the new
     * bean when the base refresh reads them.
     */
    @Override
    public void notifyDataSetChanged() {
        parseData(data);
        super.notifyDataSetChanged();
    }

    /**
     * A row: type picks the holder, data is passed to that holder's setData, and holderCallback
     * comes from mHolderMap for the same type.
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
     * The pinned row is always added first with data true. After it, a network error adds one
     * error row, an empty list adds one no-data row, and otherwise each card adds one row.
     * Example: two cards give a count of three, with the cards at positions 1 and 2.
     */
    private void parseData(HDBankcardListBean data) {
        // One placeholder object, used as data for the error or no-data row.
        Object o = new Object();
        allItemData.clear();

        // 非Pinnedview
        allItemData.add(new Item(GROUP_TYPE_PINNED, true, mHolderMap.get(GROUP_TYPE_PINNED)));

        // 数据区域
        if (data != null) {
            // Checked before emptiness, so an errored bean never shows the no-data row or its
            // cards.
            if (data.isNetError()) {
                allItemData.add(new Item(GROUP_TYPE_ERROR, o, mHolderMap.get(GROUP_TYPE_ERROR)));
            } else if (data.isListDataEmpty()) {
                allItemData.add(new Item(GROUP_TYPE_NODATA, o, mHolderMap.get(GROUP_TYPE_NODATA)));
            } else {
                for (int i = 0; i < data.getbankcardList().size(); ++i) {
                    allItemData.add(new Item(GROUP_TYPE_DATA, data.getbankcardList().get(i), mHolderMap.get(GROUP_TYPE_DATA)));
                }
            }
        }
    }

    public interface IViewToAdapter {

        void onClickItem(HDBankcardListBean.BankcardBean bean);
    }

    /**
     * No type is treated as pinned, and getPinnedView returns no view.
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

    /**
     * Returns the row's payload: a BankcardBean for card rows, Boolean true for the first row, and
     * a plain Object for the error and no-data rows.
     */
    @Override
    public Object getItem(int position) {

        return allItemData.get(position).data;
    }

    @Override
    public long getItemId(int position) {

        // The position serves as the id, so ids are not tied to a particular card.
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
        // Gives 0 when the wrapper supplied no list view.
        return null == refreshListView ? 0 : refreshListView.getHeaderHeight();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored constant, for example 2 for every card row and 1 for the first row.
        return allItemData.get(position).type;
    }

    /**
     * Maps each type that parseData can produce to a factory that returns a new holder instance on
     * every call.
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
     * Binds one card to the item layout and keeps the bean for the shared click listener.
     */
    static class ViewHolderItem extends HDBaseListHolder<HDBankcardListBean.BankcardBean, HDBankcardListAdapter> {
        @ViewID(id = R.id.textView_bankCard)
        private TextView bankcardNameTextView;

        @ViewID(id = R.id.textview_bankcard_no)
        private TextView bankcardNoTextView;

        @ViewID(id = R.id.imageView_bankCard)
        private ImageView imgView;

        /**
         * Set in onViewCreated and used by ImageLoader in setData, so a bind needs the view to
         * have been created first.
         */
        private Context context;

        HDBankcardListBean.BankcardBean bean;

        public ViewHolderItem() {
            super(R.layout.item_list_bankcard);
        }

        @Override
        public void onViewCreated(Context context, View view, ViewGroup viewGroup) {
            this.context = context;
            // All card views share the owning adapter's listener, reached through the base
            // holder's adapter field.
            view.setOnClickListener(adapter.mItemClick);
        }

        @Override
        public void setData(HDBankcardListBean.BankcardBean data) {
            // Stored first, so a tap on this row reports the card it currently shows.
            bean = data;
            bankcardNameTextView.setText(data.getBankName());
            bankcardNoTextView.setText(data.getCardNo());
            // An image is requested only for a non-empty URL, with the default card icon shown
            // until it loads. Without a URL the default card icon is shown.
            if (!TextUtils.isEmpty(data.getImgUrl())) {
                ImageLoader.with(context).placeHolder(R.drawable.icon_default_bankcard)
                        .url(data.getImgUrl()).into(imgView);
            } else {
                imgView.setImageResource(R.drawable.icon_default_bankcard);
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
            // Fixed text, written every time the content is updated.
            view.setText("暂无数据");
        }

        @Override
        protected boolean enableAnnotation() {
            return true;
        }
    }

    /**
     * Holder for the first row. The true value from parseData is stored inverted as false, which
     * clears the container, passes it to the wrapper and shows it. Any false value only hides the
     * container.
     */
    static class ViewHolderPinnedView extends HDBaseListHolder<Boolean, HDBankcardListAdapter> {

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
                // Emptied on every bind, before the container goes to the wrapper.
                refresh.removeAllViews();
                // The wrapper call needs both the owning adapter and a click listener, while the
                // container becomes visible in every case on this branch.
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
