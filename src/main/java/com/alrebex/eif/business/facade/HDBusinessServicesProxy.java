/*
 * Gives the rest of the app one shared instance through which screens, session handling, server
 * time, H5 pages and rescue points are reached. Most calls look up a business manager in the
 * HDUserBusinessFacade registry by the class-name key from HDBusinessManagerConstant and delegate
 * to it, so each such manager must be registered before the matching call. Login state and logout
 * go straight to the HDAuthManager singleton. Both session-ending paths run the same order: flag
 * the alert, cancel requests and log out, then return home to log in.
 */
package com.alrebex.eif.business.facade;

import android.app.Activity;
import android.content.Context;

import com.alriro.yz.R;
import com.alrebex.center.model.HDTransitionBean;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.facade.bridge.HDChangeLoginPasswordListener;
import com.alrebex.eif.business.missions.material.HDMaterialBusinessManager;
import com.alrebex.eif.business.missions.setting.HDSettingManager;
import com.alrebex.eif.business.support.HDTimeServiceCenter;
import com.alrebex.eif.business.support.web.H5Manager;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainManager;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.business.HDUserBusinessFacade;
import com.alrebex.rooban.business.manager.HDBaseBizManager;
import com.alrebex.rooban.mechanism.prophet.HDProphet;
import com.alrebex.rooban.mechanism.prophet.HDTaskLoader;
import com.alrebex.rooban.net.base.api.HDRequestPools;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.Map;

/**
 * 暴露给框架（组件化）的所有接口 ；这意味着，所有类似startXActivity或者比较敏感的调用都必须从这里通过
 */
public class HDBusinessServicesProxy {
    /**
     * Created eagerly when the class loads, so getBizServicesProxy never returns null; the
     * protected constructor still allows subclasses.
     */
    static private HDBusinessServicesProxy mHDBusinessServicesProxy = new HDBusinessServicesProxy();

    protected HDBusinessServicesProxy() {

    }

    public static HDBusinessServicesProxy getBizServicesProxy() {
        return mHDBusinessServicesProxy;
    }

    /**
     * 根据key获得Manager
     */
    @SuppressWarnings("unchecked")
    private <T> T getBizManagerWithKey(String key, Class<T> clz) {
        // The lookup result is asserted non-null with the key in the message, then cast without a
        // runtime check, so a manager of another type under that key only fails where the caller
        // uses it.
        HDBaseBizManager obj = HDUserBusinessFacade.sharedInstance().getBusinessManager(key);
        HDAssert.assertNotNull_msg("key[" + key + "]", obj);
        return (T) obj;
    }

    /*******************************
     * Examples   BEGIN
     ***************************************/

    /**
     * 打开通用模块里的 设置页面
     */
    public void startHDSettingEntryActivity() {
        getBizManagerWithKey(HDBusinessManagerConstant.SETTING_MANAGER, HDSettingManager.class).startSettingEntryUI();
    }

    /*****************************
     * Examples END
     ****************************************/


    /**
     * 修改登录密码
     *
     * @param mChangeLoginPasswordAdapter 更改登陆密码监听
     */
    public void changeLoginPassword(HDChangeLoginPasswordListener mChangeLoginPasswordAdapter) {
        getBizManagerWithKey(HDBusinessManagerConstant.BUSINESS_MATERIAL_MANAGER, HDMaterialBusinessManager.class).changeLoginPassword(mChangeLoginPasswordAdapter);
    }


    public boolean isLoginSuccessState() {
        return HDAuthManager.getInstance().isLogin();
    }

    public void kickedOut(String dsc) {
        HDLogger.d("user kicked out!");
        // Guarded by isLogin, so a kick-out arriving when already logged out does nothing; the
        // server is not notified, the logout broadcast is sent and the gesture password is kept.
        if (HDAuthManager.getInstance().isLogin()) {
            HDAuthManager.getInstance().logoutNeedShowAlert(dsc);
            logoutAndCancelAllRequests(false, true, false);
            HDAuthManager.goHomeAndLogin(true);
        }
    }

    public void onUserSessionExpired(String desc) {

        if (HDAuthManager.getInstance().isLogin()) {
            HDAuthManager.getInstance().logoutNeedShowAlert(desc);
            // Same as kickedOut except the third flag is true, so an expired session also clears
            // the gesture password.
            logoutAndCancelAllRequests(false, true, true);
            HDAuthManager.goHomeAndLogin(true);
        }
    }

