/*
 * Process-wide static facade over one eagerly created instance that holds the app client, a
 * manifest meta-data key and the network configuration. Most static methods simply forward to
 * mClient. The rest go to HDPalladium, HDInhoueTypeUtils, HDUserinterfaceDebuger, HDUmengUtils,
 * HDManifestMetaAccessor or HDUserBusinessFacade, and do not touch the stored fields. The three
 * setters clientInitialized, proguardKeyInitialized and netConfigInitialized must run before the
 * methods that read those fields. Otherwise a forwarding call dereferences a null field and throws
 * NullPointerException. The nested HDGFSystemClient interface is the contract the client must
 * fulfil.
 */
package com.alrebex.rooban;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrebex.rooban.business.HDUserBusinessFacade;
import com.alrebex.rooban.debug.HDUserinterfaceDebuger;
import com.alrebex.rooban.net.HDNetClient;
import com.alrebex.rooban.net.base.NetConfiguration;
import com.alrebex.rooban.net.base.api.HDBaseProtocol;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.net.base.cookie.HDCookieModel;
import com.alrebex.rooban.palladium.HDPalladium;
import com.alrebex.rooban.tools.manifest.HDInhoueTypeUtils;
import com.alrebex.rooban.tools.manifest.HDManifestMetaAccessor;
import com.alrebex.rooban.tools.manifest.HDUmengUtils;
import com.alrebex.rooban.userInterface.HDUIClient;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

import java.util.List;

public class HDQYSystem {

    /**
     * --------------- 应用层使用 ----------------
     */
    public class Skin {
        /**
         * Keys for the pull-to-refresh text states: normal, refresh, loading and finish. They are
         * strings so they can be passed as the key argument of setTextWithSkin, which hands them
         * to the client unchanged.
         */
        public static final String KEY_PULLTOREFRESH_TEXT_NORMAL = "1";
        public static final String KEY_PULLTOREFRESH_TEXT_REFRESH = "2";
        public static final String KEY_PULLTOREFRESH_TEXT_LOADING = "3";
        public static final String KEY_PULLTOREFRESH_TEXT_FINISH = "4";
    }

    /**
     * ---------------- 初始化及参数 -----------------
     */

    private static HDQYSystem mGFSystem = new HDQYSystem();
    /**
     * Name of the AndroidManifest meta-data entry that isPROGUARDOpen looks up; null until
     * proguardKeyInitialized runs.
     */
    String proguardKey;
    /**
     * Target of almost every static method; null until clientInitialized runs.
     */
    HDGFSystemClient mClient;
    /**
     * Read by isNetPROD and getNetConfig; null until netConfigInitialized runs.
     */
    NetConfiguration mNetConfiguration;

    /**
     * Always returns the same instance created at class load; its fields change only through the
     * static setters.
     */
    public static final HDQYSystem getInstance() {
        return mGFSystem;
    }

    /**
     * Overwrites the client with no null check, so a later call silently redirects every
     * forwarding method to the new client.
     */
    public static void clientInitialized(HDGFSystemClient paramas) {
        mGFSystem.mClient = paramas;
    }

    public static void proguardKeyInitialized(String paramas) {
        mGFSystem.proguardKey = paramas;
    }

    public static void netConfigInitialized(NetConfiguration mNetConfiguration) {
        mGFSystem.mNetConfiguration = mNetConfiguration;
    }


    /**
     * @param mClient
     * @param mNetConfiguration
     * @param isProguardKey
     */
    public static void init(
            HDGFSystemClient mClient,
            NetConfiguration mNetConfiguration,
            String isProguardKey
    ) {
        // Delegates entirely to HDRooBanInitiator; this method assigns none of the fields itself.
        HDRooBanInitiator.init(mClient, mNetConfiguration, isProguardKey);
    }

    public static boolean openTheDoor(BaseActivity mActivity) {
        // The debugger is started only when the in-house type is not release, and its result is
        // returned; release builds always get false.
        if (!HDInhoueTypeUtils.sharedInstance().isInhouseTypeSetToRelease()) {
            return HDUserinterfaceDebuger.init(mActivity);
        }
        return false;
    }

    /**
     * 判断当前网路环境下是不是生产环境
     */
    public static boolean isNetPROD() {
        // Throws NullPointerException if netConfigInitialized has not been called.
        return mGFSystem.mNetConfiguration.isPROD();
    }

    /**
     * AndroidManifest.xml里面读取是否混淆
     */
    public static Boolean isPROGUARDOpen() {
        // The lookup passes null as the second argument and casts the result to Boolean; a
        // non-Boolean value throws ClassCastException. The boxed return type lets a null through,
        // and a caller that unboxes it would throw.
        return (Boolean) HDManifestMetaAccessor.getMetaDataProp(mGFSystem.proguardKey, null);
    }

    /**
     * 获取渠道
     */
    public static String getUMengChannel() {
        return HDUmengUtils.getInstance().getUmengChannel();
    }

