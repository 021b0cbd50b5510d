/*
 * Drives the settings screens of the personal area. It opens activities by class name, binds
 * listeners onto the UI adapters handed in through registerAdapter, and answers their callbacks
 * with navigation, logout or data refreshes. The settings adapter, the cached
 * HDPersonInfoSettingBean, needUpdate and appNewVersionNo are shared state: registerAdapter resets
 * them, the fetch methods fill them, and clearSettingData and onLogout empty them. A screen must
 * register its adapter before its callbacks can fire. deliver records a new version only while the
 * settings adapter is present, so the About screen receives that version only after both steps.
 */
package com.alrebex.eif.business.missions.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.privatedb.bean.SettingBean;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.publicdb.bean.UserRecordBean;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.facade.HDBusinessManagerConstant;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.business.facade.bridge.HDChangeLoginPasswordListener;
import com.alrebex.eif.business.utils.HDVersionUtils;
import com.alrebex.eif.dbManagers.HDPrivateUserManager.HDPrivateUserManager;
import com.alrebex.eif.dbManagers.HDPublicUserManager.HDPublicUserManager;
import com.alrebex.eif.mechanism.update.HDVersionUpdateObserver;
import com.alrebex.eif.models.base.personal.HDPersonInfoSettingBean;
import com.alrebex.eif.net.api.personsetting.HDPersonInfoSettingProto;
import com.alrebex.eif.net.api.personsetting.HDPersonalUpdatePhotoProto;
import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.password.HDPwdSettingEntryListener;
import com.alrebex.eif.userInterface.activity.modules.password.gstpwd.HDLoginPasswordActivity;
import com.alrebex.eif.userInterface.activity.modules.personal.HDSettingEntryListener;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.tools.permission.HDPermissionUtils;
import com.alrebex.rooban.tools.phone.PhoneUtils;
import com.alrebex.rooban.tools.toast.HDToastUtils;

/*
 * 
 * 我的业务管理器下
 * 设置界面子模块
 */
public class HDSettingMission implements HDVersionUpdateObserver {

    /**
     * Activity class names are resolved against the app context in openUI, so these strings must
     * match the declared activity classes exactly.
     */
    private static final String SETPASSWORD_UI_NAME = "com.alrebex.eif.userInterface.activity.modules.password.HDPwdSettingEntryActivity";
    private static final String PERSON_UI_NAME = "com.alrebex.eif.userInterface.activity.modules.verification.HDPersonInfoEntryActivity";
    private static final String LOCK_KEY_PHOTO = "lock_photo";
    /**
     * Reloaded from the current user each time a password adapter registers, and reset to false
     * when a settings adapter registers; it is read only when the password screen is refreshed.
     */
    private boolean hasPaymentPwd = false;    
    private HDPersonInfoSettingProto mHDPersonInfoSettingProto;
    private HDPersonInfoSettingBean mPersonSetting;
    private PersonUIAdapter mPersonUIAdapter;
    private SettingUIAdapter mSettingUIAdapter;
    private SetPasswordUIAdapter mSetPasswordUIAdapter;
    private HDAboutAdapter mAboutAdapter;
    private String appNewVersionNo;
    /**
     * When true, the next onResume of the settings screen triggers a fresh fetch; registering the
     * settings adapter and any fetch that pushes to the UI both set it back to false.
     */
    private boolean needUpdate = false;
    
    private HDPersonalUpdatePhotoProto mPhotoProto;
    private static final String ABOUT_UI_NAME = "com.alrebex.eif.userInterface.activity.modules.setting.HDAboutInSettingActivity";
    /**
     * Codes checked by checkToastCode, compared by exact string equality.
     */
    private static final String[] TOAST_CODE_ARRAY = { "1003", "1004" };
    
    /**
     * 导航到实名认证
     */
    private void goPserson_Biz() {
        openUI(PERSON_UI_NAME);
    }
    
    /**
     * 导航到设置密码
     */
    public void goSetPassword_Biz() {
        openUI(SETPASSWORD_UI_NAME);
    }
    
