package com.alrebex.eif.android.hengjiaosuo.pushnotification.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.alrebex.center.model.HDTransitionBean;
import com.alrebex.eif.android.hengjiaosuo.pushnotification.manager.HDPushNotificationManager;
import com.alrebex.eif.android.hengjiaosuo.pushnotification.receiver.HDTransitionNotiReceiver;
import com.alrebex.rooban.tools.json.HDJSONObject;
import com.alrebex.rooban.tools.log.HDLogger;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.Charset;

import org.json.JSONException;

/**
 * 个推回调：clientId 交给 HDPushNotificationManager 上传；透传消息（跳转 JSON：title、forwardUrl）
 * 显示为通知，点击后由 HDTransitionNotiReceiver 打开对应场景。
 */
public class HDGTIntentService extends GTIntentService {

    private static final String CHANNEL_ID = "push";

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        HDLogger.d("onReceiveClientId -> clientid = " + clientid);
        HDPushNotificationManager.sharedInstance().handleClientID(clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        String data = new String(payload, Charset.forName("UTF-8"));
        HDLogger.d("onReceiveMessageData -> payload = " + data);

        // Only JSON can be a transition (title + forwardUrl), so anything else is not shown. A
        // transition without a forwardUrl is shown, and HDTransitionNotiReceiver ignores its tap.
        HDTransitionBean transition;
        try {
            transition = HDTransitionBean.parse(new HDJSONObject(data));
        } catch (JSONException e) {
            HDLogger.d("push payload is not json: " + data);
            return;
        }
        showNotification(context, transition.getH5Title(), data);
    }

    /**
     * Tapping the notification broadcasts the payload to HDTransitionNotiReceiver under
     * "Push_Notification_Payload".
     */
    private void showNotification(Context context, String text, String payload) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
        }

        // One id per message, also used as the request code so each keeps its own payload.
        int id = (int) System.currentTimeMillis();
        Intent intent = new Intent(context, HDTransitionNotiReceiver.class);
        intent.putExtra("Push_Notification_Payload", payload);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(appName)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}
