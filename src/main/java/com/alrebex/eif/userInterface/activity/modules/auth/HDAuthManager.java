/*
 * Tracks whether a member is signed in and coordinates the login flow for the whole app through
 * one shared instance. loginWithListener stores weakly held listeners and starts the auth flow
 * activity at most once at a time. The flow reports back through the package-level onAuthSucceed
 * and onAuthFail, which broadcast locally, notify every stored listener once and then drop them.
 * After a success the manager listens for touch inactivity. When that timeout fires it logs out
 * locally, returns home and offers gesture login again if the most recent user has a gesture.
 * logout closes the private database, can reset gesture data, stops the timeout and broadcasts the
 * member number.
 */
package com.alrebex.eif.userInterface.activity.modules.auth;

import android.content.Intent;
import android.text.TextUtils;

import com.alrebex.center.database.HDPrivateDatabaseHelper;
import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.publicdb.bean.UserRecordBean;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.dbManagers.HDPrivateUserManager.HDPrivateUserManager;
import com.alrebex.eif.dbManagers.HDPublicUserManager.HDPublicUserManager;
import com.alrebex.eif.net.api.login.HDLogoutProto;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.localBroadcastNotification.HDLocalBroadcastNotificationMgr;
import com.alrebex.rooban.mechanism.touchEvtTimeout.HDTouchEvtTimeoutListener;
import com.alrebex.rooban.mechanism.touchEvtTimeout.HDTouchEvtTimeoutManager;
import com.alrebex.rooban.tag.HDError;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 用户认证管理器
 */
public class HDAuthManager implements HDTouchEvtTimeoutListener {

    /**
     * Compared with the error code in onAuthFail; only this code sends the cancelled broadcast.
     */
    public static final int ErrorCode_Login_Cancel = 101;
    /**
     * Intent extra key that carries the member number in the login and logout broadcasts.
     */
    public static final String BR_KEY_MEMBERNO = "BR_KEY_MEMBERNO";

    public static final String USER_DID_LOGOUT_BROADCAST = "USER_DID_LOGOUT_BROADCAST";    // userInfo: BR_KEY_MEMBERNO
    public static final String USER_DID_LOGIN_BROADCAST = "USER_DID_LOGIN_BROADCAST";      // userInfo: BR_KEY_MEMBERNO
    public static final String USER_CANCELLED_PWD_LOGIN_BROADCAST = "USER_CANCELED_PWD_LOGIN_BROADCAST";

    /**
     * Created when the class loads; every caller of getInstance shares the state below.
     */
    private static HDAuthManager ourInstance = new HDAuthManager();
    /**
     * Listeners are weak keys, so registering one does not keep it alive, and a collected listener
     * is never called; the values are always null.
     */
    private WeakHashMap<HDAuthListener, Object> mLoginListeners;

    private boolean mIsLogin;
    private boolean mShowGstSetting;
    private String mCurrentAuthedMemberNo;
    private int smsCountDownTimeoutInSec = 60;
    /**
     * Set when the flow activity is launched and cleared by success, failure or
     * markLoginProgressFinished; while set, further login calls only add listeners.
     */
    private boolean mIsInLoginProgress; //是否在加载登陆界面

    // 标记是否需要 Alert 出用户
    public String mLogoutAlertMsg;
    /**
     * Set together with mLogoutAlertMsg by logoutNeedShowAlert; this class only writes them.
     */
    public boolean mLogoutAlertNeedShow;

    public String loginToken = "";

    /**
     * True only when a recent user exists, its lock status is 1 and its stored gesture is not
     * empty.
     */
    public boolean isLastUserGstSet(){
        UserRecordBean user = HDPublicUserManager.getRecentUser();
        return  (user != null && user.getGestureLockStatus() == 1 &&
                !TextUtils.isEmpty(user.getGesture()));
    }

    public interface HDAuthListener {
        public void onAuthSucceed();
        public void onAuthFail(HDError error);
    }

    public static HDAuthManager getInstance() {
        return ourInstance;
    }

    private HDAuthManager() {
        mLoginListeners = new WeakHashMap<>();
    }

