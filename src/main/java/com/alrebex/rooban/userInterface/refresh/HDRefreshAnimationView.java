/*
 * Draws the refresh icon for the state numbers defined by HDPullToRefreshMachine. The plain icon
 * is shown in the normal and load states, a rotating loading icon while pulling or refreshing, and
 * a grow/shrink swap of the two icons for the finish state. setState computes the draw geometry
 * through pretreat and copies the state into nextState, which onDraw switches on. onStart
 * schedules a frame loop on the HDAnimationThread handler that posts redraws to the main thread,
 * and onFinish stops that loop.
 */
package com.alrebex.rooban.userInterface.refresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.alrebex.rooban.R;
import com.alrebex.rooban.tools.runnable.HDAnimationThread;

/**
 * 滑动刷新动画View
 */
public class HDRefreshAnimationView extends View {

    public static final int normal_ico = R.drawable.icon_refresh;//普通状态的图片
    public static final int loading_ico = R.drawable.icon_refresh_loading;//加载状态的图片
    /**
     * Finish animation length in milliseconds; a float so the progress division is not truncated.
     */
    private static final float FINISH_ANIMATION_LONG = 800;//动画持续的时间


    /**
     * Rotation in degrees for the loading icon, set by setPullAngle and advanced by 18 per frame
     * only while loading.
     */
    float angle = 0;
    int state = 0;
    Bitmap normalIco;
    Bitmap loadingIco;
    Paint paint;
    /**
     * The state captured by the last pretreat, and the only state onDraw looks at.
     */
    int nextState;
    float finishAnim_dx;
    float finishAnim_dy;
    float pull_dx;
    float pull_dy;
    /**
     * Both hold minus half the loading icon's size, so the icon is centred on the origin after the
     * canvas is translated to the view centre.
     */
    float pull_left;//图标相对中心的水平偏移
    float pull_right;//图标相对中心的垂直偏移
    Rect finishAnim_normalIn;
    RectF finishAnim_normalOut;
    Rect finishAnim_loadingIn;
    RectF finishAnim_loadingOut;
    //动画起始时间
    long finishAnimationStartTime;
    //动画结束的标志
    volatile boolean refreshStopped = false;
    /**
     * Non-null while the frame loop runs; it is volatile because both the main and animation
     * threads read and write it.
     */
    volatile HDAnimationThread.AnimationHandler mHandler;
    Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    //刷新界面
    Runnable invalidate = new Runnable() {

        @Override
        public void run() {
            if (!refreshStopped && state == HDPullToRefreshMachine.STATE_LOADING)//只有加载动画模式下每帧旋转18度
                angle = (angle + 18);
            // Re-running pretreat every frame is what advances the finish animation, because its
            // progress is recomputed from the clock.
            pretreat();
            invalidate();
        }
    };

    /**
     * 动画刷新页面
     */
    HDAnimationThread.AnimationRunnable run = new HDAnimationThread.AnimationRunnable() {

        // Runs on the animation thread, so the frame update and redraw are done through the
        // main-thread handler.
        @Override
        public void run(long flexible) {
            // After onFinish sets the flag, the loop ends by not scheduling the next frame.
            if (refreshStopped)
                return;
            mainThreadHandler.post(invalidate);
            // The next frame waits 15 ms minus the passed value.
            if (mHandler != null)
                mHandler.postAnimationDelayed(this, 15 - flexible);
        }
    };

    public HDRefreshAnimationView(Context context) {
        super(context);
        init();
    }

