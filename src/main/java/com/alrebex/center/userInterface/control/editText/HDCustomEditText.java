/*
 * EditText whose left and right compound drawables can be resized through the HDEditTextDrawble
 * attributes, and whose right drawable acts as a button. The two-argument constructor reads the
 * XML drawables and sizes, then init sets their bounds and installs them. The setTextDrawable
 * methods swap icons at runtime using intrinsic sizes. onTouchEvent checks each finger-up against
 * the right icon's area and, when a listener is set, notifies it and cancels the event.
 */
package com.alrebex.center.userInterface.control.editText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.alrebex.center.R;

/***
 * 自定义EditText，可设置左右图标大小并监听右侧图标点击
 */
public class HDCustomEditText extends EditText {

    private Context context;
    private boolean drawableRightState = false;
    private Drawable drawableLeft;
    private Drawable drawableRight;

    /**
     * Sizes are in pixels. Each falls back to the drawable's intrinsic size when its attribute is
     * absent, and stays 0 when that side has no drawable.
     */
    private int drawableLeftWidth;
    private int drawableLeftHeight;
    private int drawableRightWidth;
    private int drawableRightHeight;
    private Rect rBounds;
    private HDCustomEditTextListener listener;

    public HDCustomEditText(Context context) {
        super(context, null);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attributeSet
     */
    public HDCustomEditText(Context context, AttributeSet attributeSet) {
        // Only this constructor reads the size attributes and calls init. The one- and
        // three-argument constructors leave the drawables as the base class set them.
        super(context, attributeSet);
        this.context = context;
        Drawable[] drawable = getCompoundDrawables();
        if (attributeSet != null) {
            TypedArray attributes = context.getResources().obtainAttributes(attributeSet,
                    R.styleable.HDEditTextDrawble);
            // Indices 0 and 2 of getCompoundDrawables are left and right. A size is read only for
            // a side that already has a drawable from XML.
            if (drawable[0] != null) {
                drawableLeft = drawable[0];
                // getDimension returns a float and the cast truncates, so 23.6px becomes 23.
                drawableLeftHeight = (int) attributes.getDimension(R.styleable
                                        .HDEditTextDrawble_drawableLeftHeight,
                        drawableLeft.getIntrinsicHeight());
                drawableLeftWidth = (int) attributes.getDimension(R.styleable
                                        .HDEditTextDrawble_drawableLeftWidth,
                        drawableLeft.getIntrinsicWidth());
            }
            if (drawable[2] != null) {
                drawableRight = drawable[2];
                drawableRightHeight = (int) attributes.getDimension(R.styleable
                                        .HDEditTextDrawble_drawableRightHeight,
                        drawableRight.getIntrinsicHeight());
                drawableRightWidth = (int) attributes.getDimension(R.styleable
                                        .HDEditTextDrawble_drawableRightWidth,
                        drawableRight.getIntrinsicWidth());
            }
            attributes.recycle();
        }
        init();
    }

    /**
     * <p>构造方法</p>
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public HDCustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Only left and right are installed, so any top or bottom drawable from XML is dropped here.
     */
    void init() {
        if (drawableLeft != null)
            drawableLeft.setBounds(0, 0, drawableLeftWidth, drawableLeftHeight);
        if (drawableRight != null)
            drawableRight.setBounds(0, 0, drawableRightWidth, drawableRightHeight);
        setCompoundDrawables(drawableLeft, null, drawableRight, null);
    }

    public void setTextDrawableLeft(Drawable mDrawable) {
        this.drawableLeft = mDrawable;
        if (drawableLeft != null) {
            // Runtime drawables always use their intrinsic size, so a size set in XML does not
            // carry over. Passing null removes the left icon.
            drawableLeftHeight = mDrawable.getIntrinsicHeight();
            drawableLeftWidth = mDrawable.getIntrinsicWidth();
            drawableLeft.setBounds(0, 0, drawableLeftWidth, drawableLeftHeight);
        }
        setCompoundDrawables(drawableLeft, null, drawableRight, null);
        return;
    }

    public void setTextDrawableRight(Drawable mDrawable) {
        this.drawableRight = mDrawable;
        if (drawableRight != null) {
            drawableRightHeight = mDrawable.getIntrinsicHeight();
            drawableRightWidth = mDrawable.getIntrinsicWidth();
            drawableRight.setBounds(0, 0, drawableRightWidth, drawableRightHeight);
        }
        setCompoundDrawables(drawableLeft, null, drawableRight, null);
    }

    /**
     * Writes the same field as setListener, so whichever is called last wins.
     */
    public void setOnRDrawbleClickedLister(HDCustomEditTextListener listener) {
        this.listener = listener;
    }


    /**
     * A touch is a hit when its X within this view is at or past getWidth() minus the icon width
     * minus the right padding. Example: width 1000, icon 48, padding 20 means X must be at least 932.
     */
    private boolean withinRightDrawable(MotionEvent event) {
        // Requires drawableRight to be non-null; onTouchEvent checks this before calling.
        float x = event.getX();
        if (x >= getWidth() - drawableRight.getBounds().width() - getPaddingRight()) {
            return true;
        }
        return false;
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the release of a touch is tested, so the listener fires at most once per tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (drawableRight != null) {
                rBounds = drawableRight.getBounds();
                if (withinRightDrawable(event)) {
                    if (listener != null) {
                        // After notifying, the action is rewritten to ACTION_CANCEL so the base
                        // EditText ends the gesture as cancelled instead of treating the release
                        // as a normal tap. With no listener, the tap passes through unchanged.
                        listener.onRDrawbleClicked();
                        // 改为MotionEvent.ACTION_CANCEL后再交给EditText处理
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public HDCustomEditTextListener getListener() {
        return listener;
    }

    public void setListener(HDCustomEditTextListener listener) {
        this.listener = listener;
    }

    @Override
    protected void finalize() throws Throwable {
        rBounds = null;
        super.finalize();
    }
}
