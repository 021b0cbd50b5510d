/*
 * Draws a line through a list of points, either as straight segments or as smoothed curves, inside
 * this element's position. Callers add points with addPolygonPoint, pick a helper with
 * setPolygonHelper, and then call draw. draw shifts the canvas to the element's origin and hands
 * the element to the helper. The helper reads the shared point list and builds its stroke paint
 * from this element's color and width. With no helper set, draw paints nothing.
 */
package com.alrebex.center.userInterface.control.graph;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

public class HDPolygonElement extends HDLocaleElement {


    /**
     * Points are relative to mX and mY, because draw translates the canvas before the helper runs;
     * order matters, since the helpers join points in list order.
     */
    public ArrayList<PointF> mPolygonArrayList = new ArrayList<>();
    private PolygonDrawHelper polygonDrawHelper;
    private int mStokeColor = Color.GRAY;
    private int mStokeWidth = 1;


    @Override
    public void draw(Canvas canvas) {
        // Saving and restoring to this count undoes the translate, so later elements drawn on the
        // same canvas keep their own coordinates.
        int save = canvas.save();
        canvas.translate(this.mX, this.mY);
        if (polygonDrawHelper != null)
            polygonDrawHelper.onDraw(canvas, this);
        canvas.restoreToCount(save);
    }


    /**
     * Adds points in the order given, and adds duplicates too; an empty call adds nothing.
     */
    public void addPolygonPoint(PointF... points) {
        for (PointF point : points) {
            mPolygonArrayList.add(point);
        }
    }

    public void clear() {
        mPolygonArrayList.clear();
    }

    public void setStokeColor(int stokeColor) {
        this.mStokeColor = stokeColor;
    }

    public void setStokeWidth(int stokeWidth) {
        this.mStokeWidth = stokeWidth;
    }

    public void setPolygonHelper(PolygonDrawHelper drawHelper){
        this.polygonDrawHelper = drawHelper;
    }

    /**
     * A fresh stroke-only paint is built on each call, so color or width changes made after setup
     * show up on the next draw.
     */
    public Paint createStrokePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(mStokeColor);
        paint.setStrokeWidth(mStokeWidth);
        return paint;
    }

    private  interface PolygonDrawHelper {
        void onDraw(Canvas canvas, HDPolygonElement element);
    }

    public static class PolygonDefaultHelper implements PolygonDrawHelper {
        @Override
        public void onDraw(Canvas canvas, HDPolygonElement element) {
            // A snapshot array is taken, so the loop below walks a fixed set of points.
            PointF[] pointFs = element.mPolygonArrayList.toArray(new PointF[element.mPolygonArrayList.size()]);
            // One point or none cannot form a segment, so nothing is drawn.
            if (pointFs == null || pointFs.length <= 1) return;
            Paint strokePaint = element.createStrokePaint();
            Path polygonPath = new Path();
            int length = pointFs.length;
            // The first point starts the path; each later point adds a straight segment from the
            // one before it.
            for (int index = 0; index < length; index++) {
                if (index == 0) {
                    polygonPath.moveTo(pointFs[index].x, pointFs[index].y);
                } else {
                    polygonPath.lineTo(pointFs[index].x, pointFs[index].y);
                }
            }
            canvas.drawPath(polygonPath, strokePaint);
        }
    }

    public static class PolygonSmoothHelper implements PolygonDrawHelper {
        @Override
        public void onDraw(Canvas canvas, HDPolygonElement element) {
            PointF[] pointFs = element.mPolygonArrayList.toArray(new PointF[element.mPolygonArrayList.size()]);
            if (pointFs == null || pointFs.length <= 1) return;
            Paint strokePaint = element.createStrokePaint();
            Path polygonPath = new Path();
            int localPointsCount = pointFs.length;
            for (int tIndex = 0; tIndex < localPointsCount; tIndex++) {
                if (tIndex == 0) {
                    polygonPath.moveTo(pointFs[tIndex].x, pointFs[tIndex].y);
                } else {
                    PointF nextPoint = pointFs[tIndex];
                    PointF previousPoint = pointFs[tIndex - 1];

                    // Both control points sit on the vertical line halfway between the two points,
                    // at each point's own height, so the curve leaves and arrives flat. For
                    // example, from (0,0) to (10,20) the controls are (5,0) and (5,20).
                    PointF control1, control2;
                    float xCenter = (previousPoint.x + nextPoint.x) / 2;
                    control1 = new PointF(xCenter, previousPoint.y);
                    control2 = new PointF(xCenter, nextPoint.y);
                    polygonPath.cubicTo(control1.x, control1.y, control2.x, control2.y, nextPoint.x, nextPoint.y);
                }
            }
            canvas.drawPath(polygonPath, strokePaint);
        }
    }
}
