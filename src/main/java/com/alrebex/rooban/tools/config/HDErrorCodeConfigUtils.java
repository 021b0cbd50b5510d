package com.alrebex.rooban.tools.config;

import com.alrebex.rooban.HDQYSystem;

/**
 * 错误码配置。配置文件为properties格式，每个key对应一组逗号分隔的错误码，
 * 如 SYSTEM_ERROR_CODE=9999,9998 。路径由HDQYSystem.getErrorCodeConfigPath()给出。
 */
public class HDErrorCodeConfigUtils {

    private static HDErrorCodeConfigUtils s_instance = null;

    private final HDPropertiesConfigUtils mConfig;

    private HDErrorCodeConfigUtils() {
        mConfig = new HDPropertiesConfigUtils(HDQYSystem.getErrorCodeConfigPath());
    }

    public static synchronized HDErrorCodeConfigUtils sharedInstance() {
        if (s_instance == null) {
            s_instance = new HDErrorCodeConfigUtils();
        }
        return s_instance;
    }

    /**
     * @return code是否在listKey配置的错误码中；key未配置或code为null时为false
     */
    public boolean isInCode(String listKey, String code) {
        String codes = mConfig.get(listKey);
        if (codes == null || code == null) {
            return false;
        }
        for (String item : codes.split(",")) {
            if (item.trim().equals(code)) {
                return true;
            }
        }
        return false;
    }
}
