/*
 * Catches uncaught exceptions for the whole process once it is installed as the default handler.
 * If a filter or whitelist check claims the exception, the handler sleeps and then kills the
 * process. Otherwise it may write a report file with device fields and the full cause chain, then
 * passes the exception on to a captured earlier handler. initUcExceptionHandler must run first,
 * because it stores the context and the handlers that uncaughtException relies on.
 */
package com.alrebex.rooban.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.manifest.HDInhoueTypeUtils;
import com.alrebex.rooban.tools.storage.HDStorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 *
 */
@SuppressLint("SimpleDateFormat")
public class HDAppCrashHandler implements Thread.UncaughtExceptionHandler {

    // context
    private Context mcontext;

    // CrashHandler实例
    private static HDAppCrashHandler crashHandler = new HDAppCrashHandler();

    private HDAppCrashHandler() {
    }

    // 设备参数信息
    private Map<String, String> appInfo = new HashMap<String, String>();
    // 用于格式化日期,作为日志文件名的一部分
    private SimpleDateFormat timeF = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    /**
     * Default handler read after CustomActivityOnCrash.install; this is the first choice for
     * passing on an exception that was not intercepted.
     */
    private Thread.UncaughtExceptionHandler UEHandler;
    public String filePath;
    private boolean appCrashHandlerFlag = false;
    /**
     * Default handler read before CustomActivityOnCrash.install; used only when UEHandler is null.
     */
    private Thread.UncaughtExceptionHandler nativeUEHandler;


    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static HDAppCrashHandler getInstance() {
        return crashHandler;
    }

    /**
     * 初始化,注册Context对象, 获取系统默认的UncaughtException处理器, 设置该CrashHandler为程序的默认处理器
     */
    public void initUcExceptionHandler(Context context) {
        // Guarded by the flag, so a second call keeps the first context and handlers and does not
        // install this object again.
        if (!appCrashHandlerFlag) {
            this.mcontext = context;
            this.nativeUEHandler = Thread.getDefaultUncaughtExceptionHandler();
            CustomActivityOnCrash.install(mcontext);
            // HDBaseApp's first activity is used both as the error screen and as the restart
            // target.
            CustomActivityOnCrash.setErrorActivityClass(HDBaseApp.getContext().getFirstActivity());
            CustomActivityOnCrash.
                    setRestartActivityClass(HDBaseApp.getContext().getFirstActivity());
            UEHandler = Thread.getDefaultUncaughtExceptionHandler();
            // Installing this object last means the two fields above never point back to this
            // handler.
            Thread.setDefaultUncaughtExceptionHandler(this);
            appCrashHandlerFlag = true;
        }
    }

    /**
     * 程序异常时由系统调用，可以在此做一些处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable exceptions) {
        try {
            // Not intercepted: the exception goes on to UEHandler, or to the earlier handler when
            // there is none. Intercepted: wait 3000 ms, then kill the process and exit with status 1.
            if (!handleException(exceptions)) {
                if (UEHandler != null) {
                    HDLogger.e("crash handler: restarting app for: " + exceptions.getClass().getSimpleName());
                    UEHandler.uncaughtException(thread, exceptions);
                } else if(nativeUEHandler != null) {
                    nativeUEHandler.uncaughtException(thread, exceptions);
                }
            } else {
                Thread.sleep(3000);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义错误处理,收集错误信息并保存到文件.
     *
     * @param exception
     * @return true:如果拦截了该异常信息;否则返回false.
     */
    @SuppressLint("ShowToast")
    private boolean handleException(Throwable exception) {
        if (exception == null) {
            return false;
        }
        //拦截异常
        if (HDExceptionFilterHandler.getInstance().onInterceptException(exception)) {
            return true;
        }
        //拦截 inputChannel 异常
        if (HDExceptionWhiteList.isInputChannelIssue(exception.getMessage())) {
            return true;
        }
        //拦截 栈 异常
        if (HDExceptionWhiteList.containsStack(exception)) {
            return true;
        }

        // The report is written only when the in-house type is not set to release; in every case
        // the result is false, so the exception is still passed on.
        if (!HDInhoueTypeUtils.sharedInstance().isInhouseTypeSetToRelease()) {
            // 收集设备参数信息
            obtainDeviceInfo(mcontext);
            // 保存日志文件
            saveCrashInfo2File(exception);
        }
        return false;
    }

    /**
     * 获取设备参数信息
     */
    private void obtainDeviceInfo(Context context) {
        // appInfo is kept between calls, so each call overwrites the same keys rather than adding
        // new ones.
        String time = timeF.format(new Date());
        appInfo.put("Device_Name", Build.MANUFACTURER);
        appInfo.put("Android_Version", Build.VERSION.RELEASE);
        appInfo.put("client_version",
                String.valueOf(0));
        appInfo.put("User_Name",
                "appuser");
        appInfo.put("crash_time", time);
        String git_version = "4cfc5e32a7e33db7ecea5d4ea28c376196b6d9f8";
        if (!TextUtils.isEmpty(git_version)) {
            appInfo.put("git_version", git_version);
        }

    }

    /**
     * 保存错误信息到文件中
     *
     * @param exception
     * @return 返回文件路径, 保存失败时为null
     */
    private String saveCrashInfo2File(Throwable exception) {
        StringBuilder buffer = new StringBuilder();
        // Writes one key=value line per entry, ending in CRLF, in HashMap iteration order rather
        // than insertion order.
        for (Iterator<String> iter = appInfo.keySet().iterator(); iter.hasNext(); ) {
            String key = iter.next();
            String value = appInfo.get(key);
            buffer.append(key + "=" + value + "\r\n");
        }

        HDLogger.e("uncaughtException====", exception);
        Writer writer = new StringWriter();
        PrintWriter pwriter = new PrintWriter(writer);
        exception.printStackTrace(pwriter);
        Throwable cause = exception.getCause();
        // 循环着把所有的异常信息写入writer中

        while (cause != null) {
            cause.printStackTrace(pwriter);
            cause = cause.getCause();
        }
        pwriter.close();
        String result = writer.toString();
        buffer.append(result);

        // 保存文件,设置文件名
        String time = timeF.format(new Date());
        // Name is "ola-", then the formatted time, a dash, the epoch milliseconds and ".log", so
        // two crashes within the same second still get different names.
        String fileName = "ola-" + time + "-" + System.currentTimeMillis()
                + ".log";
        // Files go into the storage directory that HDStorageUtils returns for the name "hengda".
        File dir = HDStorageUtils.getDirectory(mcontext, "hengda");

        File log =
                new File(dir, fileName);
        String filepath = null;
        FileOutputStream fos = null;
        // Any failure while writing is printed and swallowed, so filepath stays null and the
        // caller can tell the save failed.
        try {
            fos = new FileOutputStream(log);
            fos.write(buffer.toString().getBytes());
            fos.close();
            filepath = log.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return filepath;
    }

}