    public void logoutAndCancelAllRequests(boolean notifyServer, boolean sendLogoutBrocast, boolean clearGesturePassword) {
        // Pending requests are cancelled first, so the logout notice that logout() sends is not among them.
        com.alrebex.rooban.net.base.api.HDRequestPools.cancelAllRequests();
        com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager.getInstance().logout(notifyServer, sendLogoutBrocast, clearGesturePassword);
    }


    public com.alrebex.center.privatedb.bean.UserBean getCurrentUser() {

        return com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager.getInstance().getCurrentUser();
    }

    /**
     * 回首页
     */
    public void goHome() {
        // Passes a null context to startHome; goHome(Context) supplies one.
        getBizManagerWithKey(HDBusinessManagerConstant.MAIN_MANAGER, HDMainManager.class).startHome(null);
    }

    public void goHome(Context cxt) {
        getBizManagerWithKey(HDBusinessManagerConstant.MAIN_MANAGER, HDMainManager.class).startHome(cxt);
    }

    public void launchAndGoHomeWithContext(Context context) {
        getBizManagerWithKey(HDBusinessManagerConstant.MAIN_MANAGER, HDMainManager.class).startHomeWithContext(context, true);
    }

    /**
     * 获取当前服务器时间
     */
    public long getTime() {
        // Delegates to the time service center; hasServiceTime lets a caller check first whether a
        // server time is available.
        return getBizManagerWithKey(HDBusinessManagerConstant.TIME_SERVICE_CENTER, HDTimeServiceCenter.class).getServiceTime();
    }

    /**
     * 返回是否有当前服务器时间
     */
    public boolean hasServiceTime() {
        return getBizManagerWithKey(HDBusinessManagerConstant.TIME_SERVICE_CENTER, HDTimeServiceCenter.class).hasServiceTime();
    }

    public void initTimeServiceCenter() {
        getBizManagerWithKey(HDBusinessManagerConstant.TIME_SERVICE_CENTER, HDTimeServiceCenter.class).init();
    }

    /**
     * 更新广告信息
     */
    public void initAdvertisement() {
    }

    /**
     * 支持跨项目跳转页面接口
     *
     * @param transitionBean transitionbean
     * @param bundle         bundle
     */
    public void startH5Page(HDTransitionBean transitionBean, Map<String, String> bundle) {
        // Opens the page on whichever activity is current, taking the title and URL from the
        // transition bean.
        H5Manager.startH5Page(HDWalletApp.getContext().getCurrentActivity(), transitionBean.getH5Title(), transitionBean.getForwardUrl());
    }

    /**
     * 点位到达
     *
     * @param pointName pointname
     */
    public void arrivePoint(String pointName) {
        // Both rescue calls go through the same HDProphet manager: registerTask stores a task
        // under a point name and arrivePoint passes such a name.
        getBizManagerWithKey(HDBusinessManagerConstant.PROPHET_MANAGER, HDProphet.class).arrivePoint(pointName);
    }

    /**
     * 注册救援
     *
     * @param pointName pointname
     * @param task      task
     */
    public void registerTask(String pointName, HDTaskLoader.Task task) {
        getBizManagerWithKey(HDBusinessManagerConstant.PROPHET_MANAGER, HDProphet.class).registerTask(pointName, task);
    }

    /**
     * 查看服务协议接口
     */
    public void showServiceProtocol() {
        Activity activity = HDWalletApp.getContext().getCurrentActivity();
        // The title is resolved from the current activity, so one must be present; the page path
        // is appended directly to the configured base URL, so the base must end with a slash to
        // form .../h5/service_protocol.html.
        H5Manager.startH5Page(activity, activity.getString(R.string.service_protocol_title), HDQYSystem.getNetConfig().getMtpBaseUrl() + "h5/service_protocol.html");
    }

    /**
     * 首页是否已经准备好
     */
    public boolean homeReady(){
        // Always reports ready, without checking any state.
        return true;
    }

    public void deadLove(int i){

    }

    /**
     * 上报调试信息
     */
    public void transinformation(String json){
        // Forwards the JSON text unchanged with a fixed tag.
        HDQYSystem.reportDebugMessage(json, "owl");
    }


}
