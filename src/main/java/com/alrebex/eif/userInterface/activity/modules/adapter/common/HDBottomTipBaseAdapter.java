/*
 * Base adapter that shows a bottom tip row pinned to the foot of the list's visible area when the
 * list content is short. Rows whose type the subclass marks with isBottomTipType are wrapped in
 * one shared FrameLayout. While the first row is visible, that container's minimum height is set
 * so that the content plus the tip fills the list height plus the refresh header height. The
 * list's window top and bottom are measured once and cached. When the list is scrolled past its
 * first row, the tip gets no extra height and adjust is posted to recompute it, while other rows
 * pass straight to getAdapterView.
 */
package com.alrebex.eif.userInterface.activity.modules.adapter.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrebex.rooban.tools.runnable.HDRunnablePocket;

/**
 * 支持显示列表底部提示语的adapter
 */
public abstract class HDBottomTipBaseAdapter extends BaseAdapter {

    public Context context;

    public HDBottomTipBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * One container is reused for every tip row, and each bind removes its old child, so it holds
     * at most one tip.
     */
    private FrameLayout bottomContainer;

    /**
     * Window y of the list top, and of the bottom below it, stays -1 until
     * calculateListViewLocation first measures them.
     */
    private int listTop = -1;

    private int listBottom = -1;

    public abstract boolean isBottomTipType(int type);

    public abstract View getAdapterView(int position, View convertView, ViewGroup parent);

    public abstract ListView getListView();

    public abstract int getRefreshHeaderHeight();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rootView;
        int type = getItemViewType(position);
        if (isBottomTipType(type)) {
            // The container's current child is offered as convertView, which lets the subclass
            // reuse the previous tip view.
            View view = getAdapterView(position, getBottomView(), parent);
            buildBottomTipContainerIfNecessary();
            bottomContainer.removeAllViews();
            bottomContainer.addView(view);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            // Bottom gravity keeps the tip at the foot of the container when the minimum height
            // makes the container taller than the tip.
            params.gravity = Gravity.BOTTOM;
            view.setLayoutParams(params);
            calculateListViewLocation();
            if (getListView().getFirstVisiblePosition() == 0) {
                int[] loc = new int[2];
                View firstView = getListView().getChildAt(0);
                firstView.getLocationInWindow(loc);
                int first = loc[1];
                View lastView = getListView().getChildAt(getListView().getChildCount() - 1);
                lastView.getLocationInWindow(loc);
                int last = loc[1] + lastView.getHeight();
                // Span from the top of the first child to the bottom of the last child, in window
                // coordinates.
                int curHeight = last - first;

                // For example, a list height of 1000, children spanning 700 and a 100 px header
                // give 1000 - 700 + 100 = 400 px of minimum height. When the children already
                // overflow, the negative value is clamped to 0.
                int minHeight = getListHeight() - curHeight + getRefreshHeaderHeight();
                if (minHeight < 0) {
                    minHeight = 0;
                }
                setTipMinHeight(minHeight);
            } else {
                // Not at the top, so no filler is applied now; adjust checks again when the posted
                // runnable runs.
                setTipMinHeight(0);
                HDRunnablePocket.post(new Runnable() {
                    @Override
                    public void run() {
                        adjust();
                    }
                });
            }
            rootView = bottomContainer;
        } else {
            rootView = getAdapterView(position, convertView, parent);
        }
        return rootView;
    }

    private void setTipMinHeight(int minHeight) {
        bottomContainer.setMinimumHeight(minHeight);
    }

    /**
     * Measures to the top of the container rather than to the bottom of the last child, so the
     * tip's own height is left out of the span. It acts only while the list shows its first row
     * and the container is one of its children.
     */
    private void adjust() {
        if (getListView().getFirstVisiblePosition() == 0) {
            FrameLayout bc = findBottomFromList();
            if (bc != null) {
                int[] loc = new int[2];
                View firstView = getListView().getChildAt(0);
                firstView.getLocationInWindow(loc);
                int first = loc[1];
                bc.getLocationInWindow(loc);
                int last = loc[1];
                int curHeight = last - first;
                int minHeight = getListHeight() - curHeight + getRefreshHeaderHeight();
                if (minHeight < 0) {
                    minHeight = 0;
                }
                setTipMinHeight(minHeight);
            }
        }
    }


    private FrameLayout buildBottomTipContainerIfNecessary() {
        if (bottomContainer == null) {
            bottomContainer = new FrameLayout(context);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            bottomContainer.setLayoutParams(lp);
        }
        return bottomContainer;
    }

    private View getBottomView() {
        if (bottomContainer != null && bottomContainer.getChildCount() > 0) {
            return bottomContainer.getChildAt(0);
        } else {
            return null;
        }
    }

    /**
     * Measured only once, since -1 is never restored, so later moves or resizes of the list are
     * not picked up.
     */
    private void calculateListViewLocation() {
        if (listTop == -1 || listBottom == -1) {
            int[] loc = new int[2];
            getListView().getLocationInWindow(loc);
            listTop = loc[1];
            listBottom = loc[1] + getListView().getHeight();
        }
    }

    public int getListHeight() {
        calculateListViewLocation();
        return listBottom - listTop;
    }

    /**
     * Returns the container only while it is attached as a child of the list, scanning from the
     * last child backwards.
     */
    private FrameLayout findBottomFromList() {
        if (bottomContainer != null) {
            int count = getListView().getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                if (getListView().getChildAt(i) == bottomContainer) {
                    return bottomContainer;
                }
            }
        }
        return null;
    }

    /**
     * An inner class, so each holder needs an enclosing adapter instance.
     */
    public abstract class BaseViewHolder<T> {
        public View itemView;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
        }


        /**
         * Empty text hides the view with INVISIBLE, which keeps its space in the layout.
         */
        public void setText(TextView textView, String value) {
            if (TextUtils.isEmpty(value)) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(value);
            }
        }

        /**
         * The cast is unchecked, so a wrong target type fails with ClassCastException where the
         * result is assigned.
         */
        @SuppressWarnings("unchecked")
        public <V> V findViewById(int id) {
            return (V) itemView.findViewById(id);
        }

        public abstract void setData(T data);
    }

    /**
     * One row record that pairs a view type with its data and subPos; it is also an inner class
     * tied to an adapter instance.
     */
    public class Item {
        public int type;
        public Object data;
        public int subPos;

        public Item(int type, Object data, int subPos) {
            this.type = type;
            this.data = data;
            this.subPos = subPos;
        }

    }
}
