package com.alrebex.eif.userInterface.controls.gesturePassword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码九宫格：在 3x3 的点上连线，抬手后以 "0,1,2,5" 的形式（点序号 0-8，逗号分隔，与
 * HDGesturePwdLinkageView 相同）回调 OnCompleteListener。连到的点少于最小长度时回调
 * onTouchPointTooFew 并以错误色显示。
 */
public class HDNewGesturePasswordView extends View {

    public interface OnCompleteListener {
        /**
         * The pattern drawn, as point indices joined by ",".
         */
        void onComplete(String password);

        /**
         * The pattern had fewer points than the minimum; touchPointCnt is how many it had.
         */
        void onTouchPointTooFew(int touchPointCnt);

        void onGstTouchBegin();

        void onGstTouchFinish();
    }

    /**
     * How long a pattern stays on screen after clearPassword or a too-short drawing.
     */
    private static final long CLEAR_DELAY = 800;

    private static final int COLOR_NORMAL = 0xFF9F9F9F;
    private static final int COLOR_SELECTED = 0xFFFA6526;
    private static final int COLOR_ERROR = 0xFFE53935;

    private OnCompleteListener mListener;
    private int mPasswordMinLength = 4;
    private boolean mTouchEnabled = true;
    private boolean mError = false;
    private boolean mDrawing = false;

    /**
     * Indices 0-8 in the order they were connected.
     */
    private final ArrayList<Integer> mSelected = new ArrayList<>();
    private float mTouchX;
    private float mTouchY;

    // 布局：每个点的圆心与半径，在 onSizeChanged 中按控件大小计算
    private final float[] mCenterX = new float[9];
    private final float[] mCenterY = new float[9];
    private float mRadius;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            resetPattern();
        }
    };

    public HDNewGesturePasswordView(Context context) {
        this(context, null);
    }

    public HDNewGesturePasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDNewGesturePasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(1.5f * density);
        mDotPaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(3 * density);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mListener = listener;
    }

    public void setPasswordMinLength(int minLength) {
        mPasswordMinLength = minLength;
    }

    public void enableTouch() {
        mTouchEnabled = true;
    }

    public void disableTouch() {
        mTouchEnabled = false;
    }

    /**
     * Clears the pattern after a short delay, so the last drawing (or its error colour) stays
     * visible for a moment. A new touch or setSelectedPoints cancels the pending clear.
     */
    public void clearPassword() {
        removeCallbacks(mClearRunnable);
        postDelayed(mClearRunnable, CLEAR_DELAY);
    }

    /**
     * Shows the current pattern in the error colour until it is cleared or redrawn.
     */
    public void markError() {
        mError = true;
        invalidate();
    }

    /**
     * A copy of the connected point indices (Integer 0-8, in order).
     */
    public List getSelectedPoints() {
        return new ArrayList<>(mSelected);
    }

    /**
     * Shows the given points (as returned by getSelectedPoints) as the current pattern; null shows
     * none.
     */
    public void setSelectedPoints(List points) {
        removeCallbacks(mClearRunnable);
        mSelected.clear();
        if (points != null) {
            for (Object point : points) {
                mSelected.add((Integer) point);
            }
        }
        mError = false;
        mDrawing = false;
        invalidate();
    }

    private void resetPattern() {
        mSelected.clear();
        mError = false;
        mDrawing = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square: the smaller of the two measured sides.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        float side = Math.min(w - left - getPaddingRight(), h - top - getPaddingBottom());
        float cell = side / 3f;
        // 圆半径为格宽的 1/4，点之间留出足够的间距
        mRadius = cell / 4f;
        for (int i = 0; i < 9; i++) {
            mCenterX[i] = left + cell * (i % 3) + cell / 2f;
            mCenterY[i] = top + cell * (i / 3) + cell / 2f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mClearRunnable);
                resetPattern();
                mDrawing = true;
                // The parent (e.g. a scroll view) must not take the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onGstTouchBegin();
                }
                addPointAt(mTouchX, mTouchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDrawing) {
                    addPointAt(mTouchX, mTouchY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrawing) {
                    finishDrawing(event.getActionMasked() == MotionEvent.ACTION_CANCEL);
                }
                return true;
            default:
                return true;
        }
    }

    private void finishDrawing(boolean cancelled) {
        mDrawing = false;
        invalidate();
        if (mListener != null) {
            mListener.onGstTouchFinish();
        }
        if (cancelled || mSelected.isEmpty()) {
            resetPattern();
        } else if (mSelected.size() < mPasswordMinLength) {
            markError();
            clearPassword();
            if (mListener != null) {
                mListener.onTouchPointTooFew(mSelected.size());
            }
        } else if (mListener != null) {
            mListener.onComplete(getPassword());
        }
    }

    private void addPointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            if (!mSelected.contains(i)) {
                float dx = x - mCenterX[i];
                float dy = y - mCenterY[i];
                if (dx * dx + dy * dy <= mRadius * mRadius) {
                    mSelected.add(i);
                    return;
                }
            }
        }
    }

    private String getPassword() {
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < mSelected.size(); i++) {
            if (i > 0) {
                password.append(',');
            }
            password.append(mSelected.get(i));
        }
        return password.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = mError ? COLOR_ERROR : COLOR_SELECTED;

        // 连线：按连接顺序，绘制中再连到手指位置
        mLinePaint.setColor(activeColor);
        for (int i = 1; i < mSelected.size(); i++) {
            int from = mSelected.get(i - 1);
            int to = mSelected.get(i);
            canvas.drawLine(mCenterX[from], mCenterY[from], mCenterX[to], mCenterY[to], mLinePaint);
        }
        if (mDrawing && !mSelected.isEmpty()) {
            int last = mSelected.get(mSelected.size() - 1);
            canvas.drawLine(mCenterX[last], mCenterY[last], mTouchX, mTouchY, mLinePaint);
        }

        // 九个点：未选中为灰色圆圈，选中为彩色圆圈加实心圆点
        for (int i = 0; i < 9; i++) {
            boolean selected = mSelected.contains(i);
            mCirclePaint.setColor(selected ? activeColor : COLOR_NORMAL);
            canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius, mCirclePaint);
            if (selected) {
                mDotPaint.setColor(activeColor);
                canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius / 3f, mDotPaint);
            }
        }
    }
}
