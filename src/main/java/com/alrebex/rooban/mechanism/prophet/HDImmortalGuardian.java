/*
 * Keeps an activity in front. Once an instance of a guarded class resumes, toImmortal starts a
 * poll every 100 ms that compares the app's current activity class with it. When they differ,
 * check sets cancelled and launches a new instance of that class, and the old one is finished
 * after the new one resumes. toImmortal arms the poll only while cancelled is true, and cancel()
 * stops it.
 */
package com.alrebex.rooban.mechanism.prophet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.app.HDStatefulApp;
import com.alrebex.rooban.tools.log.HDLogger;

public class HDImmortalGuardian {
    Activity activity;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the guardian; create it on a thread that has one, such as the main thread.
     */
    Handler mHandler = new Handler();
    /**
     * Starts true so that the first toImmortal call arms the poll. Later calls are ignored until
     * cancel() or a relaunch sets it back.
     */
    boolean cancelled = true;

    public void guard(Class<?> activityClass) {
        watch(activityClass);
    }

    private void watch(Class<?> activityClass) {
        // Only the resume callback acts, passing the resumed activity to toImmortal; the other
        // callbacks do nothing.
        HDBaseApp.getContext().registerLifecycleCallback_Disposable(activityClass, new HDStatefulApp.LifecycleCallBack() {
            @Override
            public boolean onActivityPaused(Activity activity) {
                return false;
            }

            @Override
            public boolean onActivityResumed(Activity activity) {
                HDImmortalGuardian.this.toImmortal(activity);
                return true;
            }

            @Override
            public boolean onActivityDestroyed(Activity activity) {
                return false;
            }

            @Override
            public boolean onActivitySaveInstanceState(Activity activity, Bundle outState) {
                return false;
            }

            @Override
            public boolean onActivityCreated(Activity activity, Bundle savedInstanceState) {
                return false;
            }
        });
    }

    public void toImmortal(Activity newActivity) {
        if (cancelled) {
            cancelled = false;
            activity = newActivity;
            // The delay is in milliseconds, so the first check runs about 100 ms after the
            // activity resumes.
            mHandler.postDelayed(check, 100);
        }
    }

    public void cancel() {
        cancelled = true;
        // Removing the pending check ends the loop, because each run reposts itself only after a
        // match.
        mHandler.removeCallbacks(check);
    }

    Runnable check = new Runnable() {
        @Override
        public void run() {
            if (checkActivity(activity)) {
                mHandler.postDelayed(this, 100);
            } else {
                // Set back to true before relaunching, so that toImmortal, called when the new
                // instance resumes, arms the poll again instead of ignoring the call.
                cancelled = true;
                reStartActivity(activity);
            }
        }
    };

    private void reStartActivity(final Activity activity) {
        HDBaseApp.getContext().registerLifecycleCallback_Disposable(activity.getClass(), new HDStatefulApp.LifecycleCallBack() {
            @Override
            public boolean onActivityPaused(Activity activity) {
                return false;
            }

            @Override
            public boolean onActivityResumed(Activity newActivity) {
                HDImmortalGuardian.this.toImmortal(newActivity);
                // the old instance is finished once the restarted one is shown
                activity.finish();
                return true;
            }

            @Override
            public boolean onActivityDestroyed(Activity activity) {
                return false;
            }

            @Override
            public boolean onActivitySaveInstanceState(Activity activity, Bundle outState) {
                return false;
            }

            @Override
            public boolean onActivityCreated(Activity activity, Bundle savedInstanceState) {
                return false;
            }
        });
        Intent intent = new Intent(HDBaseApp.getAppContext(), activity.getClass());
        // Only these two string extras are carried from the old activity's intent into the new
        // one; any other extras are not copied.
        intent.putExtra("FLAG_BUSINESS_NAME",activity.getIntent().getStringExtra("FLAG_BUSINESS_NAME"));
        intent.putExtra("FLAG_BUSINESS_MISSION_NAME",activity.getIntent().getStringExtra("FLAG_BUSINESS_MISSION_NAME"));
        // Started from the app's current activity rather than the application context, so no
        // new-task flag is needed.
        HDBaseApp.getContext().getCurrentActivity().startActivity(intent);
        HDLogger.w("immortal guardian: restarted activity");
    }

    private boolean checkActivity(Activity activity) {
        // Compares by class name, so any instance of the same class counts as still guarded, not
        // only the stored one.
        return HDBaseApp.getContext().getCurrentActivity().getClass().getName().equals(activity.getClass().getName());
    }
}