    private void goAbout_Biz() {
        openUI(ABOUT_UI_NAME);
    }
    
    public void goHelp_Biz() {
    }
    
    /**
     * Every screen opened here gets the setting manager key and the settings mission name as
     * extras, and it is started from the current activity rather than from the app context.
     */
    private void openUI(final String uiName) {
        Intent it = new Intent();
        it.setClassName(HDWalletApp.getAppContext(), uiName);
        it.putExtra("FLAG_BUSINESS_NAME", HDBusinessManagerConstant.SETTING_MANAGER);
        it.putExtra("FLAG_BUSINESS_MISSION_NAME", HDSettingManager.FLAG_MISSION_NAME_SETTING);
        // Only the password and real-name screens clear the activities above an existing instance
        // of themselves instead of stacking a second copy.
        if (SETPASSWORD_UI_NAME.equals(uiName) || PERSON_UI_NAME.equals(uiName)) {
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Only the About screen receives appNewVersionNo, which stays null unless deliver ran
        // while the settings adapter was registered.
        if (ABOUT_UI_NAME.equals(uiName)) {
            it.putExtra("appNewVersionNo", appNewVersionNo);
        }
        HDWalletApp.getContext().getCurrentActivity().startActivity(it);
    }
    
    /**
     * 导航到实名认证
     */
    private void goRealName_Biz() {
    }
    
    /**
     * 修改登录密码
     */
    private void goChangeLoginPassword_Biz() {
        // The password screen is reopened only from the success callback of the change flow.
        HDBusinessServicesProxy.getBizServicesProxy().changeLoginPassword(new HDChangeLoginPasswordListener() {
            @Override
            public void onChangeSuccess() {
                goSetPassword_Biz();
            }
        });
    }
    
    /*
     * 重设手势密码
     */
    private void goReSetGesturePassword_Biz() {
        // Launched from whichever activity is current, not from the settings adapter's context.
        HDLoginPasswordActivity.startActivityForResult(HDWalletApp.getContext().getCurrentActivity());
    }

    /**
     * 修改支付密码或设置支付密码
     */
    private void goChangePayPassword_Biz() {
    }
    
    /**
     * 退出
     */
    private void goExit_Biz() {
        // Without a registered settings adapter there is no context for the dialog, so the exit
        // request is dropped.
        if (mSettingUIAdapter != null) {
            String message = mSettingUIAdapter.getContext().getResources().getString(R.string.confirm_alert_title);
            final String cancel = mSettingUIAdapter.getContext().getString(R.string.confirm_alert_cancel);
            final String confirm = mSettingUIAdapter.getContext().getString(R.string.confirm_alert_btn);
            HDDialogUtils.showMsgDialog(mSettingUIAdapter.getContext(),
                                        new HDMessageDialog.HDMessageDialogListener() {
                                            @Override
                                            public void onButtonClick(String message) {
                                                // The listener gets the clicked button's text, so
                                                // buttons are told apart by comparing against the
                                                // same localized strings used to build them; text
                                                // matching neither leaves the dialog open.
                                                if (cancel.equals(message)) {
                                                    HDDialogUtils.cancelMessageDialog(this);
                                                }
                                                else if (confirm.equals(message)) {
                                                    HDDialogUtils.cancelMessageDialog(this);
            
                                                    // 退出行为，清除登录状态信息
                                                    HDBusinessServicesProxy.getBizServicesProxy().logoutAndCancelAllRequests(true, true, false);
                                                    // Services are logged out first, then the app
                                                    // navigates to login; the cached person setting is
                                                    // dropped last, so a later fetch rebuilds it for the
                                                    // new login.
                                                    HDAuthManager.goHomeAndLogin(true);
                                                    mPersonSetting = null;
                                                }
                                            }
            
                                            @Override
                                            public void onBackClick() {
                                                HDDialogUtils.cancelMessageDialog(this);
                                            }

                                            @Override
                                            public void onDialogCancel() {

                                            }
                                        },
                                        2,
                                        false,
                                        true,
                                        message,
                                        "是否退出当前账号？",
                                        new String[] { cancel, confirm });
        }
    }
    
    /**
     * Shows a one-button error dialog; both the button and back just close it.
     */
    private void showPhotoError(Context context) {
        HDDialogUtils.showMsgDialog(context,
                    new HDMessageDialog.HDMessageDialogListener() {
                        @Override
                        public void onButtonClick(String message) {
                            HDDialogUtils.cancelMessageDialog(this);
                        }
                        
                        @Override
                        public void onBackClick() {
                            HDDialogUtils.cancelMessageDialog(this);
                        }

                        @Override
                        public void onDialogCancel() {

                        }
                    },
                    1,
                    true,
                    true,
                    context.getString(R.string.confirm_alert_title),
                    context.getString(R.string.setting_photo_error),
                    new String[] { context.getString(R.string.confirm_alert_btn) });
    }
    
    private void showBindBank_Biz() {
    }
    
    /*
     * 从adapter中拿到service生成callback，传入mission
     * 
     * 通知管理器的回调设置到各个组件
     */
    public void registerAdapter(Object adapter) {
        // The adapter kind is chosen by runtime type. An object implementing none of the three
        // interfaces is ignored, and a later adapter of the same kind replaces the earlier one
        // along with its listener.
        if (adapter instanceof SettingUIAdapter) {
            // A new settings screen starts with no known update version, so a version delivered
            // for an earlier screen is not shown again.
            appNewVersionNo = null;
            mSettingUIAdapter = (SettingUIAdapter) adapter;
            mSettingUIAdapter.setListener(new HDSettingEntryListener() {
                
                @Override
                public void onSkipUserPressed() {
                    goPserson_Biz();
                }
                
                @Override
                public void onSkipPwdManagerPressed() {
                    goSetPassword_Biz();
                }
                
                @Override
                public void onContactClick(String phone) {
                    PhoneUtils.getInstance().startDial(HDWalletApp.getContext().getCurrentActivity(), phone);
                }
                
                @Override
                public void onSkipaboutPressed() {
                    goAbout_Biz();
                }
                
                @Override
                public void onResume() {
                    // A pending refresh is consumed here: the flag is cleared before the fetch, so
                    // it runs once per pending flag and only while the adapter is still
                    // registered.
                    if (needUpdate) {
                        if (mSettingUIAdapter != null) {
                            needUpdate = false;
                            fetchPersonSetting_Biz();
                        }
                    }
                    
                    if (mSettingUIAdapter != null) {
                        showPersonSettingFromCache();
                    }
                }
                
                @Override
                public void onBack() {
                    // Leaving the settings screen cancels any running settings request and drops
                    // the cached data, so the next entry rebuilds it.
                    clearSettingData();
                }
                
                @Override
                public void onExitPressed() {
                    goExit_Biz();
                }
            });
            
            // Registration itself performs the first fetch with openUI true, which pushes the
            // current data to the new adapter at once.
            hasPaymentPwd = false;              //默认支付密码为false
            needUpdate = false;
            fetchPersonSetting_Biz();
        }
        else if (adapter instanceof SetPasswordUIAdapter) {
            mSetPasswordUIAdapter = (SetPasswordUIAdapter) adapter;
            
            //从数据库获取是否有支付密码
            hasPaymentPwd = false;
            // The payment password flag is read from the current user at registration time and
            // stays false when there is no user; a stored value of 1 gives true and 0 gives false.
            UserBean user = HDBusinessServicesProxy.getBizServicesProxy().getCurrentUser();
            if (user != null) {
                hasPaymentPwd = user.getHasPaymentPwd().intValue() > 0 ? true : false;
            }
            else {
                hasPaymentPwd = false;
            }
            mSetPasswordUIAdapter.setListener(new HDPwdSettingEntryListener() {
                @Override
                public void onSkipChangeLoginPwdPressed() {
                    goChangeLoginPassword_Biz();
                }
                
                @Override
                public void onSkipsetGesturePwdPressed() {
                    goReSetGesturePassword_Biz();
                }
                
                @Override
                public void onSkipResetTradePwdPressed() {
                    goChangePayPassword_Biz();
                }
                
                @Override
                public void onBackClick() {
                    // After the adapter is dropped on back, updatePayAndGesturePwdStatus does
                    // nothing until a new password adapter registers.
                    mSetPasswordUIAdapter = null;
                }
                
                @Override
                public void onResume() {
                    // Each resume re-reads the gesture lock status from the public user record,
                    // while the payment flag keeps the value read at registration.
                    updatePayAndGesturePwdStatus();
                }
            });
        }
        else if (adapter instanceof HDAboutAdapter) {
            mAboutAdapter = (HDAboutAdapter) adapter;
            // The About screen is filled immediately with the formatted version string and a null
            // domain URL.
            mAboutAdapter.updateUI(fetchAppVersionInfo(), null);
            mAboutAdapter.setListener(new HDAboutListener() {
                
                @Override
                public void onUIExited() {
                    // Clearing the reference on exit stops this mission from holding the closed
                    // screen.
                    mAboutAdapter = null;
                }
                
                @Override
                public void updateAppVersion() {
                }
            });
        }
    }
    
    public void showPersonSettingFromCache() {

    }
    
    public void openAutoInvestSetting_Biz() {
        fetchPersonSetting_Biz(false, true);
    }
    
    public void updatePersonSettingData() {
        fetchPersonSetting_Biz(false, false);
    }
    
    /**
     * 根据当前登录用户刷新个人设置数据并更新UI
     */
    public void fetchPersonSetting_Biz() {
        fetchPersonSetting_Biz(true, false);
    }
    
    /**
     * Worked cases: fetchPersonSetting_Biz() passes (true, false) and pushes data to the settings
     * adapter. updatePersonSettingData passes (false, false) and openAutoInvestSetting_Biz passes
     * (false, true); both only refresh the cached bean.
     */
    public void fetchPersonSetting_Biz(final boolean openUI, final boolean openAutoInvestSetting) {
        // 进行登录状态的判断
        if (HDBusinessServicesProxy.getBizServicesProxy().isLoginSuccessState()) {
            // The cached bean is reused across calls and rebuilt only after clearSettingData,
            // onLogout or the exit dialog has set it to null.
            if (mPersonSetting == null) {
                mPersonSetting = new HDPersonInfoSettingBean();
            }
            // Real-name details and phone number come from the auth manager only when it reports a
            // login; otherwise only the real-name flag is reset to 0, and earlier name and phone
            // values in the cached bean remain.
            if (HDAuthManager.getInstance().isLogin()) {
                mPersonSetting.setIsRealName(HDAuthManager.getInstance().isRealName() ? 1 : 0);
                // A user who is not real-name verified gets an empty name rather than the stored
                // one.
                mPersonSetting.setRealName(HDAuthManager.getInstance().isRealName() ? HDAuthManager.getInstance()
                            .getCurrentUser().getRealName() : "");
                mPersonSetting.setPhoneNumber(HDAuthManager.getInstance().getCurrentUser().getPhoneNumber());
            }
            else {
                mPersonSetting.setIsRealName(0);
            }
            // needUpdate is cleared only on this UI-pushing path, even when no settings adapter is
            // registered.
            if (!openAutoInvestSetting && openUI) {
                if (mSettingUIAdapter != null) {
                    mSettingUIAdapter.updateUI(mPersonSetting);
                }
                needUpdate = false;
            }
            // The bean is passed on for every logged-in call, whichever flags were given.
            updateSettingInfo(mPersonSetting);
            return;
        }
        else{
            // When the login state is not successful, the user sees a short toast and is sent
            // home, and the cached bean is left unchanged.
            HDToastUtils.showToast(R.string.login_status_exception, Toast.LENGTH_SHORT);
            HDBusinessServicesProxy.getBizServicesProxy().goHome();
        }
    }

    private void updateSettingInfo(HDPersonInfoSettingBean personSettingBean){
        UserBean currentUser = HDBusinessServicesProxy.getBizServicesProxy().getCurrentUser();
    }
    
    /**
     * 获取app版本信息
     */
    private String fetchAppVersionInfo() {
        // For version name 2.3.1 the result is Android 2.3.1; with no version name the About
        // screen gets an empty string.
        String appVersion = HDVersionUtils.getVersionName();
        if (appVersion != null) {
            return "Android " + appVersion + "";
        }
        return "";
    }
    
    //根据用户的登陆状态获取会员表中的用户记录行
    private UserRecordBean getUserRecord() {
        // Looks up the public member record by the current user's member number; with no current
        // user the result is null and no lookup is made.
        UserBean user = HDBusinessServicesProxy.getBizServicesProxy().getCurrentUser();
        return (user != null ? HDPublicUserManager.getUserByMemberNo(user.getMemberNo()) : null);
    }
    
    //更新手势和支付密码状态
    private void updatePayAndGesturePwdStatus() {
        // Without a member record the gesture lock shows as off; a record whose lock status is
        // above 0 shows it as on.
        if (mSetPasswordUIAdapter != null) {
            UserRecordBean userRecord = getUserRecord();
            if (userRecord != null) {
                mSetPasswordUIAdapter.updateUI(hasPaymentPwd,
                            (userRecord.getGestureLockStatus().intValue() > 0 ? true : false));
            }
            else {
                mSetPasswordUIAdapter.updateUI(hasPaymentPwd, false);
            }
        }
    }
    
    /**
     * 刷新用户信息
     * 
     * @param userInfoNetBean
     */
    private void updateUserInfo(HDLoginUserInfoNetBean userInfoNetBean) {
        // Runs only for a successful login and a non-null bean. Private user data is updated
        // first; the public record's avatar URL is then replaced and saved only when both URLs are
        // non-empty and differ, so an empty stored URL stays empty.
        boolean isLogined = HDBusinessServicesProxy.getBizServicesProxy().isLoginSuccessState();
        
        if (isLogined && userInfoNetBean != null) {
            HDPrivateUserManager.updatePrivateUserInfo(userInfoNetBean);
            UserRecordBean userRecord = HDPublicUserManager.getUserByMemberNo(userInfoNetBean.getMemberNo());
            if (!TextUtils.isEmpty(userRecord.getAvatarURL())
                        && !TextUtils.isEmpty(userInfoNetBean.getAvatarURL())) {
                if (!userRecord.getAvatarURL().equals(userInfoNetBean.getAvatarURL())) {
                    userRecord.setAvatarURL(userInfoNetBean.getAvatarURL());
                    HDPublicUserManager.saveUserRecordInfo(userRecord);
                }
            }
        }
    }
    
    /**
     * Opens the settings entry screen with the same business and mission extras as openUI, but
     * without the clear-top flag.
     */
    public void startSettingEntryActivity() {
        Intent it = new Intent();
        it.setClassName(HDWalletApp.getAppContext(), "com.alrebex.eif.userInterface.activity.modules.personal.HDSettingEntryActivity");
        it.putExtra("FLAG_BUSINESS_NAME", HDBusinessManagerConstant.SETTING_MANAGER);
        it.putExtra("FLAG_BUSINESS_MISSION_NAME", HDSettingManager.FLAG_MISSION_NAME_SETTING);
        HDWalletApp.getContext().getCurrentActivity().startActivity(it);
	}

    /**
     * Returns true only on an exact match with an entry of TOAST_CODE_ARRAY; a null code returns
     * false because String.equals(null) is false.
     */
    private boolean checkToastCode(String apiCode) {
        for (int i = 0; i < TOAST_CODE_ARRAY.length; i++) {
            if (TOAST_CODE_ARRAY[i].equals(apiCode))
                return true;
        }
        return false;
    }
    
    /**
     * The reference is cleared even when no request was running, so a repeated call does nothing.
     */
    private void cancelPhotoProto() {
        if (mPhotoProto != null) {
            mPhotoProto.cancel();
        }
        mPhotoProto = null;
    }
    
    public void clearPersonInfoData() {
        cancelPhotoProto();
        mPersonUIAdapter = null;
    }
    
    /**
     * Cancels a running settings request and drops it; calling it again with nothing pending does
     * nothing.
     */
    private void cancelSettingProto() {
        if (mHDPersonInfoSettingProto != null) {
            mHDPersonInfoSettingProto.cancel();
            mHDPersonInfoSettingProto = null;
        }
    }
    
    /**
     * appNewVersionNo is reset too, so an About screen opened afterwards gets no version until
     * deliver runs again with a settings adapter registered.
     */
    public void clearSettingData() {
        cancelSettingProto();
        mSettingUIAdapter = null;
        mPersonSetting = null;
        appNewVersionNo = null;
    }
    
    /**
     * Clears every adapter, pending request and cached value that screens depend on, so screens
     * registered before logout stop receiving updates; hasPaymentPwd and needUpdate keep their
     * values until an adapter registers again.
     */
    public void onLogout() {
        clearPersonInfoData();
        clearSettingData();
        mAboutAdapter = null;
        mSetPasswordUIAdapter = null;
        appNewVersionNo = null;
    }
    
    /**
     * Returns true only when the helper's check over the camera, read-storage and write-storage
     * permissions passes; if the helper asks for a rationale, the user sees a toast asking to
     * check them.
     */
    private boolean checkPermission() {
        if (!HDPermissionUtils.checkPermission(HDWalletApp.getContext().getCurrentActivity(),
                            new HDPermissionUtils.PermissionCallback() {
                                @Override
                                public void onShowRationale(String... permission) {
                                    HDToastUtils.showToast("请检查是否已开启相机或SD权限", Toast.LENGTH_SHORT);
                                }
                            },
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        return true;
    }
    
    /**
     * Shared update method, so the person and settings adapters both accept a filled
     * HDPersonInfoSettingBean; being private, it is extended only by the nested interfaces here.
     */
    private interface UpdatePersonSettingAdapter {
        void updateUI(HDPersonInfoSettingBean personSetting);
    }
    
    public static interface PersonUIAdapter extends UpdatePersonSettingAdapter {
        public Activity getContext();
        
        public void updateUI();
        
        public void updatePhoto(String url);
    }
    
    /**
     * Implemented by the settings entry screen: registerAdapter gives it a listener, and data
     * reaches it through updateUI and updateAppVersionPrompt.
     */
    public static interface SettingUIAdapter extends UpdatePersonSettingAdapter {
        public Activity getContext();
        
        public void setListener(HDSettingEntryListener listener);
        
        public void updateUIFromCache(SettingBean setting);
        
        public void updateAppVersionPrompt(boolean newVersion, String versionName, String versionDes);
    }
    
    /**
     * Implemented by the password screen; updateUI receives the payment and gesture flags computed
     * in this mission.
     */
    public static interface SetPasswordUIAdapter {
        public Activity getContext();
        
        public void setListener(HDPwdSettingEntryListener listener);
        
        public void updateUI(boolean payPwdStatus, boolean gesturePasswordStatus);
    }
    
    /**
     * Implemented by the About screen, which is filled once at registration with the version
     * string.
     */
    public static interface HDAboutAdapter {
        public void updateUI(String versin, String domainURL);
        
        public Activity getContext();
        
        public void setListener(HDAboutListener listener);
    }
    
    /**
     * The mission's listener clears its About adapter reference when onUIExited is called.
     */
    public static interface HDAboutListener {
        public void onUIExited();
        
        public void updateAppVersion();
    }
    
    /**
     * The full class name serves as this observer's identifier in the version update mechanism.
     */
    @Override
    public String getIdentifier() {
        return HDSettingMission.class.getName();
    }
    
    /**
     * objects[0] and objects[1] are cast to String and forwarded as versionName and versionDes of
     * the prompt; the version is stored for the About screen only while a settings adapter exists,
     * and otherwise the delivery is dropped.
     */
    @Override
    public void deliver(Object... objects) {
        // 设置更新的地方
        if (mSettingUIAdapter != null) {
            appNewVersionNo = (String) objects[0];
            mSettingUIAdapter.updateAppVersionPrompt(true, appNewVersionNo, (String) objects[1]);
        }
    }
    
}