    public static void updateNetCookies(List<HDCookieModel> data, String serverName) {
        mGFSystem.mClient.updateUserCookie(data, serverName);
    }

    /**
     * Cookies are kept per serverName, matching updateNetCookies, which stores them under the same
     * name.
     */
    public static List<HDCookieModel> getNetCookies(String serverName) {
        return mGFSystem.mClient.getUserCookiesInJson(serverName);
    }

    public static String getCookiesContextStr() {
        return mGFSystem.mClient.getCookiesContextStr();
    }

    public static String getSessionToken(String serverName) {
        return mGFSystem.mClient.getSessionToken(serverName);
    }

    public static void updateSessionToken(String aToken, String serverName) {
        mGFSystem.mClient.updateSessionToken(aToken, serverName);
    }

    public static String getUserFlagStr() {
        return mGFSystem.mClient.getUserFlagStr();
    }

    public static NetConfiguration getNetConfig() {
        return mGFSystem.mNetConfiguration;
    }

    public static String getClientID() {
        return mGFSystem.mClient.getClientID();
    }

    public static void kickedOut(String errorMsg) {
        mGFSystem.mClient.kickedOut(errorMsg);
    }

    public static void onUserSessionExpired(String errorMsg) {
        mGFSystem.mClient.onUserSessionExpired(errorMsg);
    }

    public static void registerNotifyCenterListener() {
        mGFSystem.mClient.registerNotifyCenterListener();
    }

    public static void generalProcessorResponseFailure(IHDProtocol mProtocol, Object content) {
        mGFSystem.mClient.generalProcessorResponseFailure(mProtocol, content);
    }

    public static String getMOCK_CONFIG_PATH() {
        return mGFSystem.mClient.getMOCK_CONFIG_PATH();
    }

    /**
     * ---------------------- Palladium ---------------------
     */

    public static boolean checkRuntime() {
        // These three Palladium calls go straight to HDPalladium and never read mClient, so they
        // work before the client is set.
        return HDPalladium.checkRuntime();
    }

    public static void collectData() {
        HDPalladium.collectData();
    }

    public static void showDangerousEnvironmentMessage() {
        HDPalladium.showDangerousEnvironmentMessage();
    }

    /**
     * Unlike its neighbours, this one does go through mClient.
     */
    public static void transinformation(String s) {
        mGFSystem.mClient.transinformation(s);
    }


    public static void initSystemBar(BaseActivity mActivity) {
        mGFSystem.mClient.initSystemBar(mActivity);
    }

    /**
     * Forwards to the client's getMemberKey; the facade name differs from the interface name.
     */
    public static String getMemberNoKey() {
        return mGFSystem.mClient.getMemberKey();
    }

    public static String getLoginFlag() {
        return mGFSystem.mClient.getLoginFlag();
    }

    public static String getLogoutFlag() {
        return mGFSystem.mClient.getLogoutFlag();
    }


    public static void sendProtocol(IHDProtocol mIHDProtocol) {
        mGFSystem.mClient.sendProtocol(mIHDProtocol);
    }

    /**
     * Both cache loads are forwarded the same way with no threading here; any difference between
     * sync and async lies in the client.
     */
    public static void syncLoadFromCache(HDBaseProtocol mIHDProtocol) {
        mGFSystem.mClient.syncLoadFromCache(mIHDProtocol);
    }

    public static void asyncLoadFromCache(HDBaseProtocol mIHDProtocol) {
        mGFSystem.mClient.asyncLoadFromCache(mIHDProtocol);
    }


    /**
     * Routed to HDUserBusinessFacade rather than the client.
     */
    public static void linkManager(Intent mIntent, final BaseActivity hdGeneralActivity) {
        HDUserBusinessFacade.linkManager(mIntent, hdGeneralActivity);
    }

    public static String getFingerPrint() {
        return mGFSystem.mClient.getFingerPrint();
    }

    public static void callArrivePoint(String message) {
        mGFSystem.mClient.callArrivePoint(message);
    }


    /**
     * ------------------- 接口提供 ---------------------
     */

    public static boolean isDebug() {
        // A separate check from openTheDoor's release test, so an in-house type can be neither
        // debug nor release.
        return HDInhoueTypeUtils.sharedInstance().isInhouseTypeSetToDebug();
    }

    public static void setTextWithSkin(String key, TextView textView, boolean isTransform) {
        mGFSystem.mClient.setTextWithSkin(key, textView, isTransform);
    }

    public static void setTopBarBackgroundWithSkin(View v) {
        mGFSystem.mClient.setTopBarBackgroundWithSkin(v);
    }

    /**
     * Forwards to getScrollWhiteListViewName, which is not declared in HDGFSystemClient and so
     * comes from one of its super-interfaces.
     */
    public static String getWhiteListViewName(String name) {
        return mGFSystem.mClient.getScrollWhiteListViewName(name);
    }

    public static boolean isLoginState() {
        return mGFSystem.mClient.isLoginState();
    }

    /**
     * Goes directly to the debugger, not through the client.
     */
    public static void stopMonkey() {
        HDUserinterfaceDebuger.stopMonkey();
    }

