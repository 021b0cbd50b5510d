/*
 * Business manager singleton for the settings line. It reports its key and scene keys, and for a
 * logged-in user it turns the personalSetting and password scene actions into calls on a lazily
 * created HDSettingMission. Adapters passed to register go to that same mission. Logout tears the
 * mission down, so the next use builds a fresh one.
 */
package com.alrebex.eif.business.missions.setting;

import android.content.Context;

import com.alrebex.eif.business.facade.HDBusinessManagerConstant;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.rooban.business.manager.HDBaseBizManager;

/*
 * 我的业务管理器
 * 
 */
public class HDSettingManager extends HDBaseBizManager {
    /**
     * 业务线单例
     */
    private static HDSettingManager s_instance = new HDSettingManager();
    
    /**
     * Created on first use by getHDSettingMission and set back to null on logout, so mission state
     * does not carry over from one login to the next.
     */
    private HDSettingMission mHDSettingMission = null;
    
    /**
     * 默认构造无需干多余工作，需要重新初始化数据可去restart
     */
    private HDSettingManager() {};
    
    public static HDSettingManager getInstance() {
        return s_instance;
    }
    
    /** 用户登录系统的回调 */
    @Override
    public void onUserLogin(String memberNo) {}
    
    /** 用户退出登录的回调 */
    @Override
    public void onUserLogout(String memberNo) {
        // The mission clears its adapters, cached settings and pending request before the
        // reference is dropped; if no mission was created yet, logout does nothing here.
        if (mHDSettingMission != null) {
            mHDSettingMission.onLogout();
            mHDSettingMission = null;
        }
    }
    
    /**
     * 返回本业务线Key
     */
    @Override
    public String managerKey() {
        return HDBusinessManagerConstant.SETTING_MANAGER;
    }
    
    /**
     * 本业务线的启动场景key值
     */
    @Override
    public String[] sceneKeys() {
        return new String[] { "setting", "evaluation" };
    }
    
    @Override
    public boolean isNeedContext(String sceneKey) {
        return true;
    }
    
    @Override
    public void startScene(String action, String param) { }
    
    @Override
    public void startScene(String action, String param, Context... args) {
        // Every action is ignored unless the login succeeded, and any action string matching
        // neither constant falls through with no effect.
        if (HDBusinessServicesProxy.getBizServicesProxy().isLoginSuccessState()) {
            // 个人设置入口
            if (SCENE_ACTION_SETTING.equals(action)) {
                startSettingEntryUI();
            }
            // 修改密码
            if (SCENE_ACTION_PASSWORD.equals(action)) {
                getHDSettingMission().goSetPassword_Biz();
            }
        }
    }
    
    @Override
    public void register(String businessKey, Object adapter) {
        // A null adapter, or one registered under the feedback mission key, is not handed to the
        // mission; with any other key the adapter reaches registerAdapter, which then picks the
        // adapter kind by its type.
        if (adapter != null && !(FLAG_MISSION_NAME_FEEDBACK.equals(businessKey))) {
            getHDSettingMission().registerAdapter(adapter);
        }
    }
    
    @Override
    public void restart() {
        // Only the static reference is replaced; callers still holding the old instance keep its
        // mission until they call getInstance again.
        s_instance = new HDSettingManager();
    }
    
    public HDSettingMission getHDSettingMission() {
        // Because creation is lazy, the first scene call or register after logout builds a new
        // mission with default state.
        if(mHDSettingMission == null) {
            mHDSettingMission = new HDSettingMission();
        }
        return mHDSettingMission;
    }

    public void startSettingEntryUI() {
        getHDSettingMission().startSettingEntryActivity();
    }
    

    public void startHelpCenterUI(boolean param) {

    }

    public void enterHelpCenter() {

    }
    private static final String SCENE_ACTION_SETTING = "personalSetting";
    private static final String SCENE_ACTION_PASSWORD = "password";
    private static final String SCENE_ACTION_HELPCENTER = "helpCenter";
    private static final String SCENE_ACTION_AUTOINVEST = "autoInvest";
    private static final String SCENE_ACTION_DOVALUATION = "doValuation";
    private static final String SCENE_ACTION_FEEDBACK = "feedback";

    /**
     * 我的业务模块的标识
     */
    public static final String FLAG_BUSINESS_SETTING = "FLAG_BUSINESS_SETTING";

    /**
     * 我的业务模块的子模块的标识
     */
    public static final String FLAG_MISSION_NAME_SETTING = "FLAG_MISSION_NAME_SETTING";
    
    /**
     * 帮助中心子模块的标识
     */
    public static final String FLAG_MISSION_NAME_FEEDBACK = "FLAG_MISSION_NAME_FEEDBACK";
}
