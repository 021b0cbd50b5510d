/*
 * Gates logcat output behind one static switch, LOG_ENABLED, and appends debug lines to a log file
 * on storage. init sets the switch once from the proguard state; every level method checks it
 * before calling Log under one shared tag. File writes go hat, then logdFile, then writeToFile,
 * which needs a current activity and the write-storage permission. The log folder is resolved
 * lazily on the first write and cached in logPath.
 */
package com.alrebex.rooban.tools.log;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.manifest.HDInhoueTypeUtils;
import com.alrebex.rooban.tools.permission.HDPermissionUtils;
import com.alrebex.rooban.tools.toast.HDToastUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具类
 */

public class HDLogger {

    /**
     * 日志开关,初始化时根据是否开启混淆进行设置,混淆开启或未知时关闭
     */
    public static boolean LOG_ENABLED = true;
    private static final String TAG = HDLogger.class.getSimpleName();

    /**
     * Set only by the first init call; later calls are ignored, so the switch is decided once.
     */
    private static Application mApplication;
    private static String logPath = null;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
    /**
     * Captured when the class loads, so every file name in one process uses the same date and all
     * writes go to one file.
     */
    private static Date date = new Date();

    private HDLogger() {
    }

    public static void init(Application application) {
        if (null == mApplication) {
            mApplication = application;
            if (HDInhoueTypeUtils.sharedInstance().isInhouseTypeSetToDebug()) // 是否是 Inhouse Type = DEBUG 包
            {
                LOG_ENABLED = true;
            } else {
                LOG_ENABLED = false;
            }
            Boolean isPROGUARDOpen = HDQYSystem.isPROGUARDOpen();
            // This assignment decides the final value: logging is on only when isPROGUARDOpen
            // returns false, and off for true or null.
            LOG_ENABLED = isPROGUARDOpen == null ? false : !isPROGUARDOpen;
        }
    }

    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }

    public static String getStackTraceString(Throwable th) {
        return Log.getStackTraceString(th);
    }

    public static void printStackTrace(String logOneLineDes, Throwable th) {
        // Unlike the level methods, this joins the description and trace into one error message.
        if (LOG_ENABLED) {
            Log.e(TAG, logOneLineDes + "\n" + getStackTraceString(th));
        }
    }

    public static void v(String log) {
        if (LOG_ENABLED) {
            Log.v(TAG, log);

        }
    }

    public static void v(String log, Throwable th) {
        if (LOG_ENABLED) {
            Log.v(TAG, log, th);
        }
    }

    public static void d(String log) {
        if (LOG_ENABLED) {
            Log.d(TAG, log);
        }
    }

    public static void d(String log, Throwable th) {
        if (LOG_ENABLED) {
            Log.d(TAG, log, th);
        }
    }

    public static void i(String log) {
        if (LOG_ENABLED) {
            Log.i(TAG, log);
        }
    }

    public static void i(String logs, Throwable th) {
        if (LOG_ENABLED) {
            Log.i(TAG, logs, th);
        }
    }

    public static void w(String log) {
        if (LOG_ENABLED) {
            Log.w(TAG, log);
        }
    }

    public static void w(String log, Throwable th) {
        if (LOG_ENABLED) {
            Log.w(TAG, log, th);
        }
    }

    public static void w(Throwable th) {
        if (LOG_ENABLED) {
            Log.w(TAG, th);
        }
    }

    public static void e(String log) {
        if (LOG_ENABLED) {
            Log.e(TAG, log);
        }
    }

    public static void e(String log, Throwable th) {
        if (LOG_ENABLED) {
            Log.e(TAG, log, th);
        }
    }

    /**
     * Always writes to the file with tag "hat" and type 'd', whatever LOG_ENABLED is.
     */
    public static void hat(String str) {
        logdFile("hat", str);
    }

    public static void logdFile(String tag, String str) {
        writeToFile('d', tag, str);
    }

    private static void initLogPath() {
        logPath = getFilePath(HDBaseApp.getAppContext()) + "/Logs";
    }

    private static String getFilePath(Context context) {
        String path = "";
        // Internal app storage is used only when external storage is both unmounted and removable;
        // in every other case the external storage root is used.
        if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()){
            path = context.getFilesDir().getPath();
        }else{
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return path;
    }

    private static void writeToFile(char type, String tag, String contents) {
        // With no current activity there is nothing to check permission against, so the line is
        // dropped without notice.
        Context context = HDBaseApp.getContext().getCurrentActivity();
        if (context != null) {
            // When the permission system asks for a rationale, a toast asks the user to check the
            // storage permission.
            boolean isGranted = HDPermissionUtils.checkPermission(context, new HDPermissionUtils.PermissionCallback() {
                @Override
                public void onShowRationale(String... permissions) {
                    HDToastUtils.showToast("请检查是否已开启SD权限", 0);
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(isGranted){
                // The path is built once and reused; the inner null check guards the case where
                // building it fails.
                if(logPath == null){
                    initLogPath();
                    if(logPath == null){
                        Log.e(TAG,"logPath == null ，未初始化LogToFile");
                        return;
                    }
                }
                String filename = logPath + "/log_" + dateFormat.format(date) + ".log";
                // Each line holds the write time, the type char, the tag and the contents, and
                // ends with a newline.
                String log = dateFormat.format(new Date()) + " " + type + " " + tag + " " + contents + "\n";
                File dir = new File(logPath);
                if(!dir.exists()) {
                    dir.mkdirs();
                }
                BufferedWriter writer = null;
                try {
                    // The stream opens in append mode, so each call adds one line to the end of
                    // the file.
                    writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename, true)));
                    writer.write(log);
                } catch (FileNotFoundException e){
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing the writer flushes the buffered line; a failure to open, write or
                    // close is printed and not thrown to the caller.
                    try {
                        if(writer != null) {
                            writer.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
