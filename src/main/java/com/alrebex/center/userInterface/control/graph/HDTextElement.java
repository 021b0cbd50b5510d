/*
 * Draws a text string with an optional rounded background box at this element's position, placing
 * the text inside the box by vertical and horizontal layout choices. draw first sizes the box from
 * the measured text when width or height is unset, then paints the background, then the text. The
 * layout type fields pick the text baseline and left edge inside the box, with the corner radii
 * acting as padding. mContent must be set before draw runs.
 */
package com.alrebex.center.userInterface.control.graph;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

public class HDTextElement extends HDLocaleElement {


    public HDTextElement() {
    }

    // ========== macro ============

    public interface HDLayoutType {
        int VER_TOP = 100;
        int VER_CENTER = 101;
        int VER_BOTTOM = 102;
        int VER_CENTER_Y = 103;
        int HOR_LEFT = 104;
        int HOR_CENTER = 105;
        int HOR_RIGHT = 106;
        int HOR_CENTER_X = 107;
    }

    // ===========value===========
    protected String mContent;


    protected int mTextColor;
    protected int mTextSize;

    /**
     * Holds a HOR_ constant, which none of the vertical cases match, so the default branch applies
     * until setVerLayoutType is called.
     */
    private int mVerLayoutType = HDLayoutType.HOR_LEFT;
    private int mHorLayoutType = HDLayoutType.VER_TOP;

    private int mLayoutCenterX = -1;
    private int mLayoutCenterY = -1;

    /**
     * Used both as corner radii and as inner padding for the text.
     */
    private int mRoundX = 0, mRoundY = 0;

    /**
     * The default transparent color means no background is visible until setBGColor is called.
     */
    private int mBGStokeColor = Color.TRANSPARENT;

    private Paint.Style mBGStyle = Paint.Style.STROKE;
    private int mStokeWidth = 2;


    // ===========method===========
    @Override
    public void draw(Canvas canvas) {
        Paint sizePaint = new Paint();
        sizePaint.setTextSize(mTextSize);
        // An unset size is filled in once and then kept: text 40.4 px wide with mRoundX 6 gives a
        // width of 40 + 12 = 52, and later content changes do not resize it.
        if (mWidth <= 0) mWidth = up2Int(sizePaint.measureText(mContent)) + mRoundX * 2;
        if (mHeight <= 0) mHeight = (int) (sizePaint.getFontMetrics().descent - sizePaint.getFontMetrics().ascent);
        drawBackGround(canvas);
        drawText(canvas);
    }

    /**
     * The rectangle spans the whole element size in local coordinates, so a stroke is centered on
     * the box's outer edge.
     */
    private void drawBackGround(Canvas canvas) {
        int save = canvas.save();
        canvas.translate(this.mX, this.mY);

        Paint strokePaint = new Paint();
        strokePaint.setColor(mBGStokeColor);
        strokePaint.setStrokeWidth(mStokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(mBGStyle);

        RectF rectF = new RectF(0, 0, mWidth, mHeight);

        canvas.drawRoundRect(rectF, mRoundX, mRoundY, strokePaint);
        canvas.restoreToCount(save);
    }

    private void drawText(Canvas canvas) {
        Paint textPaint = new Paint();
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mTextSize);

        String str = mContent;
        int textWidth = up2Int(textPaint.measureText(str));
        int textHeight = (int) (textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent);
        int paintX,paintY;
        // This repeats the sizing in draw, so drawText still gets a size if it is ever called
        // without draw first.
        if (mWidth <= 0) mWidth = textWidth + mRoundX * 2;
        if (mHeight <= 0) mHeight = textHeight;

        int save = canvas.save();
        // The extra mRoundX and mRoundY shift makes the space inside the corners the text area.
        canvas.translate(this.mX + mRoundX, this.mY + mRoundY);
        // 垂直布局类型
        int space4Y = mHeight - mRoundY * 2;
        // paintY is the text baseline. For VER_CENTER with mHeight 40, mRoundY 4 and textHeight
        // 18, space4Y is 32 and the baseline is 16 + 6 = 22.
        switch (mVerLayoutType) {
            case HDLayoutType.VER_CENTER:
                paintY = space4Y / 2 + textHeight / 3;
                break;
            case HDLayoutType.VER_BOTTOM:
                 paintY = space4Y - textHeight / 3;
                break;
            case HDLayoutType.VER_CENTER_Y:
                paintY = textHeight / 3;
                break;
            default:
                paintY = textHeight / 3;
        }


        // 水平布局类型

        int space4X = mWidth - mRoundX * 2;
        switch (mHorLayoutType) {
            case HDLayoutType.HOR_RIGHT:
                paintX = (space4X - textWidth);
                break;
            case HDLayoutType.HOR_CENTER:
                paintX = (space4X - textWidth) / 2;
                break;
            case HDLayoutType.HOR_CENTER_X:
                // Centers the text on the shifted origin rather than inside the box, so it extends
                // left of it.
                paintX = -textWidth / 2;
                break;
            default:
                paintX = 0;
        }
        canvas.drawText(str, paintX, paintY, textPaint);

        canvas.restoreToCount(save);
    }

    /**
     * Rounds half up for non-negative values: 12.5 becomes 13 and 12.4 becomes 12.
     */
    protected static int up2Int(float value) {
        return (int) (value + .5f);
    }


    public final void setVerLayoutType(int layoutType) {
        this.mVerLayoutType = layoutType;
    }

    public final void setHorLayoutType(int layoutType) {
        this.mHorLayoutType = layoutType;
    }

    public void set(@NotNull String content) {
        this.mContent = content;
    }

    @NotNull
    public String get() {
        return mContent;
    }

    public void setFontProperty(int size, int color) {
        setColor(color);
        setSize(size);
    }

    public int getColor() {
        return mTextColor;
    }

    public void setColor(int color) {
        this.mTextColor = color;
    }

    public int getSize() {
        return mTextSize;
    }

    public void setSize(int size) {
        this.mTextSize = size;
    }

    public void setBGColor(int color, Paint.Style style) {
        // A stroke width of 0 gives Android's one-pixel hairline stroke.
        setBGColor(color, style, 0);
    }

    public void setBGColor(int color, Paint.Style style, int stokeWidth) {
        mBGStokeColor = color;
        mBGStyle = style;
        mStokeWidth = stokeWidth;
    }

    public void setRoundBackground(int x, int y) {
        mRoundY = y;
        mRoundX = x;
    }


}
