/*
 * Shared static support for the auth module: intent keys and source codes, and the pop-to-root
 * launchers that bring HDAuthFlowEntryActivity back to the top. Each launcher sets
 * CLEAR_TOP|SINGLE_TOP, so the activities above the existing entry instance are closed and the
 * intent reaches its onNewIntent, which reads Extra_Key_PopToRootSource. The other helpers handle
 * the login token exchange, the logout broadcast, gesture expiry and validity, opening the
 * per-user private database, and first-time storage of a user, which opens that database before
 * writing records.
 */
package com.alrebex.eif.userInterface.activity.modules.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alrebex.center.database.HDPrivateDatabaseHelper;
import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.publicdb.bean.UserRecordBean;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.dbManagers.HDPrivateUserManager.HDPrivateUserManager;
import com.alrebex.eif.dbManagers.HDPublicUserManager.HDPublicUserManager;
import com.alrebex.eif.mechanism.debug.HDDebugSetting;
import com.alrebex.eif.net.api.auth.HDOPExchangeLoginToken;
import com.alrebex.eif.net.models.auth.HDExchangeLoginTokenResponse;
import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.localBroadcastNotification.HDLocalBroadcastNotificationMgr;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tag.HDRuntimeException;
import com.alrebex.rooban.tools.manifest.HDInhoueTypeUtils;

import java.util.Date;
import java.util.UUID;

/**
 * 认证模块内部使用的Helper方法集合
 */
public class HDAuthHelper {

    //------------------------------关键界面的关闭code：
    // 用到的code有：AuthFlow_ResultCode_Auth_Cancel
    public static final int AuthFlow_ResultCode_Auth_Cancel = 101; //如果不是听到授权成功的消息，那就是取消授权的了

    /**
     * These keys are package-private and are read by HDAuthFlowEntryActivity in both onNewIntent
     * and its saved state.
     */
    static final String Extra_Key_Auth_PhoneNumber = "Extra_Key_Auth_PhoneNumber";
    static final String Extra_Key_AuthSucceed_MemberNo = "Extra_Key_AuthSucceed_MemberNo";
    static final String Extra_Key_ShouldExchangeToken = "Extra_Key_ShouldExchangeToken";
    /**
     * Source codes 1 to 4 each select one branch in HDAuthFlowEntryActivity.onNewIntent.
     */
    static final String Extra_Key_PopToRootSource = "Extra_Key_PopToRootSource"; //用于 popToRoot时 解释真正原因
    static final int Extra_PopToRootSource_AuthSucceed = 1; // 验证成功
    static final int Extra_PopToRootSource_AccountLockAndRetrieveUser = 2; // "账户已锁，需要找回用户" 时
    static final int Extra_PopToRootSource_ReloadRecentUser = 3;
    static final int Extra_PopToRootSource_AccountLockAndSwitchUser = 4; // "账户已锁， 需要切换用户" 时

    /**
     * 认证成功
     * @param context    意图发起方
     * @param memberNo   登陆用户的memberNo
     * @param shouldExchangeToken 认证结束后是否需要交换登录令牌
     */
    public static void popToRootDueToSuccessfulAuth(Context context, String memberNo, boolean shouldExchangeToken) {
        Intent intent = new Intent(context, HDAuthFlowEntryActivity.class);
        // CLEAR_TOP closes the auth pages above the entry activity, and SINGLE_TOP keeps its
        // existing instance, so it gets onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(Extra_Key_PopToRootSource, Extra_PopToRootSource_AuthSucceed);
        // An empty member number is not sent, so the entry activity reads null and its non-empty
        // assertion fails.
        if (!TextUtils.isEmpty(memberNo)) {
            intent.putExtra(Extra_Key_AuthSucceed_MemberNo, memberNo);
        }
        intent.putExtra(Extra_Key_ShouldExchangeToken, shouldExchangeToken);
        context.startActivity(intent);
    }

