/*
 * Turns failed-request results into user feedback. Network failures get a short toast. Codes
 * listed under the system-error config key get a toast. Business errors get a confirm dialog
 * carrying the server message. The three generic prompt methods route the same way: a
 * HDBaseMtpResponse goes to showBusinessError, and anything else, null included, gets the network
 * toast. Dialogs go through the activity's own showConfirmDialog when it is an
 * HDGeneralBizActivity, otherwise through HDDialogUtils on the app's current activity. Each dialog
 * listener only closes its dialog on button click; back and cancel do nothing extra.
 */
package com.alrebex.center.business.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alrebex.center.R;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.tools.toast.HDToastUtils;

public class HDDialogHelper {

    public HDDialogHelper() {

    }

    /**
     * 显示网络连接错误吐司
     */
    public void showNetworkError(Activity activity) {
        HDToastUtils.showToast(activity.getText(R.string.generic_error_network_failure).toString(), Toast.LENGTH_SHORT);
    }

    /**
     * 显示系统错误
     * @return
     */
    public boolean showSystemError(Object obj) {
        // 传入null时视为已处理
        boolean ret = obj == null;
        // Returns true when the input counts as handled: null, or a HDBaseMtpResponse whose result
        // code is in the SYSTEM_ERROR_CODE list. Any other object, including a response with an
        // unlisted code, returns false so the caller can handle it another way.
        if (obj != null && obj instanceof HDBaseMtpResponse) {
            HDBaseMtpResponse response = (HDBaseMtpResponse) obj;
            if (HDErrorCodeUtils.checkToastCode(response.getResultCode())) {
                //吐司提示
                if (!TextUtils.isEmpty(response.getResultMsg()) && !"null".equals(response.getResultMsg())) {
                    HDToastUtils.showToast(response.getResultMsg(), Toast.LENGTH_SHORT);
                }
                // ret becomes true even when the toast was skipped for an empty message or the
                // literal text "null", so such a response is treated as handled with nothing
                // shown.
                ret = true;
            }
        }

        return ret;
    }

    /**
     * 业务错误提示
     * @param response
     * @param btnString
     */
    public void showBusinessError(final Activity activity, HDBaseMtpResponse response, final String btnString) {
        // An empty or null btnString selects the dialog form with the default button. Otherwise
        // btnString is meant as the button label, which the HDGeneralBizActivity branch forwards.
        if (TextUtils.isEmpty(btnString)) {
            if (activity instanceof HDGeneralBizActivity) {
                ((HDGeneralBizActivity)activity).showConfirmDialog(new HDMessageDialog.HDMessageDialogListener() {
                    @Override
                    public void onButtonClick(String view) {
                        ((HDGeneralBizActivity) activity).cancelMessageDialog(this);
                    }

                    @Override
                    public void onBackClick() {

                    }

                    @Override
                    public void onDialogCancel() {

                    }
                }, response.getResultMsg());
            } else {
                // The activity argument is not used in this branch; the dialog attaches to
                // whatever activity HDBaseApp reports as current, which may differ from the
                // caller's.
                final Activity dialogActivity =  HDBaseApp.getContext().getCurrentActivity();
                HDDialogUtils.showConfirmDialog(dialogActivity, new HDMessageDialog.HDMessageDialogListener() {
                    @Override
                    public void onButtonClick(String view) {
                        HDDialogUtils.cancelMessageDialog(this);
                    }

                    @Override
                    public void onBackClick() {

                    }

                    @Override
                    public void onDialogCancel() {

                    }

                }, response.getResultMsg());
            }
        } else {
            if (activity instanceof HDGeneralBizActivity) {
                ((HDGeneralBizActivity)activity).showConfirmDialog(new HDMessageDialog.HDMessageDialogListener() {
                    @Override
                    public void onButtonClick(String view) {
                        ((HDGeneralBizActivity) activity).cancelMessageDialog(this);
                    }

                    @Override
                    public void onBackClick() {

                    }

                    @Override
                    public void onDialogCancel() {

                    }

                }, response.getResultMsg(), btnString);
            } else {
                // As in the branch above, the dialog goes to the current activity. Here it is
                // built from the message alone, so btnString does not reach this dialog.
                final Activity dialogActivity = HDBaseApp.getContext().getCurrentActivity();
                HDDialogUtils.showConfirmDialog(dialogActivity, new HDMessageDialog.HDMessageDialogListener() {
                    @Override
                    public void onButtonClick(String view) {
                        HDDialogUtils.cancelMessageDialog(this);
                    }

                    @Override
                    public void onBackClick() {

                    }

                    @Override
                    public void onDialogCancel() {

                    }

                }, response.getResultMsg());
            }
        }

    }

    /**
     * 显示错误提示弹窗
     * @param response
     */
    public void showGenericErrorResponsePrompt(Activity activity, Object response){
        // null fails the instanceof test, so a missing response shows the network toast rather
        // than a dialog.
        if (response instanceof HDBaseMtpResponse) {
            showBusinessError(activity, (HDBaseMtpResponse)response, null);
        } else {
            showNetworkError(activity);
        }

    }

    /**
     * 错误提示弹窗
     * @param response
     */
    public void showGenericBaseResponsePrompt(final HDGeneralBizActivity activity , Object response){
        if (response instanceof HDBaseMtpResponse) {
            showBusinessError(activity, (HDBaseMtpResponse)response, null);
        } else {
            showNetworkError(activity);
        }
    }

    /**
     * 错误提示弹窗
     * @param response
     */
    public void showGenericBaseResponsePrompt_Shapeshifter(final HDGeneralBizActivity activity , Object response, String btn){
        // Routes like showGenericBaseResponsePrompt but forwards btn as the dialog's button label.
        if (response instanceof HDBaseMtpResponse) {
            showBusinessError(activity, (HDBaseMtpResponse)response, btn);
        } else {
            showNetworkError(activity);
        }
    }

}
