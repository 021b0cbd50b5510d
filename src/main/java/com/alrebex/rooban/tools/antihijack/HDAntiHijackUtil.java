/*
 * Decides whether the foreground app is this app, one of its processes, or a system app.
 * checkActivity fills the shared static safePackages list with installed system packages, finds
 * the foreground name and compares it. On API 21 and later that name comes from getCurrentPkgName,
 * and before that from the top running task. getCurrentPkgName reads the processState field of
 * RunningAppProcessInfo by reflection to pick among foreground processes.
 */
package com.alrebex.rooban.tools.antihijack;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HDAntiHijackUtil {
    /**
     * Shared across calls and filled only while empty, so system packages are listed once unless
     * the first query fails or finds none.
     */
    private static List<String> safePackages = new ArrayList<>();

    /**
     * Returns true when the foreground name cannot be determined, is this package name or one of
     * its ":" process names, or is a system package. Returns false otherwise.
     */
    public static boolean checkActivity(Context context) {
        boolean safe = false;
        getSystemAppList(context);
        String runningPackageName = null;
        ActivityManager activityManager;
        List<ActivityManager.RunningTaskInfo> runningTasks;
        // On API 21 and later the name is a process name from getCurrentPkgName, which is why the
        // check below also accepts names with a colon suffix.
        if (Build.VERSION.SDK_INT >= 21) {
            runningPackageName = getCurrentPkgName(context);
        } else {
            activityManager = (ActivityManager)context.getApplicationContext().getSystemService("activity");
            // Only the most recent task is requested; a null or empty list leaves the name null.
            runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks != null && runningTasks.size() > 0) {
                HDAssert.assertNotNull_msg("Hat runningTasks item is null", runningTasks.get(0));
                if (runningTasks.get(0).topActivity != null) {
                    runningPackageName = runningTasks.get(0).topActivity.getPackageName();
                }
            }
        }

        HDLogger.d("checkActivity runningActivityPackageName=" + runningPackageName + ", curPack=" + context.getPackageName() + ", current=" + context.toString());
        // An unknown foreground counts as safe rather than as a hijack.
        if (runningPackageName == null) {
            return true;
        } else if (runningPackageName.equals(context.getPackageName())
                || runningPackageName.startsWith(context.getPackageName() + ":")) {
            // For package com.a, a foreground process com.a:push matches the prefix com.a: and is
            // accepted, while com.ab matches neither test and falls through to the system list.
            return true;
        } else {
            // a foreground system app is not treated as a hijack
            Iterator<String> iterator = safePackages.iterator();

            while(iterator.hasNext()) {
                String safePackage = iterator.next();
                if (safePackage.equals(runningPackageName)) {
                    safe = true;
                    break;
                }
            }

            // safe stays false when no system package matches, which marks another app as being in
            // front.
            return safe;
        }
    }


    private static void getSystemAppList(Context context) {
        if (safePackages.size() <= 0) {
            try {
                // The flag 8192 is passed as given; any exception leaves the list empty, so the
                // next check tries again.
                List<ApplicationInfo> appList = context.getPackageManager().getInstalledApplications(8192);

                for (ApplicationInfo appInfo : appList) {
                    // ApplicationInfo.FLAG_SYSTEM
                    if ((appInfo.flags & 1) != 0) {
                        safePackages.add(appInfo.packageName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the processName of the first process with importance 100 whose processState equals
     * startTaskToFront, or null when none matches or the process list is null.
     */
    public static String getCurrentPkgName(Context context) {
        ActivityManager.RunningAppProcessInfo currentInfo = null;
        // processState value of the process holding the top activity
        byte startTaskToFront = 2;
        Field processStateField = null;

        try {
            // If this lookup fails, each getInt below throws and is caught, so the method returns
            // null.
            processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActivityManager activityManager = (ActivityManager)context.getApplicationContext().getSystemService("activity");
        List appList = activityManager.getRunningAppProcesses();
        if (appList == null) {
            return null;
        } else {
            HDLogger.d("checkActivity getRunningAppProcesses cnt=" + appList.size());

            for(int i = 0; i < appList.size(); ++i) {
                ActivityManager.RunningAppProcessInfo app = (ActivityManager.RunningAppProcessInfo)appList.get(i);
                // Only entries with importance 100 are examined, in list order, and the first with
                // the matching state wins.
                if (app.importance == 100) {
                    try {
                        Integer state = processStateField.getInt(app);
                        if (state != null && state == startTaskToFront) {
                            currentInfo = app;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The result is a process name, which can carry a colon suffix after the package name.
            return currentInfo != null ? currentInfo.processName : null;
        }
    }

}
