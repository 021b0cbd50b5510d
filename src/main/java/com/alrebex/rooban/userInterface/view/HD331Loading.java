/*
 * A custom View that draws one bitmap centred and a second bitmap spinning over it around the view
 * centre. init picks a pair of drawables by screen width and decodes them. getSize, run from both
 * onMeasure and onDraw, rescales them whenever the laid-out size changes. A looping ValueAnimator
 * turns its 0..1 value into rotateAngle and requests redraws. Attach, detach and visibility
 * callbacks start, stop, pause and resume that animator.
 */
package com.alrebex.rooban.userInterface.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.alrebex.rooban.R;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

/**
 * 加载动画：底图居中绘制，上层图片循环旋转
 */
public class HD331Loading extends View {


    Context  mContext;
    // 圆形颜色组,
    int[]      colors  = {Color.parseColor("#FFFA6526"), Color.parseColor("#FFFFFFFF"), Color.parseColor("#fffdccb7"), Color.parseColor("#fffb996f"),
            Color.parseColor("#FFFA6526"),
    };
    // 圆半径
    int        radius;
    /**
     * Last laid-out size, kept so getSize rescales the bitmaps only when the view size actually
     * changes.
     */
    int        width;
    int        height;
    int        centerX;
    int        centerY;
    RectF      oval;


    /**
     * Size of the current bg bitmap, refreshed after each decode or rescale and used in onDraw to
     * centre it.
     */
    int        bgW;
    int        bgH;

    /**
     * Size of the current wall bitmap, refreshed the same way as bgW and bgH.
     */
    int        wallW;
    int        wallH;

    public HD331Loading(Context context) {
        super(context);
        // The context must be stored before init, which reads it to get the screen width; every
        // constructor follows this order.
        mContext = context;
        init();
    }

