/*
 * Draws a download progress bar as one filled rectangle in the background_color attribute colour,
 * red by default. The bar's width is the padded content width scaled by progress over max. Callers
 * set the total with setMax and push values with setProgress, which raises tiny positive values to
 * PROGRESS_MIN_VALUE, rejects out-of-range ones and schedules a redraw. onDraw reads both values
 * on every frame.
 */
package com.alrebex.center.userInterface.control.download;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alrebex.center.R;

public class HDDownloadProgressView extends View {
    /***下载进度最小值**/
    public static final float PROGRESS_MIN_VALUE = 0.05f;
    /***下载进度当前值**/
    private float currentProgress = 0;
    /**下载进度总和**/
    private int maxProgress = 1;

    /***下载栏进度画笔**/
    private Paint paint;
    /***下载栏进度颜色**/
    private int backgroundColor;
    /***下载栏进度大小**/
    private RectF rectF = new RectF(0,0,0,0);

    public HDDownloadProgressView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public HDDownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HDDownloadProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * The TypedArray is recycled right after the colour is read. initPaint must run after
     * backgroundColor is assigned, or the paint would take the field's default of 0.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.HDDownloadProgressView, defStyle, 0);

        backgroundColor = a.getColor(R.styleable.HDDownloadProgressView_background_color, Color.RED);
        a.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rectF.left = getPaddingLeft();
        rectF.top = getPaddingTop();
        // The right edge grows from the left padding in proportion to progress/max. For example,
        // width 200, 10px padding each side, max 100 and progress 50 give 180 / 100 * 50 + 10 =
        // 100. The 1.0f keeps the division in float.
        rectF.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() + getPaddingLeft();
        rectF.bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(rectF, paint);
    }

    public int getMax() {
        return maxProgress;
    }

    public void setMax(int max) {
        this.maxProgress = max;
    }

    public float getProgress() {
        return currentProgress;
    }

    /**
     * 设置进度，超出[0, max]范围的值被忽略
     * @param currentProgress
     */
    public void setProgress(float currentProgress) {
        // This runs before the range check, so 0.03 becomes 0.05 and is kept whenever max is at
        // least 1. Exactly 0 stays 0 and draws an empty bar.
        if(currentProgress > 0 && currentProgress <= PROGRESS_MIN_VALUE) {
            currentProgress = PROGRESS_MIN_VALUE;
        }

        if (currentProgress > getMax() || currentProgress < 0) {
            return;
        }

        this.currentProgress = currentProgress;
        // postInvalidate is used, so progress may be pushed from a thread other than the UI
        // thread.
        postInvalidate();
    }

}
