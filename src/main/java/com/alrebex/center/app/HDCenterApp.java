/*
 * Application base that, when the main process initializes, creates the module logic list, lets
 * the subclass fill it in registerLogicList, then binds each entry to this application and calls
 * its onCreate in list order. init(Activity) runs the superclass setup and then a private library
 * initialization step.
 */
package com.alrebex.center.app;

import android.app.Activity;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.ArrayList;

/**
 * 添加初始化操作
 */
public abstract class HDCenterApp extends HDBaseApp {

    protected ArrayList<HDBaseModuleLogic> moduleLogicList;

    protected static final String PROGUARD_ENABLED = "PROGUARD_ENABLED";

    /**
     * onCreate
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void initProcessMain() {
        super.initProcessMain();
        // The list is created fresh just before registerLogicList, so subclasses must add their
        // module logic to moduleLogicList inside that callback.
        moduleLogicList = new ArrayList<>();
        registerLogicList();
        initializeLogicList();
    }

    /**
     * application init
     *
     * @param baseActivity
     */
    @Override
    public void init(Activity baseActivity) {
        super.init(baseActivity);
        initializeLibraryList();
    }

    /**
     * RegisterLogicList
     */
    public abstract void registerLogicList();

    /**
     * initializeLogicList
     */
    public void initializeLogicList() {
        // A null or empty list is reported through HDAssert as a setup error; otherwise each entry
        // gets setApplication before onCreate, so its application field is already set when
        // onCreate runs.
        if (moduleLogicList != null && moduleLogicList.size() != 0) {
            for (int i = 0, len = moduleLogicList.size(); i < len; i++) {
                moduleLogicList.get(i).setApplication(this);
                moduleLogicList.get(i).onCreate();
            }
        } else {
            HDAssert.assertTrue("no module logic initialize", false);
        }
    }

    /**
     * initializeLibraryList
     */
    private void initializeLibraryList() {
    }

}
