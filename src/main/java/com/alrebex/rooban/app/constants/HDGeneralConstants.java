/*
 * Holds build and service settings as compile-time string constants, and printLog writes most of
 * them to the debug log as one message. Every value, including the debug flag and the version
 * code, is a String, so callers have to compare or parse text rather than read a boolean or an
 * int.
 */
package com.alrebex.rooban.app.constants;

import com.alrebex.rooban.tools.log.HDLogger;

public class HDGeneralConstants {
    /**
     * 业务相关
     */
    public static final String BUGLY_APP_ID = "null";
    public static final String GIT_VERSION = "4cfc5e32a7e33db7ecea5d4ea28c376196b6d9f8"; // git版本
    public static final String GETUI_APP_ID = "aaa"; // 个推
    public static final String GETUI_APP_KEY = "bbb"; // 个推
    public static final String GETUI_APP_SECRET = "bbb"; // 个推

    public static final String IS_DEBUG = "false";
    public static final String PACKAGE_TIME = "Sat Mar 09 08:44:35 CST 2019"; // 打包时间
    public static final String APP_VERSION_NAME = "1.0.0";
    public static final String APP_VERSION_CODE = "1";

    public static final String VERSION_TYPE = "official";


    public static final String INHOUSE_TYPE = "RELEASE";

    /**
     * 打印配置信息
     */
    public static void printLog() {
        // One builder collects every entry, so all values reach the log as a single message, with
        // each entry ending in a newline.
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("GIT_VERSION = "       + GIT_VERSION       + "\n");

        // The app id and key are logged as they stand; only the secret is masked.
        stringBuffer.append("GETUI_APP_ID = "         + GETUI_APP_ID         + "\n");
        stringBuffer.append("GETUI_APP_KEY = "         + GETUI_APP_KEY         + "\n");
        stringBuffer.append("GETUI_APP_SECRET = "         + "***"         + "\n"); // 密钥不写入日志

        stringBuffer.append("IS_DEBUG = "          + IS_DEBUG          + "\n");
        stringBuffer.append("PACKAGE_TIME = "      + PACKAGE_TIME      + "\n");
        stringBuffer.append("APP_VERSION_NAME = " + APP_VERSION_NAME + "\n");
        stringBuffer.append("APP_VERSION_CODE = " + APP_VERSION_CODE + "\n");
        stringBuffer.append("VERSION_TYPE = "      + VERSION_TYPE      + "\n");

        stringBuffer.append("INHOUSE_TYPE = "      + INHOUSE_TYPE      + "\n");
        // The log output goes through HDLogger at debug level.
        HDLogger.d(stringBuffer.toString());
    }
}