    public HD331Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public HD331Loading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HD331Loading(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    /**
     * 页面添加完到windows
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the infinite animator from posting invalidations to a view that is
        // no longer attached.
        stopAnim();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            resumeAnim();
        } else {
            pauseAnim();
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super so the measured pass has happened. While getWidth is still 0 on the
        // first pass, getSize simply does nothing.
        getSize();
    }

    /**
     * 设置新的Info
     */
    public void setInfo(int color)
    {
        // Once a shader is set, it supplies the paint's colours; the colour set here only
        // contributes its alpha.
        arcPaint.setColor(color);
        SweepGradient mSweepGradient = new SweepGradient(centerX, centerY, colors, null);
        arcPaint.setShader(mSweepGradient);
        // postInvalidate may be called from any thread, unlike invalidate.
        postInvalidate();
    }


    private Bitmap bg;
    private Bitmap wall;
    Paint  arcPaint;
    Paint  mPaint;

    private void init() {
        arcPaint = new Paint();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        int screenWidth = HDScreenUtil.getScreenWidth(mContext);
        // Picks the resource pair by one eighth of screen width. For example, 1080 px gives 135,
        // which falls in the third branch (loading100/wall134), and 720 px gives 90
        // (loading66/wall90).
        int maxWidth = screenWidth / 8;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decoding without density scaling keeps the bitmap at its stored pixel size, so the sizes
        // read below match the resource.
        opts.inScaled = false;
        if (maxWidth < 70) {
            bg = BitmapFactory.decodeResource(HDBaseApp.getContext().getResources(), R.drawable.loading50, opts);
            wall = BitmapFactory.decodeResource(HDBaseApp.getContext().getResources(), R.drawable.wall66, opts);

        } else if (maxWidth < 92) {

            bg = BitmapFactory.decodeResource(HDBaseApp.getContext().getResources(), R.drawable.loading66, opts);
            wall = BitmapFactory.decodeResource(HDBaseApp.getContext().getResources(), R.drawable.wall90, opts);

        } else if (maxWidth < 137) {

            bg = BitmapFactory.decodeResource(HDBaseApp.getContext().getResources(), R.drawable.loading100, opts);
            wall = BitmapFactory.decodeResource(HDBaseApp.getContext().getResources(), R.drawable.wall134, opts);

        } else if (maxWidth < 182) {

            bg = BitmapFactory.decodeResource(HDBaseApp.getContext().getResources(), R.drawable.loading100, opts);
            wall = BitmapFactory.decodeResource(HDBaseApp.getContext().getResources(), R.drawable.wall134, opts);

        } else {

            bg = BitmapFactory.decodeResource(HDBaseApp.getContext().getResources(), R.drawable.loading100, opts);
            wall = BitmapFactory.decodeResource(HDBaseApp.getContext().getResources(), R.drawable.wall134, opts);

        }
        bgH = bg.getHeight();
        bgW = bg.getWidth();

        wallH = wall.getHeight();
        wallW = wall.getWidth();
        setInfo(HDBaseApp.getContext().getResources().getColor(R.color.rb_color_f7941e));
    }

    private void getSize() {
        // Skips the work until the view has a nonzero size, because scaling a bitmap to zero
        // pixels cannot produce a bitmap.
        if (getWidth() > 0 && getHeight() > 0) {

            if (oval == null || width != getWidth() || height != getHeight()) {
                width = getWidth();
                height = getHeight();

                // The wall is scaled to fill the whole view and the bg to three quarters of it.
                // For a 200x200 view, 200/4*3 gives a 150x150 bg; integer division happens first,
                // so a 202 side also gives 150.
                wall = scaleBitmap(wall, width, height);
                wallH = wall.getHeight();
                wallW = wall.getWidth();

                bg = scaleBitmap(bg, width/4*3, height/4*3);
                bgH = bg.getHeight();
                bgW = bg.getWidth();

                centerX = width / 2;
                centerY = height / 2;


                if (bgH > bgW) {
                    // Radius is 1.6 times half the larger bg side. For a bg 150 wide: 150/2=75,
                    // 75/10=7, 7*16=112, with integer division trimming along the way.
                    radius = bgH / 2 / 10 * 16;
                } else {
                    radius = bgW / 2 / 10 * 16;
                }


            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Also called here so a size change that happens without a new measure pass still rescales
        // the bitmaps before drawing.
        getSize();

        int bgLeft = centerX - bgW / 2;
        int bgTop = centerY - bgH / 2;

        int wallLeft = centerX - wallW / 2;
        int wallTop = centerY - wallH / 2;

        // restoreToCount to this count unwinds both saves at once, so the rotation never leaks
        // into later drawing.
        int savecount = canvas.save(); // 最保证对画布恢复成初始状态
        canvas.drawBitmap(bg, bgLeft, bgTop, mPaint); // 底图
        canvas.save(); // 对后续操作进行保存

        // Rotating about the centre makes the centred wall bitmap spin in place.
        canvas.rotate(rotateAngle, centerX, centerY); // 旋转画布

        canvas.drawBitmap(wall, wallLeft, wallTop, mPaint); // 旋转图
        canvas.restoreToCount(savecount);

    }


    private float rotateAngle;
    /**
     * Milliseconds per full turn of the wall bitmap.
     */
    private final static long ROTATE_TIME    = 720;

    public void startAnim() {
        // Stopping first ensures a restart never leaves two animators both updating rotateAngle.
        stopAnim();
        startViewAnim(0f, 1f, ROTATE_TIME);
    }

    public void startAnim(int time) {
        stopAnim();
        startViewAnim(0f, 1f, time);
    }

    /**
     * 暂停动画
     */
    public void pauseAnim() {
        if (valueAnimator != null) {
            // The flag is set even below KitKat. There the animator keeps running, but the
            // listener ignores its updates, so the angle freezes.
            isPause = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && valueAnimator.isRunning()) {
                valueAnimator.pause();
            }
        }
    }

    /**
     * 重新播放动画
     */
    public void resumeAnim() {
        if (valueAnimator != null) {
            // Clearing the flag lets listener updates drive rotateAngle again, including below
            // KitKat where the animator was never paused.
            isPause = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && valueAnimator.isPaused()) {
                valueAnimator.resume();
            }
        }

    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        if (valueAnimator != null) {
            clearAnimation();
            // With the repeat count reset to 0, cancel and end bring the looping animator to a
            // final stop instead of another cycle.
            valueAnimator.setRepeatCount(0);
            valueAnimator.cancel();
            valueAnimator.end();
        }
    }

    private boolean        isPause        = false;
    private ValueAnimator valueAnimator;

    private ValueAnimator startViewAnim(float startF, float endF, long time) {
        valueAnimator = ValueAnimator.ofFloat(startF, endF);
        valueAnimator.setDuration(time);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // Linear, infinite and restarting, so each cycle maps 0..1 onto one turn at constant
        // speed. For example, a value of 0.25 gives 90 degrees.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!isPause) {
                    float val = (float) animation.getAnimatedValue();
                    rotateAngle = (float) (360 * val); // 生成旋转角度

                    postInvalidate(); // 重绘
                }

            }
        });
        if (!valueAnimator.isRunning()) {
            valueAnimator.start();
        }
        return valueAnimator;
    }

    // 尺寸已略小于目标尺寸（在其4/5到1倍之间）时不缩放
    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        // For a 150 target, 150/5*4 is 120, so a 134 px bitmap (strictly between 120 and 150 on
        // both sides) is returned as is, while a 100 px one is scaled up to 150.
        if (origin.getHeight() < newHeight && origin.getWidth() < newWidth
                && origin.getHeight() > newHeight / 5 * 4 && origin.getWidth() > newWidth / 5 * 4) {
            return origin;
        }
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Width and height are scaled independently, so the aspect ratio follows the target box,
        // not the source.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // The scaled copy replaces the field, so the source pixels are freed. The identity check
        // avoids recycling the bitmap being returned.
        if (!origin.isRecycled() && origin != newBM) {
            origin.recycle();
        }
        return newBM;
    }

}
