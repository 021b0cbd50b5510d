/*
 * Runs a two-step login-password change for a screen that it opens by class name and that then
 * registers itself as the adapter. The old password goes through HDTPSecurityPwdSupport and is
 * sent for verification. On success the returned token is kept and the screen is told to show the
 * new-password step. The new password is checked against the strength rules and its confirmation,
 * secured the same way and sent with that token; on success the gesture lock is reset locally and
 * a two-second success toast is shown, whose dismissal notifies the listener, closes the screen
 * and clears state. Failures end in a toast, a confirm dialog that returns to the first step, a
 * forced logout or a generic error dialog. registerAdapter must come before any UI callback, and
 * startHDChangeLoginPwdActivity must have set the listener before a success arrives.
 */
package com.alrebex.eif.business.missions.material.changepassword;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.business.utils.HDDialogHelper;
import com.alrebex.center.business.utils.HDErrorCodeUtils;
import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.tools.validation.HDPwdStrengthUtils;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.business.missions.material.HDMaterialBusinessManager;
import com.alrebex.eif.business.support.HDTPSecurityPwdSupport;
import com.alrebex.eif.constants.login.HDGestureLockStatus;
import com.alrebex.eif.dbManagers.HDPublicUserManager.HDPublicUserManager;
import com.alrebex.eif.net.api.password.HDChangeLoginPwdResetProto;
import com.alrebex.eif.net.api.password.HDChangeLoginPwdVerifyOldPwdProto;
import com.alrebex.eif.net.models.password.HDChangeLoginPwdResetSuccessResponse;
import com.alrebex.eif.net.models.password.HDChangeLoginPwdVerifyOldPwdSuccessResponse;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthHelper;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.password.loginpwd.HDChangeLoginPwdListener;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.HDGenericBizFailureResponse;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.tools.dialog.HDToastDialog;
import com.alrebex.rooban.tools.toast.HDToastUtils;

/**
 * Holds one change session at a time: the adapter, the in-flight protocols and the verify token
 * all live in instance fields and are reset together by clearData.
 */
public class HDChangeLoginPasswordMission {

    // Activity name
    private static final String CHANGELOGPASSWORD_UI_NAME = "com.alrebex.eif.userInterface.activity.modules.password.loginpwd.HDChangeLoginPwdActivity";

    // UI INSTRUCTION
    public static final String UI_VRIFY_OLDPWD = "UI_VRIFY_OLDPWD";
    /**
     * Instructions passed to the adapter's updateUI: the set step follows an accepted old
     * password, and the verify step is shown again after a session-expired failure.
     */
    public static final String UI_SET_NEWPWD    = "UI_SET_NEWPWD";

    /**
     * Kept so that a newer request or a cancel can stop the one in flight; cancelProto cancels and
     * nulls both.
     */
    private HDChangeLoginPwdVerifyOldPwdProto mHDChangeLoginPwdVerifyOldPwdProto;
    private HDChangeLoginPwdResetProto mHDChangeLoginPwdResetProto;

    /**
     * Set by registerAdapter and nulled by clearData, so response callbacks check it for null
     * before touching the screen.
     */
    private HDChangeLoginPwdAdpater mAdapter;
    /**
     * Set only by startHDChangeLoginPwdActivity, and only with a non-null value; read when the
     * success toast is dismissed.
     */
    private HDChangeLoginPasswordListener mListener;

    /**
     * Token from a successful old-password check, sent with the reset request; it is null until
     * the first verify succeeds and an empty string after clearData.
     */
    private String mChLogPwdToken;

    //LOCK_KEY
    private static final String LOCK_KEY_OLD_PWD = "old_pwd";
    /**
     * Keys that pair each progress dialog's show call with its dismiss call, one key per step.
     */
    private static final String LOCK_KEY_NEW_PWD = "new_pwd";

