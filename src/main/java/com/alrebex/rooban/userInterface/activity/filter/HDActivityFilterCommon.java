/*
 * Keeps per-activity state for the end of the chain: managed views stored by id and the open
 * ActionMode. It binds the app context to the activity on resume and clears it on destroy. It
 * finishes any open action mode on pause, acts on the two volume keys, and passes broadcast
 * receivers through HDMatryoshkaBox before registering or unregistering.
 */
package com.alrebex.rooban.userInterface.activity.filter;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.app.HDMatryoshkaBox;
import com.alrebex.rooban.tools.text.HDTextLineUtils;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class HDActivityFilterCommon extends HDActivityFilterBase {

    /**
     * A repeated id replaces the earlier view, and an unknown id gives null.
     */
    private Map<String, View> nursery = new HashMap<>();

    /**
     * Set while an action mode is open and cleared when it finishes, so onPause finishes only a
     * live mode.
     */
    private ActionMode mActionMode;

    @Override
    public void onActionModeStarted(BaseActivity baseActivity, ActionMode mode) {
        super.onActionModeStarted(baseActivity, mode);
        mActionMode = mode;
    }

    @Override
    public void onActionModeFinished(BaseActivity baseActivity, ActionMode mode) {
        super.onActionModeFinished(baseActivity, mode);
        mActionMode = null;
    }

    @Override
    public void onPause(BaseActivity baseActivity) {
        super.onPause(baseActivity);
        endActionMode();
    }

    @Override
    public void onResume(BaseActivity baseActivity) {
        super.onResume(baseActivity);
        HDBaseApp.getContext().updateContext(baseActivity);
    }

    @Override
    public void onDestroy(BaseActivity baseActivity) {
        super.onDestroy(baseActivity);
        HDTextLineUtils.release_TextLine_sCache();
        HDBaseApp.getContext().clearContext(baseActivity);
    }

    @Override
    public boolean beforeOnKeyDown(BaseActivity baseActivity, int keyCode, KeyEvent event) {
        // If openTheDoor accepts the volume-down press, true is returned and the key goes no
        // further; otherwise the key continues down the chain.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && HDQYSystem.openTheDoor(baseActivity)) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // 按下音量上键时,停止monkey测试。
            HDQYSystem.stopMonkey();
        }
        return super.beforeOnKeyDown(baseActivity, keyCode, event);
    }

    private void endActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    public BroadcastReceiver beforeRegisterReceiver(BaseActivity baseActivity, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        // The receiver is replaced by what despatchTask returns, and that replacement continues
        // down the chain and becomes the result unless a later filter returns another.
        receiver = HDMatryoshkaBox.getBox().despatchTask(receiver, filter);
        return super.beforeRegisterReceiver(baseActivity, receiver, filter, broadcastPermission, scheduler);
    }

    @Override
    public BroadcastReceiver beforeRegisterReceiver(BaseActivity baseActivity, BroadcastReceiver receiver, IntentFilter filter) {
        receiver = HDMatryoshkaBox.getBox().despatchTask(receiver, filter);
        return super.beforeRegisterReceiver(baseActivity, receiver, filter);
    }

    @Override
    public BroadcastReceiver beforeUnregisterReceiver(BaseActivity baseActivity, BroadcastReceiver receiver) {
        // The receiver handed on for unregistering is the one finishTask returns.
        receiver = HDMatryoshkaBox.getBox().finishTask(receiver);
        return super.beforeUnregisterReceiver(baseActivity, receiver);
    }

    @Override
    public View getManagedView(BaseActivity baseActivity, String id) {
        // Answered here without calling super, so later filters are never asked for managed views.
        return nursery.get(id);
    }

    @Override
    public void setManagedView(BaseActivity baseActivity, String id, View view) {
        nursery.put(id, view);
    }
}
