package com.alrebex.eif.business.facade;

import com.alrebex.eif.business.missions.material.HDMaterialBusinessManager;
import com.alrebex.eif.business.missions.setting.HDSettingManager;
import com.alrebex.eif.business.support.HDTimeServiceCenter;
import com.alrebex.eif.userInterface.activity.modules.bankcard.HDBankCardManager;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainManager;
import com.alrebex.rooban.mechanism.prophet.HDProphet;

/**
 * 各种 掌管业务的manager 的唯一key
 */
public class HDBusinessManagerConstant {


    //*****************************example  BEGIN*************************************//
    /**
     * 通用主页的业务管理
     */
    public static final String MAIN_MANAGER = HDMainManager.class.getName();
    /**
     * 通用材料模块
     */
    public static final String BUSINESS_MATERIAL_MANAGER = HDMaterialBusinessManager.class.getName();

    /**
     * 设置模块(主要指单例)
     */
    public static final String SETTING_MANAGER = HDSettingManager.class.getName();

    /**
     * 时间服务中心
     */
    public static final String TIME_SERVICE_CENTER = HDTimeServiceCenter.class.getName();

    /**
     * 绑定银行卡
     */
    public static final String BANKCARD_MANAGER = HDBankCardManager.class.getName();

    /**
     * 救援系统
     */
    public static final String PROPHET_MANAGER = HDProphet.class.getName();


    //*****************************example END*************************************//

}
