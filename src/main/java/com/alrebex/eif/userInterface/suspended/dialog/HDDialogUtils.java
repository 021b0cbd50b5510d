/*
 * Holds one lazily created instance that tracks the SMS verification dialog it last created.
 * Static wrappers forward to instance methods, which replace any showing dialog with a new one, or
 * cancel or reset the countdown of the current dialog only when the caller passes the same
 * listener that opened it. HDVerifySmsDialog calls back into this class to be rebuilt after its
 * Activity is recreated and to clear the held reference when its window is detached.
 */
package com.alrebex.eif.userInterface.suspended.dialog;

import android.app.Activity;
import android.content.Context;

import com.alrebex.rooban.tools.countDown.HDCountDownUtils;
import com.alrebex.rooban.tools.log.HDLogger;

public class HDDialogUtils {

    private static HDDialogUtils mHDDialogUtils;
    /**
     * The latest dialog created; replaced on each show and set to null by viewStackLeakage.
     */
    private HDVerifySmsDialog mHDVerifySmsDialog;

    public static HDDialogUtils getInstance() {
        if (mHDDialogUtils == null) {
            mHDDialogUtils = new HDDialogUtils();
        }

        return mHDDialogUtils;
    }

    public static void showAdvertisementDialog(Activity context) {
        getInstance().showAdvertisementDialog_Ety(context);
    }

    public void showAdvertisementDialog_Ety(final Activity preActivity) {}

    /**
     * msgStr becomes the build info's msg and is later wrapped in a sentence; msg2 is a
     * CharSequence so it can carry spans. countDown sets the first label and the first countdown
     * length.
     */
    public static void showVerifySmsDialog(Context context, HDVerifySmsDialog.VerifySmsListener mVerifySmsListener, String titleStr, String msgStr, CharSequence msg2,int countDown) {
        getInstance().showVerifySmsDialog_Ety(context, new HDVerifySmsDialog.VerifySmsBuildInfo(titleStr, msgStr, msg2), mVerifySmsListener, countDown);
    }

    public static void cancelVerifySmsDialog(HDVerifySmsDialog.VerifySmsListener mVerifySmsListener) {
        getInstance().cancelVerifySmsDialog_Ety(mVerifySmsListener);
    }

    public static void resetVerifySmsDialogCountDown(HDVerifySmsDialog.VerifySmsListener mVerifySmsListener) {
        getInstance().resetVerifySmsDialogCountDown_Ety(mVerifySmsListener);
    }

    public void cancelVerifySmsDialog_Ety(HDVerifySmsDialog.VerifySmsListener mVerifySmsListener) {
        if (mHDVerifySmsDialog != null && mHDVerifySmsDialog.isShowing()) {
            // Identity check, so a caller can only cancel the dialog it opened. cancel() also
            // fires the dialog's cancel listener, which calls the listener's onCancel.
            if (mHDVerifySmsDialog.getListener() == mVerifySmsListener) {
                mHDVerifySmsDialog.cancel();
            }
        }
    }

    public void resetVerifySmsDialogCountDown_Ety(HDVerifySmsDialog.VerifySmsListener mVerifySmsListener) {
        if (mHDVerifySmsDialog != null && mHDVerifySmsDialog.isShowing()) {
            if (mHDVerifySmsDialog.getListener() == mVerifySmsListener) {
                mHDVerifySmsDialog.resetCountDown();
            }
        }
    }

    public void showVerifySmsDialog_Ety(Context context, HDVerifySmsDialog.VerifySmsBuildInfo mVerifySmsBuildInfo, HDVerifySmsDialog.VerifySmsListener mVerifySmsListener, int countDown) {
        // The title is always replaced by a fixed one and msg is wrapped in place; for example msg
        // "1234" becomes "已向尾号1234的手机发送短信验证码".
        mVerifySmsBuildInfo.titleString = "验证短信";
        mVerifySmsBuildInfo.msg = "已向尾号" + mVerifySmsBuildInfo.msg + "的手机发送短信验证码";
        // An old dialog still showing is dismissed before the new one takes the field.
        if (mHDVerifySmsDialog != null && mHDVerifySmsDialog.isShowing()) {
            mHDVerifySmsDialog.dismiss();
        }
        mHDVerifySmsDialog = new HDVerifySmsDialog(context);
        mHDVerifySmsDialog.init(mVerifySmsBuildInfo, mVerifySmsListener, countDown);
        mHDVerifySmsDialog.show();
    }


    /**
     * Unlike the show path, the texts are not rewritten, so a build info saved after that path
     * keeps its wrapped message without a second prefix.
     */
    public void reshowVerifySmsDialog_Ety(Context context, HDVerifySmsDialog.VerifySmsBuildInfo mVerifySmsBuildInfo, HDVerifySmsDialog.VerifySmsListener mVerifySmsListener, int countDownTime, HDCountDownUtils.CountDown countDown) {
        if (mHDVerifySmsDialog != null && mHDVerifySmsDialog.isShowing()) {
            mHDVerifySmsDialog.dismiss();
        }
        mHDVerifySmsDialog = new HDVerifySmsDialog(context);
        // Set before init so onShow keeps this countdown rather than starting a new one.
        mHDVerifySmsDialog.mHDCountDown = countDown;
        mHDVerifySmsDialog.init(mVerifySmsBuildInfo, mVerifySmsListener, countDownTime);
        mHDVerifySmsDialog.show();
    }

    public static void viewStackLeakage(String dialogName, Object view) {
        HDLogger.w("viewStackLeakage called!");
        // Acts only for the SMS dialog, and only when the detached view is the one held here; it
        // dismisses it and drops the reference so the singleton no longer holds it or its context.
        if (dialogName.equals(HDVerifySmsDialog.class.getName())) {
            if (view == getInstance().mHDVerifySmsDialog) {
                getInstance().mHDVerifySmsDialog.dismiss();
                getInstance().mHDVerifySmsDialog = null;
            }
        }
    }
}
