package com.alrebex.rooban.tools.image;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * 按文件扩展名判断媒体类型（由扩展名查MIME类型）
 */
public class MediaFileTypeTool {

    public static boolean isImageFileType(String path) {
        String mimeType = getMimeType(path);
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isVideoFileType(String path) {
        String mimeType = getMimeType(path);
        return mimeType != null && mimeType.startsWith("video/");
    }

    private static String getMimeType(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.US);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
