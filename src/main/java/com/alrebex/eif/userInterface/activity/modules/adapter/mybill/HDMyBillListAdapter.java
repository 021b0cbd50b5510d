/*
 * Turns an HDMyBillListBean into a flat list of typed rows and feeds them to a pinned,
 * pull-to-refresh list for a bill screen. setListData stores the bean and calls
 * notifyDataSetChanged, which rebuilds allItemData through parseData before the base refresh runs.
 * After that, getCount, getItemViewType, getItem and getData all index into that rebuilt list.
 * Each row carries a type code and the holder factory registered for that code in initHolderMap.
 * The nested holders bind one row's object into their layout: the leading refresh container, the
 * current-month summary, historical bills, or the error and empty placeholders.
 */
package com.alrebex.eif.userInterface.activity.modules.adapter.mybill;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.tools.HDUiTools;
import com.alrebex.eif.models.base.personal.HDMyBillListBean;
import com.alrebex.eif.tools.HDDateUtils;
import com.alrebex.eif.userInterface.activity.modules.common.HDBaseListAdapter;
import com.alrebex.eif.userInterface.activity.modules.common.HDBaseListHolder;
import com.alrebex.eif.userInterface.activity.modules.common.ViewID;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.userInterface.refresh.HDRefreshListView;
import com.alrebex.rooban.userInterface.refresh.HDRefreshPinnedListViewWrapper;

import java.util.ArrayList;

/**
 * 我的账单界面的适配器
 */

public class HDMyBillListAdapter extends HDBaseListAdapter implements HDRefreshPinnedListViewWrapper.PinnedListAdapter {

    /**
     * Row type codes. getItemViewType returns them, and they are the keys under which holder
     * factories are registered, so a row's code decides which holder binds it.
     */
    private static final int GROUP_TYPE_PINNED = 1;
    private static final int GROUP_TYPE_DATA = 2;
    private static final int GROUP_TYPE_MONTH = 3;       // 当月
    private static final int GROUP_TYPE_BOTTOM_TIP = 4;
    private static final int GROUP_TYPE_ERROR = 5;
    private static final int GROUP_TYPE_NODATA = 6;

    /**
     * One row of the flattened list: its type code, the object passed to that type's holder, and
     * the factory fetched from mHolderMap for that code.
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
     * Pattern in DecimalFormat syntax (grouped thousands, two fixed decimals), passed to
     * HDUiTools.customFormat for the amounts in both bill holders.
     */
    private static final String CASH_FORMAT = "###,##0.00";

    /**
     * Cleared and refilled by parseData on every notifyDataSetChanged. It stays empty until the
     * first such call.
     */
    private final ArrayList<Item> allItemData = new ArrayList<Item>();
    private Context context;

    final LayoutInflater inflater;
    private IViewToAdapter mViewToAdapterInterface;

    private final View.OnClickListener mItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private HDMyBillListBean data;
    private HDRefreshPinnedListViewWrapper pinnedListViewWrapper;
    private HDRefreshListView refreshListView;

