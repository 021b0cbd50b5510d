package com.alrebex.eif.app;

import com.alrebex.center.app.HDBaseModuleLogic;
import com.alrebex.center.constant.HDRouterConstants;
import com.alrebex.center.net.config.HDNetConfiguration;
import com.alrebex.center.router.HDRouter;
import com.alrebex.eif.action.HDAppModule;
import com.alrebex.eif.android.hengjiaosuo.pushnotification.manager.HDPushNotificationManager;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.business.missions.material.HDMaterialBusinessManager;
import com.alrebex.eif.business.missions.setting.HDSettingManager;
import com.alrebex.eif.business.support.HDTimeServiceCenter;
import com.alrebex.eif.business.support.statistics.HDAppLifeStatistics;
import com.alrebex.eif.business.support.statistics.HDDebugStatistics;
import com.alrebex.eif.mechanism.debug.HDDebugSetting;
import com.alrebex.eif.userInterface.activity.modules.bankcard.HDBankCardManager;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainManager;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.HDRooBanInitiator;
import com.alrebex.rooban.mechanism.prophet.HDProphet;

/**
 * 应用的启动模块：系统初始化、业务 Manager 注册（各 Manager 在构造时向 HDUserBusinessFacade 注册）、路由、推送、对时与统计
 */
public class HDWalletModuleLogic extends HDBaseModuleLogic {

    private static final String PROGUARD_ENABLED = "PROGUARD_ENABLED";

    @Override
    public void onCreate() {
        super.onCreate();
        // 计时统计（init 的第一步）要先知道网络环境，所以网络配置先单独初始化
        HDRooBanInitiator.separateInit(new Object[]{HDNetConfiguration.sharedInstance()}, HDRooBanInitiator.NETCONFIG);
        HDQYSystem.init(new HDWalletSystemClient(), HDNetConfiguration.sharedInstance(), PROGUARD_ENABLED);

        HDMainManager.getInstance();
        HDMaterialBusinessManager.getInstance();
        HDSettingManager.getInstance();
        HDTimeServiceCenter.getInstance();
        HDBankCardManager.getInstance();
        HDProphet.getInstance();

        HDRouter.sharedInstance().registerModule(HDRouterConstants.MODULE_APP, new HDAppModule());
        HDPushNotificationManager.sharedInstance().initialize(application);
        HDBusinessServicesProxy.getBizServicesProxy().initTimeServiceCenter();
        HDDebugStatistics.init();
        HDAppLifeStatistics.getInstance().start();
        HDDebugSetting.getInstance().initSetting();

        ((HDWalletApp) application).markReady();
    }
}