    /**
     * 找回用户
     * @param context    启动者的context
     * @param phoneNumber 需要找回密码的手机号
     */
    public static void popToRootDueToAccountLockAndRetrievePwd(Context context, String phoneNumber) {
        Intent intent = new Intent(context, HDAuthFlowEntryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(Extra_Key_PopToRootSource, Extra_PopToRootSource_AccountLockAndRetrieveUser);
        // The phone goes to the entry activity, which opens password retrieval for it on top of a
        // freshly started login page.
        intent.putExtra(Extra_Key_Auth_PhoneNumber, phoneNumber);
        context.startActivity(intent);
    }

    public static void popToRootDueToAccountLockAndSwitchUser(Context context) {
        Intent intent = new Intent(context, HDAuthFlowEntryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(Extra_Key_PopToRootSource, Extra_PopToRootSource_AccountLockAndSwitchUser);
        context.startActivity(intent);
    }

    public static void popToRootToReloadRecentUser(Context context) {
        Intent intent = new Intent(context, HDAuthFlowEntryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(Extra_Key_PopToRootSource, Extra_PopToRootSource_ReloadRecentUser);
        context.startActivity(intent);
    }

    /**
     * 交换身份令牌
     */
    static void exchangeLoginToke(String memberNo) {
        // The response handlers run after the request completes, so login state is checked again
        // at that point.
        HDOPExchangeLoginToken proto = new HDOPExchangeLoginToken(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol requestProtocol, Object reformedResponse, boolean fromCache) {
                // The user info is written only if someone is still logged in when the response
                // arrives, so a reply that comes after a logout does not restore private data.
                if (HDAuthManager.getInstance().isLogin()) {
                    HDExchangeLoginTokenResponse exchangeLoginTokenRes = (HDExchangeLoginTokenResponse)reformedResponse;
                    HDLoginUserInfoNetBean bean = exchangeLoginTokenRes.getLoginUserInfo();
                    // A response with no user info still counts as success but updates nothing.
                    if( null != bean ) {
                        HDPrivateUserManager.updatePrivateUserInfo(bean);
                    }
                }

                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol requestProtocol, Object reformedError) {
                // Any business failure of the exchange logs the current user out.
                HDAuthManager.getInstance().logout(false, true, true);
                return false;
            }
        });

        // The phone is read from the current user, so this must be called only while a current
        // user is set.
        proto.setPhoneNumber(HDAuthManager.getInstance().getCurrentUser().getPhoneNumber());
        proto.setMemberNo(memberNo);
        HDRestfulHttpClient.send( proto );
    }

    static void sendDidLogoutBroadcast(String memberNo) {
        // Listeners match on the action string and read the member number under the key
        // BR_KEY_MEMBERNO.
        Intent intent = new Intent("USER_DID_LOGOUT_BROADCAST");
        intent.putExtra("BR_KEY_MEMBERNO", memberNo);
        HDLocalBroadcastNotificationMgr.sharedInstance().sendBroadcastSync(intent);
    }

    // 手势密码有效期：90天 = 7776000000ms
    private static final long USER_GST_PASS_EXPIRE_TIME_IN_MS = 7776000000L;

    /**
     * 获得服务器时间加上手势密码有效期后的过期时间
     */
    public static Date userGestureExpireDateFromNow() {
        // The expiry is based on server time from the business services proxy, not the device
        // clock.
        long serverTime = HDBusinessServicesProxy.getBizServicesProxy().getTime();
        // Non-release builds use the debug validity period instead; for example, release gives
        // serverTime + 7776000000.
        if (!HDInhoueTypeUtils.sharedInstance().isInhouseTypeSetToRelease()) {
            return new Date(serverTime + HDDebugSetting.GST_VALID_TIME);
        } else {
            return new Date(serverTime + USER_GST_PASS_EXPIRE_TIME_IN_MS);
        }
    }

    /**
     * It returns false for an unknown member number, and true only when the record has lock status
     * 1 and a non-empty gesture, the same test HDAuthFlowEntryActivity uses to choose gesture
     * login.
     */
    public static boolean isUserGestureValid(String memberNo) {
        UserRecordBean userRecord = getUserRecordInfoByMemberNo(memberNo);

        boolean gstValid = false;
        final int HDGstLock_Gst_Valid = 1;
        if (null != userRecord) {
            if ((userRecord.getGestureLockStatus() == HDGstLock_Gst_Valid) && (!TextUtils.isEmpty(userRecord.getGesture()))) {
                // 这儿加个过期时间判断 TODO
                gstValid = true;
            }
        }

        return gstValid;
    }

    public static final String Extra_Key_LoginPhone_OnNewIntentSource = "Extra_Key_LoginPhone_OnNewIntentSource";
    public static final int LoginPhone_OnNewIntentSource_SetPwd = 1;
    public static final int LoginPhone_OnNewIntentSource_SwitchAccount = 2;
    public static final int GENERIC_PROMPT_TIMEOUT_IN_MS = 800;


    /**
     * 根据MemberNo获取userRecord信息
     */
    public static UserRecordBean getUserRecordInfoByMemberNo(String memberNo) {
        return HDPublicUserManager.getUserByMemberNo(memberNo);
    }


    public static void openOrCreatePrivateDB(String memberNo, String key){

        // The database is named by member number and opened with the key stored in the user
        // record.
        boolean db = HDPrivateDatabaseHelper.sharedInstance().openDatabase(memberNo, key);
        // 打开DB失败，则删除DB，再重新打开或新创建
        if(!db) {
            // On a failed open, the database file is deleted and one more open is tried, which
            // creates it again empty; its earlier contents are lost.
            HDPrivateDatabaseHelper.sharedInstance().removeDBFile(memberNo);
            if(!HDPrivateDatabaseHelper.sharedInstance().openDatabase(memberNo, key)){
                // A second failure is not retried and reaches the caller as a runtime exception.
                throw new HDRuntimeException("Unknown db error!");
            }
        }
    }

    /**
     * 将新用户的记录存到DB中
     * @param userInfoNetBean
     */
    public static void saveNewUserToDatabase(HDLoginUserInfoNetBean userInfoNetBean) {

        // Null input stores nothing.
        if (null != userInfoNetBean) {
            //本地缓存=========================================================================>存储到数据库
            UserRecordBean userRecord = new UserRecordBean();

            //存数据到数据库
            userRecord.setGestureLockStatus(0);
            // Gesture status 0 means the new record never passes the status-1 test, so the next
            // entry takes password login.
            userRecord.setMemberNo(userInfoNetBean.getMemberNo());
            // Each call creates a new random key, and the private database is opened with that
            // key.
            String privateDBKey = UUID.randomUUID().toString();
            userRecord.setPrivateDBKey(privateDBKey);

            userRecord.setLoginTime(new Date());
            userRecord.setAvatarURL(userInfoNetBean.getAvatarURL());
            userRecord.setPhone(userInfoNetBean.getPhoneNumber());
            // A phone number whose length is not 11 is only reported as a debug message; saving
            // continues.
            if (userInfoNetBean.getPhoneNumber().length() != 11) {
                String msg = "saveNewUserToDatabase:phone len not 11:"
                        + userInfoNetBean.getPhoneNumber()
                        + ",memberNo:" + userInfoNetBean.getMemberNo();
                HDQYSystem.reportDebugMessage(msg);
            }

            // The private database is opened or recreated before any user data is written, so an
            // open failure throws before either record is stored.
            openOrCreatePrivateDB(userInfoNetBean.getMemberNo(), userRecord.getPrivateDBKey());

            //======================保存用户信息
            HDPrivateUserManager.updatePrivateUserInfo(userInfoNetBean);

            //保存用户记录
            HDPublicUserManager.saveUserRecordInfo(userRecord);
        }
    }


    /**
     * Null gives false; any other value is true only when it equals this one fixed error code.
     */
    public static boolean isPasswordMaxErrorLock(String errorCode) {
        if (errorCode == null) {
            return false;
        } else {
            return errorCode.equals("040205");
        }
    }
}
