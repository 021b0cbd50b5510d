/*
 * Base for grid adapters that fixes three columns with dip-based padding and spacing. It computes
 * the per-item size from the screen width once, at construction, and owns the view-recycling path
 * in getView. Subclasses supply createViewHolder, which builds the view for a view type, and
 * bindViewHolder, which fills it for a position. The holder travels in the view's tag between the
 * two calls.
 */
package com.alrebex.eif.userInterface.activity.modules.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alrebex.rooban.tools.screen.HDScreenUtil;

/**
 * Grid列表的父类adapter
 */
public abstract class BaseGridAdapter<T extends BaseGridAdapter.ViewHolder> extends BaseAdapter {
    private final int MAX_COLUMNS = 3;
    private static final int PADDING = HDScreenUtil.dipToPixel(15);
    private static final int SPACING = HDScreenUtil.dipToPixel(5);
    protected int itemHeight;
    protected Context context;

    public int getPadding() {
        return PADDING;
    }

    public int getColumnsNum() {
        return MAX_COLUMNS;
    }

    public int getSpacing() {
        return SPACING;
    }

    public BaseGridAdapter(Context context) {
        super();
        this.context = context;
        initItemSize();
    }

    private void initItemSize() {
        int screenWidth = HDScreenUtil.getScreenWidth(context);
        // Takes the width left after two side paddings and three spacings and splits it over three
        // columns. For example, at 1080 px with 45 px padding and 15 px spacing, (1080 - 90 - 45)
        // / 3 = 315.
        itemHeight = (screenWidth - PADDING * 2 - SPACING * 3) / MAX_COLUMNS;
    }

    /**
     * Final, so every subclass keeps the holder-in-tag scheme. A recycled view is assumed to carry
     * a holder of type T that createViewHolder made earlier.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        T mViewHolder;
        if (convertView == null) {
            mViewHolder = createViewHolder(getItemViewType(position));
            convertView = mViewHolder.rootView;
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (T) convertView.getTag();
        }
        bindViewHolder(mViewHolder, position);
        return convertView;
    }

    protected abstract void bindViewHolder(T mViewHolder, int position);

    protected abstract T createViewHolder(int viewType);

    public static class ViewHolder {
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
        }
    }
}
