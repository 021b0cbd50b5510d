/*
 * Draws a square 3x3 grid of circles, filling the points a gesture code marks and outlining the
 * rest. setGestureCode turns a comma-separated list of indices into a set and schedules a redraw.
 * onDraw then lays out the nine centres from the current width if needed and paints each circle
 * with the pressed or normal paint. The layout is cached until onSizeChanged clears the
 * initialized flag, and onMeasure makes the view square.
 */
package com.alrebex.eif.userInterface.controls.gesturePassword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 设置或验证密码的时候，第一次绘制和后面的联动绘制
 */

public class HDGesturePwdLinkageView extends View {
    public HDGesturePwdLinkageView(Context context) {
        super(context);
    }

    public HDGesturePwdLinkageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HDGesturePwdLinkageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Indices of the marked points as decimal strings, e.g. "4" for the centre; null means no
     * point is marked.
     */
    private HashSet<String> pointSet = null;
    private Paint normalPaint = getNormalPaint();
    private Paint pressedPaint = getPressedPaint();
    /**
     * Circle radius in pixels, set by initDrawState and shared by every circle drawn.
     */
    private float r;

    private HDGesturePwdLinkageView.Point[] drawPoints;

    // 测量时高度与边长的比例因子
    private static final int factor = 6;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawToCanvas(canvas);
    }

    /**
     * False until the nine centres are computed; onSizeChanged resets it so the next draw
     * recomputes them for the new width.
     */
    private boolean initialized = false;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initialized = false;
    }

    /**
     * Fits the grid into a centred square of 80% of the width, split into five point-widths: three
     * circles and two equal gaps. For width 100: bigwidth 80, pointWidth 16, gap 16, r 8, offsets
     * 8, 40, 72 and margin 10, so centres fall at 18, 50 and 82 on each axis.
     */
    private void initDrawState() {
        int width = getWidth();

        int bigwidth = (int) (width * 0.8f);

        // 每个点占用的宽度
        float pointWidth = bigwidth / 5f;
        float gap = (bigwidth - 3 * pointWidth) / 2.0f;
        // 点半径
        r = pointWidth / 2.0f;

        float offset[] = new float[3];

        offset[0] = r;
        offset[1] = r * 3 + gap;
        offset[2] = r * 5 + gap * 2;

        float xOffset;
        float yOffset;

        // The integer division drops half a pixel on odd margins, and the same margin is used
        // vertically, so the grid is placed as if the view were as tall as it is wide.
        xOffset = (width - bigwidth) / 2;
        yOffset = (width - bigwidth) / 2;

        drawPoints = new HDGesturePwdLinkageView.Point[9];

        // Index i runs row by row, so 0 to 2 is the top row and 4 is the centre; setGestureCode's
        // tokens are compared against these indices.
        for (int i = 0; i < 9; i++) {
            int row = i / 3;
            int col = i % 3;

            float x = xOffset + offset[col];
            float y = yOffset + offset[row];

            HDGesturePwdLinkageView.Point p = new HDGesturePwdLinkageView.Point(x, y);
            p.index = i;

            drawPoints[i] = p;
        }
    }

    // 绘制九宫格的9个点
    private void drawToCanvas(Canvas canvas) {
        // The layout is taken from getWidth() at the first draw after each size change.
        if (!initialized) {
            initDrawState();
            initialized = true;
        }

        // 绘制9个圆的密码
        for (int i = 0; i < drawPoints.length; i++) {
            canvas.save();

            HDGesturePwdLinkageView.Point p = drawPoints[i];

            String position = "" + p.index;

            Paint currentPaint = null;

            if (pointSet != null && pointSet.contains(position)) {
                currentPaint = pressedPaint;
            } else {
                currentPaint = normalPaint;
            }

            canvas.drawCircle(p.x, p.y, r, currentPaint);
            canvas.restore();
        }
    }

    // 点类
    private class Point {
        public Point(float x, float y) {
            super();
            this.x = x;
            this.y = y;
        }

        float x;
        float y;

        int index;
    }

    /**
     * @see View#measure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The width offered by the parent is discarded: the side is one sixth of the offered
        // height, e.g. 600 gives a 100 by 100 view.
        width = height / factor;

        setMeasuredDimension(width, width);

    }

    private void InvalidateView() {
        // postInvalidate queues the redraw on the UI thread, so this can be called from any
        // thread.
        postInvalidate();
    }

    /**
     * 设置手势密码
     *
     * @param gesturePassword
     */
    public void setGestureCode(String gesturePassword) {
        if (gesturePassword == null) {
            pointSet = null;
        } else {
            // Tokens are matched exactly against "0" to "8", so "0,4,8" fills the diagonal; tokens
            // with spaces or other values match no point.
            String[] arrState = gesturePassword.split(",");
            pointSet = new HashSet<String>(Arrays.asList(arrState));
        }


        InvalidateView();
    }

    public Paint getNormalPaint() {
        Paint paint = new Paint();
        paint.setColor(0xFF9F9F9F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        return paint;
    }

    public Paint getPressedPaint() {
        Paint paint = new Paint();
        paint.setColor(0xFFFA6526);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        return paint;
    }

}
