/*
 * Draws a horizontal row of equal circles, one per page, vertically centred in the padded height
 * and aligned left, centre or right by gravity. The selected circle is drawn a second time on top,
 * in the selected paint. Radius, spacing and gravity start as dip defaults and are replaced by XML
 * attributes when the view is inflated with attributes. setNumber and setSelect store their value
 * and post a redraw, and onDraw rebuilds the whole row from those fields each time.
 */
package com.alrebex.center.userInterface.control.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alrebex.center.R;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

public class HDNavigationPointView extends View {

    private static final String TAG = "HDNavigationPointView";

    /**
     * Defaults in pixels, used by the code-only constructor and whenever an attribute is absent.
     */
    private float mRadius = HDScreenUtil.dipToPixel(3);
    private float mInterval = HDScreenUtil.dipToPixel(6);
    private int mGravity = HDNavigationPointView.CENTER;//居中

    public final static int LEFT = 0;
    public final static int CENTER = 1;
    public final static int RIGHT = 2;

    Paint normalPaint;
    Paint selectPaint;

    /**
     * With zero points onDraw draws nothing. selectPoint is 1-based, so 1 marks the first circle.
     */
    int pointNumber = 0;
    int selectPoint = 1;

    public HDNavigationPointView(Context context) {
        super(context);
        init(null);
    }

    public HDNavigationPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HDNavigationPointViewStyle);
        init(ta);
    }

    public HDNavigationPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HDNavigationPointViewStyle);
        init(ta);
    }

    /**
     * ta is null only for the code-only constructor, and it is recycled once read. Normal dots are
     * white at alpha 150 and the selected dot is opaque white, until setColor replaces both
     * colours.
     */
    private void init(TypedArray ta){
        if (ta != null) {
            mRadius = ta.getDimension(R.styleable.HDNavigationPointViewStyle_radius,mRadius);
            mInterval = ta.getDimension(R.styleable.HDNavigationPointViewStyle_interval,mInterval);
            mGravity = ta.getInt(R.styleable.HDNavigationPointViewStyle_gravity,mGravity);
            ta.recycle();
        }

        normalPaint = new Paint();
        normalPaint.setARGB(150, 255, 255, 255);

        selectPaint = new Paint();
        selectPaint.setARGB(255, 255, 255, 255);
    }

    public void setColor(int normal, int selected) {
        normalPaint.setColor(normal);
        selectPaint.setColor(selected);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointNumber > 0) {
            drawPoints(canvas);
        }
    }

    private void drawPoints(Canvas canvas) {
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();

        final int contentHeight = getHeight() - paddingBottom - paddingTop;
        final int cy = paddingTop + contentHeight / 2;

        final int contentWidth = getWidth();
        final int centerX = contentWidth / 2;
        // Total row width from the first circle's left edge to the last circle's right edge; for
        // example radius 3, interval 6 and 4 points give 24 + 18 = 42.
        final double pointsWidth = mRadius * 2 * pointNumber + mInterval * (pointNumber - 1);

        // startX is the centre of the first circle, so each branch adds mRadius to the row's left
        // edge. The centre case uses the full view width and ignores horizontal padding: width 100
        // gives 50 - 21 + 3 = 32.
        double startX;
        if (mGravity == HDNavigationPointView.LEFT) {
            startX = paddingLeft + mRadius;
        } else if (mGravity == HDNavigationPointView.RIGHT) {
            startX = contentWidth - pointsWidth - paddingRight + mRadius;
        } else {
            startX = centerX - pointsWidth / 2.0 + mRadius;
        }

        for (int i = 1; i <= pointNumber; i++) {
            canvas.save();

            // Centres are 2r + interval apart, so 32, 44, 56, 68 in the example above; the cast
            // truncates fractions.
            int cx = (int) (startX + (2 * mRadius + mInterval) * (i - 1));

            int radius = (int) mRadius;

            drawPoint(canvas, cx, cy, radius, normalPaint);

            canvas.restore();
        }

        // Drawn after the loop so it covers the normal circle at index selectPoint - 1.
        drawPoint(canvas, (int) (startX + (2 * mRadius + mInterval) * (selectPoint - 1)), cy, (int) mRadius, selectPaint);
    }

    private void drawPoint(Canvas canvas, int cx, int cy, int radius, Paint paint) {
        canvas.drawCircle(cx, cy, radius, paint);
    }

    public void setSelect(int position) {
        selectPoint = position;

        postInvalidate();
    }

    public int getSelectPoint() {
        return selectPoint;
    }

    public void setNumber(int number) {
        pointNumber = number;

        postInvalidate();
    }

    /**
     * Does not invalidate, so the new alignment shows on the next redraw.
     */
    public void setGravity(int gravity){
        mGravity = gravity;
    }
}
