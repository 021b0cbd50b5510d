/*
 * Compares x.y.z version strings numerically against a fixed current version "1.0.0". isNew is the
 * core ordering test, and the other checks make it strict by rejecting equal strings.
 */
package com.alrebex.eif.business.utils;

import com.alrebex.rooban.tools.log.HDLogger;

public class HDVersionUtils {

    // the new version
    public static boolean isNewVersion(String version) {
        if (version != null) {
            // True only when version is strictly above the current version: "1.0.1" passes, and
            // "1.0.0" fails the equals check.
            if (isNew(version, getVersionNow()) && !version.equals(getVersionNow())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isTargetGreater(String targetVer, String originVer) {
        if (targetVer == null || originVer == null) {
            return false;
        }
        // Gives the same strict result for two given versions; null on either side gives false.
        if (isNew(targetVer, originVer) && !targetVer.equals(originVer)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回true为新版本，false为老版本
     */
    public static boolean isNew(String oldVersion, String newVersion) {

        // Parts compare as integers, so "1.10.0" against "1.9.3" gives true. Malformed input gives
        // false, while a part too large for int throws NumberFormatException.
        if (isFormatCorrect(oldVersion) && isFormatCorrect(newVersion)) {
            String[] version = oldVersion.split("\\.");
            String[] otherVersion = newVersion.split("\\.");

            // oldVersion >= newVersion, method returns true.
            if (Integer.parseInt(version[0]) > Integer.parseInt(otherVersion[0])) {
                return true;
            } else if (Integer.parseInt(version[0]) == Integer.parseInt(otherVersion[0])) {
                if (Integer.parseInt(version[1]) > Integer.parseInt(otherVersion[1])) {
                    return true;
                } else if (Integer.parseInt(version[1]) == Integer.parseInt(otherVersion[1])) {
                    if (Integer.parseInt(version[2]) >= Integer.parseInt(otherVersion[2])) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            HDLogger.d("version format not right: oldVersion = " + oldVersion + ", newVersion = " + newVersion);
            return false;
        }
    }

    private static boolean isFormatCorrect(String version) {

        if (version == null) {
            return false;
        }

        // Requires three dot-separated groups of digits, so "1.0" and "1.0.0-beta" fail.
        final String rex = "^\\d\\d*\\.\\d\\d*\\.\\d\\d*$"; // style: x.y.z;

        return version.matches(rex);

    }

    public static String getVersionNow() {
        return "1.0.0";
    }

    public static int getVersionCode() {
        return Integer.parseInt("1");
    }

    public static String getVersionName() {
        return "1.0.0";
    }
}
