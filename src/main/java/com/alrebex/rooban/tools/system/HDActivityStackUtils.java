/*
 * Reads window and activity information from hidden Android framework objects by reflection, for
 * diagnostics. getActivityStackList walks the window roots held by the WindowManagerGlobal
 * instance and collects a name string from each ViewRootImpl. getActivityStackString joins that
 * list into one line. Reflection failures are caught and printed, so callers get an empty or
 * partial result instead of an exception.
 */
package com.alrebex.rooban.tools.system;

import android.app.Activity;
import android.app.Application;

import com.alrebex.rooban.tools.HDUtils;
import com.alrebex.rooban.tools.systemPatch.HDReflectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class HDActivityStackUtils {

    /**
     * 获得当前任务栈
     */
    public static String getActivityStackString(){
        // Joins names with "<--" and cuts the last separator, so [A, B] gives A<--B; an empty list
        // gives an empty string.
        List<String> list = getActivityStackList();

        if(list == null || list.size() == 0){
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for(String item : list){
            stringBuilder.append(item);
            stringBuilder.append("<--");
        }
        stringBuilder.delete(stringBuilder.length()-3,stringBuilder.length());
        return stringBuilder.toString();
    }

    /**
     * 通过WindowManagerGlobal的mRoots获取各窗口的ViewRootImpl，
     * 从其事件队列计数器名称中取出Activity名称
     */
    public static List<String> getActivityStackList(){
        List<String> stackList = new ArrayList<>();
        try {
            Class windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
            Method getInstanceMethod  = windowManagerGlobal.getMethod("getInstance");
            Object instance = getInstanceMethod.invoke(windowManagerGlobal);
            Field fieldMRoots = windowManagerGlobal.getDeclaredField("mRoots");
            fieldMRoots.setAccessible(true);
            List<Object>mRoots;
            // The field may hold an array or a List; both are read into a List.
            if (!(fieldMRoots.get(instance) instanceof java.util.List)) {
                mRoots  = Arrays.asList((Object[]) fieldMRoots.get(instance));
            } else {
                mRoots = (List<Object>) fieldMRoots.get(instance);
            }

            // Copied before iterating and walked from the last root to the first.
            ArrayList<Object> mListRoot = new ArrayList<>(mRoots);
            for (int i = mListRoot.size() - 1; i >= 0; i--) {
                Object element = mListRoot.get(i); // 获取到一个 ViewRootImpl
                Field mActivityNameField = Class.forName("android.view.ViewRootImpl").getDeclaredField("mPendingInputEventQueueLengthCounterName");
                mActivityNameField.setAccessible(true);
                String className = (String) mActivityNameField.get(element);
                // Empty or null names are skipped; any exception ends the loop, and the names
                // collected so far are returned.
                if (className != null && className.length() > 0) {

                    stackList.add(HDUtils.removePackage(className));
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return stackList;
    }



    /**
     * Follows mLoadedApk, mActivityThread and mActivities from the application and takes the
     * activity field of each map value. Returns an empty list if mActivities is not a Map, and
     * null on any exception.
     */
    private static List<Activity> getCurrentActivities(Application application) {
        List<Activity> activitiesList = new ArrayList<>();
        try {

            Object loadedApk = HDReflectUtil.findFieldVal(application, "mLoadedApk");
            Object activityThread = HDReflectUtil.findFieldVal(loadedApk, "mActivityThread");
            Object mActivitiesField = HDReflectUtil.findFieldVal(activityThread, "mActivities");
            if (mActivitiesField instanceof Map) {
                Map activities = (Map) mActivitiesField;
                for (Object activityClientRecordWeakReference : activities.entrySet()) {

                    Object activityClientRecord = HDReflectUtil.findFieldVal(((Map.Entry) activityClientRecordWeakReference).getValue(), "activity");
                    activitiesList.add((Activity) activityClientRecord);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            activitiesList = null;
        }
        return activitiesList;
    }
}
