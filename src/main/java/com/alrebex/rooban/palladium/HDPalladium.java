package com.alrebex.rooban.palladium;

import android.content.Intent;
import android.os.Build;

import com.alrebex.rooban.HDMessageActivity;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.log.HDProbeTrace;
import com.alrebex.rooban.tools.system.HDSystemRootUtils;

/**
 * 运行环境检测：判断 root / Xposed，采集设备信息，环境异常时弹出阻断的“系统异常”页面
 * （HDMessageActivity，只能退出应用）。不经过 HDQYSystem 的 client，启动早期即可调用。
 */
public class HDPalladium {

    /**
     * collectData 的记录在 HDProbeTrace 中的键
     */
    private static final String PROBE_KEY_PALLADIUM = "PROBE_KEY_PALLADIUM";

    private HDPalladium() {
    }

    /**
     * @return 运行环境安全（未 root，且未检测到 Xposed）时为 true
     */
    public static boolean checkRuntime() {
        return !HDSystemRootUtils.isSystemRoot() && !HDBaseApp.getContext().isXposed();
    }

    /**
     * 采集设备与环境信息，逐条记入 HDProbeTrace（带时间戳）并写日志。
     */
    public static void collectData() {
        String[] items = {
                "model=" + Build.MANUFACTURER + " " + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT,
                "fingerprint=" + Build.FINGERPRINT,
                "root=" + HDSystemRootUtils.isSystemRoot() + " xposed=" + HDBaseApp.getContext().isXposed(),
                "device=" + readDeviceInfo(),
                "cell=" + readCellLocationInfo()
        };
        for (String item : items) {
            HDProbeTrace.getInstance().addTrace(PROBE_KEY_PALLADIUM, item, true);
            HDLogger.w("palladium " + item);
        }
    }

    /**
     * 打开“系统异常”页面。经 HDBaseApp.startActivity 交给 HDWatchDog，有界面在前台时才启动。
     */
    public static void showDangerousEnvironmentMessage() {
        Intent intent = new Intent(HDBaseApp.getAppContext(), HDMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HDBaseApp.getContext().startActivity(intent);
    }

    /**
     * 没有电话、WiFi 权限时系统会抛 SecurityException，此时记为 "--"
     */
    private static String readDeviceInfo() {
        try {
            return HDTelephonyInfoUtils.getDeviceInfo();
        } catch (RuntimeException e) {
            return "--";
        }
    }

    private static String readCellLocationInfo() {
        try {
            return HDTelephonyInfoUtils.getCellLocationInfo();
        } catch (RuntimeException e) {
            return "--";
        }
    }
}
