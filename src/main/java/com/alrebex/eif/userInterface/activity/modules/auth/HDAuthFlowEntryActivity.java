/*
 * Runs the login flow as the root screen beneath the auth pages and turns the outcome into exactly
 * one report to HDAuthManager. On first creation it reads the most recent user record to pick a
 * category (new user, password login, or gesture login), then starts the matching page for a
 * result. Helpers in HDAuthHelper later bring it back to the top with CLEAR_TOP|SINGLE_TOP, so
 * onNewIntent receives a source code and either finishes with success or restarts the flow.
 * mFinishSelfCausation is set before every finish made here, so that onActivityDestroyed reports a
 * cancel only when the activity was finished some other way.
 */
package com.alrebex.eif.userInterface.activity.modules.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alriro.yz.R;
import com.alrebex.center.publicdb.bean.UserRecordBean;
import com.alrebex.center.userInterface.activity.HDGeneralActivity;
import com.alrebex.eif.dbManagers.HDPublicUserManager.HDPublicUserManager;
import com.alrebex.eif.userInterface.activity.modules.auth.gesture.HDGstLoginActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDLoginPhoneActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDLoginPwdActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDPwdRetrievePhoneActivity;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.app.HDLongLifeContext;
import com.alrebex.rooban.tag.HDError;
import com.alrebex.rooban.tools.test.HDAssert;

public class HDAuthFlowEntryActivity extends HDGeneralActivity {
    /**
     * Stays NONE until finishSelfWithCausation runs; onActivityDestroyed uses NONE to tell an
     * outside finish from one made here, so the failure is not reported twice.
     */
    private int mFinishSelfCausation = Finish_CAUSATION_NONE;
    // 系统销毁时需要保存的变量

    private String mAuthedMemberNo; // 认证成功后，发起登陆的帐号的MemberNo
    /**
     * Copied from the success intent and passed unchanged to onAuthSucceed.
     */
    private boolean mShouldExchangeToken;
    /**
     * Phone and member number come from the recent user record in loadRecentUserInfo and are saved
     * and restored across recreation.
     */
    private String mPhoneNumber;
    private String mMemberNo;
    /**
     * Holds one of the AuthEntry_Category_* values and chooses which page startAuthBizActivity
     * opens; it is 0 until loadRecentUserInfo runs, and restore falls back to NewUser.
     */
    private int mAuthEntryCategory;

    /**
     * Trace text and elapsedRealtime stamps collected while onActivityCreated runs.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    private long startTime = 0L;
    private long endTime = 0L;

    /**
     * Used both as the saved-state key for the finish cause and as a public extra name.
     */
    public static final String Extra_Key_FinishSelfCausation = "Extra_Key_FinishSelfCausation";
    private static final int Finish_CAUSATION_BACK = 1;
    private static final int Finish_CAUSATION_AUTH_SUCCEED = 2;
    private static final int Finish_CAUSATION_AUTH_CANCELLED = 3;
    private static final int Finish_CAUSATION_NONE = -1;

    // authEntry_category是认证流程的分支控制
    public static final String AuthEntry_WillRetrievePwd = "AuthEntry_WillRetrievePwd";
    public static final String AuthEntry_PhoneNumber = "AuthEntry_PhoneNumber";
    public static final String AuthEntry_MemberNo = "AuthEntry_MemberNo";
    public static final String AuthEntry_Category = "AuthEntry_Category";
    public static final int AuthEntry_Category_NewUser = 1;// 新用户登陆
    public static final int AuthEntry_Category_HistoryUser_NoGst = 2;// 老用户走普通登录流程（用户没有手势密码的情况下，走此流程）
    public static final int AuthEntry_Category_HistoryUser_WithGst = 3; // 老用户走手势密码登陆/身份校验流程

    // 启动各认证页面时使用的requestCode
    public static final int AuthFlowEntry_RequestCode_NewUser = 1;
    public static final int AuthFlowEntry_RequestCode_UserNoGst = 2;
    public static final int AuthFlowEntry_RequestCode_GstLogin = 3;


    @Override
    public boolean checkIntentVersion() {
        return false;
    }

    /**
     * 提供给外界调用的登录入口
     */
    public static void loginWithScenarioContext(Context cxt, boolean willRetrievePwd) {
        // A long-life context is swapped for the application context when the intent is built, but
        // startActivity is still called on the caller's context.
        Intent intent = new Intent(cxt instanceof HDLongLifeContext? HDBaseApp.getAppContext():cxt, HDAuthFlowEntryActivity.class);
        intent.putExtra(AuthEntry_WillRetrievePwd, willRetrievePwd);
        cxt.startActivity(intent);
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.activity_auth_entry);
        startTime = SystemClock.elapsedRealtime();
        stringBuilder.append("onCreate intentFlag=" + getIntent().getFlags());