    // 直接提示Toast的异常code
    private static final String ERROR_CODE_ACCOUNT_PWD_NOT_MATCH = "040601";             // 账户密码不匹配
    /**
     * Result codes whose server message is shown only as a short toast with no dialog, matched by
     * exact string in checkToastCode.
     */
    private static final String[] TOAST_CODE_ARRAY = {"1003", "1004", ERROR_CODE_ACCOUNT_PWD_NOT_MATCH};
    // 提示弹框，需要重新执行
    private static final String ERROR_CODE_ACCOUNT_LOCKED = "040205";       // 账号被锁
    private static final String ERROR_CODE_SEESION_EXPIRED = "360104";       // session 过期
    /**
     * Codes matched by checkErrorNeedConfirm.
     */
    private static final String[] ERROR_CODE_CONFIRM = {ERROR_CODE_ACCOUNT_LOCKED, ERROR_CODE_SEESION_EXPIRED};

    /**
     * Outer callback, fired after the change succeeds and the success toast is dismissed.
     */
    public interface HDChangeLoginPasswordListener {
        /**次mission通过此接口与外层Manager交互*/

        void onChangeSuccess();
    }

    /**
     * Implemented by the change-password screen; the mission drives that screen only through these
     * methods.
     */
    public interface HDChangeLoginPwdAdpater {
        Activity getContext();

        void finishActivity();

        void updateUI(String uiName);

        void setListener(HDChangeLoginPwdListener listener);

        void showMaxLoginPassErrorReachedPrompt(String msg);
    }

