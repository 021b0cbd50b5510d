/*
 * Builds short diagnostic strings from messages and stack traces and sends them as analytics
 * events or error reports. onAssertEvent condenses the call site into "S:…;L:…;I:…" text through
 * buildAssertInfo and buildInfo. reportStackMessage splits a full trace into numbered chunks. Both
 * paths, like reportMessage, end in callUmeng. callUmeng holds events in the static
 * debugStatisticsDataCaches list until the listener registered by init sets isUmengReady, then
 * flushes them in arrival order, so init must run before any queued event can be delivered.
 * reportMessage, reportStackMessage and reportError do nothing in debug in-house builds, through
 * reportMessageEnable, which is fixed once at class load.
 */
package com.alrebex.eif.business.support.statistics;

import android.text.TextUtils;

import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.support.HDTimeServiceCenter;
import com.alrebex.eif.tools.HDDateUtils;
import com.alrebex.rooban.mechanism.statistics.HDUncaughtExceptionHandler;
import com.alrebex.rooban.tools.manifest.HDInhoueTypeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

/**
 * "com.alrebex." 在堆栈信息中移除
 *
 */
public class HDDebugStatistics {
    /**
     * Assert异常事件
     */
    public static final String BEHAVIOR_assert_exception = "DevelopEvent_Android_HDAssertCommonException";
    /**
     * 普通消息上报
     */
    public static final String BEHAVIOR_message_report = "DevelopEvent_HDMessageReport";
    /**
     * ASSERT的错误以此标签作为MSG的前缀
     */
    public static final String ASSERT_ERROR_TAG = "ASSERT";

    /**
     * Limit applied to event labels and to assert info; longer text is truncated to its first 128
     * characters.
     */
    public static final int CHARACTER_LIMIT_128 = 128;
    /**
     * Chunk size for reportStackMessage: a frame joins the current chunk only if the result stays
     * within 120 characters.
     */
    public static final int CHARACTER_LIMIT_WHOLE_STACK_LINE = 120;
    /**
     * Digit count of the random chunk tag: it is drawn from 0 to 10^4 - 1, so it has 1 to 4 digits
     * and is not zero-padded.
     */
    public static final int CHARACTER_LIMIT_STACK_LINE_TAG_RANDOM_INTEGER_MAX_LENGTH = 4;
    private static String getTuiAppId;
    public static final String STACK_PREFIX = "com.alrebex.";// 各堆栈上均有此前置，可以移除
    private static String gitVersion;
    /**
     * 非debug环境下上报数据
     */
    private static boolean reportMessageEnable = (!HDInhoueTypeUtils.sharedInstance().isInhouseTypeSetToDebug());
    /**
     * Holds events raised while isUmengReady is false; callUmeng fills it and the ready listener
     * in init empties it.
     */
    private static ArrayList<DebugStatisticsData> debugStatisticsDataCaches = new ArrayList<DebugStatisticsData>();
    private static boolean isUmengReady = false;

    /**
     * 初始化UMENG观察者
     */
    public static void init() {
        HDUncaughtExceptionHandler.getInstance().setUmengReadyListener(new HDUncaughtExceptionHandler.UmengReadyListener() {
            @Override
            public void umengReady() {
                // The flag is set before the loop so each callUmeng below sends directly instead
                // of adding back to the list being iterated, which would throw
                // ConcurrentModificationException.
                isUmengReady = true;
                Iterator<DebugStatisticsData> iterator = debugStatisticsDataCaches.iterator();
                while (iterator.hasNext()) {
                    callUmeng(iterator.next());
                }
                debugStatisticsDataCaches.clear();
            }
        });
    }

