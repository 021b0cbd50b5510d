/*
 * Builds text for diagnostics: human-readable byte sizes, a memory snapshot and two styles of
 * error report. getRecordLog joins the device, channel, version and time into one
 * semicolon-separated line, plus the cause of the throwable when there is one. getLog adds the
 * device, the activity stack record and a full stack trace. The one-argument getLog passes a new
 * Throwable, so its stack trace shows the call site.
 */
package com.alrebex.rooban.tools.log;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;

import com.alrebex.rooban.tools.manifest.HDUmengUtils;
import com.alrebex.rooban.tools.system.HDActivityStack;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志工具类
 *
 */

public class HDLogUtil {

    /**
     * 文件大小的单位向量
     */
    private static final long KBYTE = 1024;
    /**
     * Thresholds are powers of 1024, so MBYTE is 1048576 and GBYTE is 1073741824 bytes.
     */
    private static final long MBYTE = KBYTE * KBYTE;
    private static final long GBYTE = MBYTE * KBYTE;

    /**
     * app版本
     */
    private static String getVersion() {
        return "1.0.0";
    }

    /**
     * 返回文件大小
     *
     * @param size 文件大小
     * @return 返回格式化之后的大小字符串
     */
    public static String convertSize(long size) {
        final String UNIT_B = "B";
        final String UNIT_K = "K";
        final String UNIT_M = "M";
        final String UNIT_G = "G";
        // Each branch uses the first unit whose next step the size has not reached. For example,
        // 1536 is not below 1024 but is below 1048576, so it becomes 1536/1024 = 1.5 and the
        // result is "1.5K". Negative sizes fall in the first branch and keep the unit B.
        if (size < KBYTE) {
            return size + UNIT_B;
        }
        if (size < MBYTE) {
            return String.format("%.1f" + UNIT_K, size * 1.0f / KBYTE);
        }
        if (size < GBYTE) {
            return String.format("%.1f" + UNIT_M, size * 1.0f / MBYTE);
        }

        // Sizes of 1 GB and up all stay in G; 3221225472 gives "3.0G".
        return String.format("%.1f" + UNIT_G, size * 1.0f / GBYTE);
    }

    /**
     * 获取应用的内存
     *
     * @param context 上下文信息
     */
    private static String getAppMemory(Context context) {
        final String MEMORY_JAVA = "(Java:";
        final String MEMORY_NATIVE = "Native:(";
        long maxMemory = Runtime.getRuntime().maxMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();

        // Native heap figures come from Debug, and the closing ");" is added to the free size so
        // the string ends with that bracket.
        long NativeHeapSize = Debug.getNativeHeapSize();
        long NativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        String NativeHeapFreeSize = Debug.getNativeHeapFreeSize() + ");";
        return MEMORY_JAVA + "max=" + maxMemory + ", total=" + totalMemory + ", free=" + freeMemory
                + "); " + MEMORY_NATIVE + "Heap=" + NativeHeapSize + ", HeapAllocated=" + NativeHeapAllocatedSize + ", HeapFree=" + NativeHeapFreeSize;

    }

    /**
     * 生成记录日志
     *
     * @param context     上下文
     * @param e           提交的错误日志
     * @param description 提示信息
     * @return 返回日志信息
     */
    public static String getRecordLog(Context context, Throwable e, String description) {
        StringBuilder stringBuilder = new StringBuilder();
        // A new formatter is made on each call, so calls from several threads share no formatter
        // state.
        SimpleDateFormat timeF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = timeF.format(new Date());
        // The description is appended with no separator, so it runs straight into the manufacturer
        // name.
        stringBuilder.append(description);
        stringBuilder.append(Build.MANUFACTURER + ";");
        stringBuilder.append(Build.MODEL + ";");
        stringBuilder.append(Build.VERSION.RELEASE + ";");
        stringBuilder.append(HDUmengUtils.getInstance().getUmengChannel() + ";");
        stringBuilder.append(getVersion() + ";");
        stringBuilder.append(time + ";");
        // Only the cause of the throwable is recorded, not the throwable itself; a throwable
        // without a cause adds nothing after the time.
        if (null != e && null != e.getCause()) {
            stringBuilder.append(e.getCause().toString());
        }
        return stringBuilder.toString();


    }

    /**
     * 获取产生日志的Log
     *
     * @param e           错误log信息
     * @param description 描述信息
     * @return 返回错误日志字符串
     */
    public static String getLog(Throwable e, String description) {
        StringBuilder sb = new StringBuilder();
        // An empty or null description is left out, not shown as empty brackets.
        if (!TextUtils.isEmpty(description)) {
            sb.append(" [" + description + "]");
        }
        sb.append(" Manufacturer:").append(Build.MANUFACTURER)
                .append(" Model:").append(Build.MODEL)
                .append(" OS_Version:").append(Build.VERSION.SDK_INT)
                .append(" ActivityStack:")
                .append(HDActivityStack.getInstance().getActivityRecord())
                .append(" Stack:").append(Log.getStackTraceString(e));

        return sb.toString();
    }

    /**
     * @param description 描述信息
     * @return 返回错误日志字符串
     */
    public static String getLog(String description) {
        // The new Throwable is created here, so its trace starts at this method and then the
        // caller.
        return getLog(new Throwable(), description);

    }

}
