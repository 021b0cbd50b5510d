/*
 * Records named start and end timestamps in a map; dump logs each finished key with its duration
 * in milliseconds and then clears the map. init decides whether profiling runs: outside the
 * production network it creates the map, otherwise every call does nothing. start resets an
 * entry's end time, and end fills it in. dump reports only entries that have both times set.
 */
package com.alrebex.rooban.tools.test;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.tools.log.HDLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * @Description Profiling模块, 提供函数执行时间统计
 */
public class HDTimeProfiling {

    /**
     * Key names for grouping timings; the map accepts any string, not just these.
     */
    public static final String KEY_ASSERT = "assert";
    public static final String KEY_BUGLY = "bugly";
    public static final String KEY_CLIENT = "client";
    public static final String KEY_DB = "db";
    public static final String KEY_DOWNLOAD = "download";
    public static final String KEY_LOGGER = "logger";
    public static final String KEY_MANIFEST = "manifest";
    public static final String KEY_NETWORK = "network";
    public static final String KEY_NET_CONFIG = "net_config";
    public static final String KEY_NOTIFY = "notifyCenter";
    public static final String KEY_PROGUARD = "proguard";
    public static final String KEY_SET_CLIENT = "set_client";
    public static final String KEY_SHARE = "share";
    public static final String KEY_THIRD_PART = "thirdPart";
    public static final String KEY_UNCAUGHT_EXCEPTION = "uncaughtException";
    public static final String KEY_UTILS = "utils";

    /**
     * This flag starts true while consumeMap is still null, so init must run before start, end or
     * dump, or they throw NullPointerException.
     */
    private static boolean DEBUG_ENABLED = true;
    private static Map<String, TimeConsume> consumeMap;

    private HDTimeProfiling() {
        // Do nothing
    }

    public static void init() {
        // On the production network the map is never created, and the false flag turns every other
        // method into a no-op.
        DEBUG_ENABLED = !HDQYSystem.isNetPROD();
        if (DEBUG_ENABLED) {
            consumeMap = new HashMap<String, TimeConsume>();
        }
    }

    /** @brief 开始统计 */
    public static void start(String key) {
        if (DEBUG_ENABLED) {
            // The entry is reused but an end time recorded before this start is cleared.
            TimeConsume timeConsume = consumeMap.get(key);
            if (timeConsume == null) {
                timeConsume = new TimeConsume();
            }
            timeConsume.setStartTime(System.currentTimeMillis());
            timeConsume.setEndTime(0L);
            consumeMap.put(key, timeConsume);
        }
    }

    /** @brief 结束统计 */
    public static void end(String key) {
        if (DEBUG_ENABLED) {
            TimeConsume timeConsume = consumeMap.get(key);
            // An end without a start is ignored, so dump never prints the raw end time in
            // milliseconds as the duration.
            if (timeConsume == null) {
                return;
            }
            // Calling end twice keeps the later time; the start time is not changed.
            timeConsume.setEndTime(System.currentTimeMillis());
            consumeMap.put(key, timeConsume);
        }
    }

    /** @brief 打印统计 */
    public static void dump() {
        if (DEBUG_ENABLED) {
            StringBuilder builder = new StringBuilder();
            TimeConsume timeConsume = null;
            long consume = 0L;
            Set<Entry<String, TimeConsume>> entrySet = consumeMap.entrySet();
            for (Entry<String, TimeConsume> entry : entrySet) {
                timeConsume = entry.getValue();
                // A start without an end is skipped rather than shown as the negative start
                // time.
                if (timeConsume.getEndTime() == 0L) {
                    continue;
                }
                // For example, a start at 1000 and an end at 1250 under key db append "db--250".
                consume = timeConsume.getEndTime() - timeConsume.getStartTime();
                builder.append(entry.getKey()).append("--").append(consume).append("\n");
            }
            // Clearing also drops unfinished entries. An end that arrives after the dump then
            // finds no entry and is ignored, so each dump covers only timings finished since the
            // last one.
            consumeMap.clear();
            HDLogger.i(builder.toString());
        }
    }

    /**
     * An endTime of 0 marks a timing that has started but not yet ended.
     */
    static class TimeConsume {
        private long startTime;
        private long endTime;

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
