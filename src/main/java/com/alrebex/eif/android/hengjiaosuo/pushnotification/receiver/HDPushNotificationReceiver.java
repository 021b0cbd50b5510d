/*
 * Handles no push content: it reads the optional "taskid" extra and reports this receiver as
 * invalid, using a key built from that id and the intent's action.
 */
package com.alrebex.eif.android.hengjiaosuo.pushnotification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alrebex.rooban.app.HDExceptionFilterHandler;

public class HDPushNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without the extra, the key ends in "_3_".
        String taskid = "";
        if(intent.getExtras() != null && intent.getExtras().containsKey("taskid")) {
            taskid = intent.getExtras().getString("taskid");
        }

        HDExceptionFilterHandler.reportInvalidReceiver("HDPushNotificationReceiver_3_" + taskid,
                new String[]{intent.getAction()});
        return;
    }
}
