package com.alrebex.center.userInterface.control.common.HDLoopView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker over HDLoopViewData items. The items sit on a turning drum seen from the side: the
 * middle one is the selected item, the others shrink towards the top and bottom edges. Dragging
 * and flinging turn the drum; it always comes to rest on an item, and then reports the selected
 * item (when it changed) to the OnItemSelectedListener. By default the items repeat endlessly;
 * setNotLoop stops the drum at the first and last item.
 */
public class HDLoopView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(HDLoopViewData item);
    }

    /**
     * onFlying(true) when the drum starts moving (drag or fling), onFlying(false) once it rests.
     */
    public interface onScrollListener {
        void onFlying(boolean isFlying);
    }

    private static final int CENTER_TEXT_COLOR = 0xFF333333;
    private static final int OUTER_TEXT_COLOR = 0xFFAFAFAF;
    private static final int DIVIDER_COLOR = 0xFFE0E0E0;
    private static final int SNAP_DURATION = 200;

    private List<HDLoopViewData> items = new ArrayList<>();
    private boolean loop = true;
    private int visibleCount = 7;
    private float lineSpacingMultiplier = 2f;

    /** Drum position in items: 0 shows item 0 in the middle, 1.5 is half-way between items 1 and 2. */
    private float position;
    private int selectedIndex;

    private OnItemSelectedListener listener;
    private onScrollListener scrollListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private boolean flying;
    private boolean dragging;
    private boolean settling;
    private float downY;
    private float lastY;
    /** Pixels per item along the drum, fixed for the duration of a scroller run. */
    private float scrollerItemArc;

    public HDLoopView(Context context) {
        this(context, null);
    }

    public HDLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(DIVIDER_COLOR);
        dividerPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density / 2));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Replaces the items and shows the first one, without reporting it as a selection.
     */
    public void setItems(List<HDLoopViewData> items) {
        this.items = items == null ? new ArrayList<HDLoopViewData>() : items;
        stopMoving();
        position = 0;
        selectedIndex = 0;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setScrollListener(onScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * The drum stops at the first and the last item instead of repeating the items.
     */
    public void setNotLoop() {
        loop = false;
        if (!items.isEmpty()) {
            position = Math.max(0, Math.min(position, items.size() - 1));
        }
        invalidate();
    }

    /**
     * Shows the item at index in the middle, without reporting it as a selection.
     */
    public void setCurrentPosition(int index) {
        if (items.isEmpty()) {
            return;
        }
        stopMoving();
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        position = selectedIndex;
        invalidate();
    }

    /**
     * Number of item rows on the visible half of the drum, the rows at the very top and bottom
     * edge included.
     */
    public void setItemsVisibleCount(int count) {
        visibleCount = count;
        requestLayout();
        invalidate();
    }

    /**
     * Row height as a multiple of the text height; sets the wheel's height when it wraps its
     * content (rows × row height on the drum).
     */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    /**
     * The item resting in the middle; null without items. While the drum moves it is still the
     * last one it rested on.
     */
    public HDLoopViewData getSelectedItemData() {
        if (items.isEmpty()) {
            return null;
        }
        return items.get(selectedIndex);
    }

    /**
     * True while the drum moves (dragged, flung or snapping to an item).
     */
    public boolean isFly() {
        return flying;
    }

    /**
     * Stops the drum and drops the listeners.
     */
    public void destory() {
        scroller.forceFinished(true);
        settling = false;
        dragging = false;
        flying = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        listener = null;
        scrollListener = null;
    }

    // ------------------------------------------------------------------ geometry

    private float textHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private double itemAngle() {
        return Math.PI / Math.max(1, visibleCount - 1);
    }

    private float radius() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /** Pixels along the drum between two items. */
    private float itemArc() {
        return (float) (radius() * itemAngle());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The visible half of the drum holds visibleCount - 1 row heights, so its diameter is
        // 2 × that arc / π.
        float arc = textHeight() * lineSpacingMultiplier * Math.max(1, visibleCount - 1);
        int height = (int) (2 * arc / Math.PI) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty() || getHeight() == 0) {
            return;
        }
        float radius = radius();
        double angle = itemAngle();
        float centerY = getPaddingTop() + radius;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineOffset = -(fm.ascent + fm.descent) / 2;

        // lines above and below the middle row
        float half = (float) (radius * Math.sin(angle / 2));
        canvas.drawLine(getPaddingLeft(), centerY - half, getWidth() - getPaddingRight(), centerY - half, dividerPaint);
        canvas.drawLine(getPaddingLeft(), centerY + half, getWidth() - getPaddingRight(), centerY + half, dividerPaint);

        int reach = visibleCount / 2 + 1;
        int first = (int) Math.floor(position) - reach;
        int last = (int) Math.ceil(position) + reach;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (loop) {
                index = ((i % items.size()) + items.size()) % items.size();
            } else if (i < 0 || i >= items.size()) {
                continue;
            }
            double phi = (i - position) * angle;
            if (Math.abs(phi) >= Math.PI / 2) {
                continue;
            }
            float scaleY = (float) Math.cos(phi);
            float y = centerY + (float) (radius * Math.sin(phi));
            String text = String.valueOf(items.get(index));
            float textWidth = textPaint.measureText(text);
            float scaleX = textWidth > availableWidth ? availableWidth / textWidth : 1f;

            textPaint.setColor(Math.abs(i - position) < 0.5f ? CENTER_TEXT_COLOR : OUTER_TEXT_COLOR);
            canvas.save();
            canvas.translate(centerX, y);
            canvas.scale(scaleX, scaleY);
            canvas.drawText(text, 0, baselineOffset, textPaint);
            canvas.restore();
        }
    }

    // ------------------------------------------------------------------ motion

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                downY = event.getY();
                lastY = downY;
                // a touch on a moving drum stops it and takes it over
                dragging = flying;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = event.getY();
                    setFlying(true);
                }
                if (dragging) {
                    position = clamp(position + (lastY - event.getY()) / itemArc());
                    lastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    fling(velocity);
                } else if (dragging) {
                    snap();
                }
                dragging = false;
                break;
        }
        return true;
    }

    private void fling(float velocity) {
        scrollerItemArc = itemArc();
        int start = Math.round(position * scrollerItemArc);
        int min = loop ? Integer.MIN_VALUE / 2 : 0;
        int max = loop ? Integer.MAX_VALUE / 2 : Math.round((items.size() - 1) * scrollerItemArc);
        scroller.fling(0, start, 0, (int) -velocity, 0, 0, min, max);
        settling = true;
        setFlying(true);
        invalidate();
    }

    /** Turns the drum to the nearest item. */
    private void snap() {
        scrollerItemArc = itemArc();
        int start = Math.round(position * scrollerItemArc);
        int end = Math.round(Math.round(position) * scrollerItemArc);
        scroller.startScroll(0, start, 0, end - start, SNAP_DURATION);
        settling = true;
        setFlying(true);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!settling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            position = clamp(scroller.getCurrY() / scrollerItemArc);
            invalidate();
            return;
        }
        float target = Math.round(position);
        if (Math.abs(position - target) * itemArc() >= 1) {
            snap();
            return;
        }
        settling = false;
        int index = (int) target;
        if (loop) {
            index = ((index % items.size()) + items.size()) % items.size();
        }
        position = index;
        invalidate();
        boolean changed = index != selectedIndex;
        selectedIndex = index;
        setFlying(false);
        if (changed && listener != null) {
            listener.onItemSelected(items.get(index));
        }
    }

    private float clamp(float p) {
        if (loop) {
            return p;
        }
        return Math.max(0, Math.min(p, items.size() - 1));
    }

    /** Ends any motion at once (the drum rests where it is, on its selected item). */
    private void stopMoving() {
        scroller.forceFinished(true);
        settling = false;
        dragging = false;
        setFlying(false);
    }

    private void setFlying(boolean flying) {
        if (this.flying != flying) {
            this.flying = flying;
            if (scrollListener != null) {
                scrollListener.onFlying(flying);
            }
        }
    }
}
