package com.alrebex.rooban.tools.system;

import com.alrebex.rooban.tools.log.HDLogger;

import java.lang.reflect.Method;

/**
 * ROM信息：读取系统属性（如MIUI版本 "ro.miui.ui.version.name"）
 */
public class HDSystemRoomUtils {

    /**
     * @return 属性值，未设置时为""，读取失败时为null
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            HDLogger.w("read system property failed: " + key, e);
            return null;
        }
    }
}
