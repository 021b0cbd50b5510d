/*
 * Abstract activity that runs a fixed setup order on creation and then passes the current intent
 * to HDUserBusinessFacade.linkManager. linkInResume decides when linking happens: by default on
 * every onResume, otherwise once from initIntent. onNewIntent relinks with the incoming intent,
 * and isNeedLinkManager can turn linking off entirely.
 */
package com.alrebex.center.userInterface.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alrebex.center.userInterface.activity.filter.HDAFFactoryCenter;
import com.alrebex.rooban.business.HDUserBusinessFacade;
import com.alrebex.rooban.tools.log.HDLogger;

import java.util.Date;

public abstract class HDGeneralBizActivity extends HDGeneralActivity {

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        HDLogger.d("====>life cycle creating activity:" + this.getClass().getSimpleName() + " " +
                new Date());
        super.onActivityCreated(savedInstanceState);
        // Controls are initialised before handlers, observers and intent handling, which may rely
        // on them.
        initControl();
        initSetting();
        initHandler();
        initObserver();
        initIntent();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (linkInResume())
        {
            linkManagerInner();
        }
    }

    public void initSetting() {
    }

    public void initIntent() {
        if (!linkInResume()) {
            linkManagerInner(); }
    }

    public boolean linkInResume()
    {
        return true;
    }

    public void initHandler() {
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // setIntent must come before linking so that getIntent returns the new intent rather than
        // the one that started the activity.
        setIntent(intent);
        linkManagerInner();
    }
    @Override
    protected HDAFFactoryCenter.Config createAFFactoryConfig(){
        HDAFFactoryCenter.Config config = super.createAFFactoryConfig();
        // Only the type changes; the top-bar flag still comes from the parent config.
        config.setType(HDAFFactoryCenter.TYPE_GENERAL_BIZ);
        return config;
    }

    protected boolean isNeedLinkManager() {
        return true;
    }

    private void linkManagerInner() {
       if(isNeedLinkManager())
        HDUserBusinessFacade.linkManager(getIntent(), this);
    }
    /**
     * 初始化控件
     */
    public abstract void initControl();

    /**
     * 初始化监听器的地方
     */
    public abstract void initObserver();

}