    /**
     * Same as the three-argument form with willRetrievePwd false.
     */
    public void loginWithListener(boolean needGstSettingAfterAuth, /*NULL-able*/HDAuthListener listener) {
        loginWithListener(needGstSettingAfterAuth, listener, false);
    }

    public void loginWithListener(boolean needGstSettingAfterAuth, /*NULL-able*/HDAuthListener listener, boolean willRetrievePwd) {

        // Asking to log in while already logged in fails an assertion and returns early, so a
        // listener passed here is never stored or called.
        if (isLogin()) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            if (stackTraceElements != null && stackTraceElements.length > 4) {
                // Names the caller from a frame a few levels up the stack for the assertion
                // message, dropping the package prefix.
                String fromInvoker = stackTraceElements[4].toString().replaceAll("com.alrebex.", "");
                HDAssert.assertTrue("Already login." + "from " + fromInvoker, false);
            }
            else {
                HDAssert.assertTrue("Already login." + "willRetrievePwd: " + willRetrievePwd, false);
            }
            return;
        }

        if (listener != null) {
            mLoginListeners.put(listener, null);
        }

        // Only ever raises the flag; passing false keeps a gesture-setting request made by an
        // earlier pending call.
        if (needGstSettingAfterAuth) {
            mShowGstSetting = needGstSettingAfterAuth;
        }

