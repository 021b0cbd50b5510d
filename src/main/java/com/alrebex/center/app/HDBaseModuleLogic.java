/*
 * Base for per-module startup logic: the host application is injected through setApplication, then
 * onCreate, empty here, is overridden to set the module up.
 */
package com.alrebex.center.app;

import com.alrebex.rooban.app.HDBaseApp;

/**
 * 负责模块添加和初始化操作
 */
public class HDBaseModuleLogic {
    protected HDBaseApp application = null;


    public HDBaseModuleLogic() {
    }

    public void setApplication(HDBaseApp application) {
        this.application = application;
    }

    public void onCreate() {
    }
}
