package com.alrebex.center.userInterface.control.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager whose pages can be centred. With {@link PositionType#LEFT} (the default) it is a plain
 * ViewPager: a page narrower than the pager (getPageWidth &lt; 1) sits at the left edge. With
 * {@link PositionType#CENTER} the adapter's getPageWidth is the page's share of the whole pager
 * width, and the current page is shown in the middle with its neighbours partly visible on both
 * sides; the first and the last page can be centred too.
 */
public class HDViewPager extends ViewPager {

    public enum PositionType {
        LEFT,
        CENTER
    }

    private PositionType positionType = PositionType.LEFT;
    /** The adapter the caller set; in CENTER mode the pager itself holds a CenterAdapter around it. */
    private PagerAdapter adapter;
    private CenterAdapter centerAdapter;

    public HDViewPager(Context context) {
        super(context);
    }

    public HDViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPositionType(PositionType positionType) {
        if (this.positionType == PositionType.CENTER && positionType != PositionType.CENTER) {
            setPadding(0, getPaddingTop(), 0, getPaddingBottom());
        }
        this.positionType = positionType;
        // CENTER draws the neighbours in the side padding
        setClipToPadding(positionType != PositionType.CENTER);
        if (adapter != null) {
            setAdapter(adapter);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (centerAdapter != null) {
            centerAdapter.release();
            centerAdapter = null;
        }
        this.adapter = adapter;
        if (positionType == PositionType.CENTER && adapter != null) {
            centerAdapter = new CenterAdapter(adapter);
            super.setAdapter(centerAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (positionType == PositionType.CENTER) {
            // The page fills the space between the two paddings, so it is pageWidth × width wide
            // and centred.
            int side = 0;
            if (adapter != null && adapter.getCount() > 0) {
                float pageWidth = adapter.getPageWidth(getCurrentItem());
                side = (int) (MeasureSpec.getSize(widthMeasureSpec) * (1 - pageWidth) / 2);
            }
            if (side != getPaddingLeft() || side != getPaddingRight()) {
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Passes everything to the caller's adapter except the page width: each page fills the space
     * between the paddings. Data changes of the caller's adapter are passed on to the pager.
     */
    private class CenterAdapter extends PagerAdapter {
        private final PagerAdapter inner;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                // the page width may change with the data (e.g. with the count)
                requestLayout();
            }
        };

        CenterAdapter(PagerAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(observer);
        }

        void release() {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return inner.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            inner.destroyItem(container, position, object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            inner.setPrimaryItem(container, position, object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            inner.finishUpdate(container);
        }

        @Override
        public Parcelable saveState() {
            return inner.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            inner.restoreState(state, loader);
        }

        @Override
        public int getItemPosition(Object object) {
            return inner.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return inner.getPageTitle(position);
        }

        @Override
        public float getPageWidth(int position) {
            return 1f;
        }
    }
}
