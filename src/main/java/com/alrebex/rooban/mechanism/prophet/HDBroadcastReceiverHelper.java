/*
 * Lists the broadcast receivers on the device that declare a given intent action, as
 * "package/class" strings, through one shared instance. The two-argument query forwards with no
 * filter. The three-argument query asks the PackageManager and keeps each receiver whose class
 * name the optional QueryFilter accepts.
 */
package com.alrebex.rooban.mechanism.prophet;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HDBroadcastReceiverHelper {
    private static HDBroadcastReceiverHelper instance = new HDBroadcastReceiverHelper();

    public static HDBroadcastReceiverHelper getInstance() {
        return instance;
    }

    public List<String> queryReceiversName(String action, Context context) {
        return queryReceiversName(action,context,null);
    }

    /**
     * Any exception from the lookup is printed and swallowed, so callers get whatever was
     * collected before the failure, possibly an empty list, and never null.
     */
    public List<String> queryReceiversName(String action, Context context,QueryFilter queryFilter) {
        List<String> resultList = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            Intent findIntent = new Intent(action);
            // The intent carries only the action and the flags are 0, so receivers are matched on
            // the action alone.
            List<ResolveInfo> resolveInfoList = pm.queryBroadcastReceivers(findIntent, 0);
            if (resolveInfoList != null) {
                Iterator<ResolveInfo> infoIterator = resolveInfoList.iterator();
                while (infoIterator.hasNext()) {
                    ActivityInfo current = infoIterator.next().activityInfo;
                    if(null!=queryFilter){
                        if(queryFilter.isInterest(current.name)){
                            resultList.add(current.packageName + "/" + current.name);
                        }
                    }else {
                        resultList.add(current.packageName + "/" + current.name);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    public static interface QueryFilter{
        boolean isInterest(String className);
    }
}
