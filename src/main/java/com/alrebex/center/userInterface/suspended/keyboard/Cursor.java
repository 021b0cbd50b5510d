/*
 * Draws a blinking text cursor for the view supplied by a CursorPointProvider, and keeps one live
 * cursor through the static showCursor. showCursor scraps any previous cursor, then init stores
 * the provider and starts a background HandlerThread that runs two loops. flashing asks the
 * provider's view to redraw every 50 ms, and check calls scrap when the provider is null. draw
 * chooses visible or transparent from the elapsed-time phase and paints a rectangle at the
 * provider's offset. scrap stops both loops, quits the looper and nulls flashing so draw paints
 * nothing, then asks the view for one last redraw.
 */
package com.alrebex.center.userInterface.suspended.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alrebex.rooban.tools.screen.HDScreenUtil;

public class Cursor {

    /**
     * Supplies the cursor's horizontal position (getOffset), its vertical extent on the canvas,
     * and the view that draw's output belongs to.
     */
    public interface CursorPointProvider {

        float getTextTop();

        float getTextBottom();

        int getOffset();

        void touch(MotionEvent event);

        View getView();

    }

    /**
     * The single live cursor, which showCursor replaces.
     */
    static Cursor cursor = null;

    CursorPointProvider mCursorPointProvider;

    Paint cursorPaint = new Paint();

    HandlerThread mThread;

    Handler mHandler;

    int viewHight;

    /**
     * Defaults to 2 dp converted to pixels; setCursorWidth takes a value already in pixels.
     */
    int cursorWidth = HDScreenUtil.dipToPixel(2);

    /**
     * 光标颜色
     */
    int color = Color.parseColor("#689AF4");

    /**
     * Polls every 500 ms and calls scrap once the provider has been cleared.
     */
    Runnable check = new Runnable() {
        @Override
        public void run() {
            if (mCursorPointProvider == null) {
                scrap();
            }
            if (mHandler != null) {
                mHandler.postDelayed(this, 500);
            }
        }
    };
    /**
     * Uses postInvalidate because it runs on the HandlerThread, not the UI thread. It reposts only
     * while a provider exists, so clearing the provider ends the loop.
     */
    Runnable flashing = new Runnable() {
        @Override
        public void run() {
            CursorPointProvider provider = mCursorPointProvider;
            if (provider != null) {
                View view = provider.getView();
                if (view != null) {
                    view.postInvalidate();
                }
                if (mHandler != null) {
                    mHandler.postDelayed(this, 50);
                }
            }
        }
    };

    public Cursor(Context context) {
    }

    public void draw(Canvas canvas) {
        if (flashing != null) {
            // Uses an 1100 ms period: at 12,800 ms the phase is 700, so the cursor shows; at
            // 12,300 ms the phase is 200, so it is hidden.
            long time = SystemClock.elapsedRealtime() % 1100;
            if (time > 550) {
                // setColor restores full alpha, which is needed after the hidden half zeroed it.
                cursorPaint.setColor(color);
            } else {
                // Keeps the RGB but makes the paint fully transparent, so the rectangle is still
                // drawn but invisible.
                cursorPaint.setAlpha(0);
            }
            if (mCursorPointProvider != null) {
                canvas.save();
                // Spans offset to offset + cursorWidth horizontally and text top to text bottom
                // vertically.
                canvas.drawRect(mCursorPointProvider.getOffset(), mCursorPointProvider.getTextTop(),
                        mCursorPointProvider.getOffset() + cursorWidth,
                        mCursorPointProvider.getTextBottom(), cursorPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Creates the HandlerThread only once per Cursor, then starts both loops immediately.
     */
    private void init(CursorPointProvider mCursorPointProvider) {
        this.mCursorPointProvider = mCursorPointProvider;
        cursorPaint.setColor(color);
        if (mHandler == null) {
            mThread = new HandlerThread(Cursor.class.getSimpleName());
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
        }
        mHandler.post(flashing);
        mHandler.post(check);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCursorWidth(int cursorWidth) {
        this.cursorWidth = cursorWidth;
    }

    /**
     * Requires init to have run, because mHandler is dereferenced without a check. Nulling
     * flashing before the final postInvalidate makes that redraw erase the cursor.
     */
    public void scrap() {
        mHandler.removeCallbacks(flashing);
        mHandler.removeCallbacks(check);
        mHandler.getLooper().quit();
        flashing = null;
        if (mCursorPointProvider != null && mCursorPointProvider.getView() != null) {
            mCursorPointProvider.getView().postInvalidate();
        }
        mCursorPointProvider = null;
    }

    /**
     * Scraps the previous cursor first, so only one HandlerThread stays active.
     */
    public static Cursor showCursor(Activity context, CursorPointProvider editText) {
        if (cursor != null) {
            cursor.scrap();
        }
        cursor = new Cursor(context);
        cursor.init(editText);
        return cursor;
    }

}
