package com.alrebex.rooban.tools.storage;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

/**
 * 存储目录与剩余空间
 */
public class HDStorageUtils {

    /**
     * 取应用外部存储下名为name的目录（不需要存储权限），外部存储不可用时用内部存储，目录不存在时创建。
     */
    public static File getDirectory(Context context, String name) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(name);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * @return 内部存储（数据分区）剩余空间，如 "1.23 GB"
     */
    public static String getAvailableInternalMemorySize(Application application) {
        return getAvailableSize(application, Environment.getDataDirectory());
    }

    /**
     * @return 外部存储剩余空间，外部存储不可用时为null
     */
    public static String getAvailableExternalMemorySize(Application application) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return getAvailableSize(application, Environment.getExternalStorageDirectory());
    }

    @SuppressWarnings("deprecation")
    private static String getAvailableSize(Context context, File path) {
        StatFs stat = new StatFs(path.getPath());
        long available = (long) stat.getAvailableBlocks() * stat.getBlockSize();
        return Formatter.formatFileSize(context, available);
    }
}