        // 保障串行执行
        if (!mIsInLoginProgress) {
            // Example: two callers ask to log in before the first flow ends. Only one flow opens,
            // and both listeners hear its single outcome.
            HDAuthFlowEntryActivity.loginWithScenarioContext(HDBaseApp.getContext().getCurrentActivity(), willRetrievePwd);
            mIsInLoginProgress = true;
        }
    }

    /**
     * State is updated before the broadcast so receivers already see isLogin true and the new
     * member. Listeners are notified and then cleared, so each registration fires once.
     * Touch-timeout monitoring starts only after that, and the token exchange runs only on
     * request.
     */
    void onAuthSucceed(String memberNo, boolean shouldExchangeToken) {

        mIsLogin = true;
        mCurrentAuthedMemberNo = memberNo;
        mShowGstSetting = false;
        mIsInLoginProgress = false;

        Intent brIntent = new Intent(USER_DID_LOGIN_BROADCAST);
        brIntent.putExtra(BR_KEY_MEMBERNO, mCurrentAuthedMemberNo);
        HDLocalBroadcastNotificationMgr.sharedInstance().sendBroadcastSync(brIntent);

        for (Map.Entry<HDAuthListener, Object> entry : mLoginListeners.entrySet()) {
            HDAuthListener listener = entry.getKey();
            if (listener != null) {
                listener.onAuthSucceed();
            }
        }
        mLoginListeners.clear();

        installLoginTimeoutFacilities();
        if (shouldExchangeToken) {
            HDAuthHelper.exchangeLoginToke( memberNo );
        }
    }

    /**
     * mIsLogin is left unchanged. Error code 101 (user cancelled) also sends the cancelled
     * broadcast before listeners get the error and are cleared.
     */
    void onAuthFail(HDError error) {

        mShowGstSetting = false;
        mIsInLoginProgress = false;

        // 取消登录时，发送取消广播
        if (ErrorCode_Login_Cancel == error.getCode()) {
            Intent brIntent = new Intent(USER_CANCELLED_PWD_LOGIN_BROADCAST);
            HDLocalBroadcastNotificationMgr.sharedInstance().sendBroadcastSync(brIntent);
        }

        for (Map.Entry<HDAuthListener, Object> entry : mLoginListeners.entrySet()) {
            HDAuthListener listener = entry.getKey();
            if (listener != null) {
                listener.onAuthFail(error);
            }
        }
        mLoginListeners.clear();
    }

    public boolean isLogin() {
        return mIsLogin;
    }

    /**
     * 标记登录流程结束
     */
    public void markLoginProgressFinished(){
        // Lets the next loginWithListener call launch the flow again without waiting for a success
        // or failure callback.
        mIsInLoginProgress = false;
    }

    /**
     * 准备Logout Alert
     */
    public void logoutNeedShowAlert(String alertMsg){
        mLogoutAlertNeedShow = true;
        mLogoutAlertMsg = alertMsg;
    }

    /**
     * Does nothing when not logged in. The member number is read before the private database is
     * closed and the state cleared, because getCurrentUser returns null once mIsLogin is false.
     */
    public void logout(boolean willNotifyServer, boolean shouldResetGst, boolean shouldClearGst) {

        if (mIsLogin) {

            if (willNotifyServer) {
                HDLogoutProto proto = new HDLogoutProto(null);
                proto.setPhoneNumber(getCurrentUser().getPhoneNumber());
                HDRestfulHttpClient.send(proto);
            }
            String memberNo = getCurrentUser().getMemberNo();
            HDPrivateDatabaseHelper.sharedInstance().closeDatabase();

            if (shouldResetGst) {
                // shouldClearGst only matters when shouldResetGst is true; the three-argument
                // update also passes null as the gesture.
                if (shouldClearGst) {
                    HDPublicUserManager.updateUserGstInfo(memberNo, 0, null);
                } else {
                    HDPublicUserManager.updateUserGstInfo(memberNo, 0);
                }
            }

            // Stops further touch timeouts before the state is cleared and the logout broadcast is
            // sent.
            HDTouchEvtTimeoutManager.sharedInstance().unregisterListener(this);
            mIsLogin = false;
            mShowGstSetting = false;
            mCurrentAuthedMemberNo = null;

            HDAuthHelper.sendDidLogoutBroadcast( memberNo );
        }
    }

    public boolean shouldShowGstSetting() {
        return mShowGstSetting;
    }

    // 当前user
    public UserBean getCurrentUser() {
        // Null whenever no one is logged in; otherwise a lookup by the stored member number.
        return (isLogin() ? HDPrivateUserManager.getUserByMemberNo(mCurrentAuthedMemberNo) : null);
    }

    private void installLoginTimeoutFacilities() {
        // 使用touch时间间隔监测
        HDTouchEvtTimeoutManager.sharedInstance().registerListener(this);
    }

    public static void goHomeAndLogin(boolean needGstSettingAfterAuth) {
        // 回到首页
        HDBusinessServicesProxy.getBizServicesProxy().goHome(null);
        HDAuthManager.getInstance().loginWithListener(needGstSettingAfterAuth, null);
    }

    // 回到首页，若最近用户设置了手势，则进行手势登录
    private void goHomeAndGstLogin() {
        HDBusinessServicesProxy.getBizServicesProxy().goHome(null);
        if (HDAuthManager.getInstance().isLastUserGstSet()) {
            HDAuthManager.getInstance().loginWithListener(true, null);
        }
    }

    @Override
    public void touchTimeoutReached(Object tag, long timeoutInMs) {

        // 不必通知server登出
        logout(false, false, false);
        // 回到首页并尝试手势登录
        goHomeAndGstLogin();
    }

    /**
     * 验证码倒计时
     */
    public int getSmsCountDownTimeoutInSec() {
        return smsCountDownTimeoutInSec;
    }

    /**
     * 设置验证码倒计时（秒）
     */
    public void setSmsCountDownTimeoutInSec(int smsCountDownTimeoutInSec) {
        this.smsCountDownTimeoutInSec = smsCountDownTimeoutInSec;
    }

    /**
     * @return 当前用户是否设置手势
     */
    public boolean isCurrentUserHasGst() {

        // Unlike isLastUserGstSet, checks only lock status 1 and not whether a gesture string is
        // stored.
        boolean hasGst = false;
        UserBean curUser = HDAuthManager.getInstance().getCurrentUser();
        if (curUser != null) {
            UserRecordBean userRecord = HDPublicUserManager.getUserByMemberNo(curUser.getMemberNo());
            if (userRecord.getGestureLockStatus() == 1) {
                hasGst = true;
            }
        }
        return hasGst;
    }

    /**
     * 当前用户是否是实名用户
     */
    public boolean isRealName() {
        UserBean user = HDAuthManager.getInstance().getCurrentUser();
        // Counts as real-name when either the renter or the landlord status is at least 1; false
        // when logged out.
        return user != null && (user.getRenterStatus() >= 1
                || user.getLandloardStatus() >= 1);
    }

}
