/*
 * Sorts a crash Throwable by its class name and by substrings found in its stack frames, then
 * reports extra diagnostics or appends text to its detail message before it is passed on.
 * specialHandle tries the matchers in a fixed order and stops at the first one that returns true.
 * Only the xposed and input-channel matches make specialHandle itself return true, which tells the
 * uncaught handler not to forward the exception to Umeng. The other matchers report context, such
 * as the last created or currently resumed activity taken from the HDUncaughtExceptionHandler
 * singleton, and let the exception go on. stackContains does the frame matching, and
 * addMsgForException rewrites the message through reflection.
 */
package com.alrebex.rooban.mechanism.statistics;

import android.app.Activity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.app.HDExceptionWhiteList;
import com.alrebex.rooban.tools.fd.HDFDUtils;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.log.HDProbeTrace;
import com.alrebex.rooban.tools.runnable.HDThreadUtils;
import com.alrebex.rooban.tools.system.HDActivityStack;
import com.alrebex.rooban.tools.systemPatch.HDLoadLibraryHelper;
import com.alrebex.rooban.tools.systemPatch.HDReflectUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class HDUmengExceptionSpecialHandler {
    /**
     * 对应用户异常的特殊处理
     *
     * @param ex 当前异常
     * @return true, 对当前异常进行了特殊的处理; false, 没有对当前异常进行特殊的处理
     */
    public static boolean specialHandle(Throwable ex) {
        // A null Throwable counts as not special, so the caller forwards it as usual.
        if (null == ex) {
            return false;
        } else if (xposedHandle(ex)) {
            return true;
        } else if (InputChannelHandle(ex)) {
            return true;
        } else if (arrayindexoutofboundsExceptionHandle(ex)) {
            // Matched and reported, but returning false still lets the caller forward the crash.
            return false;
        } else if (indexoutofboundsExceptionHandle(ex)) {
            return false;
        } else if (badTokenExceptionHandle(ex)) {
            return false;
        } else if (iwsBadExceptionHandle(ex)) {
            return false;
        } else if (unsatisfiedLinkErrorHandle(ex)) {
            // 输出一下so事件流
            return false;
        } else if (illegalArgumentExceptionHandle(ex)) {
            // 处理IllegalArgumentException
            return false;
        } else if (nullPointerExceptionHandle(ex)) {
            // 处理NullPointerException
            return false;
        } else if (myCouponListExceptionHandle(ex)) {
            // 监控HeaderViewListAdapter.isEnabled的越界
            return false;
        } else if (outOfMemoryErrorHandle(ex)) {
            return false;
        }
        // Reached when no matcher returned true; the illegal-argument and out-of-memory matchers
        // may already have reported by this point.
        return false;
    }

    /**
     * 只按类名匹配堆栈
     */
    private static boolean stackContainsClass(Throwable ex, String className) {
        // A null method name makes stackContains match on the class-name substring alone.
        return stackContains(ex, className, null);
    }

    private static boolean stackContainsMethod(Throwable ex, String methodName) {
        // A null class name makes stackContains match any frame whose method name contains the
        // given text.
        return stackContains(ex, null, methodName);
    }

    /**
     * InputChannel相关的异常，附带FD信息上报后过滤掉
     */
    private static boolean InputChannelHandle(Throwable ex) {
        if (HDExceptionWhiteList.isInputChannelIssue(ex.getMessage())) {
            // Appends the current FD info in parentheses, e.g. "message(fdinfo)", so the debug
            // report shows file descriptor state at crash time.
            String exMessage = ex.getMessage() + "(" + HDFDUtils.getFDInfo() + ")";
            HDQYSystem.reportDebugMessage(exMessage);
            // True makes specialHandle return true, so this exception is reported here only and is
            // not passed to the Umeng handler.
            return true;
        }
        return false;
    }


    private static boolean xposedHandle(Throwable ex) {
        // The whitelist decides from the whole Throwable; a match is reported under the
        // BEHAVIOR_XPOSE_EXCEPTION event and then filtered.
        if (HDExceptionWhiteList.containsStack(ex)) {
            HDQYSystem.reportDebugMessage(ex.getMessage(), HDUmengEvent.BEHAVIOR_XPOSE_EXCEPTION);
            return true;
        }
        return false;
    }

    private static boolean arrayindexoutofboundsExceptionHandle(Throwable ex) {
        // All three conditions must hold; the class test is a substring match on the fully
        // qualified name, and the method and class frames may be different frames.
        if (ex.getClass().getName().contains("ArrayIndexOutOfBoundsException")
                && stackContainsMethod(ex, "arraycopy")
                && stackContainsClass(ex, "GrowingArrayUtils")) {
            String activity = HDUncaughtExceptionHandler.getInstance().getLastCreateActivity();
            String msg = "AIOOBE:" + activity;
            HDQYSystem.reportDebugMessage(msg);
            return true;
        }
        return false;
    }

    private static boolean indexoutofboundsExceptionHandle(Throwable ex) {
        // "IndexOutOfBoundsException" is also a substring of "ArrayIndexOutOfBoundsException", so
        // array cases reach here when the arraycopy check above did not match.
        if (ex.getClass().getName().contains("IndexOutOfBoundsException")
                && stackContains(ex, "HeaderViewListAdapter", "getView")) {
            String activity = HDUncaughtExceptionHandler.getInstance().getLastCreateActivity();
            String msg = "IOOBE-getView:" + activity;
            HDQYSystem.reportDebugMessage(msg);
            return true;
        }

        return false;
    }

    private static boolean badTokenExceptionHandle(Throwable ex) {
        // The class-name test matches nested names such as WindowManager$BadTokenException,
        // because only a substring is checked.
        if (ex.getClass().getName().contains("BadTokenException") &&
                stackContains(ex, "ActivityThread", "handleResumeActivity")
                && stackContains(ex, "ViewRootImpl", "setView")) {
            String activity;
            WeakReference<Activity> reference = HDUncaughtExceptionHandler.getInstance().getCurResumeActivity();
            // The reference is null before any activity has resumed and its target is null once
            // the activity is collected; either case falls back to the last created activity name.
            if (null != reference && null != reference.get()) {
                Activity resumeCity = reference.get();
                String activityClassName = resumeCity.getClass().getName();
                WindowManager.LayoutParams lParams = resumeCity.getWindow().getAttributes();
                // The window type of the resumed activity goes into the note, e.g. "BTE:
                // com.x.MainActivity, type=1".
                int type = lParams.type;
                activity = "BTE: " + activityClassName + ", type=" + type;
            } else {
                activity = "BTE: " + HDUncaughtExceptionHandler.getInstance().getLastCreateActivity();
            }
            // The note goes into the exception's own message after a newline, so it travels with
            // the crash that is forwarded next.
            addMsgForException(ex, "\n" + activity);
            return true;
        }
        return false;
    }

    private static boolean iwsBadExceptionHandle(Throwable ex) {
        if (ex.getClass().getName().contains("NullPointerException")
                && stackContains(ex, "ActivityThread", "handleResumeActivity")
                && stackContains(ex, "ViewRootImpl", "dispatchDetachedFromWindow")
                ) {
            String info;
            WeakReference<Activity> reference = HDUncaughtExceptionHandler.getInstance().getCurResumeActivity();
            if (null != reference && null != reference.get()) {
                Activity resumeCity = reference.get();
                String activityClassName = resumeCity.getClass().getName();
                WindowManager.LayoutParams lParams = resumeCity.getWindow().getAttributes();
                int type = lParams.type;
                // Built the same way as the BadTokenException note, but with an "IWSNPE" prefix so
                // the two cases can be told apart.
                info = "IWSNPE: " + activityClassName + ", type=" + type;
            } else {
                info = "IWSNPE: " + HDUncaughtExceptionHandler.getInstance().getLastCreateActivity();
            }
            addMsgForException(ex, "\n" + info);
            return true;
        }
        return false;
    }

    private static boolean unsatisfiedLinkErrorHandle(Throwable ex) {
        if (ex.getClass().getName().contains("UnsatisfiedLinkError")
                && stackContains(ex, "System", "loadLibrary")) {
            WeakReference<Activity> reference = HDUncaughtExceptionHandler.getInstance().getCurResumeActivity();
            // Stays empty when there is no resumed activity to take a class loader from.
            String traceData = "";
            if (null != reference && null != reference.get()) {
                traceData = HDLoadLibraryHelper.getTrace(reference.get(), reference.get().getClassLoader());
            }
            // Probe trace recorded under the so-link-error key; the leading newline separates it
            // from the original message.
            String probeTraceStr = "\n" + HDProbeTrace.getInstance().getTrace(HDProbeTrace.PROBE_KEY_SO_LINK_ERROR);
            // The message is rewritten here first, so the message read on the next step already
            // ends with the probe trace.
            addMsgForException(ex, probeTraceStr);

            traceData = ex.getMessage() + "; " + traceData + "; " + probeTraceStr;
            HDLogger.e("ULE exp=" + traceData);
            // Unlike most branches, this case is also sent as an error report and logged.
            HDQYSystem.reportErrorMsg("ULE " + traceData);
            ex.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * ActivityThread.reportSizeConfigurations中找不到token时的异常，
     * 上报后继续后面的判断
     */
    private static boolean illegalArgumentExceptionHandle(Throwable ex) {
        // This matcher never returns true: it reports and then lets specialHandle try the
        // remaining matchers.
        if (ex.getClass().getName().contains("IllegalArgumentException")
                && stackContains(ex, "ActivityThread", "reportSizeConfigurations")) {
            StringBuilder info = new StringBuilder();
            info.append("ActivityRecordToken: ");
            // A null message becomes the text "null" through string concatenation.
            info.append(ex.getMessage() + ";");
            info.append(HDUncaughtExceptionHandler.getInstance().getLastCreateActivity());
            WeakReference<Activity> reference = HDUncaughtExceptionHandler.getInstance().getCurResumeActivity();

            if (null != reference && null != reference.get()) {
                String activityClassName = reference.get().getClass().getName();
                WindowManager.LayoutParams lParams = reference.get().getWindow().getAttributes();
                int type = lParams.type;
                info.append(";").append(activityClassName).append(";").append(type);
            } else {
                info.append(";ResumeActivity is Null");
            }
            // Adds the activity record history from HDActivityStack to the report.
            info.append(";stack=" + HDActivityStack.getInstance().getActivityRecord());

            String packagedName = HDBaseApp.getContext().getPackageName();

            String infoStr = info.toString();
            if (!TextUtils.isEmpty(packagedName)) {
                // replaceAll treats the package name as a regular expression, so its dots match
                // any character; every occurrence is removed, which shortens class names in the
                // report.
                infoStr = infoStr.replaceAll(packagedName, "");
            }

            HDLogger.d(infoStr);
            // Sent under the STACKRECORD_TOKEN_NOT_FOUND event.
            HDQYSystem.reportStackMessage(infoStr, HDUmengEvent.STACKRECORD_TOKEN_NOT_FOUND);
        }
        return false;
    }

    private static boolean outOfMemoryErrorHandle(Throwable ex) {
        // The class substring "Thread" also matches names like "ActivityThread", so the two Thread
        // checks match on any class whose name contains it.
        if (ex.getClass().getName().contains("OutOfMemoryError")
                && stackContains(ex, "Thread", "nativeCreate")
                && stackContains(ex, "Thread", "start")) {
            // Thread traces are gathered at crash time, when thread creation has failed, and sent
            // as an error report.
            String infoStr = HDThreadUtils.getFilteredThreadTraces();
            HDQYSystem.reportErrorMsg(infoStr);
        }
        // Always false, so matching reaches the end of specialHandle.
        return false;
    }

    /**
     * 空指针异常
     */
    private static boolean nullPointerExceptionHandle(Throwable ex) {
        // First pattern: the NPE happens while a resumed activity reads the Choreographer refresh
        // rate.
        if (ex.getClass().getName().contains("NullPointerException")
                && stackContains(ex, "ActivityThread", "handleResumeActivity")
                && stackContains(ex, "Choreographer", "getRefreshRate")
                ) {
            String info;
            WeakReference<Activity> reference = HDUncaughtExceptionHandler.getInstance().getCurResumeActivity();
            if (null != reference && null != reference.get()) {
                Activity resumeCity = reference.get();
                String activityClassName = resumeCity.getClass().getName();
                info = "RefreshRate: " + activityClassName;
                HDQYSystem.reportDebugMessage(info);
            } else {
                info = "RefreshRate: " + HDUncaughtExceptionHandler.getInstance().getLastCreateActivity();
                HDQYSystem.reportDebugMessage(info);
            }
            return true;
        }

        // Second pattern: all four frames must be present; each is found separately, in no
        // required order.
        if (ex.getClass().getName().contains("NullPointerException")
                && stackContains(ex, "Parcel", "readException")
                && stackContains(ex, "ViewRootImpl", "relayoutWindow")
                && stackContains(ex, "ViewRootImpl", "performTraversals")
                && stackContains(ex, "Choreographer", "doFrame")
                ) {
            String info;
            WeakReference<Activity> reference = HDUncaughtExceptionHandler.getInstance().getCurResumeActivity();
            if (null != reference && null != reference.get()) {
                Activity resumeCity = reference.get();
                String activityClassName = resumeCity.getClass().getName();
                info = "XmlPullParser: " + activityClassName;
                HDQYSystem.reportDebugMessage(info);
            } else {
                info = "XmlPullParser: " + HDUncaughtExceptionHandler.getInstance().getLastCreateActivity();
                HDQYSystem.reportDebugMessage(info);
            }
            return true;
        }
        return false;
    }

    private static boolean myCouponListExceptionHandle(Throwable ex) {
        // The generic "IOOBE-isEnabled" report below is sent for every match; the coupon-list
        // details are added only in the narrower case.
        if (ex.getClass().getName().contains("IndexOutOfBoundsException") && stackContains(ex, "HeaderViewListAdapter", "isEnabled")) {
            // Coupon-list info is sent only when there is also an ArrayList.get frame and the
            // resumed activity's class name contains "HDMyCouponListActivity".
            if (stackContains(ex, "ArrayList", "get")) {
                WeakReference<Activity> reference = HDUncaughtExceptionHandler.getInstance().getCurResumeActivity();
                if (null != reference && null != reference.get()) {
                    String actName = reference.get().getClass().getName();
                    if (null != actName && actName.contains("HDMyCouponListActivity")) {
                        String msg = HDQYSystem.getCouponListInfo();
                        String msgs = "HDMyCouponListActivity :" + msg;
                        HDQYSystem.reportDebugMessage(msgs);
                    }
                }
            }
            String activity = HDUncaughtExceptionHandler.getInstance().getLastCreateActivity();
            HDQYSystem.reportDebugMessage("IOOBE-isEnabled:" + activity);
            return true;
        }
        return false;
    }

    /**
     * 是否包含某个堆栈的信息
     */
    public static boolean stackContains(Throwable ex, String className, String methodName) {
        // TextUtils.isEmpty treats null and the empty string alike, so either one means "do not
        // match on this part".
        boolean withoutClassName = TextUtils.isEmpty(className);
        boolean withoutMethodName = TextUtils.isEmpty(methodName);
        // At least one of the two names is required; with neither, nothing is matched.
        if (withoutClassName && withoutMethodName) {
            //传入参数不对
            return false;
        }

        StackTraceElement[] stackTraceElements = ex.getStackTrace();

        // Scans frames until the first hit, with substring matching; e.g. ("ActivityThread",
        // "handleResumeActivity") matches a frame from
        // android.app.ActivityThread.handleResumeActivity.
        for (StackTraceElement stack : stackTraceElements) {
            if (!withoutClassName && !withoutMethodName) {
                if (stack.getClassName().contains(className) && stack.getMethodName().contains(methodName)) {
                    return true;
                }
            } else if (!withoutClassName) {
                if (stack.getClassName().contains(className)) {
                    return true;
                }
            } else if (!withoutMethodName) {
                if (stack.getMethodName().contains(methodName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 给异常流添上信息
     */
    public static void addMsgForException(Throwable ex, String addThing) {
        try {
            // A null message gives the text "null" before the added part, e.g. "null\nBTE: X".
            String exceptionInfo = ex.getMessage() + addThing;
            // The field is found and written by reflection; a missing field or a denied write is
            // printed, and the message stays as it was.
            Field field = HDReflectUtil.findField(ex, "detailMessage");
            field.set(ex, exceptionInfo);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