    /**
     * listViewWrapper must be non-null because its list view is read right away. The pinned holder
     * later uses the same wrapper to attach its header container.
     */
    public HDMyBillListAdapter(Context context, IViewToAdapter listener, HDRefreshPinnedListViewWrapper listViewWrapper) {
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
    public void setListData(HDMyBillListBean data) {
        // parseData reads this field, not an argument, so any later notifyDataSetChanged redraws
        // from the last bean stored here. A null bean yields only the pinned row.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The base refresh makes the list query counts and types again. Those read allItemData, so
     * rebuilding it first keeps the list from reading stale rows.
     */
    @Override
    public void notifyDataSetChanged() {
        // 须放在super.notifyDataSetChanged()之前
        parseData(data);
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // No view type is pinned, which matches getPinnedView returning null.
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
        // After any rebuild this is at least 1, because parseData always adds the pinned row
        // first.
        return allItemData.size();
    }

    @Override
    public Object getItem(int position) {
        return allItemData.get(position).data;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever rows are inserted before an item.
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
        // Reports zero when the wrapper supplied no list view.
        return refreshListView == null ? 0 : refreshListView.getHeaderHeight();
    }

    @Override
    public int getItemViewType(int position) {
        return allItemData.get(position).type;
    }

    @Override
    public void initHolderMap() {
        // parseData stores these factories in each Item through mHolderMap. No factory is
        // registered for GROUP_TYPE_BOTTOM_TIP, and parseData never emits that type.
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
        addHolderType(GROUP_TYPE_MONTH, new HolderCallBack() {
            @Override
            public HDBaseListHolder createHolder() {
                return new ViewHolderMonth();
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
     * Error is checked before emptiness. For example, a bean that is not an error, not empty, and
     * has a current-month bill plus three bills gives 5 rows: pinned, month, and three data rows.
     * A net-error bean gives 2 rows, and a null bean gives 1.
     */
    private void parseData(HDMyBillListBean data) {
        // Error and no-data rows carry this placeholder object instead of null.
        Object object = new Object();
        allItemData.clear();

        // Passing true makes ViewHolderPinnedView.setData take its refresh branch, which shows the
        // container.
        allItemData.add(new Item(GROUP_TYPE_PINNED, true, mHolderMap.get(GROUP_TYPE_PINNED)));

        if (data != null) {
            if (data.isNetError()) {
                allItemData.add(new Item(GROUP_TYPE_ERROR, object, mHolderMap.get(GROUP_TYPE_ERROR)));
            } else if (data.isListDataEmpty()) {

                allItemData.add(new Item(GROUP_TYPE_NODATA, object, mHolderMap.get(GROUP_TYPE_NODATA)));

            } else {
                if (data.getCurMothBill() != null) {
                    //月数据
                    allItemData.add(new Item(GROUP_TYPE_MONTH, data.getCurMothBill(), mHolderMap.get(GROUP_TYPE_MONTH)));
                }

                // Bill rows keep the order of getBillList and come after the month row, if there
                // is one.
                for (int i = 0; i < data.getBillList().size(); i++) {
                    allItemData.add(new Item(GROUP_TYPE_DATA, data.getBillList().get(i), mHolderMap.get(GROUP_TYPE_DATA)));
                }
            }
        }
    }

    /**
     * Holder for the leading row. Its Boolean data selects between showing the refresh container
     * and hiding it.
     */
    static class ViewHolderPinnedView extends HDBaseListHolder<Boolean, HDMyBillListAdapter> {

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
            // true gives isPinnedView false, so the container is emptied, offered to the wrapper
            // and shown. false hides it.
            isPinnedView = !isRefresh;
            if (isPinnedView) {
                setRefreshVisible(false);
            } else {
                // 刷新界面
                refresh.removeAllViews();
                // The header is handed to the wrapper only when the adapter and its listener are
                // both set. The container is emptied just before this, so each bind starts from an
                // empty layout.
                if (adapter != null && adapter.mViewToAdapterInterface != null) {
                    adapter.pinnedListViewWrapper.addCustomizedHeaderView(refresh);
                }
                setRefreshVisible(true);
            }
        }


        /**
         * GONE, unlike INVISIBLE, makes the hidden container take no space in the row.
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
     * 历史账单条目
     */
    static class ViewHolderItem extends HDBaseListHolder<HDMyBillListBean.BillBean, HDMyBillListAdapter> {

        @ViewID(id = R.id.textview_date_des)
        private TextView dateDesTextView;

        @ViewID(id = R.id.textview_amount)
        private TextView amountTextView;

        @ViewID(id = R.id.textview_date)
        private TextView dateTextView;

        HDMyBillListBean.BillBean bean;

        public ViewHolderItem() {
            super(R.layout.item_bill_list_history);
        }

        @Override
        public void onViewCreated(Context context, View view, ViewGroup parent) {
            // Every bill row sends clicks to the adapter's shared mItemClick, so adapter must
            // already be set when this runs.
            view.setOnClickListener(adapter.mItemClick);
        }

        @Override
        public void setData(HDMyBillListBean.BillBean bean) {
            this.bean = bean;
            final String dateStr = HDDateUtils.timestampToDate(bean.getDateTime());
            final String dateDes = HDDateUtils.formatTimestamp(bean.getDateTime(), "yyyy年MM月");

            // Status 1 labels the month as a bill (账单). Any other status labels it as the
            // remainder due (剩余应还). The full date from timestampToDate goes in its own view.
            if (bean.getStatus() == 1) {
                dateDesTextView.setText(dateDes + "账单");
            } else {
                dateDesTextView.setText(dateDes + "剩余应还");
            }
            dateTextView.setText(dateStr);
            amountTextView.setText(HDUiTools.customFormat(CASH_FORMAT, bean.getMoneyAmount()));
        }

        @Override
        protected boolean enableAnnotation() {
            return true;
        }
    }


    static class ViewHolderMonth extends HDBaseListHolder<HDMyBillListBean.CurMothBillBean, HDMyBillListAdapter> {


        @ViewID(id = R.id.textview_date_des)
        private TextView dateDesTextView;

        @ViewID(id = R.id.textview_money)
        private TextView amountTextView;

        HDMyBillListBean.CurMothBillBean bean;

        public ViewHolderMonth() {
            super(R.layout.item_bill_list_current);
        }

        @Override
        public void onViewCreated(Context context, View view, ViewGroup parent) {
            view.setOnClickListener(adapter.mItemClick);
        }

        @Override
        public void setData(HDMyBillListBean.CurMothBillBean bean) {
            this.bean = bean;

            // Label is the month name followed by 月剩余应还, and the amount is getRemainRepay
            // formatted with CASH_FORMAT.
            dateDesTextView.setText(bean.getMonthName() + "月剩余应还");
            amountTextView.setText(HDUiTools.customFormat(CASH_FORMAT, bean.getRemainRepay()));
        }

        /**
         * If setting the spannable throws, it reports through HDAssert and falls back to the plain
         * string form.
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
         * Only selects the error layout.
         */
        public ViewHolderNetworkError() {
            setSubLayoutId(R.layout.item_default_network_error);
        }
    }


    /**
     * 无数据
     */
    static class ViewHolderNoData extends HDBaseListAdapter.ViewHolderOther {
        public ViewHolderNoData() {
            setSubLayoutId(R.layout.item_default_no_data);
        }

        /**
         * Fills the placeholder layout's text view with the no-data message on each update.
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
     * Carries no methods. The pinned holder only checks that an instance was supplied before
     * attaching its header.
     */
    public interface IViewToAdapter {

    }

}
