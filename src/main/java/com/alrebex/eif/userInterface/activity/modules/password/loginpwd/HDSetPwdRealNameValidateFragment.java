/*
 * Collects an SMS code, real name and ID number through HDSetPwdRealNameValidateView, has
 * HDSetPwdRealNameValidateDataProvider verify them, and on success opens
 * HDSetPwdWithRealNameActivity with the biz token the provider holds at that moment. The phone
 * number and the first token come in through the setters; getting a new SMS code goes through
 * HDCaptchaActivity, whose result restarts the countdown and replaces the token. A progress dialog
 * keyed by DialogLock_ValidateRealname is opened when verification starts. It is closed by the
 * success or failure callback, or in onDestroy. The fragment is retained, so the provider and its
 * state outlive view recreation.
 */
package com.alrebex.eif.userInterface.activity.modules.password.loginpwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrebex.center.business.utils.HDDialogHelper;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.auth.register.HDCaptchaActivity;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.tools.test.HDAssert;

/**
 * 设置登录密码，登录密码丢失时的验证fragment
 * 提供短信验证码，姓名，身份证信息的输入框，并进行后台校验
 */
public class HDSetPwdRealNameValidateFragment extends Fragment implements HDSetPwdRealNameValidateView.HDSetPwdRealNameValidateViewListener, HDAsyncDataProviderListener {
    /**
     * Shared key for the progress dialog, so the dialog opened in onValidationClicked is the one
     * the async callbacks and onDestroy close.
     */
    public static final String DialogLock_ValidateRealname = "DialogLock_ValidateRealname";
    /**
     * Passed to HDCaptchaActivity; onActivityResult handles only results carrying this code.
     */
    public static final int REQUEST_CODE_CAPTCHA = 1;
    /**
     * Prefix of the countdown key. The phone number is appended, so number 123 gives key
     * LoginPWD_SMSCode_RealnameAction123, and different numbers get separate countdowns.
     */
    public static final String LoginPWD_SMSCode_RealnameAction = "LoginPWD_SMSCode_RealnameAction";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained, this one registration keeps serving every later view.
        mDataProvider.setListener(this);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = null;

        // Without a container no view is made, and the countdown helpers then find no view and do
        // nothing.
        if (container != null) {
            ret = new HDSetPwdRealNameValidateView(getActivity());
            ((HDSetPwdRealNameValidateView) ret).setListener(this);
            ((HDSetPwdRealNameValidateView) ret).setPhoneNumber(mDataProvider.getPhoneNo());
        }

