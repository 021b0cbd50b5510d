/*
 * Builds a text dump of every live thread's call stack for diagnostics. Threads with empty stacks
 * are listed only by name. Threads whose names appear in the fixed name list are skipped, but only
 * when their stack is non-empty. The remaining stacks are flattened to ";"-joined strings and
 * grouped, so threads running identical code share one entry. The groups are then re-keyed by
 * their thread-name lists and serialized with Gson into a single string.
 */
package com.alrebex.rooban.tools.runnable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HDThreadUtils {
    /**
     * 黑名单名单
     * 名单内，不输出信息
     */
    private static List<String> getWhiteThreadList() {
        // A new list is built on each call, and membership is matched against exact thread names.
        List<String> threadNames = new ArrayList<>();

        threadNames.add("main");
        //  --初始线程；

        threadNames.add("ReferenceQueueDaemon");
        //  --引用计数

        threadNames.add("FinalizerDaemon");
        //  --终任务

        threadNames.add("FinalizerWatchdogDaemon");
        //  --终任务监控器

        threadNames.add("HeapTaskDaemon");
        //  --堆任务

        threadNames.add("WifiManager");
        //  --WiFi管理器

        threadNames.add("FileObserver");
        //  --文件管理器

        threadNames.add("java.lang.ProcessManager");
        //  --进程管理器

        threadNames.add("RenderThread");
        //  --渲染线程

        threadNames.add("Binder_1");
        threadNames.add("Binder_2");
        threadNames.add("Binder_3");

        threadNames.add("ConnectivityManager");
        //  --连接管理器

        return threadNames;
    }

    /**
     * 获取过滤后的线程函数调用栈
     */
    public static String getFilteredThreadTraces() {

        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
        Set<Map.Entry<Thread, StackTraceElement[]>> entrySet = map.entrySet();
        // 空堆栈
        List<String> emptyStackTraces = new ArrayList<String>();
        // 非空堆栈，Key是去掉线程名称后的函数调用栈，Value是使用相同函数调用栈的线程列表
        Map<String, List<String>> stackTraces = new HashMap<>();

        for (Map.Entry<Thread, StackTraceElement[]> entry : entrySet) {

            Thread thread = entry.getKey();
            StackTraceElement[] stackArray = entry.getValue();

            // The name list is consulted only in the else branch, so a listed thread with an empty
            // stack still appears under emptyStackTraces.
            if (stackArray == null || stackArray.length == 0) {
                emptyStackTraces.add(thread.getName());
            } else {
                if (getWhiteThreadList().contains(thread.getName()))
                    continue;

                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < stackArray.length; i++) {

                    // Each frame is appended in its StackTraceElement string form.
                    sb.append(stackArray[i]);
                    sb.append(";");
                }
                // 去掉最后一个“;”
                sb.deleteCharAt(sb.length() - 1);
                String trace = sb.toString();
                // Threads with the same flattened stack are grouped: "pool-1" and "pool-2" running
                // identical frames yield one key with ["pool-1","pool-2"].
                if (stackTraces.containsKey(trace)) {
                    stackTraces.get(trace).add(thread.getName());
                } else {
                    List<String> names = new ArrayList<String>();
                    names.add(thread.getName());
                    stackTraces.put(sb.toString(), names);
                }
            }
        }
        // Inverted so each group is keyed by its thread names; every value list is a distinct
        // object, so no two entries collide.
        Map<List<String>, String> mapStub = new HashMap<List<String>, String>();
        Set<Map.Entry<String, List<String>>> set = stackTraces.entrySet();
        for (Map.Entry<String, List<String>> entry : set) {
            mapStub.put(entry.getValue(), entry.getKey());
        }

        Gson gson = new Gson();

        // Output has the shape emptyStackTraces:{[names]};contentStackTraces:{map}.
        return "emptyStackTraces:{" + gson.toJson(emptyStackTraces) + "};contentStackTraces:{" + gson.toJson(mapStub) + "}";
    }

}
