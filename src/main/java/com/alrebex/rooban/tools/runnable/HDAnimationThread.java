/*
 * Shares one background HandlerThread among animation users through a singleton and a use count.
 * getAnimationHandler raises the count and either starts the thread or cancels a pending exit.
 * AnimationHandler.quit lowers the count, and at zero schedules exitRunnable two minutes later,
 * which quits the looper only if the count is still zero. AnimationRunnable records when and with
 * what delay it was posted, so its run(long) receives how late it actually ran.
 */
package com.alrebex.rooban.tools.runnable;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

public class HDAnimationThread {
    static HDAnimationThread instance = new HDAnimationThread();

    public static HDAnimationThread getInstance() {
        return instance;
    }

    HandlerThread mThread;

    AnimationHandler animationHandler;

    public class AnimationHandler extends Handler {

        public AnimationHandler(Looper looper) {
            super(looper);
        }

        public void postAnimationDelayed(AnimationRunnable runnable, long delayed) {
            // Stamped at post time so run() can compute the lateness.
            runnable.startTime = SystemClock.elapsedRealtime();
            // A negative delay is clamped so the delay subtracted in run() matches the delay
            // actually used.
            if (delayed < 0) {
                delayed = 0;
            }
            runnable.delayedTime = delayed;
            postDelayed(runnable, delayed);
        }

        public void postAnimation(AnimationRunnable runnable) {
            postAnimationDelayed(runnable, 0);
        }

        public void quit() {
            stopThread();
        }
    }

    public static abstract class AnimationRunnable implements Runnable {
        long startTime;
        long delayedTime;

        @Override
        public void run() {
            // Lateness past the scheduled time: posted at 1000 ms with a 200 ms delay and run at
            // 1250 ms gives 50.
            run(SystemClock.elapsedRealtime() - startTime - delayedTime);
        }

        public abstract void run(long duration);
    }

    private HDAnimationThread() {
    }

    int runNumber = 0;


    public AnimationHandler getAnimationHandler() {
        // Only the first user after the count reaches zero cancels a pending exit, or starts a
        // thread if none is running. Later users share the running handler.
        if (runNumber == 0) {
            if (animationHandler != null && mThread != null && mThread.isAlive()) {
                animationHandler.removeCallbacks(exitRunnable);
            } else {
                startThread();
            }
        }
        runNumber++;
        return animationHandler;
    }

    Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks the count again because a user may have taken the handler during the grace
            // period.
            if (runNumber <= 0) {
                mThread.quit();
            }
        }
    };

    private void startThread() {
        mThread = new HandlerThread(HDAnimationThread.class.getSimpleName());
        mThread.start();
        animationHandler = new AnimationHandler(mThread.getLooper());
    }

    private void stopThread() {
        runNumber--;
        if (runNumber <= 0) {
            // 120 * 1000 ms is a two-minute grace period, so a user arriving soon reuses the live
            // thread.
            animationHandler.postDelayed(exitRunnable, 120 * 1000);
        }
    }
}
