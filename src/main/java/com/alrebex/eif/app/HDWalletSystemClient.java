package com.alrebex.eif.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.alrebex.center.app.HDSystemClient;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.business.support.statistics.HDDebugStatistics;
import com.alrebex.eif.constants.HDAppConstants;
import com.alrebex.eif.dbManagers.HDPrivateUserManager.HDPrivateUserManager;
import com.alrebex.eif.mechanism.skin.Skin;
import com.alrebex.eif.mechanism.skin.SkinConfig;
import com.alrebex.eif.net.dataUpdater.HDUserDataUpdater;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.HDRoseManager;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.net.base.cookie.HDCookieModel;
import com.alrebex.rooban.net.base.notify.HDNotifyCenter;
import com.alrebex.rooban.userInterface.activity.BaseActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 框架（HDQYSystem）回调应用的实现：用户凭证、登录状态、皮肤、统计与配置路径
 */
public class HDWalletSystemClient extends HDSystemClient {

    /** 云端错误码表（assets） */
    private static final String ERROR_CODE_CONFIG_PATH = "Config/ErrorCode.properties";
    /** vip 机型规则（assets） */
    private static final String VIP_LIST_PATH = "Config/VipList.properties";
    /** mock 配置（不随应用发布：文件不存在时 mock 关闭） */
    private static final String MOCK_CONFIG_PATH = "Config/Mock/MockConfig.xml";
    /** 下拉刷新文字：框架按 HDQYSystem.Skin 的键取，皮肤存于 SkinConfig 的键下，两者顺序相同 */
    private static final List<String> ROOBAN_TEXT_KEYS = Arrays.asList(HDQYSystem.Skin.KEY_PULLTOREFRESH_TEXT_NORMAL,
            HDQYSystem.Skin.KEY_PULLTOREFRESH_TEXT_REFRESH, HDQYSystem.Skin.KEY_PULLTOREFRESH_TEXT_LOADING,
            HDQYSystem.Skin.KEY_PULLTOREFRESH_TEXT_FINISH);
    private static final String[] SKIN_TEXT_KEYS = {SkinConfig.KEY_PULLTOREFRESH_TEXT_NORMAL,
            SkinConfig.KEY_PULLTOREFRESH_TEXT_REFRESH, SkinConfig.KEY_PULLTOREFRESH_TEXT_LOADING,
            SkinConfig.KEY_PULLTOREFRESH_TEXT_FINISH};

    @Override
    public void transinformation(String phone) {
        HDBusinessServicesProxy.getBizServicesProxy().transinformation(phone);
    }

    @Override
    public String getMemberKey() {
        return HDAuthManager.BR_KEY_MEMBERNO;
    }

    @Override
    public String getLoginFlag() {
        return HDAuthManager.USER_DID_LOGIN_BROADCAST;
    }

    @Override
    public String getLogoutFlag() {
        return HDAuthManager.USER_DID_LOGOUT_BROADCAST;
    }

    /** 退出登录时清掉排队中的消息对话框 */
    @Override
    public String getClearFlage() {
        return HDAuthManager.USER_DID_LOGOUT_BROADCAST;
    }

    @Override
    public String getFingerPrint() {
        return Build.FINGERPRINT;
    }

    @Override
    public void callArrivePoint(String message) {
        HDBusinessServicesProxy.getBizServicesProxy().arrivePoint(message);
    }

    /** 凭证上下文：当前登录用户的 memberNo，未登录时为空 */
    @Override
    public String getCookiesContextStr() {
        UserBean user = HDAuthManager.getInstance().getCurrentUser();
        return user == null ? "" : user.getMemberNo();
    }

    @Override
    public List<HDCookieModel> getUserCookiesInJson(String serverName) {
        return HDPrivateUserManager.getUserCookiesInJson(serverName);
    }

    @Override
    public void updateUserCookie(List<HDCookieModel> data, String serverName) {
        HDPrivateUserManager.updateUserCookie(data, serverName);
    }

    @Override
    public String getSessionToken(String serverName) {
        return HDPrivateUserManager.getSessionToken(serverName);
    }

    @Override
    public void updateSessionToken(String aToken, String serverName) {
        HDPrivateUserManager.updateUserSessionToken(aToken, serverName);
    }

    @Override
    public String getUserFlagStr() {
        return getCookiesContextStr();
    }

    @Override
    public void kickedOut(String parame) {
        HDBusinessServicesProxy.getBizServicesProxy().kickedOut(parame);
    }

    @Override
    public void onUserSessionExpired(String errorMsg) {
        HDBusinessServicesProxy.getBizServicesProxy().onUserSessionExpired(errorMsg);
    }

    @Override
    public void registerNotifyCenterListener() {
        HDNotifyCenter.sharedInstance().registerListener(HDUserDataUpdater.sharedInstance());
    }

    @Override
    public String getErrorCodeConfigPath() {
        return ERROR_CODE_CONFIG_PATH;
    }

    @Override
    public String getVipListPath() {
        return VIP_LIST_PATH;
    }

    @Override
    public String getMOCK_CONFIG_PATH() {
        return MOCK_CONFIG_PATH;
    }

    @Override
    public boolean isLoginState() {
        return HDAuthManager.getInstance().isLogin();
    }

    @Override
    public void setTextWithSkin(String key, TextView textView, boolean isTransform) {
        int i = ROOBAN_TEXT_KEYS.indexOf(key);
        Skin.getInstance().setText(i < 0 ? key : SKIN_TEXT_KEYS[i], textView);
    }

    @Override
    public void setTopBarBackgroundWithSkin(View v) {
        Skin.getInstance().setBackground(SkinConfig.KEY_TOPBAR_BACKGROUND, v);
    }

    @Override
    public void initSystemBar(BaseActivity activity) {
        Skin.getInstance().initSystemBar(activity.getWindow());
    }

    @Override
    public String getScrollWhiteListViewName(String backupListName) {
        return backupListName;
    }

    @Override
    public void onAssertEvent(String assertMessage, String targetViewClsName, int... values) {
        HDDebugStatistics.onAssertEvent(assertMessage, targetViewClsName, values);
    }

    @Override
    public void reportErrorMsg(String originMsg, String... marks) {
        HDDebugStatistics.reportError(originMsg, marks);
    }

    @Override
    public void reportDebugMessage(String originMsg, String... marks) {
        HDDebugStatistics.reportMessage(originMsg, marks);
    }

    @Override
    public void reportStackMessage(String originMsg, String marks) {
        HDDebugStatistics.reportStackMessage(originMsg, marks);
    }

    /** "versionCode" 取版本号，其余取版本名 */
    @Override
    public Object getVersionInfo(String extras) {
        try {
            PackageInfo info = HDBaseApp.getAppContext().getPackageManager()
                    .getPackageInfo(HDBaseApp.getAppContext().getPackageName(), 0);
            return "versionCode".equals(extras) ? (Object) info.versionCode : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 应用没有优惠券列表 */
    @Override
    public String tempMethodForCouponList() {
        return "";
    }

    @Override
    public String getUmengKey(int key) {
        return key == HDQYSystem.UmengKey.KEY_RELEASE ? HDAppConstants.UMENG_APPKEY_RELEASE : HDAppConstants.UMENG_APPKEY_TEST;
    }

    @Override
    public void deadLove(int retainCatchCount) {
        HDBusinessServicesProxy.getBizServicesProxy().deadLove(retainCatchCount);
    }

    @Override
    public HDRoseManager.Rose[] getRealRoses() {
        return new HDRoseManager.Rose[0];
    }

    @Override
    public String getGeneralCrashInfo() {
        return "user:" + getUserFlagStr();
    }
}
