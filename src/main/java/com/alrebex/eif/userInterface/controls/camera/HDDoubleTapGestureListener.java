package com.alrebex.eif.userInterface.controls.camera;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 双击缩放：未放大时双击放大到 2 倍（以双击点为中心），已放大时双击还原。
 */
public class HDDoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final float DOUBLE_TAP_SCALE = 2f;

    private final HDZoomableDraweeView mDraweeView;

    public HDDoubleTapGestureListener(HDZoomableDraweeView draweeView) {
        mDraweeView = draweeView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (mDraweeView.getScale() > HDZoomableDraweeView.MIN_SCALE + 0.01f) {
            mDraweeView.zoomTo(HDZoomableDraweeView.MIN_SCALE, e.getX(), e.getY());
        } else {
            mDraweeView.zoomTo(DOUBLE_TAP_SCALE, e.getX(), e.getY());
        }
        return true;
    }
}
