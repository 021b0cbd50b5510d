/*
 * Draws its ColorDrawable color as a rounded rectangle that spans the whole canvas, either filled
 * or outlined. Corner radii and style are set through the chaining setters before drawing. Each
 * draw builds a fresh anti-aliased Paint from the current color, so a color changed through the
 * parent class shows on the next draw.
 */
package com.alrebex.eif.mechanism.skin.style;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;

public class RoundRect extends ColorDrawable {

    public static final int STYLE_FILL = 1;
    public static final int STYLE_STROKE = 2;

    /**
     * Corner radii in pixels. Left at 0, they give square corners until setRxy is called.
     */
    float rx;
    float ry;
    /**
     * Only STYLE_FILL and STYLE_STROKE change the Paint. Any other value keeps the Paint's default
     * style, which is fill.
     */
    int style = STYLE_FILL;

    public RoundRect(int color) {
        super(color);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void draw(Canvas canvas) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getColor());
        if (style == STYLE_FILL) {
            paint.setStyle(Paint.Style.FILL);
        } else if (style == STYLE_STROKE) {
            paint.setStyle(Paint.Style.STROKE);
        }
        // The rectangle is sized from the canvas dimensions, not from getBounds, so the shape
        // covers the whole canvas wherever the drawable's bounds lie.
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), rx, ry, paint);
    }


    public RoundRect setRxy(float x, float y) {
        this.rx = x;
        this.ry = y;
        return this;
    }

    public RoundRect setStyle(int style) {
        this.style = style;
        return this;
    }

}
