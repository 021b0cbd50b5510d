/*
 * Holds the app-wide home page manager singleton, including a jumpTab value that
 * HDMainPresenter.restoreTab prefers over a saved tab. startHomeWithContext builds an explicit
 * intent for HDMainPageShowActivity and falls back to the app's current activity when no context
 * is given. It optionally wraps the intent in HDWatchDog.HDIntent before starting it, then marks
 * login progress finished in HDAuthManager. Scene registration and scene start do nothing, and
 * sceneKeys is empty.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.facade.HDBusinessManagerConstant;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.rooban.app.HDWatchDog;
import com.alrebex.rooban.business.manager.HDBaseBizManager;
import com.alrebex.rooban.tools.log.HDLogger;

/**
 * 首页相关的业务.
 */

public class HDMainManager extends HDBaseBizManager {
    private static HDMainManager instance = new HDMainManager();
    /**
     * The default 0 is outside the presenter's valid range of 1 to 3, so restoreTab falls back to
     * the saved tab.
     */
    private int jumpTab = 0;

    public static HDMainManager getInstance() {
        return instance;
    }

    @Override
    public String managerKey() {
        return HDBusinessManagerConstant.MAIN_MANAGER;
    }

    @Override
    public String[] sceneKeys() {
        return new String[0];
    }

    @Override
    public void register(String scenekey, Object scene) {

    }

    @Override
    public void startScene(String sceneKey, String extra) {

    }

    @Override
    public void restart() {
        // A fresh instance resets jumpTab to 0; code still holding the old reference keeps the old
        // value.
        instance = new HDMainManager();
    }

    public int getJumpTab() {
        return jumpTab;
    }

    public void setJumpTab(int jumpTab) {
        this.jumpTab = jumpTab;
    }

    /**
     * 跳转到首页的便捷方法.
     *
     * @param cxt
     */
    public void startHome(Context cxt) {
        startHomeWithContext(cxt, false);
    }

    /**
     * 跳转到首页的便捷方法.
     *
     * @param cxt
     * @param needLaunchApp
     */
    public void startHomeWithContext(Context cxt, boolean needLaunchApp) {
        Context context = cxt;

        if (context == null) {
            context = HDWalletApp.getContext().getCurrentActivity();
        }
        Intent i = new Intent();
        i.setClassName(context, HDMainPageShowActivity.class.getName());
        i.setFlags(339738624);
        HDLogger.d("home start time test : sendIntent " + SystemClock.elapsedRealtime());
        // Only when needLaunchApp is true is the intent wrapped in HDWatchDog.HDIntent; otherwise
        // it is started as is.
        if (needLaunchApp) {
            context.startActivity(new HDWatchDog.HDIntent(i));
        } else {
            context.startActivity(i);
        }
        // This runs once the launch has been requested, not once the home page is shown, because
        // startActivity returns without waiting.
        HDAuthManager.getInstance().markLoginProgressFinished();

    }
}
