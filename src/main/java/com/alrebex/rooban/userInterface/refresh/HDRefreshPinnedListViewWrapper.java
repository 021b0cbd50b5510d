package com.alrebex.rooban.userInterface.refresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 带“吸顶分组头”的下拉刷新列表：内部是一个 HDRefreshListView，列表操作都转给它。
 * Adapter 用 PinnedListAdapter 标出哪些条目类型是分组头；列表滚动时，顶部第一个可见条目所属的
 * 分组头（getPinnedView 生成）固定显示在列表上方，下一个分组头到达顶部时把它推上去。
 */
public class HDRefreshPinnedListViewWrapper extends FrameLayout implements AbsListView.OnScrollListener {

    private HDRefreshListView mListView;
    private PinnedListAdapter mAdapter;

    /**
     * 当前吸顶显示的分组头及其在 adapter 中的位置，-1 表示没有
     */
    private View mPinnedView;
    private int mPinnedPosition = -1;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mPinnedPosition = -1;
            updatePinnedView();
        }

        @Override
        public void onInvalidated() {
            mPinnedPosition = -1;
            updatePinnedView();
        }
    };

    public HDRefreshPinnedListViewWrapper(Context context) {
        super(context);
        init(context);
    }

    public HDRefreshPinnedListViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HDRefreshPinnedListViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mListView = new HDRefreshListView(context);
        mListView.setOnScrollListener(this);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public HDRefreshListView getListView() {
        return mListView;
    }

    public void setAdapter(PinnedListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mListView.setAdapter(adapter);
        mPinnedPosition = -1;
        updatePinnedView();
    }

    public void setonRefreshListener(HDRefreshListView.OnRefreshListener listener) {
        mListView.setonRefreshListener(listener);
    }

    public void setOnLoadListener(HDRefreshListView.OnLoadListener listener) {
        mListView.setOnLoadListener(listener);
    }

    public void startAutoRefresh() {
        mListView.startAutoRefresh();
    }

    public void stopRefresh(boolean isCancel) {
        mListView.stopRefresh(isCancel);
    }

    public void stopLoad() {
        mListView.stopLoad();
    }

    public void setDisableLoad() {
        mListView.setDisableLoad();
    }

    public void setRefreshAtHead(boolean refreshAtHead) {
        mListView.setRefreshAtHead(refreshAtHead);
    }

    public void addCustomizedHeaderView(LinearLayout parent) {
        mListView.addCustomizedHeaderView(parent);
    }

    public LinearLayout getHeadView() {
        return mListView.getHeadView();
    }

    public boolean removeHeaderView(View v) {
        return mListView.removeHeaderView(v);
    }

    public void setDivider(Drawable divider) {
        mListView.setDivider(divider);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        // 父类构造时可能先于 init 调到这里
        if (mListView != null) {
            mListView.setVerticalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updatePinnedView();
    }

    private void updatePinnedView() {
        if (mListView == null || mAdapter == null) {
            hidePinnedView();
            return;
        }
        int headerCount = mListView.getHeaderViewsCount();
        int firstPosition = mListView.getFirstVisiblePosition() - headerCount;
        int count = mAdapter.getCount();
        if (firstPosition < 0 || count == 0) {
            // 列表头（下拉刷新头等）还在顶部
            hidePinnedView();
            return;
        }
        int sectionPosition = findSectionPosition(Math.min(firstPosition, count - 1));
        if (sectionPosition < 0) {
            hidePinnedView();
            return;
        }

        if (sectionPosition != mPinnedPosition || mPinnedView == null) {
            View convertView = mPinnedView;
            View pinned = mAdapter.getPinnedView(sectionPosition, convertView, this);
            if (pinned != mPinnedView) {
                if (mPinnedView != null) {
                    removeView(mPinnedView);
                }
                mPinnedView = pinned;
                if (mPinnedView != null) {
                    addView(mPinnedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
                }
            }
            mPinnedPosition = sectionPosition;
        }
        if (mPinnedView == null) {
            mPinnedPosition = -1;
            return;
        }
        // adapter 按当前顶部条目更新分组头内容，返回 false 时不显示
        if (!mAdapter.updateSection(mPinnedView, firstPosition)) {
            mPinnedView.setVisibility(View.GONE);
            return;
        }
        mPinnedView.setVisibility(View.VISIBLE);
        mPinnedView.setTranslationY(getPushOffset());
    }

    /**
     * 从 position 向前找最近的分组头条目，没有时为 -1
     */
    private int findSectionPosition(int position) {
        for (int p = position; p >= 0; p--) {
            if (mAdapter.isItemViewTypePinned(mAdapter.getItemViewType(p))) {
                return p;
            }
        }
        return -1;
    }

    /**
     * 下一个分组头进入吸顶区域时，吸顶的分组头向上移动的距离（负数）
     */
    private int getPushOffset() {
        int pinnedHeight = mPinnedView.getHeight();
        if (pinnedHeight == 0) {
            return 0;
        }
        int headerCount = mListView.getHeaderViewsCount();
        int firstVisible = mListView.getFirstVisiblePosition();
        int count = mAdapter.getCount();
        for (int i = 1; i < mListView.getChildCount(); i++) {
            int position = firstVisible + i - headerCount;
            if (position < 0 || position >= count) {
                continue;
            }
            if (mAdapter.isItemViewTypePinned(mAdapter.getItemViewType(position))) {
                int top = mListView.getChildAt(i).getTop();
                return top < pinnedHeight ? top - pinnedHeight : 0;
            }
        }
        return 0;
    }

    private void hidePinnedView() {
        if (mPinnedView != null) {
            mPinnedView.setVisibility(View.GONE);
        }
    }

    /**
     * 支持吸顶分组头的 Adapter
     */
    public interface PinnedListAdapter extends ListAdapter {
        /**
         * 该条目类型是否是分组头
         */
        boolean isItemViewTypePinned(int viewType);

        /**
         * 生成（或复用 convertView）position 处分组头的吸顶视图，返回 null 表示不吸顶
         */
        View getPinnedView(int position, View convertView, ViewGroup parent);

        /**
         * 列表滚动时按顶部第一个可见条目 position 更新吸顶视图，返回 false 时隐藏它
         */
        boolean updateSection(View view, int position);
    }
}
