/*
 * Inspects uncaught exceptions and reports failures involving broadcast receivers.
 * onInterceptException points the crash screen at the app's crash activity and turns off restart
 * in two cases: a ClassNotFoundException that names the push receivers, or an UnsatisfiedLinkError
 * whose stack passes the loadLibrary check. It always returns false, so the exception is never
 * consumed. init takes a snapshot of which receivers answer the query actions, and
 * reportInvalidReceiver later sends that snapshot alongside a fresh query, tagged with the
 * process, so the two can be compared.
 */
package com.alrebex.rooban.app;

import android.text.TextUtils;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.mechanism.prophet.HDBroadcastReceiverHelper;
import com.alrebex.rooban.mechanism.statistics.HDUmengExceptionSpecialHandler;
import com.alrebex.rooban.tools.log.HDLogUtil;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.userInterface.activity.HDCrashActivity;

import java.util.List;

public class HDExceptionFilterHandler {
    private static HDExceptionFilterHandler instance=new HDExceptionFilterHandler();
    private static final String Invalid_MechanismPushReceiver = "com.alrebex.eif.mechanism.pushnotification.receiver.HDPushNotificationReceiver";
    private static final String Invalid_HDPushNotificationReceiver = "com.alrebex.eif.pushnotification.receiver.HDPushNotificationReceiver";
    private static final String Invalid_PayloadReceiver = "com.igexin.getuiext.service.PayloadReceiver";

    public static HDExceptionFilterHandler getInstance(){
        return instance;
    }

    public boolean onInterceptException(Throwable ex){
        String message = ex.getMessage();
        // The message must mention both the missing-class error and one of the receiver names; a
        // null message skips this check.
        if (message != null && message.contains("ClassNotFoundException") && (message.contains("HDPushNotificationReceiver") || message.contains("PayloadReceiver"))){
            CustomActivityOnCrash.setErrorActivityClass(HDCrashActivity.class);
            CustomActivityOnCrash.setEnableAppRestart(false);
            // 添加上报机制
            reportInvalidReceiver();
        }
        if (ex.getClass().getName().contains("UnsatisfiedLinkError")){
            // Only link errors whose stack passes the System/loadLibrary check change the crash
            // screen; other link errors are left to the default handling.
            if (HDUmengExceptionSpecialHandler.stackContains(ex, "System","loadLibrary")){
                CustomActivityOnCrash.setErrorActivityClass(HDCrashActivity.class);
                CustomActivityOnCrash.setEnableAppRestart(false);
            }
        }
        // Returning false lets normal crash handling continue after these settings are applied.
        return false;
    }

    private static String[] queryReceiverActions = {"com.igexin.sdk.action.7fjUl2Z3LH6xYy7NQK4ni4", "com.igexin.sdk.action.aaa"};

    private void reportInvalidReceiver() {
        reportInvalidReceiver("", queryReceiverActions);
    }

    /**
     * 上报错误信息
     * @param errDes 错误描述，方便直接定位
     * @param actions receiver actions
     */
    public static void reportInvalidReceiver(String errDes, String[] actions) {
        // 分进程:main/push/web
        String exceptionType = "InvalidReceiver_";
        // Anything that is neither push nor web, including crash or unidentified processes, is
        // labelled main.
        String process = "main";
        if (HDStatefulApp.isPush()){
            process = "push";
        }else if (HDStatefulApp.isWeb()){
            process = "web";
        }
        // If init was never called, this reads "[init=]".
        String initR = "[init=" + initReceivers + "]";
        String exErrorReceivers = "[exp=" + getReceiver(actions) + "]";
        // For example, errDes "" in the push process gives
        // "InvalidReceiver_;push;[init=...];[exp=...]".
        String reportMsg = exceptionType + errDes + ";" + process + ";"
                + initR + ";"
                + exErrorReceivers;
        String errMsg = HDLogUtil.getRecordLog(HDBaseApp.getAppContext(), null, reportMsg);
        String pkName = HDBaseApp.getContext().getPackageName();
        if(!TextUtils.isEmpty(pkName)){
            // replaceAll treats the package name as a regular expression, so each dot in it
            // matches any character; every match becomes "hd*".
            errMsg = errMsg.replaceAll(pkName,"hd*");
        }
        HDLogger.d(errMsg);
        HDQYSystem.reportErrorMsg(errMsg);
    }

    /**
     * Builds one "action=(name;name;);" group per action. For example, actions {a, b} where a has
     * receivers X and Y and b has none give "a=(X;Y;);b=();". A null or empty array gives "".
     */
    private static String getReceiver(String[] actions) {
        String result = "";
        if (actions != null && actions.length != 0) {
            StringBuffer receiverMsg = new StringBuffer();
            for (int i = 0; i < actions.length; i++) {
                List<String> payResultList = HDBroadcastReceiverHelper.getInstance().queryReceiversName(actions[i], HDBaseApp.getAppContext());
                receiverMsg.append(actions[i] + "=(");
                for (int k = 0; k < payResultList.size(); k++) {
                    receiverMsg.append(payResultList.get(k) + ";");
                }
                receiverMsg.append(");");
            }
            result = receiverMsg.toString();
        }
        return result;
    }

    private static String initReceivers = "";

    /**
     * Captures the receiver list at startup for comparison in later reports; until it runs, the
     * snapshot is empty.
     */
    public void init() {
        initReceivers = getReceiver(queryReceiverActions);

    }
}
