/*
 * Answers whether packages are installed by caching the package names from
 * PackageManager.getInstalledPackages in a static set. isAppInstalled fills the set through
 * getInstalledApp when it finds it empty, then answers from the cache. Apps installed or removed
 * later are only seen after getInstalledApp is called again. Other helpers report whether any
 * package list came back, the running package's name, and a fixed version name.
 */
package com.alrebex.rooban.tools.packageManager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alrebex.rooban.tools.log.HDLogger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HDPackageUtils {

    private static Set<String> mInstalledAppSet = new HashSet<String>();

    /**
     * Returns true for a non-empty package list; any exception, including one from a null context,
     * is logged and yields false.
     */
    public static boolean checkInstalledApp(Context context) {
        boolean isIn = false;

        try{
            final PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
            if(pInfo.size() > 0) {
                isIn = true;
            } else {
                isIn = false;
            }

        } catch (Throwable ex) {
            HDLogger.e("",ex);
        }

        return isIn;
    }


    /**
     * 获取已安装的application，放到集合中
     */
    public static boolean getInstalledApp(Context context){
        boolean isIn = false;
        // Cleared before reading so the set holds only the latest list; if getInstalledPackages
        // throws, the set stays empty and false is returned.
        mInstalledAppSet.clear();

        try{
            final PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
            for (int i = 0; i < pInfo.size(); i++) {
                if( ! mInstalledAppSet.contains(pInfo.get(i).packageName) ){
                    mInstalledAppSet.add(pInfo.get(i).packageName);
                }
            }
            isIn = true;

        } catch (Throwable ex) {
            HDLogger.e("",ex);
        }


        return isIn;
    }

    /**
     * 判断一个APPLICATION是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName){

        // An empty set triggers a reload, so if the reload also yields nothing, every call queries
        // the package manager again.
        if(mInstalledAppSet.size() == 0 ){
            getInstalledApp(context);
        }

        boolean isInd = mInstalledAppSet.contains(packageName);

        return isInd;
    }

    public static String getPackageName(Context context) {

        // Returned when the lookup throws, for example for a null context.
        String packageName = "com.alrebex.eif.android.hengjiaosuo";

        PackageManager packageManager;
        PackageInfo packageInfo;

        try {

            packageManager = context.getPackageManager();

            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);

            packageName = packageInfo.packageName;

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return packageName;
    }
    /**
     * 获取版本名称
     */
    public static String getVersionName() {
        // A fixed value; nothing is read from the package.
        String versionName = "1.0.0";
        return versionName;
    }

}
