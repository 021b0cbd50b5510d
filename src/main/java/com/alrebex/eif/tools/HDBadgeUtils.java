/*
 * Shows an unread count on the launcher icon by routing to the launcher-specific mechanism that
 * matches Build.MANUFACTURER: a broadcast, a content-provider insert or call, or a posted
 * notification whose message count is set by reflection. setBadgeCount clamps the count and
 * dispatches, and the senders share getPackName and getLauncherClassName to name the app's
 * component. A separate debounced path keeps one pending Runnable in static fields and posts it on
 * a lazily created Handler, so repeated calls collapse into the last one. A static flag turns the
 * provider-call path off after its first failure.
 */
package com.alrebex.eif.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alriro.yz.R;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.business.missions.utils.HDNewPromptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Description：各大厂商桌面角标处理
 */
public class HDBadgeUtils {


    /**
     * Set badge count class method.
     *
     * @param context that you are calling from.
     * @param count   0为隐藏
     */
    public static void setBadgeCount(Context context, int count, int smallIcon) {
        // Clamps to 0..99: for example, -3 becomes 0, 42 stays 42 and 150 becomes 99. The reset
        // methods pass 0 to clear the badge.
        count = (count <= 0) ? 0 : Math.max(0, Math.min(count, 99));
        // Only the first matching branch runs. The first two branches compare the whole
        // manufacturer string ignoring case, and the rest test for a substring of the lowercased
        // string. A manufacturer that matches none leaves the badge untouched.
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            // This branch uses the broadcast helper, not the notification-based methods further
            // down.
            setBadgeOfMIUIEarly(context, count);

        } else if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {
            setBadgeOfSony(context, count);

        } else if (Build.MANUFACTURER.toLowerCase().contains("samsung") || Build.MANUFACTURER.toLowerCase().contains("lg")) {
            setBadgeOfSumsung(context, count);

        } else if (Build.MANUFACTURER.toLowerCase().contains("htc")) {
            setBadgeOfHTC(context, count);

        } else if (Build.MANUFACTURER.toLowerCase().contains("zuk") || Build.MANUFACTURER.toLowerCase().contains("lenovo")) {
            setBadgeOfZUK(context, count, smallIcon);
        } else if (Build.MANUFACTURER.toLowerCase().contains("nova")) {
            setBadgeOfNova(context, count);
        } else if (Build.MANUFACTURER.toLowerCase().contains("huawei")) {
            setHWBadgeNum(context, count);
        }
    }

    /**
     * Reset badge count class method.
     *
     * @param context that you are calling from.
     */
    public static void resetBadgeCount(Context context, int smallIcon) {
        setBadgeCount(context, 0, smallIcon);
    }

    /**
     * Same as the overload above, with the app launcher icon passed as smallIcon.
     */
    public static void resetBadgeCount(Context context) {
        setBadgeCount(context, 0, R.mipmap.ic_app_launcher);
    }

    /**
     * set badge of xiaomi
     *
     * @param context
     * @param count
     */
    public static void setBadgeOfMIUI(Context context, int count, int smallIcon) {
        // Builds a notification whose text carries the count, then uses reflection to read its
        // extraNotification field and call setMessageCount(count) on it. The notification is
        // posted under id 0 only when that succeeds and count is above 0.
        Notification notification = null;
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentTitle("易栈")
                .setContentText("您有" + count + "条未读消息")
                .setSmallIcon(smallIcon);
        notification = mBuilder.build();
        // Stays true only if every reflective step succeeds; the finally block reads it to decide
        // whether to post.
        boolean isMiUIV6 = true;
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            e.printStackTrace();
            //反射失败说明不是MIUI，置为false
            isMiUIV6 = false;
            // On any failure the broadcast helper is used instead, and nothing is posted.
            setBadgeOfMIUIEarly(context, count);//用这种方式处理
        } finally {
            // A count of 0 posts nothing and does not cancel an earlier notification; cancelling
            // happens only in the 4-argument variant below.
            if (notification != null && isMiUIV6 && count > 0) {
                mNotificationManager.notify(0, notification);
            }
        }
    }

    /**
     * Delegates with isCancel false, so a count of 0 still cancels notification 0, provided the
     * reflection succeeds.
     */
    public static void setBadgeOfMIUILatest(Context context, int count, int smallIcon) {
        setBadgeOfMIUILatest(context, count, smallIcon, false);
    }

    /**
     * Uses the same reflective setup as the method above but has no broadcast fallback: when
     * reflection fails, nothing is posted or cancelled.
     */
    public static void setBadgeOfMIUILatest(Context context, int count, int smallIcon, boolean isCancel) {
        Notification notification = null;
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentTitle("易栈")
                .setContentText("您有" + count + "条未读消息")
                .setSmallIcon(smallIcon);
        notification = mBuilder.build();
        boolean isMiUIV6 = true;
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            e.printStackTrace();
            //反射失败说明不是MIUI，置为false
            isMiUIV6 = false;
        } finally {
            if (isMiUIV6) {
                // 取消或数量为0时移除通知，否则发出通知
                if (isCancel || count <= 0) {
                    // Id 0 is also the id the method above posts under, so this cancel removes a
                    // notification from either method, and a new notify replaces it.
                    mNotificationManager.cancel(0);
                } else {
                    if (notification != null && count > 0) {
                        mNotificationManager.notify(0, notification);
                    }
                }
            }
        }
    }

    /**
     * Names the app by the string package/launcherClass. The message text is empty for 0 and the
     * decimal count otherwise, so 5 is sent as "5". The conditional yields either an empty String
     * or a boxed Integer, and String.valueOf turns both into text.
     */
    private static void setBadgeOfMIUIEarly(Context context, int count) {
        Intent localIntent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
        localIntent.putExtra("android.intent.extra.update_application_component_name", getPackName(context) + "/" + getLauncherClassName());
        localIntent.putExtra("android.intent.extra.update_application_message_text", String.valueOf(count == 0 ? "" : count));
        context.sendBroadcast(localIntent);
    }

    /**
     * 小米MIUI角标 高版本处理
     *
     * @param isCancel
     */
    public static void setBadgeOfMIUILatest(boolean isCancel) {
        // Does nothing unless the manufacturer matches and the business proxy reports a logged-in
        // state.
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")
                && HDBusinessServicesProxy.getBizServicesProxy().isLoginSuccessState()) {
            if (handler == null) {
                // new Handler() binds to the Looper of the thread making the first call and throws
                // if that thread has none; every later Runnable runs on that same thread.
                handler = new Handler();
            }
            if (badgeRunnable != null) {
                // Removing the pending Runnable debounces calls: two set calls 200 ms apart
                // produce one run, 500 ms after the second.
                handler.removeCallbacks(badgeRunnable);
            }
            badgeRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isCancel) {//需要取消时清空角标
                            // The stored count is reset first. The 4-argument variant is then
                            // called with isCancel true, so it cancels notification 0 once
                            // reflection succeeds.
                            HDNewPromptUtils.resetBadgeNum();
                            setBadgeOfMIUILatest(HDWalletApp.getAppContext(), 0, R.mipmap.ic_app_launcher, isCancel);
                        } else {
                            int count = HDNewPromptUtils.getBadgeNum();
                            // A stored count of 0 does nothing here, so a set call never clears an
                            // existing badge.
                            if (count > 0) {
                                setBadgeOfMIUILatest(HDWalletApp.getAppContext(), count, R.mipmap.ic_app_launcher);
                            }
                        }
                    } catch (Throwable e) {
                        // Any Throwable is passed to the business proxy as a message rather than
                        // escaping on the Handler's thread.
                        HDBusinessServicesProxy.getBizServicesProxy().transinformation("setBadgeOfMIUILatest system error: " + e.getMessage());
                    }
                }
            };
            //通过handler延时执行
            handler.postDelayed(badgeRunnable, isCancel ? DEFAULT_CANCLE_DELAY_TIME : DEFAULT_SET_DELAY_TIME);
        }
    }

    /**
     * set badge of sony
     *
     * @param context
     * @param counts
     */
    private static void setBadgeOfSony(Context context, int counts) {
        // Returns without sending when the launcher class name is null. For 0, SHOW_MESSAGE is
        // false while MESSAGE is still sent as "0".
        String launcherClassName = getLauncherClassName();
        if (launcherClassName == null) {
            return;
        }

        boolean isShowMessage = (counts > 0);
        Intent localIntent = new Intent();
        localIntent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
        localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", isShowMessage);
        localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName);//component
        localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(counts));
        localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", getPackName(context));
        context.sendBroadcast(localIntent);
    }

    /**
     * set badge of sumsung
     *
     * @param context
     * @param counts
     */
    private static void setBadgeOfSumsung(Context context, int counts) {
        // Returns without broadcasting when the launcher class name is null; otherwise the count
        // goes out as an int extra together with the package and class.
        String launcherClassName = getLauncherClassName();
        if (launcherClassName == null) {
            return;
        }

        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", counts);
        intent.putExtra("badge_count_package_name", getPackName(context));
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }

    /**
     * set badge of HTC
     *
     * @param context
     * @param counts
     */
    private static void setBadgeOfHTC(Context context, int counts) {
        // Sends two broadcasts, both carrying the count: one keyed by the flattened component and
        // one by package name alone. flattenToShortString writes the class relative to the package
        // when it starts with it, as in pkg/.Main.
        Intent intentNotification = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
        ComponentName localComponentName = new ComponentName(getPackName(context), getLauncherClassName());
        intentNotification.putExtra("com.htc.launcher.extra.COMPONENT", localComponentName.flattenToShortString());
        intentNotification.putExtra("com.htc.launcher.extra.COUNT", counts);
        context.sendBroadcast(intentNotification);

        Intent intentShortcut = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
        intentShortcut.putExtra("packagename", getPackName(context));
        intentShortcut.putExtra("count", counts);
        context.sendBroadcast(intentShortcut);
    }

    /**
     * set badge of ZUK
     *
     * @param context
     * @param counts
     */
    private static void setBadgeOfZUK(Context context, int counts, int smallIcon) {
    }

    private static void setShortCutZUK(Context context) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("android.intent.extra.shortcut.NAME", context.getString(R.string.app_name));
        shortcut.putExtra("duplicate", false);
        Intent shortcutIntent = new Intent();
        shortcutIntent.setPackage(getPackName(context));
        shortcut.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_app_launcher);   //获取快捷键的图标
        shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconRes);
        shortcut.putExtra("app_shortcut_custom_id", "example_custom_id");
        context.sendBroadcast(shortcut);
    }

    /**
     * set badge of Nova
     *
     * @param context
     * @param counts
     */
    private static void setBadgeOfNova(Context context, int counts) {
        // Inserts a row tagged package/launcherClass with the count into the launcher's
        // unread-count provider; an exception from insert reaches the caller of setBadgeCount.
        ContentValues contentValues = new ContentValues();
        contentValues.put("tag", getPackName(context) + "/" + getLauncherClassName());
        contentValues.put("count", counts);
        context.getContentResolver().insert(Uri.parse("content://com.teslacoilsw.notifier/unread_count"), contentValues);

    }

    /**
     * 华为桌面是否支持角标，调用失败后不再尝试
     */
    private static boolean mIsSupportedBadge = true;

    /**
     * 设置华为桌面图标右上角的数字
     *
     * @param unreadCount 未读消息数
     */
    private static void setHWBadgeNum(Context context, int unreadCount) {
        if (mIsSupportedBadge) {
            try {
                Bundle bunlde = new Bundle();
                bunlde.putString("package", getPackName(context));
                bunlde.putString("class", getLauncherClassName());
                bunlde.putInt("badgenumber", unreadCount);
                // Calls the provider method change_badge with a Bundle holding package, class and
                // badgenumber. Any Throwable clears the static flag, so later calls in this
                // process skip the attempt.
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, bunlde);
            } catch (Throwable e) {
                mIsSupportedBadge = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动应用的类名
     */
    private static String getLauncherClassName() {
        // Takes the name of the first activity HDWalletApp records; the senders above use it as
        // the class part of the app's component.
        return HDWalletApp.getContext().getFirstActivity().getName();
    }

    private static String getPackName(Context context) {
        String packName = null;
        try {
            // Any Throwable from getPackageName leaves packName null, which then falls back to the
            // fixed default below, as an empty name does.
            packName = context.getPackageName();
        } catch (Throwable e) {
        }
        if (TextUtils.isEmpty(packName)) {
            //默认包名
            packName = "com.alrebex.eif.android.hengjiaosuo";
        }
        return packName;
    }

    /**
     * Shared by the debounced path: the Handler is created once and reused, and badgeRunnable
     * holds the single pending task so it can be removed before a new one is posted.
     */
    private static Handler handler;
    private static Runnable badgeRunnable;
    /**
     * Delays in milliseconds for postDelayed: a cancel waits 1000 ms and a set waits 500 ms.
     */
    private static final int DEFAULT_CANCLE_DELAY_TIME = 1000;
    private static final int DEFAULT_SET_DELAY_TIME = 500;
}