    public static String getErrorCodeConfigPath() {
        return mGFSystem.mClient.getErrorCodeConfigPath();
    }

    public static String getVipListPath() {
        return mGFSystem.mClient.getVipListPath();
    }

    /**
     * The varargs array is passed through as a single array; calling with no values passes an
     * empty array.
     */
    public static void onAssertEvent(String assertMessage, String targetViewClsName, int... values) {
        mGFSystem.mClient.onAssertEvent(assertMessage, targetViewClsName, values);
    }


    public static void reportErrorMsg(String originMsg, String... marks) {
        mGFSystem.mClient.reportErrorMsg(originMsg, marks);
    }

    public static void reportDebugMessage(String originMsg, String... marks) {
        mGFSystem.mClient.reportDebugMessage(originMsg, marks);
    }

    /**
     * Takes a single mark rather than varargs, unlike the two report methods above.
     */
    public static void reportStackMessage(String originMsg, String marks) {
        mGFSystem.mClient.reportStackMessage(originMsg, marks);
    }

    /**
     * Integer selectors meant for getUmengKey; the facade does not map them, since the client
     * turns the int into the key string.
     */
    public class UmengKey {
        public static final int KEY_RELEASE = 1;
        public static final int KEY_TEST = 2;
    }

    public static Object getVersionInfo(String args) {
        return mGFSystem.mClient.getVersionInfo(args);
    }

    /**
     * Exposed under a different name from the client's tempMethodForCouponList.
     */
    public static String getCouponListInfo() {
        return mGFSystem.mClient.tempMethodForCouponList();
    }

    public static String getUmengKey(int key) {
        return mGFSystem.mClient.getUmengKey(key);
    }

    public static void deadLove(int retainCatchCount) {
        mGFSystem.mClient.deadLove(retainCatchCount);
    }

    public static String getRoseName() {
        return mGFSystem.mClient.getRoseName();
    }

    public static HDRoseManager.Rose[] getRealRoses() {
        return mGFSystem.mClient.getRealRoses();
    }

    public static void closeDB() {
        mGFSystem.mClient.closeDB();
    }

    public static String getGeneralCrashInfo() {
        return mGFSystem.mClient.getGeneralCrashInfo();
    }

    /**
     * An implementation must also satisfy HDNetClient, BaseActivity.SystemBarHolder and
     * HDUIClient. The facade calls sendProtocol, syncLoadFromCache, asyncLoadFromCache,
     * generalProcessorResponseFailure, getMOCK_CONFIG_PATH, initSystemBar and
     * getScrollWhiteListViewName on the client. None of these is declared here, so they are
     * inherited from those super-interfaces.
     */
    public interface HDGFSystemClient extends HDNetClient, BaseActivity.SystemBarHolder, HDUIClient {

        public void init();

        public void initializeDB();


        /**
         * The facade passes its transinformation argument straight into this parameter.
         */
        public void transinformation(String phone);

        public String getMemberKey();

        public String getLoginFlag();

        public String getLogoutFlag();

        public String getClearFlage();

        public String getFingerPrint();

        public void callArrivePoint(String message);


        public String getCookiesContextStr();

        /**
         * 获取用户凭证
         */
        public List<HDCookieModel> getUserCookiesInJson(String serverName);

        public void updateUserCookie(List<HDCookieModel> data, String serverName);

        /**
         * 获取Session Token
         */
        public String getSessionToken(String serverName);

        /**
         * 更新Session Token
         *
         * @param aToken
         * @param serverName
         */
        public void updateSessionToken(String aToken, String serverName);

        /**
         * 获取登录凭证
         */
        public String getUserFlagStr();

        public String getClientID();

        public void kickedOut(String parame);

        /**
         * session失效
         *
         * @param errorMsg 信息
         */
        public void onUserSessionExpired(java.lang.String errorMsg);

        /**
         * 注册通知中心监听
         */
        public void registerNotifyCenterListener();

        /**
         * 云端错误码表
         */
        public String getErrorCodeConfigPath();

        /**
         * vip 执行规则配置文件
         */
        public String getVipListPath();

        public boolean isLoginState();

        public void setTextWithSkin(String key, TextView textView, boolean isTransform);

        public void setTopBarBackgroundWithSkin(View v);

        public void onAssertEvent(java.lang.String assertMessage, java.lang.String targetViewClsName, int... values);

        /**
         * 发送报错信息接口
         */
        public void reportErrorMsg(String originMsg, String... marks);

        public void reportDebugMessage(String originMsg, String... marks);

        public void reportStackMessage(String originMsg, String marks);

        public Object getVersionInfo(String extras);

        public String tempMethodForCouponList();

        /**
         * Called by the facade's getUmengKey with the caller's int unchanged.
         */
        public String getUmengKey(int key);

        public void deadLove(int retainCatchCount);

        public String getRoseName();

        public HDRoseManager.Rose[] getRealRoses();

        public void closeDB();

        public String getGeneralCrashInfo();

    }


}
