/*
 * Stamps an Intent with the sending side's app version name as a string extra, and checks that
 * stamp on the receiving side against the version running there. addVersion must run on the intent
 * before it is sent and checkVersion after it arrives. Both read the extra through getStringExtra,
 * which for an HDWatchDog.HDIntent calls getStringExtra_super instead of the plain getter. A
 * mismatch is logged and reported with the device maker, model, SDK level and page name.
 */
package com.alrebex.rooban.tools.intent;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.app.HDWatchDog;
import com.alrebex.rooban.tools.HDUtils;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.packageManager.HDPackageUtils;

/**
 * 用来做 Intent 版本检查
 */

public class HDIntentChecker {

    public static final String DEFAULT_VERSION_NAME = "0.0.0";
    public static final String HD_INTENT_VERSION = "HD_INTENT_VERSION";

    /**
     * 给 intent 添加一条当前用的版本信息
     * @param intent 将要添加信息的 intent
     */
    public static void addVersion(Intent intent) {
        if (intent != null) {
            String intentVersion = getStringExtra(intent, HD_INTENT_VERSION);
            // 有了就不再添加
            if (TextUtils.isEmpty(intentVersion)) {
                String curVersion = HDPackageUtils.getVersionName();
                // An empty version name falls back to "0.0.0", which checkVersion treats as a
                // wildcard and never compares.
                if (TextUtils.isEmpty(curVersion)) {
                    curVersion = DEFAULT_VERSION_NAME;
                }
                intent.putExtra(HD_INTENT_VERSION, curVersion);
            }
        }
    }

    /**
     * 检查同一个 intent 的前后两个组建的版本是否相同
     * @param intent 要检查的 intent
     * @return true 版本相同，或者取不到当前版本，或者 intent 带的是默认版本；intent 为 null 时返回 false
     */
    public static boolean checkVersion(Intent intent) {
        // Starts as true so that both skip cases, an unknown current version and a default stamp,
        // fall through and return true.
        boolean sameVersion = true;
        if (intent == null) {
            sameVersion = false;
        } else {
            String intentVersion = getStringExtra(intent, HD_INTENT_VERSION);
            String curVersion = HDPackageUtils.getVersionName();
            if (TextUtils.isEmpty(curVersion)          // 取不到当前版本或 intent 带的是默认版本时不对比
                    || DEFAULT_VERSION_NAME.equals(intentVersion)) {
                // nothing
            } else {
                // Example: intent "1.2.0" against current "1.3.0" gives false. An intent that was
                // never stamped has a null extra, so it also counts as a mismatch when the current
                // version is known.
                sameVersion = curVersion.equals(intentVersion);
                if (!sameVersion) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("Version");
                    builder.append("-");
                    builder.append("MFR:").append(Build.MANUFACTURER).append(" ");
                    builder.append("Model:").append(Build.MODEL).append(" ");
                    builder.append("SDK:").append(Build.VERSION.SDK_INT).append(" ");
                    builder.append("PAGE:").append(HDUtils.getSimpleClassName(intent)).append(" ");
                    builder.append("intentVersion:").append(intentVersion).append(" ");
                    builder.append("curVersion:").append(curVersion);
                    HDLogger.w(builder.toString());
                    HDQYSystem.reportDebugMessage(builder.toString());
                }
            }
        }
        return sameVersion;
    }

    /**
     * Keeps the read on the HDIntent path through getStringExtra_super, so add and check see the
     * same stored extra.
     */
    private static String getStringExtra(Intent intent, String name) {
        if (intent instanceof HDWatchDog.HDIntent) {
            return ((HDWatchDog.HDIntent) intent).getStringExtra_super(name);
        }
        return intent.getStringExtra(name);
    }
}
