/*
 * Launch screen that shows the loading layout and leaves all timing and navigation to
 * `HDLoadingPresenter`. Resume starts the presenter's polling, and pause stops it before the base
 * class pauses. Intent-version checking and the pre-checker are switched off, and new intents are
 * ignored. On Android M and later, the system bar gets a fixed colour with light status-bar mode.
 */
package com.alrebex.eif.userInterface.activity.modules.guide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpActivity;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;

public class HDLoadingActivity extends HDBaseMvpActivity<HDLoadingViewInterface, HDLoadingPresenter> implements HDLoadingViewInterface {

    @NonNull
    @Override
    public HDLoadingPresenter createPresenter() {
        return new HDLoadingPresenter();
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A launch that is not the task root, into a task the app reports as non-empty, closes at
        // once without inflating a layout.
        if(!isTaskRoot()){
            if(!HDWalletApp.getContext().isEmptyTask()){
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_loading);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().resume();
    }

    @Override
    protected void onPause() {
        // The presenter is paused first, so its pending callbacks are removed before the base
        // class pauses.
        getPresenter().onPause();
        super.onPause();
    }

    @Override
    protected boolean checkIntentVersion() {
        return false;
    }

    /**
     * Incoming intents are dropped without `setIntent`, so `getIntent` keeps the launch intent
     * that the presenter checks for notification transitions.
     */
    @Override
    protected void onNewIntent(Intent intent) {

    }

    @Override
    protected boolean openPreChecker() {
        return false;
    }


    @Override
    public void changeSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.color_bc9c5d));
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        } else {
            super.changeSystemBar();
        }
    }
}
