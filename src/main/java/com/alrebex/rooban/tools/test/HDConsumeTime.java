/*
 * Measures wall-clock time between begin and end for the same key, and logs it only above 50 ms;
 * begin times live in a static map shared across threads.
 */
package com.alrebex.rooban.tools.test;

import com.alrebex.rooban.tools.log.HDLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HDConsumeTime {
    
    private static Map<String, Long> beginTime = new ConcurrentHashMap<String, Long>();
    
    /**
     * 统计接口当前时间
     */
    public static void begin(String key) {
        long begin = System.currentTimeMillis();
        beginTime.put(key, begin);
    }
    
    /**
     * 统计接口结束时间
     */
    public static void end(String key) {
        long end = System.currentTimeMillis();
        // An end with no begin for its key unboxes null and throws NullPointerException. Entries
        // are never removed, so a repeated end measures from the same begin.
        long ms = end - beginTime.get(key);
        if (ms > 50) {
            HDLogger.d(key + " consume time " + ms + "ms");
        }
    }
}