        return ret;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including after a configuration change, with the key built
        // from the provider's phone number.
        startSMSCountDown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAPTCHA: {
                switch (resultCode) {
                    // After a passed captcha: restart the countdown, replace the provider's token
                    // with the one from extra intent_token, then store that token on the button
                    // under the same key the countdown uses.
                    case HDCaptchaActivity.RESULT_CODE_CAPTCHA: {
                        startSMSCountDown();

                        String validationToken = data.getStringExtra("intent_token");
                        mDataProvider.setCurrentBizToken(validationToken);

                        final HDSetPwdRealNameValidateView view = (HDSetPwdRealNameValidateView) getView();
                        if (view != null) {
                            view.setPhoneNumber(mPhoneNumber);
                            view.setCountDownTag(LoginPWD_SMSCode_RealnameAction + getPhoneNumber(), mDataProvider.getCurrentBizToken());
                        }
                    }
                    break;
                    // Captcha reported too many requests; show the message from the extra, and
                    // confirming it closes the activity.
                    case HDCaptchaActivity.RESULT_CODE_APPLY_EXCEED_COUNT: {
                        String code = data.getStringExtra("result_code_intent_error_msg");
                        showApplySMSExceedCountDialog(code);
                    }
                    break;
                }
            }
            break;
        }
    }

    /**
     * Back and cancel callbacks do nothing, so only the button closes this dialog, and pressing it
     * also finishes the host activity.
     */
    public void showApplySMSExceedCountDialog(String msg) {
        HDDialogUtils.showMsgDialog(getActivity(), new HDMessageDialog.HDMessageDialogListener() {
            @Override
            public void onBackClick() {

            }

            @Override
            public void onDialogCancel() {

            }

            @Override
            public void onButtonClick(String s) {
                HDDialogUtils.cancelMessageDialog(this);
                getActivity().finish();
            }
        }, 1, false, false, "提示", msg, new String[]{"确认"});
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the superclass tears the view down, while getView still
        // returns it.
        stopSMSCountDown();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending verification and closes the progress dialog that may still be open
        // for it.
        if (mDataProvider != null) {
            mDataProvider.cancel();
        }
        HDDialogUtils.dismissProgressDialog(DialogLock_ValidateRealname);
    }

    /**
     * The view calls this only after its own checks pass; the dialog stays until a provider
     * callback or onDestroy closes it.
     */
    @Override
    public void onValidationClicked(String smsCode, String realName, String idNo) {
        mDataProvider.validateRealname(smsCode, realName, idNo);
        HDDialogUtils.showProgressDialog(DialogLock_ValidateRealname, null, null);
    }

    @Override
    public void onGetSMSCodeClicked() {
        // Uses the number stored by setPhoneNumber; the result comes back to onActivityResult
        // under REQUEST_CODE_CAPTCHA.
        HDCaptchaActivity.startActivity(getActivity(), mPhoneNumber, HDCaptchaActivity.INTENT_FROM_REGISTER_SILENT, REQUEST_CODE_CAPTCHA);
    }

    /**
     * 设置短信验证码倒计时
     */
    private void startSMSCountDown() {
        HDSetPwdRealNameValidateView view = (HDSetPwdRealNameValidateView) getView();
        if (view != null) {
            // The timeout, in seconds, comes from HDAuthManager.
            view.startSmsCountDown(LoginPWD_SMSCode_RealnameAction + getPhoneNumber(), HDAuthManager.getInstance().getSmsCountDownTimeoutInSec());
        }
    }

    /**
     * 停止短信验证码倒计时
     */
    private void stopSMSCountDown() {
        HDSetPwdRealNameValidateView view = (HDSetPwdRealNameValidateView) getView();
        if (view != null) {
            view.stopSmsCountDown();
        }
    }

    @Override
    public void onAsyncStart(HDAsyncDataProvider asyncDataProvider, int tag) {

    }

    @Override
    public void onAsyncSucceed(HDAsyncDataProvider asyncDataProvider, Object result, int tag) {
        switch (tag) {
            case HDSetPwdRealNameValidateDataProvider.TAG_RealnameVerify: {
                HDDialogUtils.dismissProgressDialog(DialogLock_ValidateRealname);
                // Passes the provider's current token on; hdStartActivity returns without starting
                // anything if it is null or empty.
                HDSetPwdWithRealNameActivity.hdStartActivity(mDataProvider.getCurrentBizToken());
            }
            break;
            default:
                // Only the verify tag is expected; any other tag is flagged through HDAssert.
                HDAssert.assertFail("Pls add new branch here!");
                break;
        }
    }

    @Override
    public boolean onAsyncFail(HDAsyncDataProvider asyncDataProvider, Object result, int tag) {
        switch (tag) {
            case HDSetPwdRealNameValidateDataProvider.TAG_RealnameVerify: {
                HDDialogUtils.dismissProgressDialog(DialogLock_ValidateRealname);
                HDDialogHelper dialogHelper = new HDDialogHelper();
                dialogHelper.showGenericErrorResponsePrompt((HDGeneralBizActivity) getActivity(), result);
            }
            break;
            default:
                HDAssert.assertFail("Pls add new branch here!");
                break;
        }
        // Returns true for every tag, after the verify tag has shown its error prompt.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The caller still receives RESULT_OK even though the reset was abandoned.
        getActivity().setResult(Activity.RESULT_OK);   // 直接退出，放弃重置密码操作
        getActivity().finish();
    }

    /**
     * Created at field initialisation, so it exists before onCreate registers the listener; it
     * holds the phone number and biz token.
     */
    HDSetPwdRealNameValidateDataProvider mDataProvider = new HDSetPwdRealNameValidateDataProvider();
    /**
     * Local copy used to launch the captcha screen and refresh the hint; it changes only through
     * setPhoneNumber.
     */
    private String mPhoneNumber;

    /**
     * Reads the provider's number, not mPhoneNumber; null comes back only if there is no provider.
     */
    public String getPhoneNumber() {
        String ret = null;
        if (mDataProvider != null) {
            ret = mDataProvider.getPhoneNo();
        }
        return ret;
    }

    /**
     * Call before the view is created so onCreateView can put the number in the hint; a later call
     * does not update an existing hint.
     */
    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
        if (mDataProvider != null) {
            mDataProvider.setPhoneNo(phoneNumber);
        }
    }

    /**
     * Initial token. A successful captcha replaces it, and whatever the provider holds when
     * verification succeeds goes to the next screen.
     */
    public void setBizToken(String bizToken) {
        if (mDataProvider != null) {
            mDataProvider.setCurrentBizToken(bizToken);
        }
    }
}
