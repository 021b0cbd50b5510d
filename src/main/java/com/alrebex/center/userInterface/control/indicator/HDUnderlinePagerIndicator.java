/*
 * A thin bar view that shows which ViewPager page is current, sliding as pages scroll.
 * addViewPager registers the view as the pager's page-change listener, and the scroll callbacks
 * store the current page and fraction, then invalidate. onDraw then turns those stored values into
 * one rectangle whose width is the pager width divided by the page count. The bar color comes from
 * a styled attribute and defaults to red. Page selections are also passed to an optional outside
 * listener.
 */
package com.alrebex.center.userInterface.control.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.alrebex.center.R;
import com.alrebex.center.userInterface.control.common.HDGenericView;

public class HDUnderlinePagerIndicator extends HDGenericView implements
        ViewPager.OnPageChangeListener {

    private Paint paint;
    private int indicatorColor;
    private ViewPager viewPager;
    /**
     * Together with positionOffset, gives the bar's position in page units, written by the pager
     * callbacks and read in onDraw.
     */
    private int currentItem = 0;
    private float positionOffset;
    /**
     * The last scroll state seen, used by onPageSelected to tell a settled selection from one made
     * mid-swipe.
     */
    private int scrollState;
    private OnPageChangeListener pageChangeListener;
    public HDUnderlinePagerIndicator(Context context) {
        super(context);
        init(context, null, -1);
    }

    public HDUnderlinePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public HDUnderlinePagerIndicator(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.UnderlinePagerIndicator, defStyleAttr, 0);
        indicatorColor = ta.getColor(
                R.styleable.UnderlinePagerIndicator_indicator_color,
                Color.RED);
        // Recycled right after the color is read, as TypedArray requires.
        ta.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(indicatorColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager != null && viewPager.getAdapter() != null) {
            int itemCount = viewPager.getAdapter().getCount();
            // With no pages there is no tab width to divide by, so nothing is drawn.
            if (itemCount == 0) {
                return;
            }
            // A stale index past the end is clamped to the last page; the bar is drawn on the
            // redraw that setCurrentItem triggers.
            if (currentItem >= itemCount) {
                setCurrentItem(itemCount - 1);
            } else {
                // Uses the pager's width, not this view's, so the bar lines up with the pages.
                // With width 300 and 3 pages, tabWidth is 100; page 1 at offset 0.5 spans from 150
                // plus left padding to 250 minus right padding.
                int width = viewPager.getWidth();
                int tabWidth = width / itemCount;
                float left = getPaddingLeft()
                                    + tabWidth * (currentItem + positionOffset);
                float top = getPaddingTop();
                float right = tabWidth * (currentItem + 1 + positionOffset)
                                    - getPaddingRight();
                float bottom = getMeasuredHeight() - getPaddingBottom();
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Passing the pager already attached does nothing; a new one replaces the old, whose listener
     * is removed first. It throws if the pager has no adapter yet, so set the adapter before
     * calling this.
     */
    public void addViewPager(ViewPager viewPager) {
        if (this.viewPager != viewPager) {
            if (this.viewPager != null) {
                this.viewPager
                        .removeOnPageChangeListener(HDUnderlinePagerIndicator.this);
            }
            if (viewPager.getAdapter() == null) {
                throw new IllegalStateException(
                        "ViewPager doesn't have PagerAdapter");
            }
            this.viewPager = viewPager;
            this.viewPager
                    .addOnPageChangeListener(HDUnderlinePagerIndicator.this);
        }
    }

    public void removeViewPager() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager = null;
        }
    }

    /**
     * Needs an attached pager, since it calls the pager directly before storing the index and
     * redrawing.
     */
    public void setCurrentItem(int currentItem) {
        viewPager.setCurrentItem(currentItem);
        this.currentItem = currentItem;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Called many times during a swipe; position is the page at the left and positionOffset
        // the fraction toward the next, so the bar slides smoothly.
        currentItem = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
            viewPager.setCurrentItem(position);
        // During a drag or settle, onPageScrolled already moves the bar, so only a selection made
        // while idle snaps it and clears the offset.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentItem = position;
            positionOffset = 0;
            invalidate();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    /**
     * Only one outside listener is kept; a new call replaces it, and null turns it off.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public interface OnPageChangeListener {

        void onPageSelected(int position);
    }

}