    public HDRefreshAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HDRefreshAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 设置刷新动画的颜色
     */
    public void setMyPaintColor(int color) {
        if (paint != null) {
            // SRC_IN tints every opaque pixel of both icons with the colour while keeping their
            // alpha, since all draws share this paint.
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
            paint.setColorFilter(colorFilter);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        normalIco = BitmapFactory.decodeResource(getResources(), normal_ico);
        loadingIco = BitmapFactory.decodeResource(getResources(), loading_ico);
    }

    public void setState(int state) {
        this.state = state;
        if (state == HDPullToRefreshMachine.STATE_FINISHANIM) {
            // The finish animation's progress is measured from this call, so calling setState
            // again with FINISHANIM restarts it.
            finishAnimationStartTime = SystemClock.elapsedRealtime();
        }
        pretreat();
    }

    public void setPullAngle(float angle) {
        this.angle = angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Restoring to this count also undoes the extra save in drawFinishAnim and every translate
        // and rotate.
        int saveCount = canvas.save();
        // STATE_FINISHANIM_LOAD has no case, so nothing is drawn in that state.
        switch (nextState) {
            case HDPullToRefreshMachine.STATE_LOADING_LOAD:
                drawNormal(canvas);
                break;
            case HDPullToRefreshMachine.STATE_LOADING:
                drawLoading(canvas);
                break;
            case HDPullToRefreshMachine.STATE_NORMAL:
                drawNormal(canvas);
                break;
            case HDPullToRefreshMachine.STATE_FINISHANIM:
                drawFinishAnim(canvas);
                break;
            case HDPullToRefreshMachine.STATE_PULL_LOAD:
                drawNormal(canvas);
                break;
            case HDPullToRefreshMachine.STATE_PULL_PREP:
                drawPull(canvas);
                break;
            case HDPullToRefreshMachine.STATE_PULL:
                drawPull(canvas);
                break;
        }
        canvas.restoreToCount(saveCount);
    }

    private void pretreat() {
        switch (state) {
            case HDPullToRefreshMachine.STATE_LOADING_LOAD:
                pretreatNormal();
                break;
            case HDPullToRefreshMachine.STATE_LOADING:
                pretreatLoading();
                break;
            case HDPullToRefreshMachine.STATE_NORMAL:
                pretreatNormal();
                break;
            case HDPullToRefreshMachine.STATE_FINISHANIM:
                pretreatFinishAnim();
                break;
            case HDPullToRefreshMachine.STATE_PULL_LOAD:
                pretreatNormal();
                break;
            case HDPullToRefreshMachine.STATE_PULL_PREP:
                pretreatPull();
                break;
            case HDPullToRefreshMachine.STATE_PULL:
                pretreatPull();
                break;
        }
        nextState = state;
    }

    private void pretreatLoading() {
        pretreatPull();
    }

    private void pretreatPull() {
        // Uses the current view size, so before layout the centre is (0,0) until pretreat runs
        // again.
        pull_dx = getWidth() / 2;
        pull_dy = getHeight() / 2;
        pull_left = -(loadingIco.getWidth() / 2);
        pull_right = -(loadingIco.getHeight() / 2);
    }

    private void pretreatNormal() {

    }

    private void pretreatFinishAnim() {
        // Progress runs from 0 to 1 over 800 ms and is clamped at 1.
        float proportion = (SystemClock.elapsedRealtime() - finishAnimationStartTime) / FINISH_ANIMATION_LONG;
        int width = getWidth();
        if (proportion >= 1) {
            proportion = 1;
        }
        // The plain icon grows in a square of radius Rout around (Rin, Rin) while the loading icon
        // shrinks to radius Bout around the centre. For example, width 100 at 400 ms gives
        // proportion 0.5: the plain icon is drawn in (25,25)-(75,75) and the loading icon in ±25.
        float Rin = width / 2f;
        float Rout = Rin * proportion;
        float Bout = Rin - Rout;
        {
            finishAnim_normalIn = new Rect(0, 0, normalIco.getWidth(), normalIco.getHeight());
            finishAnim_normalOut = new RectF(Rin - Rout, Rin - Rout, Rin + Rout, Rin + Rout);
            finishAnim_loadingIn = new Rect(0, 0, loadingIco.getWidth(), loadingIco.getHeight());
            // These coordinates are relative to the centre translation applied in drawFinishAnim.
            finishAnim_loadingOut = new RectF(-Bout, -Bout, Bout, Bout);
            finishAnim_dx = getWidth() / 2;
            finishAnim_dy = getHeight() / 2;
        }
    }

    private void drawFinishAnim(Canvas canvas) {
        // The geometry is built here if this state is drawn before any pretreat filled it.
        if (!checkFinishAnimArgs())
            pretreatFinishAnim();
        canvas.drawBitmap(normalIco, finishAnim_normalIn, finishAnim_normalOut, paint);
        canvas.save();
        canvas.translate(finishAnim_dx, finishAnim_dy);
        canvas.rotate(angle);
        canvas.drawBitmap(loadingIco, finishAnim_loadingIn, finishAnim_loadingOut, paint);
    }

    private boolean checkFinishAnimArgs() {
        return finishAnim_normalIn != null
                && finishAnim_normalOut != null
                && finishAnim_loadingIn != null
                && finishAnim_loadingOut != null;
    }

    private void drawLoading(Canvas canvas) {
        canvas.translate(pull_dx, pull_dy);
        canvas.rotate(angle);
        canvas.drawBitmap(loadingIco, pull_left, pull_right, paint);
    }

    private void drawPull(Canvas canvas) {
        canvas.translate(pull_dx, pull_dy);
        canvas.rotate(angle);
        canvas.drawBitmap(loadingIco, pull_left, pull_right, paint);
    }

    private void drawNormal(Canvas canvas) {
        // The plain icon is drawn unscaled at the view's top-left corner.
        canvas.drawBitmap(normalIco, 0, 0, paint);
    }

    /**
     * 动画开始
     */
    public void onStart() {
        // Calling this again while the loop runs does nothing. It only restarts after onFinish's
        // posted cleanup has cleared mHandler.
        if (mHandler == null) {
            mHandler = HDAnimationThread.getInstance().getAnimationHandler();
            refreshStopped = false;
            mHandler.postAnimation(run);
        }
    }

    /**
     * 动画结束
     */
    public void onFinish() {
        if (!refreshStopped) {
            // The flag is set first so the frame loop stops. Removing the callback, quitting and
            // clearing mHandler are posted to the animation handler, so they run on its own
            // thread.
            refreshStopped = true;
            if (mHandler != null) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mHandler.removeCallbacks(HDRefreshAnimationView.this.run);
                        mHandler.quit();
                        mHandler = null;
                    }
                });
            }
        }
    }

}
