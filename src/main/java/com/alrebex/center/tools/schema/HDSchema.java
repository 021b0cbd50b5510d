/*
 * Classifies scheme strings and image URLs with case-insensitive checks. http and https count as
 * openable in an activity, tel counts as dialable, and a URL counts as an image when it ends in
 * one of the listed suffixes. A null or empty input gives false in each check.
 */
package com.alrebex.center.tools.schema;

import android.text.TextUtils;

public class HDSchema {
    public static final String MAIL_TO = "mailto";
    public static final String TEL = "tel";
    public static final String SNOW = "snow";
    public static final String EIF = "eif";
    public static final String FTP = "ftp";
    public static final String HTTP = "http";
    public static final String HTTPS = "https";

    /**
     * Only the bare scheme matches, in any letter case, so "https:" or a full URL gives false.
     */
    public static boolean verifyStartActivity(String schema) {
        boolean result = false;
        if (!TextUtils.isEmpty(schema)) {
            schema = schema.toLowerCase();
            if (HTTP.equalsIgnoreCase(schema) || HTTPS.equalsIgnoreCase(schema)) {
                result = true;
            }
        }
        return result;
    }

    public static boolean verifyDial(String schema) {
        if (TextUtils.isEmpty(schema)) {
            return false;
        } else {
            schema = schema.toLowerCase();
            return TEL.equalsIgnoreCase(schema);
        }
    }

    public static final String[] URL_VALID_SUFFIXES = {
        ".jpg",
        ".jpeg",
        ".png"
    };

    /**
     * 校验URL的后缀是否是可加载的图片后缀
     */
    public static boolean checkValidImageUrlSuffix(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            url = url.toLowerCase();
            // Matching is against the end of the whole string, so a URL with a query such as
            // "a.png?x=1" fails.
            for (String suffix : URL_VALID_SUFFIXES) {
                if (url.endsWith(suffix.toLowerCase())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
