/*
 * Keeps a stack of activity class names in the main process and uses it to spot a task resumed
 * into an activity other than the launch activity while nothing is recorded. When that happens it
 * starts the launch activity in a new task, wrapped in HDWatchDog.HDIntent, and reports true so
 * the caller skips the resume. Otherwise, unless only checking, it pushes new names and trims the
 * stack when a name seen before comes back.
 */
package com.alrebex.rooban.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alrebex.rooban.tools.log.HDLogger;

import java.util.ArrayList;

public class HDStatefulChecker {
    /**
     * Subclass whose only purpose is to make ArrayList's protected removeRange callable here.
     */
    RangeArrayList<String> activityName = new RangeArrayList<>();
    Class<? extends Activity> activityClass;
    boolean isMain = false;

    HDStatefulChecker(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
        // The process kind is read once; outside the main process checkError always returns false.
        this.isMain = HDBaseApp.isMain();
    }

    /**
     * Example: the stack is [Launch, A, B] and A resumes. The last match is at index 1, so
     * newNumber is 2 and removeRange(2, 3) leaves [Launch, A]. An unseen C is appended instead.
     * With pureCheck true only the restart test runs.
     */
    public boolean checkError(Context context, Activity activity, boolean pureCheck) {
        if (this.activityClass != null && isMain) {
            String newActivityName = activity.getClass().getName();
            if (activityName.isEmpty() && !newActivityName.equals(activityClass.getName())) {
                // The first activity is not the launch activity: restart from the launch activity
                HDLogger.w("App stale state detected, restarting loading...");
                HDWatchDog.HDIntent intent = new HDWatchDog.HDIntent(new Intent(context, activityClass));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HDBaseApp.getContext().startActivity(intent);
                return true;
            } else if (!pureCheck) {
                // The launch activity is pushed only when absent; if it is already present it goes
                // to the else branch and the stack is trimmed back to it.
                if (newActivityName.equals(activityClass.getName()) && !activityName.contains(newActivityName)) {
                    // The launch activity is pushed only when it is not already in the stack;
                    // otherwise the entries above its last occurrence are removed below.
                    activityName.add(newActivityName);
                } else {
                    boolean contains = false;
                    int newNumber = -1;
                    // The loop keeps the last match, so trimming keeps everything up to the most
                    // recent occurrence.
                    for (int i = 0; i < activityName.size(); i++) {
                        if (activityName.get(i).equals(newActivityName)) {
                            contains = true;
                            newNumber = i + 1;
                        }
                    }
                    if (contains) {
                        activityName.removeRange(newNumber, activityName.size());
                    } else {
                        activityName.add(newActivityName);
                    }
                }
                return false;
            }
        }
        return false;
    }

    public boolean isEmptyTask() {
        return activityName.isEmpty();
    }

    public RangeArrayList<String> activityName() {
        return activityName;
    }

    public class RangeArrayList<E> extends ArrayList {
        @Override
        public void removeRange(int fromIndex, int toIndex) {
            super.removeRange(fromIndex, toIndex);
        }
    }
}
