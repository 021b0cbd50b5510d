package com.alrebex.eif.app;

import android.app.Activity;

import com.alrebex.center.app.HDCenterApp;
import com.alrebex.eif.userInterface.activity.modules.guide.HDLoadingActivity;

import java.util.ArrayList;

/**
 * 应用的 Application：注册启动模块（HDWalletModuleLogic），启动完成后 isReady() 为 true
 */
public class HDWalletApp extends HDCenterApp {

    private volatile boolean ready = false;

    public static HDWalletApp getContext() {
        return (HDWalletApp) HDCenterApp.getContext();
    }

    @Override
    public void registerLogicList() {
        moduleLogicList.add(new HDWalletModuleLogic());
    }

    /**
     * 启动流程全部完成后由 HDWalletModuleLogic 调用
     */
    void markReady() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * 网页进程不走 initProcessMain，打开网页前在这里补上启动流程
     */
    public void initWeb() {
        if (isWeb() && !ready) {
            moduleLogicList = new ArrayList<>();
            registerLogicList();
            initializeLogicList();
        }
    }

    @Override
    public Class<? extends Activity> getFirstActivity() {
        return HDLoadingActivity.class;
    }
}
