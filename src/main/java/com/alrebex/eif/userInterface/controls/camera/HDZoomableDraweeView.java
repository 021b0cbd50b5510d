package com.alrebex.eif.userInterface.controls.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;

/**
 * Fresco 图片控件，可双指缩放（1x-3x）和拖动。The zoom is a matrix applied when drawing; panning
 * keeps the image covering the view (or centred when smaller). The image is fitted to the view
 * (fitCenter) unless the layout's fresco attributes say otherwise. Taps go to the listener given
 * to setTapListener (HDDoubleTapGestureListener zooms on double tap).
 */
public class HDZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {

    static final float MIN_SCALE = 1f;
    static final float MAX_SCALE = 3f;

    private final Matrix mTransform = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private final RectF mImageBounds = new RectF();
    private final RectF mTransformedBounds = new RectF();

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mTapDetector;
    private boolean mIsLongpressEnabled = true;
    private boolean mAllowTouchInterceptionWhileZoomed = true;

    private float mLastX;
    private float mLastY;

    public HDZoomableDraweeView(Context context) {
        super(context);
        init(context, null);
    }

    public HDZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HDZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        if (attrs != null) {
            GenericDraweeHierarchyInflater.updateBuilder(builder, context, attrs);
        }
        setAspectRatio(builder.getDesiredAspectRatio());
        setHierarchy(builder.build());

        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * When true, a parent (the pager) may take a horizontal drag while the image is zoomed once
     * the image cannot pan further that way. When false, a zoomed image keeps every drag.
     */
    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        mAllowTouchInterceptionWhileZoomed = allow;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        mIsLongpressEnabled = enabled;
        if (mTapDetector != null) {
            mTapDetector.setIsLongpressEnabled(enabled);
        }
    }

    /**
     * Receives taps (and double taps) on the view.
     */
    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        mTapDetector = new GestureDetector(getContext(), tapListener);
        mTapDetector.setIsLongpressEnabled(mIsLongpressEnabled);
    }

    /**
     * A new image starts unzoomed.
     */
    @Override
    public void setController(DraweeController draweeController) {
        super.setController(draweeController);
        resetTransform();
    }

    float getScale() {
        mTransform.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    /**
     * Scales to the given zoom (limited to 1x-3x) about the given view point.
     */
    void zoomTo(float scale, float focusX, float focusY) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float factor = target / getScale();
        mTransform.postScale(factor, factor, focusX, focusY);
        limitTransform();
        invalidate();
    }

    private void resetTransform() {
        mTransform.reset();
        invalidate();
    }

    private boolean isZoomed() {
        return getScale() > MIN_SCALE + 0.01f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetTransform();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(mTransform);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTapDetector != null) {
            mTapDetector.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue the drag from a finger that stays down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress() && isZoomed()) {
                    mTransform.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    limitTransform();
                    invalidate();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            default:
                break;
        }

        // A pinch is always ours; a drag on a zoomed image is ours unless interception is allowed,
        // in which case the pager asks canScrollHorizontally.
        if (event.getPointerCount() > 1 || (isZoomed() && !mAllowTouchInterceptionWhileZoomed)) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!isZoomed()) {
            return false;
        }
        RectF bounds = getTransformedImageBounds();
        // Compared with a pixel of tolerance, since limitTransform puts the edges exactly there.
        return direction < 0 ? bounds.left < -1f : bounds.right > getWidth() + 1f;
    }

    private RectF getTransformedImageBounds() {
        getHierarchy().getActualImageBounds(mImageBounds);
        if (mImageBounds.isEmpty()) {
            mImageBounds.set(0, 0, getWidth(), getHeight());
        }
        mTransform.mapRect(mTransformedBounds, mImageBounds);
        return mTransformedBounds;
    }

    /**
     * Moves the image back so it covers the view on each axis where it is larger, and centres it
     * where it is smaller.
     */
    private void limitTransform() {
        RectF bounds = getTransformedImageBounds();
        float dx = correction(bounds.left, bounds.right, getWidth());
        float dy = correction(bounds.top, bounds.bottom, getHeight());
        mTransform.postTranslate(dx, dy);
    }

    private static float correction(float start, float end, float limit) {
        if (end - start <= limit) {
            return limit / 2f - (start + end) / 2f;
        }
        if (start > 0) {
            return -start;
        }
        if (end < limit) {
            return limit - end;
        }
        return 0;
    }
}