    /**
     * A null argument, or any object that is not an HDChangeLoginPwdAdpater, is ignored and the
     * previous adapter stays. Otherwise the button and title strings used by showErrorDialog are
     * cached, so they stay null until a valid adapter arrives. The screen is then given a listener
     * whose three methods carry the whole flow.
     */
    public void registerAdapter(Object adapter) {
        if (null == adapter || !(adapter instanceof HDChangeLoginPwdAdpater)) {
            return;
        }
        ok = HDWalletApp.getContext().getString(R.string.confirm_alert_btn);
        title = HDWalletApp.getContext().getString(R.string.confirm_alert_title);
        mAdapter = (HDChangeLoginPwdAdpater) adapter;

        mAdapter.setListener(new HDChangeLoginPwdListener() {
            /**通过次接口与Activity UI界面交互*/
            @Override
            public void verifyOldLoginPwd(final String oldLoginPwd) {
                // Null or zero-length input stops here with a toast, and no request is made.
                if (TextUtils.isEmpty(oldLoginPwd)) {
                    HDToastUtils.showToast("请输入当前登录密码", Toast.LENGTH_SHORT);
                } else {
                    // Cancelling this progress dialog cancels and drops any verify request already
                    // created.
                    HDDialogUtils.showProgressDialog(LOCK_KEY_OLD_PWD, null, new HDDialogUtils.ProgressDialogCancelListener() {
                        @Override
                        public void onCancel() {
                            if (mHDChangeLoginPwdVerifyOldPwdProto != null)
                                mHDChangeLoginPwdVerifyOldPwdProto.cancel();
                            mHDChangeLoginPwdVerifyOldPwdProto = null;
                        }
                    });
                    // The plain password goes through the security step, and only its two
                    // generated outputs are sent; the third output, token, is not used here.
                    HDTPSecurityPwdSupport.NormalHolder holder = new HDTPSecurityPwdSupport.NormalHolder(oldLoginPwd);
                    HDTPSecurityPwdSupport.applyTPSecurity(holder, new HDTPSecurityPwdSupport.IHDSecurityPwdListener() {
                        @Override
                        public void onSuccess(String generatedTeeByTpk, String generatedTeeByKek, String token) {
                            // A verify request still in flight is cancelled first, so only the
                            // latest one can set the token.
                            if (mHDChangeLoginPwdVerifyOldPwdProto != null)
                                mHDChangeLoginPwdVerifyOldPwdProto.cancel();
                            mHDChangeLoginPwdVerifyOldPwdProto = new HDChangeLoginPwdVerifyOldPwdProto(new HDBizRequestListener() {
                                @Override
                                public boolean onResponseFailure_Biz(IHDProtocol sender, Object failureResponse) {
                                    HDDialogUtils.dismissProgressDialog(LOCK_KEY_OLD_PWD);
                                    if (failureResponse != null && failureResponse instanceof HDGenericBizFailureResponse) {
                                        HDGenericBizFailureResponse bizFailureResponse = (HDGenericBizFailureResponse) failureResponse;
                                        // Failures are checked in this order: toast-only codes,
                                        // then the max-error lock. Anything else, including a
                                        // failure that is not a business response, falls through
                                        // to the generic error dialog.
                                        if (checkToastCode(bizFailureResponse.getResultCode())) {
                                            HDToastUtils.showToast(bizFailureResponse.getResultMsg(), Toast.LENGTH_SHORT);
                                            return true;
                                        } else if (HDAuthHelper.isPasswordMaxErrorLock(bizFailureResponse.getResultCode())) {
                                            // 登录密码到达上限，提示后踢出
                                            if (mAdapter != null) {
                                                mAdapter.showMaxLoginPassErrorReachedPrompt(bizFailureResponse.getResultMsg());
                                                // Both branches log out with the same flags; the
                                                // prompt is shown only when a screen is still
                                                // attached.
                                                HDBusinessServicesProxy.getBizServicesProxy().logoutAndCancelAllRequests(false, true, false);
                                                return true;
                                            } else {
                                                HDBusinessServicesProxy.getBizServicesProxy().logoutAndCancelAllRequests(false, true, false);
                                                return true;
                                            }
                                        }
                                    }
                                    showErrorDialog(1, failureResponse, new String[]{ok});
                                    return true;
                                }

                                @Override
                                public boolean onResponseSuccess_Biz(IHDProtocol sender, Object response, boolean isFromResponseStore) {
                                    HDDialogUtils.dismissProgressDialog(LOCK_KEY_OLD_PWD);
                                    // Cast with no type or null check. Only a succeeded response
                                    // with an attached screen stores the token and moves to the
                                    // new-password step; every path returns true.
                                    HDChangeLoginPwdVerifyOldPwdSuccessResponse verifyOldSuccessResponse = (HDChangeLoginPwdVerifyOldPwdSuccessResponse) response;
                                    if (verifyOldSuccessResponse.isSucceedResponse() && mAdapter != null) {
                                        mChLogPwdToken = verifyOldSuccessResponse.getChLogPwdToken();
                                        mAdapter.updateUI(UI_SET_NEWPWD);
                                    }
                                    return true;
                                }
                            });
                            mHDChangeLoginPwdVerifyOldPwdProto.setByTpk(generatedTeeByTpk);
                            mHDChangeLoginPwdVerifyOldPwdProto.setByKek(generatedTeeByKek);
                            // The phone number is taken from the currently signed-in user.
                            mHDChangeLoginPwdVerifyOldPwdProto.setPhoneNumber(HDAuthManager.getInstance().getCurrentUser().getPhoneNumber());

                            HDRestfulHttpClient.sharedInstance().sendProtocol(mHDChangeLoginPwdVerifyOldPwdProto);
                        }

                        @Override
                        public boolean onFailure(Object error) {
                            // When the security step fails, only the progress dialog is dismissed
                            // and false is returned, so this class shows no prompt of its own.
                            HDDialogUtils.dismissProgressDialog(LOCK_KEY_OLD_PWD);
                            return false;
                        }
                    });
                }
            }

            @Override
            public void submitNewLoginPwd(final String newLoginPwd, String newConfirmLogPwd) {
                // The rule check runs before the confirmation match, so a password that breaks the
                // rules reports the rule reason even when the two entries differ;
                // checkLoginPasswordRules fills reason.
                HDPwdStrengthUtils hdPwdStrengthUtils = new HDPwdStrengthUtils();
                StringBuilder reason = new StringBuilder();
                if (!hdPwdStrengthUtils.checkLoginPasswordRules(newLoginPwd, reason)) {
                    /* 用户输入的新密码需要符合规则 */
                    HDToastUtils.showToast(reason.toString(), Toast.LENGTH_SHORT);
                    return;
                }
                if (newLoginPwd.equals(newConfirmLogPwd)) {
                    // Unlike the verify step, this progress dialog gets no cancel listener, so the
                    // reset request cannot be cancelled from it.
                    HDDialogUtils.showProgressDialog(LOCK_KEY_NEW_PWD, null, null);
                    HDTPSecurityPwdSupport.NormalHolder holder = new HDTPSecurityPwdSupport.NormalHolder(newLoginPwd);
                    HDTPSecurityPwdSupport.applyTPSecurity(holder, new HDTPSecurityPwdSupport.IHDSecurityPwdListener() {
                        @Override
                        public void onSuccess(String generatedTeeByTpk, String generatedTeeByKek, String token) {
                            mHDChangeLoginPwdResetProto = new HDChangeLoginPwdResetProto(new HDBizRequestListener() {
                                @Override
                                public boolean onResponseFailure_Biz(IHDProtocol sender, Object failureResponse) {
                                    HDDialogUtils.dismissProgressDialog(LOCK_KEY_NEW_PWD);
                                    if (mAdapter != null && failureResponse instanceof HDGenericBizFailureResponse) {
                                        // session 过期后需要回到原页面进行重新操作
                                        String errorCode = ((HDGenericBizFailureResponse) failureResponse).getResultCode();
                                        // The code is matched by key through HDErrorCodeUtils, not
                                        // against the local constants. In the confirm dialog,
                                        // cancel and back do nothing, so the screen stays where it
                                        // is.
                                        if (HDErrorCodeUtils.checkErrorCode("ERROR_CODE_SESSIONEXPIRED", errorCode)) {
                                            HDDialogUtils.showConfirmDialog(mAdapter.getContext(), new HDMessageDialog.HDMessageDialogListener() {
                                                @Override
                                                public void onButtonClick(String text) {
                                                    HDDialogUtils.cancelMessageDialog(this);
                                                    mAdapter.updateUI(UI_VRIFY_OLDPWD);
                                                }

                                                @Override
                                                public void onDialogCancel() {

                                                }

                                                @Override
                                                public void onBackClick() {

                                                }
                                            }, ((HDGenericBizFailureResponse) failureResponse).getResultMsg());
                                            return true;
                                        } else if (checkToastCode(((HDGenericBizFailureResponse) failureResponse).getResultCode())) {
                                            HDToastUtils.showToast(((HDGenericBizFailureResponse) failureResponse).getResultMsg(), Toast.LENGTH_SHORT);
                                            return true;
                                        }
                                    }
                                    // Reached when there is no adapter, when the failure is not a
                                    // business response, or when its code is neither
                                    // session-expired nor toast-only.
                                    showErrorDialog(1, failureResponse, new String[]{ok});
                                    return true;
                                }

                                @Override
                                public boolean onResponseSuccess_Biz(IHDProtocol sender, Object response, boolean isFromResponseStore) {
                                    // Returns false only for a null response; every non-null
                                    // response, succeeded or not, is handled here and returns
                                    // true.
                                    boolean flag = false;
                                    // 修改登录密码
                                    HDDialogUtils.dismissProgressDialog(LOCK_KEY_NEW_PWD);
                                    if (response != null) {
                                        HDChangeLoginPwdResetSuccessResponse mHDChangeLoginPwdResetSuccessResponse = (HDChangeLoginPwdResetSuccessResponse) response;
                                        if (mHDChangeLoginPwdResetSuccessResponse.isSucceedResponse()) {
                                            // 修改成功后更新本地保存的用户信息
                                            UserBean mUserBean = HDAuthManager.getInstance().getCurrentUser();
                                            // The gesture lock is set to not-set for the current
                                            // member before the prompt, so this happens even when
                                            // no screen is attached.
                                            HDPublicUserManager.updateUserGstInfo(mUserBean.getMemberNo(), HDGestureLockStatus.GESTURE_LOCK_NOT_SET, null);
                                            if (null != mAdapter) {
                                                showSuccessPrompt(mAdapter.getContext());
                                            }
                                        } else {
                                            // The message goes in as a String, so showErrorDialog
                                            // builds a plain message dialog instead of the generic
                                            // error prompt.
                                            showErrorDialog(1, mHDChangeLoginPwdResetSuccessResponse.getResultMsg(), new String[]{ok});
                                        }
                                        flag = true;
                                    }
                                    return flag;
                                }
                            });
                            // Sends the token saved by the verify step; the new password itself
                            // travels only as the two secured values.
                            mHDChangeLoginPwdResetProto.setChLogPwdToken(mChLogPwdToken);
                            mHDChangeLoginPwdResetProto.setByTpk(generatedTeeByTpk);
                            mHDChangeLoginPwdResetProto.setByKek(generatedTeeByKek);
                            HDRestfulHttpClient.sharedInstance().sendProtocol(mHDChangeLoginPwdResetProto);
                        }

                        @Override
                        public boolean onFailure(Object error) {
                            HDDialogUtils.dismissProgressDialog(LOCK_KEY_NEW_PWD);
                            // Security-step failures get the same routing as reset failures:
                            // session-expired confirm, toast-only code, otherwise the generic
                            // dialog. Unlike the verify step's onFailure, true is returned in
                            // every case.
                            if (mAdapter != null && error instanceof HDGenericBizFailureResponse) {
                                String errorCode = ((HDGenericBizFailureResponse) error).getResultCode();
                                if (HDErrorCodeUtils.checkErrorCode("ERROR_CODE_SESSIONEXPIRED", errorCode)) {
                                    HDDialogUtils.showConfirmDialog(mAdapter.getContext(), new HDMessageDialog.HDMessageDialogListener() {
                                        @Override
                                        public void onButtonClick(String text) {
                                            HDDialogUtils.cancelMessageDialog(this);
                                            mAdapter.updateUI(UI_VRIFY_OLDPWD);
                                        }

                                        @Override
                                        public void onDialogCancel() {

                                        }

                                        @Override
                                        public void onBackClick() {

                                        }
                                    }, ((HDGenericBizFailureResponse) error).getResultMsg());
                                    return true;
                                } else if (checkToastCode(((HDGenericBizFailureResponse) error).getResultCode())) {
                                    HDToastUtils.showToast(((HDGenericBizFailureResponse) error).getResultMsg(), Toast.LENGTH_SHORT);
                                    return true;
                                }
                            }
                            showErrorDialog(1, error, new String[]{ok});
                            return true;
                        }
                    });
                } else {
                    // A mismatched confirmation only shows a toast, and nothing is sent.
                    String reasons = HDWalletApp.getResString(R.string.password_pass_inconsistent);
                    HDToastUtils.showToast(reasons, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onBackClick() {
                // Backing out cancels any in-flight requests and drops the adapter and the token.
                clearData();
            }
        });
    }

    /**
     * With a null listener nothing happens and no screen opens. Otherwise the screen is started by
     * class name from the current activity, with two extras that name the business and the
     * mission.
     */
    public void startHDChangeLoginPwdActivity(HDChangeLoginPasswordListener listener) {
        if (null != listener) {
            this.mListener = listener;

            Intent intent = new Intent();
            intent.setClassName(HDWalletApp.getAppContext(), CHANGELOGPASSWORD_UI_NAME);
            intent.putExtra("FLAG_BUSINESS_NAME", HDMaterialBusinessManager.FLAG_BUSINESS_MATERIAL);
            intent.putExtra("FLAG_BUSINESS_MISSION_NAME", "FLAG_MISSION_CHANGEPWD");
            HDWalletApp.getContext().getCurrentActivity().startActivity(intent);
        }
    }

    /**
     * The toast dialog closes after 2000 ms. Only on dismissal are the listener notified, the
     * screen finished and the state cleared, in that order, because clearData nulls the mAdapter
     * that finishActivity is called on.
     */
    private void showSuccessPrompt(Activity activity) {
        /**
         * 通过toast成功提示用户密码修改成功,2S后销毁当前toast框
         */
        HDDialogUtils.showToastDialog(activity, activity.getString(R.string.setting_change_loginpwd_success), 2000L, new HDToastDialog.OnToastDialogListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                mListener.onChangeSuccess();
                mAdapter.finishActivity();
                clearData();
            }
        });
    }

    /**
     * Button and title texts, loaded in registerAdapter and null until then.
     */
    private String ok;
    private String title;
    private static final String msg = "系统错误";

    /**
     * Does nothing when no adapter is attached. A String becomes the body of a message dialog that
     * uses the cached title and buttons, closed by its button or by back. Any other object, null
     * included, goes to HDDialogHelper's generic prompt on the current activity, which is cast to
     * HDGeneralBizActivity. Every caller here passes a count of 1 and one button.
     */
    private void showErrorDialog(int btn_count, Object obj, String[] buttons) {
        if (mAdapter != null) {
            if (obj instanceof String) {
                HDDialogUtils.showMsgDialog(mAdapter.getContext(), new HDMessageDialog.HDMessageDialogListener() {

                    @Override
                    public void onDialogCancel() {
                    }

                    @Override
                    public void onButtonClick(String buttonText) {
                        HDDialogUtils.cancelMessageDialog(this);
                    }

                    @Override
                    public void onBackClick() {
                        HDDialogUtils.cancelMessageDialog(this);
                    }
                }, btn_count, false, true, title, (String) obj, buttons);
            } else {
                HDDialogHelper helper = new HDDialogHelper();
                helper.showGenericErrorResponsePrompt((HDGeneralBizActivity) HDWalletApp.getContext().getCurrentActivity(), obj);
            }
        }
    }

    /**
     * Linear exact match. A null resultCode never matches, because equals is called on the array
     * entry and not on the argument.
     */
    private boolean checkToastCode(String resultCode) {
        for (int i = 0; i < TOAST_CODE_ARRAY.length; i++) {
            if (TOAST_CODE_ARRAY[i].equals(resultCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same exact-string matching as checkToastCode, but against ERROR_CODE_CONFIRM.
     */
    private boolean checkErrorNeedConfirm(String resultCode) {
        for (int i = 0; i < ERROR_CODE_CONFIRM.length; i++) {
            if (ERROR_CODE_CONFIRM[i].equals(resultCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each request is cancelled and then nulled, so a second call finds nothing left to cancel.
     */
    private void cancelProto() {
        if (mHDChangeLoginPwdVerifyOldPwdProto != null) {
            mHDChangeLoginPwdVerifyOldPwdProto.cancel();
            mHDChangeLoginPwdVerifyOldPwdProto = null;
        }
        if (mHDChangeLoginPwdResetProto != null) {
            mHDChangeLoginPwdResetProto.cancel();
            mHDChangeLoginPwdResetProto = null;
        }
    }

    /**
     * Ends a session: requests are cancelled first, then the adapter and token are dropped.
     * mListener is kept.
     */
    private void clearData() {
        cancelProto();
        mAdapter = null;
        mChLogPwdToken = "";
    }

    /**
     * Logout runs the same reset as backing out of the screen.
     */
    public void logout() {
        clearData();
    }
}
