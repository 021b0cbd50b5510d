/*
 * Classifies the current process by its name and caches the result in a static field. getProcess
 * reads the name from /proc/<pid>/cmdline, falls back to parsing ps output when that read fails,
 * and maps the name by substring checks. Every isX helper calls getProcess. Failures to read the
 * name are logged and reported with device details.
 */
package com.alrebex.rooban.app;

import android.os.Build;
import android.text.TextUtils;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.tools.log.HDLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * process utils
 *
 */
public class HDProcessUtils {
    public static final int PROCESS_UNKNOWN = -1;
    public static final int PROCESS_MAIN = 1;
    public static final int PROCESS_PUSH = 2;
    public static final int PROCESS_WEB = 3;
    public static final int PROCESS_CRASH = 4;
    public static final int PROCESS_LEAKCANARY = 5;
    /**
     * PROCESS_UNKNOWN doubles as "not yet resolved", so an unidentified process is looked up again
     * on every call.
     */
    public static int process = PROCESS_UNKNOWN;

    public static boolean isMainOrUnknown() {
        int process = getProcess();
        return process == PROCESS_MAIN || process == PROCESS_UNKNOWN;
    }

    public static boolean isMain() {
        int process = getProcess();
        return process == PROCESS_MAIN;
    }

    public static boolean isPush() {
        int process = getProcess();
        return process == PROCESS_PUSH;
    }

    public static boolean isWeb() {
        int process = getProcess();
        return process == PROCESS_WEB;
    }

    public static boolean isCrash() {
        int process = getProcess();
        return process == PROCESS_CRASH;
    }

    public static boolean isUnknown(){
        int process = getProcess();
        return process == PROCESS_UNKNOWN;
    }

    public static boolean isLeakcanary(){
        int process = getProcess();
        return process == PROCESS_LEAKCANARY;
    }

    public static int getProcess() {
        if(process != PROCESS_UNKNOWN) return process;
        String processName = getProcessName();

        if(TextUtils.isEmpty(processName)) {
            process = PROCESS_UNKNOWN;
        }else if(processName.contains("push")) {
            process = PROCESS_PUSH;
        }else if(processName.contains("web")) {
            process = PROCESS_WEB;
        }else if(processName.contains("hdcrash")) {
            process = PROCESS_CRASH;
        }else if(processName.contains("leakcanary")){
            process = PROCESS_LEAKCANARY;
        }else {
            process = PROCESS_MAIN;
        }

        return process;
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getProcessName() {
        int _PID = android.os.Process.myPid();
        String processName;
        try {
            // cmdline holds the process name padded with NUL bytes; trim removes them because they
            // count as whitespace.
            File file = new File("/proc/" + _PID + "/cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            try {
                // An empty file makes readLine return null; the resulting exception is caught and
                // leads to the ps fallback.
                processName = mBufferedReader.readLine().trim();
            } finally {
                mBufferedReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportGetProcessFail("read");
            processName = getProcessName_ps(_PID);
        }
        return processName;
    }

    private static String getProcessName_ps(int _PID) {
        String result = null;
        String pid = String.valueOf(_PID);
        BufferedReader input = null;
        Process process = null;
        try {
            // The header line sets which column holds PID. For example, header "USER PID PPID ...
            // NAME" gives pidIdx 1, and a row "u0_a1 1234 ... pkg:web" yields the last column
            // "pkg:web".
            process = Runtime.getRuntime().exec("ps " + pid);
            input = new BufferedReader(new InputStreamReader(
                    process.getInputStream()), 1024);
            String line = input.readLine();
            int pidIdx = 0;
            while (line != null) {
                line = line.trim();
                String[] reses = line.split("\\s+");
                if (line.contains("PID")) {
                    for (int i = 0; i < reses.length; i++) {
                        if (reses[i].equals("PID")) {
                            pidIdx = i;
                        }
                    }
                } else if (line.contains(pid)) {
                    // only the first line mentioning the pid is examined
                    if (pidIdx < reses.length && reses[pidIdx].equals(pid)) {
                        result = reses[reses.length-1];
                    }
                    break;
                }
                line = input.readLine();
            }
            input.close();
        } catch (IOException e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {

                }
            }
            if (process != null) {
                // Destroys the ps child process whether parsing succeeded or not.
                process.destroy();
            }
        }

        if(TextUtils.isEmpty(result)){
            reportGetProcessFail("ps");
        }
        return result;

    }

    private static void reportGetProcessFail(String type){
        // getProcess异常了,上报错误信息
        StringBuilder errorMsg = new StringBuilder();
        // Produces, for example, "getProcessError_read-Manufacturer:M Model:X OS_Version:28",
        // which is both logged and sent as a debug message.
        errorMsg.append("getProcessError_").append(type).append("-");
        errorMsg.append("Manufacturer:").append(Build.MANUFACTURER).append(" ");
        errorMsg.append("Model:").append(Build.MODEL).append(" ");
        errorMsg.append("OS_Version:").append(Build.VERSION.SDK_INT);
        HDLogger.e(errorMsg.toString());
        HDQYSystem.reportDebugMessage(errorMsg.toString());
    }
}