    /**
     * 上报Assert异常
     */
    public static void onAssertEvent(String msg, String stack, int... line) {
        try {
            // result[0] is the info cut to 128 characters; result[1] is the full info only when it
            // was longer, otherwise empty.
            String[] result = buildAssertInfo(msg, stack, CHARACTER_LIMIT_128, line);
            // Sent without checking reportMessageEnable, so assert events go out in debug builds
            // too; only the overflow error below is gated.
            callUmeng(new DebugStatisticsData(BEHAVIOR_assert_exception, result[0]));
            if (!TextUtils.isEmpty(result[1])) {
                // The full untruncated text goes out as an error prefixed "[ASSERT]", so nothing
                // is lost when the event label had to be cut.
                reportError(result[1], ASSERT_ERROR_TAG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报ERROR信息
     */
    public static void reportError(String errorMsg, String... tag) {
        if (reportMessageEnable) {
            // Only the first tag is used; e.g. tag "ASSERT" and message "x" give "[ASSERT]x", and
            // extra tags are ignored.
            if (tag != null && tag.length > 0) {
                errorMsg = "[" + tag[0] + "]" + errorMsg;
            }
            HDBehaviorAnalysisService.sharedInstance().reportError(errorMsg);
        }
    }

    /**
     * 上报一般消息
     */
    public static void reportMessage(String msg, String... targetEvent) {
        if (reportMessageEnable) {
            String event;
            // Only the first vararg is used as the event name; with none, the generic message
            // event is used.
            if (targetEvent != null && targetEvent.length > 0) {
                event = targetEvent[0];
            } else {
                event = BEHAVIOR_message_report;
            }
            reportMessageToEvent(msg, event);
        }
    }

    /**
     * 上报堆栈消息
     */
    public static void reportStackMessage(String stack, String event) {
        if (!reportMessageEnable || TextUtils.isEmpty(stack) || TextUtils.isEmpty(event)) {
            return;
        }
        // The first line is dropped below and only later lines are parsed as frames, so a
        // single-line stack reports nothing.
        String[] stacks = stack.split("\n");
        if (stacks.length <= 1) {
            return;
        }
        stacks = Arrays.copyOfRange(stacks, 1, stacks.length);
        ArrayList<String> reportList = new ArrayList<String>();
        // One random tag is shared by all chunks of this trace so they can be grouped; e.g. 427
        // gives labels "427-1:…", "427-2:…".
        String tag = Integer.toString(new Random().nextInt(Double.valueOf(Math.pow(10, CHARACTER_LIMIT_STACK_LINE_TAG_RANDOM_INTEGER_MAX_LENGTH)).intValue())) + "-";
        for (int i = 0; i < stacks.length; i++) {
            String line = parseLine(stacks[i]);
            String validLine = removePrefix(line);
            String[] splitItemArray = {"<"};
            if (i == 0) {
                reportList.add(tag + Integer.toString(reportList.size() + 1) + ":" + validLine);
            } else {
                String lastLine = reportList.get(reportList.size() - 1);
                // e.g. a 100-character chunk plus a 25-character frame plus "<" is 126 > 120, so
                // the frame starts chunk "427-2:" instead.
                if (lastLine.length()
                        + validLine.length()
                        + splitItemArray[0].length() > CHARACTER_LIMIT_WHOLE_STACK_LINE) {
                    reportList.add(tag + Integer.toString(reportList.size() + 1) + ":" + validLine);
                } else {
                    lastLine += (splitItemArray[0] + validLine);
                    reportList.set(reportList.size() - 1, lastLine);
                }
            }
        }
        // Each chunk becomes its own event, in order, and each passes through the 128-character
        // cut.
        for (String line : reportList) {
            reportMessageToEvent(line, event);
        }
    }

    private static void reportMessageToEvent(String msg, String event) {
        // A null or empty message or event is dropped without an event.
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(event)) {
            try {
                String label = cutMessageIfNecessary(msg, CHARACTER_LIMIT_128);
                callUmeng(new DebugStatisticsData(event, label));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void callUmeng(DebugStatisticsData debugStatisticsData) {
        if (debugStatisticsData != null) {
            // Before readiness, events are only queued in arrival order and not sent.
            if (isUmengReady) {
                String event = debugStatisticsData.targetEvent;
                String label = debugStatisticsData.data;
                HDBehaviorAnalysisService.sharedInstance().onEvent(event, label);
            } else {
                debugStatisticsDataCaches.add(debugStatisticsData);
            }
        }
    }

    private static String[] buildAssertInfo(String msg, String stack, final int limit, int... line) {
        // An explicit line number from the caller wins; otherwise it is parsed from the stack line
        // at index 2.
        String lineNum = "";
        if (line != null && line.length > 0) {
            lineNum = String.valueOf(line[0]);
        }
        String info;
        String stks = "";
        if (!TextUtils.isEmpty(stack)) {
            String[] lines = stack.split("\n");
            for (int i = 0; i < lines.length; i++) {
                // Indexes 0 and 1 are skipped; the call site is read from index 2 onward.
                if (i < 2) {
                    continue;
                }
                if (i == 2) {
                    stks = parseLine(lines[i]);
                    if (TextUtils.isEmpty(lineNum)) {
                        lineNum = parseLineNum(lines[i]);
                    }
                    info = buildInfo(stks, lineNum, msg);
                    // If the first frame alone makes the info too long, parsing stops but stks
                    // keeps that frame, so the final info exceeds the limit and result[1] gets
                    // set.
                    if (info.length() > limit) {
                        break;
                    }
                } else {
                    // Deeper frames are joined with "<" (e.g. "a.B.m<a.C.n") and kept only while
                    // the whole info still fits; the first frame that would overflow ends the
                    // loop.
                    StringBuilder sb = new StringBuilder(stks);
                    sb.append("<");
                    sb.append(parseLine(lines[i]));
                    info = buildInfo(sb.toString(), lineNum, msg);

                    if (info.length() > limit) {
                        break;
                    } else {
                        stks = sb.toString();
                    }
                }
            }
        }
        // Rebuilt from the last accepted stks, because info from the loop may contain a rejected
        // frame.
        info = buildInfo(stks, lineNum, msg);
        String[] result = new String[2];
        result[0] = cutMessageIfNecessary(info, limit);
        if (info.length() > limit) {
            result[1] = info;
        } else {
            result[1] = "";
        }
        return result;
    }

    private static String addXposeForMsg(String msg) {
        return "X:" + isXposed() + ";I:" + msg;
    }

    /**
     * e.g. "at com.alrebex.x.Y.m(Y.java:57)" gives "57"; "(Native Method)" has no colon, so
     * indexOf returns -1 and the whole "Native Method" is returned.
     */
    private static String parseLineNum(String line) {
        String target = line.trim();
        int first = target.indexOf("(");
        int end = target.indexOf(")");
        if (first > 0 && end > first) {
            target = target.substring(first + 1, end);
        }
        int index = target.indexOf(":");
        return target.substring(index + 1);
    }

    /**
     * Cuts at '(' and drops the first 3 chars, e.g. "\tat com.alrebex.x.Y.m(Y.java:5)" gives
     * "x.Y.m". A trimmed line under 3 chars throws StringIndexOutOfBoundsException.
     */
    private static String parseLine(String line) {
        String target = line;
        target = target.trim();
        int index = target.indexOf("(");
        if (index > 0) {
            target = target.substring(0, index);
        }
        return removePrefix(target.substring(3));
    }

    private static String buildInfo(String stks, String lineNum, String msg) {
        StringBuilder stringBuilder = new StringBuilder();
        // Produces e.g. "S:x.Y.m;L:57;I:msg;X:F", with ";G:" and six characters inserted before X
        // in non-release in-house builds.
        stringBuilder.append("S:").append(stks).append(";").append("L:").append(lineNum).append(";").append("I:").append(msg);
        if (!HDInhoueTypeUtils.sharedInstance().isInhouseTypeSetToRelease()) {
            stringBuilder.append(";").append("G:").append(getGitVersion());
        }
        stringBuilder.append(";").append("X:").append(isXposed());
        return stringBuilder.toString();
    }

    private static String getGitVersion() {
        // Computed once and cached in the static field; the fixed literal is cut to its first 6
        // characters.
        if (TextUtils.isEmpty(gitVersion)) {
            String gV = "4cfc5e32a7e33db7ecea5d4ea28c376196b6d9f8";
            if (TextUtils.isEmpty(gV)) {
                gV = "";
            }
            if (gV.length() > 6) {
                gV = gV.substring(0, 6);
            }
            gitVersion = gV;
        }
        return gitVersion;
    }

    private static class DebugStatisticsData {
        String targetEvent;
        String data;

        public DebugStatisticsData(String targetEvent, String data) {
            this.targetEvent = targetEvent;
            this.data = data;
        }
    }

    private static String removePrefix(String cls) {
        // Removes every occurrence of the prefix, not only a leading one.
        return cls.replaceAll(STACK_PREFIX, "");
    }

    /**
     * 格式化掉过长的消息
     */
    public static String cutMessageIfNecessary(String info, int limit) {
        // Null or empty input gives "" rather than null, so callers always get a string of at most
        // limit characters.
        if (TextUtils.isEmpty(info)) {
            info = "";
        } else {
            if (info.length() > limit) {
                info = info.substring(0, limit);
            }
        }
        return info;
    }

    private static String isXposed() {
        // Gives "T" or "F" for the X: field of the info.
        return HDWalletApp.getContext().isXposed() ? "T" : "F";
    }

    private static String getDate() {
        long serverTime = HDTimeServiceCenter.getInstance().getServiceTime();
        return HDDateUtils.timestampToDate(serverTime);
    }

    private static String mockInfo(int num) {
        if (num < 1) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < num; i++) {
            sb.append('a');
        }
        return sb.toString();
    }

}
