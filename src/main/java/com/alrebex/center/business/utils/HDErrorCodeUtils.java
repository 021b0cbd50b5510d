/*
 * Classifies server result codes against lists held by HDErrorCodeConfigUtils under string keys,
 * and sends a failed response to a dialog, a toast or the network-error toast. The key constants
 * name those lists. checkToastCode and checkErrorCode are thin membership lookups.
 * generalProcessorResponseFailure picks the foreground activity and hands off to
 * generalProcessorResponseFailureAtThe. Display is delegated to a fresh HDDialogHelper for each
 * call.
 */
package com.alrebex.center.business.utils;

import android.app.Activity;
import android.widget.Toast;

import com.alrebex.center.app.HDCenterApp;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;
import com.alrebex.rooban.net.base.api.HDDataErrorResponse;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.config.HDErrorCodeConfigUtils;
import com.alrebex.rooban.tools.toast.HDToastUtils;

/**
 * 说明： 错误码处理
 */

public class HDErrorCodeUtils {

    /** 系统错误Toast */
    public static final String SYSTEM_ERROR_CODE_KEY = "SYSTEM_ERROR_CODE";
    /** 错误请求Toast */
    public static final String ERROR_CODE_TOAST_KEY = "ERROR_CODE_TOAST";
    /** 错误请求dialog */
    public static final String ERROR_CODE_DIALOG_KEY = "ERROR_CODE_DIALOG";
    /** 会话超时 */
    public static final String ERROR_CODE_SESSIONEXPIRED_KEY = "ERROR_CODE_SESSIONEXPIRED";
    /** 短信验证码错误或失效(注册) */
    public static final String REGISTER_SMS_TOAST_CODE_KEY = "REGISTER_SMS_TOAST_CODE";
    /** 用户还没注册，请先注册(注册) */
    public static final String REGISTER_USER_NOT_REGISTERED_CODE_KEY = "REGISTER_USER_NOT_REGISTERED_CODE";
    /** 获取短信验证码失败(注册) */
    public static final String APPLYSMS_ERROR_CODE_KEY = "APPLYSMS_ERROR_CODE";
    /** 获取短信验证码次数超限(注册) */
    public static final String APPLYSMS_EXCEEDED_CODE_KEY = "APPLYSMS_EXCEEDED_CODE";
    /** 获取短信验证码频率太高(注册) */
    public static final String APPLYSMS_TOOFREQUENCY_CODE_KEY = "APPLYSMS_TOOFREQUENCY_CODE";
    /** 重置密码-验证码错误 */
    public static final String LOGIN_PWD_SMS_TOAST_CODE_KEY = "LOGIN_PWD_SMS_TOAST_CODE";
    /** 重置密码-验证码超时 */
    public static final String LOGIN_PWD_SMS_CONFIRM_DIALOG_CODE_KEY = "LOGIN_PWD_SMS_CONFIRM_DIALOG_CODE";
    /** 重置支付密码-验证码超时 */
    public static final String PAY_PWD_SMS_CONFIRM_DIALOG_CODE_KEY = "PAY_PWD_SMS_CONFIRM_DIALOG_CODE";
    /** 重置支付密码-验证码错误 */
    public static final String PAY_PWD_SMS_TOAST_CODE_KEY = "PAY_PWD_SMS_TOAST_CODE";
    /** 获取短信验证码超过当天限制(注册) */
    public static final String APPLYSMS_OVERDUE_CODE_KEY = "APPLYSMS_OVERDUE_CODE";

    /**
     * 判断对应的错误码是否是系统错误时的吐丝错误码
     */
    public static boolean checkToastCode(String code) {
        // HDDialogHelper.showSystemError relies on this lookup to decide whether a response is
        // toasted and treated as handled.
        return HDErrorCodeConfigUtils.sharedInstance().isInCode(SYSTEM_ERROR_CODE_KEY, code);
    }

    /**
     * 检查输入的res是否为所需要校验的错误码
     */
    public static boolean checkErrorCode(String key, String code) {
        // key should be one of the *_KEY constants above; the result is just whether code is in
        // that configured list.
        return HDErrorCodeConfigUtils.sharedInstance().isInCode(key, code);
    }

    /**
     * 处理返回的参数错误
     */
    public static void generalProcessorResponseFailure(IHDProtocol protocol, Object error) {
        // 默认本次操作是在前台进行的操作
        Activity currentActivity = HDCenterApp.getContext().getCurrentActivity();
        // The protocol argument is not used; the error is shown on whichever activity is currently
        // in front.
        generalProcessorResponseFailureAtThe(currentActivity, error);
    }

    /**
     * 处理返回的参数错误
     */
    public static void generalProcessorResponseFailureAtThe(Activity activity, Object error) {
        // Checks run in a fixed order and the first match returns: dialog list, then toast list,
        // then HDDataErrorResponse. A code present in both lists therefore shows only the dialog.
        if (error instanceof HDBaseMtpResponse) {
            if (HDErrorCodeConfigUtils.sharedInstance().isInCode(ERROR_CODE_DIALOG_KEY,
                    ((HDBaseMtpResponse) error).getResultCode())) {
                new HDDialogHelper().showBusinessError(activity, (HDBaseMtpResponse) error, null);
                return;
            }
            if (HDErrorCodeConfigUtils.sharedInstance().isInCode(ERROR_CODE_TOAST_KEY,
                    ((HDBaseMtpResponse) error).getResultCode())) {
                // Unlike HDDialogHelper.showSystemError, this toast uses LENGTH_LONG and shows the
                // message as is, with no empty or "null" filtering.
                HDToastUtils.showToast(((HDBaseMtpResponse) error).getResultMsg(), Toast.LENGTH_LONG);
                return;
            }
            if (error instanceof HDDataErrorResponse) {
                new HDDialogHelper().showNetworkError(activity);
                return;
            }
        }
        // Non-HDBaseMtpResponse errors, null included, reach here and get the network toast.
        // Responses whose code is in neither list also reach here and get a business dialog with
        // the default button.
        new HDDialogHelper().showGenericErrorResponsePrompt(activity, error);
    }

}
