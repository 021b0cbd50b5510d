/*
 * Keeps short, bounded trails of trace messages per key in a single shared instance, so a fault
 * can be reported with the steps that led to it. addTrace creates a key's list on first use, drops
 * the oldest entry once 50 are held, masks the app package name and cuts long messages to 128
 * characters. getTrace joins a trail into one string and getTraceList returns the stored list
 * itself. reportDebugMessage sends the message and then each stored line through HDQYSystem with
 * the same event values.
 */
package com.alrebex.rooban.tools.log;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.app.HDBaseApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * @des 问题跟踪埋点
 */
public class HDProbeTrace {

    /**
     * Probe 单条字符串的长度上限
     */
    private static final int TRACE_MSG_MAX_LEN = 128;
    /**
     * Probe 存储的条数，超过后第一条会删除
     */
    private static final int TRACE_PATH_MAX_NUM = 50;

    /**
     * 时间戳计算
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS");

    /**
     * 保存键值数据
     * 键 String 类型
     * 值 String链表类型
     */
    private ArrayMap<String, LinkedList<String>> mProbeMap;

    /**
     * 包名 缓存
     */
    private String packageName = "";

    /**
     * Private so that getInstance's holder class gives the only instance, built lazily on first
     * access.
     */
    private HDProbeTrace() {
        mProbeMap = new ArrayMap<>();
    }

    public static HDProbeTrace getInstance() {
        return HDProbeTraceInner.instance;
    }

    /**
     * 问题跟踪埋点 [经过这个问题跟踪埋点]
     * [不带时间戳]
     *
     * @param key      键
     * @param traceLog 问题跟踪埋点
     */
    public void addTrace(String key, String traceLog) {
        addTrace(key, traceLog, false);
    }

    /**
     * 问题跟踪埋点 [经过这个问题跟踪埋点]
     * [可带时间戳]
     *
     * @param key          键
     * @param traceLog     问题跟踪埋点
     * @param hasTimeStamp 是否加时间戳
     */
    public void addTrace(String key, String traceLog, boolean hasTimeStamp) {
        // Empty keys and empty messages are ignored, so no empty list is ever made for a key.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(traceLog)) {
            return;
        }

        if (!mProbeMap.containsKey(key)) {
            mProbeMap.put(key, new LinkedList<String>());
        }
        LinkedList<String> strings = mProbeMap.get(key);
        // Trimming before the add keeps each list at no more than 50 entries: at 50, the oldest is
        // removed and then the new one is added.
        checkListNum(strings);

        // The package name is passed to replaceAll as a regular expression, and every match
        // becomes "hd*"; each entry ends with a newline so the joined trail reads one entry per
        // line.
        String message = traceLog.replaceAll(getPackageName(), "hd*")+"\n";

        if (hasTimeStamp) {
            message = getTimeStamp() + " " + message;
        }
        // Messages over 127 characters, timestamp and newline included, are cut to 127 and given a
        // new newline, so an entry never exceeds 128 characters; a 200-character message keeps its
        // first 127.
        if (message.length() > TRACE_MSG_MAX_LEN - 1) { // Probe 字符串长度限制
            strings.add(message.substring(0, TRACE_MSG_MAX_LEN - 1) + "\n");
        } else {
            strings.add(message);
        }
    }

    /**
     * @param key 键
     * @return 返回跟踪路径字符串
     */
    public String getTrace(String key) {
        // An unknown or empty key returns an empty string rather than null, unlike getTraceList.
        if (TextUtils.isEmpty(key) || !mProbeMap.containsKey(key)) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        LinkedList<String> strings = mProbeMap.get(key);
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            stringBuilder.append(iterator.next());
        }
        return stringBuilder.toString();
    }

    /**
     * @param key 键
     * @return 返回跟踪路径链表
     */
    public List<String> getTraceList(String key) {
        if (TextUtils.isEmpty(key) || !mProbeMap.containsKey(key)) {
            return null;
        }

        // This is the stored list, so changes made by the caller change the kept trail.
        return mProbeMap.get(key);
    }

    /**
     * 根据键 移除 相关问题跟踪
     * @param key 键
     */
    public void removeTrace(String key) {
        if (!TextUtils.isEmpty(key) && mProbeMap.containsKey(key)) {
            mProbeMap.remove(key);
        }
    }


    /**
     * 上报 故障跟踪的记录
     *
     * @param key            键
     * @param msg            消息
     * @param eventKeyValues 上报的目标事件
     */
    public static void reportDebugMessage(String key, String msg, String ... eventKeyValues) {
        List<String> traceList = HDProbeTrace.getInstance().getTraceList(key);
        // With no trail for the key, not even msg is reported.
        if (traceList == null) {
            return;
        }
        HDQYSystem.reportDebugMessage(msg, eventKeyValues);
        for (String s : traceList) {
            HDQYSystem.reportDebugMessage(s, eventKeyValues);
        }
    }

    /**
     * 利用链表特性，保存满 {@link #TRACE_PATH_MAX_NUM}
     * 条数据后，删除第一条数据
     * @param strings 链表
     */
    private void checkListNum(List<String> strings) {
        // remove(0) takes the head of the list, which is the oldest entry since entries are
        // appended at the end.
        if (strings.size() >= TRACE_PATH_MAX_NUM) {
            strings.remove(0);
        }
    }

    /**
     * 返回时间戳 {yyyyMMdd HH:mm:ss.SSS}
     * @return 时间戳
     */
    private String getTimeStamp() {
        return timeFormat.format(new Date());
    }

    /**
     * 包名计算
     * @return 包名
     */
    private String getPackageName() {
        // The package name is read once from the app context and cached for later masking.
        if (TextUtils.isEmpty(packageName)) {
            packageName = HDBaseApp.getContext().getPackageName();
        }
        return packageName;
    }

    /**
     * Holder class: the JVM creates instance when this class first loads, which gives thread-safe
     * lazy creation.
     */
    private static class HDProbeTraceInner {
        private final static HDProbeTrace instance = new HDProbeTrace();
    }


    /*************************  PROBE KEY ****************************/
    public static String PROBE_KEY_SO_LINK_ERROR = "soLinkError";
    public static String PROBE_KEY_PRODUCT_DETAIL = "ProductDetailsIntent";
    public static String PROBE_KEY_PE_FLOW = "PEFlow";

}
