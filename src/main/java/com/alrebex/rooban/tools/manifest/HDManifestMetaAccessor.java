/*
 * Looks up one application meta-data value from the manifest. It first asks the package manager of
 * the app-wide context from HDBaseApp, and when that yields nothing it reads the ApplicationInfo
 * of the caller's context.
 */
package com.alrebex.rooban.tools.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.log.HDLogger;

public class HDManifestMetaAccessor
{
    public static Object getMetaDataProp(String key, Context context)
    {
        Object res = null;
        try
        {
            String packageName = HDBaseApp.getContext().getPackageName();

            ApplicationInfo appInfo = HDBaseApp.getContext().getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            if (appInfo.metaData != null)
            {
                res = appInfo.metaData.get(key);
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A failed lookup is only logged, and res stays null so the fallback below still runs.
            HDLogger.e("",e);
        }

        // A null context skips the fallback, so callers that pass null, such as HDUmengUtils, rely
        // on the first lookup alone.
        if (res == null)
        {
            if (context != null)
            {
                Bundle bundle = context.getApplicationInfo().metaData;
                if (bundle != null)
                {
                    res = bundle.get(key);
                }
            }
        }

        return res;
    }
}