        // Only a fresh creation reads the user record and starts an auth page; a recreated
        // instance just restores its fields from the bundle and starts nothing new.
        if (null == savedInstanceState) {
            stringBuilder.append(" savedIns is Null.");
            loadRecentUserInfo();

            boolean willRetrievePwd = getIntent().getBooleanExtra(AuthEntry_WillRetrievePwd, false);
            startAuthBizActivity(willRetrievePwd);
        } else {
            stringBuilder.append(" savedIns not Null.");
            // The saved bundle always holds this key (see onSaveInstanceState), so the BACK
            // default applies only to a bundle written elsewhere.
            mFinishSelfCausation = savedInstanceState.getInt(Extra_Key_FinishSelfCausation, Finish_CAUSATION_BACK);
            mShouldExchangeToken = savedInstanceState.getBoolean(HDAuthHelper.Extra_Key_ShouldExchangeToken, false);

            mAuthedMemberNo = savedInstanceState.getString(HDAuthHelper.Extra_Key_AuthSucceed_MemberNo, null);
            mPhoneNumber = savedInstanceState.getString(AuthEntry_PhoneNumber, null);
            mMemberNo = savedInstanceState.getString(AuthEntry_MemberNo, null);
            mAuthEntryCategory = savedInstanceState.getInt(AuthEntry_Category, AuthEntry_Category_NewUser);
        }
        endTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(Extra_Key_FinishSelfCausation, mFinishSelfCausation);
        outState.putBoolean(HDAuthHelper.Extra_Key_ShouldExchangeToken, mShouldExchangeToken);
        // An empty member number is left out, so on restore it comes back as null.
        if (!TextUtils.isEmpty(mAuthedMemberNo)) {
            outState.putString(HDAuthHelper.Extra_Key_AuthSucceed_MemberNo, mAuthedMemberNo);
        }
        outState.putString(AuthEntry_PhoneNumber, mPhoneNumber);
        outState.putString(AuthEntry_MemberNo, mMemberNo);
        outState.putInt(AuthEntry_Category, mAuthEntryCategory);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityDestroyed() {
        super.onActivityDestroyed();
        // Example: the system or a cleared task finishes this activity while the cause is still
        // NONE, so a cancel error (code 101) goes to onAuthFail; a finish through
        // finishSelfWithCausation has already reported and is skipped here.
        if (this.isFinishing() && (Finish_CAUSATION_NONE == mFinishSelfCausation)) {
            HDError cancelError = new HDError(HDAuthHelper.AuthFlow_ResultCode_Auth_Cancel);
            HDAuthManager.getInstance().onAuthFail(cancelError);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing source gives 0, which matches no branch, so a plain relaunch changes nothing.
        final int source = intent.getIntExtra(HDAuthHelper.Extra_Key_PopToRootSource, 0);
        if (HDAuthHelper.Extra_PopToRootSource_AuthSucceed == source) {
            mShouldExchangeToken = intent.getBooleanExtra(HDAuthHelper.Extra_Key_ShouldExchangeToken, false);
            mAuthedMemberNo = intent.getStringExtra(HDAuthHelper.Extra_Key_AuthSucceed_MemberNo);
            finishSelfWithCausation(Finish_CAUSATION_AUTH_SUCCEED);
        } else if (HDAuthHelper.Extra_PopToRootSource_AccountLockAndRetrieveUser == source) {
            // The record is re-read first because the locked account may have changed it; the
            // login page is started, and then the password-retrieval page is opened on top of it
            // for the phone from the intent.
            loadRecentUserInfo();
            startAuthBizActivity(false);
            String phone = intent.getStringExtra(HDAuthHelper.Extra_Key_Auth_PhoneNumber);
            HDPwdRetrievePhoneActivity.hdStartActivity(this, phone);
        } else if (HDAuthHelper.Extra_PopToRootSource_ReloadRecentUser == source) {
            loadRecentUserInfo();
            startAuthBizActivity(false);
        } else if (HDAuthHelper.Extra_PopToRootSource_AccountLockAndSwitchUser == source) {
            loadRecentUserInfo();
            startAuthBizActivity(false);
            // A new user is already on the phone login page, so the switch-user phone page is
            // opened only when an existing user's page was started.
            if (AuthEntry_Category_NewUser != mAuthEntryCategory) {
                HDLoginPhoneActivity.hdStartActivityViaSwitchUser(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For new-user and password logins only a result of 101 ends the flow; any other result
        // leaves this activity waiting.
        if ((AuthFlowEntry_RequestCode_NewUser == requestCode) ||
                (AuthFlowEntry_RequestCode_UserNoGst == requestCode)) {
            if (HDAuthHelper.AuthFlow_ResultCode_Auth_Cancel == resultCode) { // 取消授权登陆
                finishSelfWithCausation(Finish_CAUSATION_AUTH_CANCELLED);
            }
        } else if ((AuthFlowEntry_RequestCode_GstLogin == requestCode) && (RESULT_OK != resultCode)) {
            // 手势登录页要求改用密码登录
            if (1001 == resultCode && !TextUtils.isEmpty(mPhoneNumber)) {
                // Gesture login returned a non-OK result of 1001 and a phone is known, so password
                // login opens with the no-gesture request code; other non-OK results are ignored.
                HDLoginPwdActivity.hdStartActivityForResult(this, mPhoneNumber, AuthFlowEntry_RequestCode_UserNoGst);
            }
        }
    }

    /**
     * Each branch starts the login page first, so any password-retrieval page opened after it sits
     * on top, and going back from it lands on that login page.
     */
    private void startAuthBizActivity(boolean willRetrievePwd) {
        if (AuthEntry_Category_NewUser == mAuthEntryCategory) {
            HDLoginPhoneActivity.hdStartActivityForResult(this, AuthFlowEntry_RequestCode_NewUser, true);
        } else if (AuthEntry_Category_HistoryUser_NoGst == mAuthEntryCategory) {
            if (!TextUtils.isEmpty(mPhoneNumber)) {
                HDLoginPwdActivity.hdStartActivityForResult(this, mPhoneNumber, AuthFlowEntry_RequestCode_UserNoGst);
                if (willRetrievePwd) {
                    HDPwdRetrievePhoneActivity.hdStartActivity(this, mPhoneNumber);
                }
            } else {
                // With no phone number, no page is started and the activity stays open with
                // nothing above it.
                HDAssert.assertTrue("Can't get phone number.", false);
            }
        } else if (AuthEntry_Category_HistoryUser_WithGst == mAuthEntryCategory) {
            // The gesture branch passes mPhoneNumber to retrieval without checking it, because
            // loadRecentUserInfo chose this category only when both phone and member number were
            // non-empty.
            HDGstLoginActivity.hdStartActivityForResult(this, mMemberNo, AuthFlowEntry_RequestCode_GstLogin);
            if (willRetrievePwd) {
                HDPwdRetrievePhoneActivity.hdStartActivity(this, mPhoneNumber);
            }
        }
    }

    @Override
    public void onBackBtnPressed() {
        super.onBackBtnPressed();
        HDAssert.assertTrue("HDAuthFlowEntryActivity onBackBtnPressed", false);
        finishSelfWithCausation(Finish_CAUSATION_BACK);
    }

    private void loadRecentUserInfo() {
        // A null record means there is no previous user, which makes this a new-user login.
        UserRecordBean user = HDPublicUserManager.getRecentUser();
        if (null == user) {
            mAuthEntryCategory = AuthEntry_Category_NewUser;
        } else {
            mPhoneNumber = user.getPhone();
            mMemberNo = user.getMemberNo();
            // Both values must be non-empty before a history category is chosen; otherwise the
            // code falls back to new-user login while keeping the values it just read.
            boolean dataReady = (!TextUtils.isEmpty(mPhoneNumber) && !TextUtils.isEmpty(mMemberNo));
            if (dataReady) {
                final int HDGstLock_Gst_Valid = 1;
                // Example: status 1 with a stored gesture gives category 3 (gesture login); status
                // 0, or status 1 with an empty gesture, gives category 2 (password login).
                if ((user.getGestureLockStatus() == HDGstLock_Gst_Valid) && (!TextUtils.isEmpty(user.getGesture()))) {
                    mAuthEntryCategory = AuthEntry_Category_HistoryUser_WithGst;
                } else {
                    mAuthEntryCategory = AuthEntry_Category_HistoryUser_NoGst;
                }
            } else {
                // Only the phone and member number are overwritten here. The category falls back
                // to the new user login.
                HDAssert.assertTrue("invalid recentUser(phone+memberNo):" + mPhoneNumber + "," + mMemberNo, false);
                mAuthEntryCategory = AuthEntry_Category_NewUser;
            }
        }
    }

    /**
     * The cause is stored before finish() so that onActivityDestroyed, which checks it, never
     * reports this finish a second time.
     */
    private void finishSelfWithCausation(int causation) {
        mFinishSelfCausation = causation;
        finish();

        // Only a success reports the member number; BACK and CANCELLED both reach onAuthFail with
        // the cancel code 101.
        switch (causation) {
            case Finish_CAUSATION_AUTH_SUCCEED: {
                HDAssert.assertTrue("Can't get authed memberNo", !TextUtils.isEmpty(mAuthedMemberNo));
                HDAuthManager.getInstance().onAuthSucceed(mAuthedMemberNo, mShouldExchangeToken);
                break;
            }
            default: {
                HDError cancelError = new HDError(HDAuthHelper.AuthFlow_ResultCode_Auth_Cancel);
                HDAuthManager.getInstance().onAuthFail(cancelError);
                break;
            }
        }
    }
}
