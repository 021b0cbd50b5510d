/*
 * Gesture unlock screen for one member, acting as the view of an MVP pair whose presenter does the
 * checking. Callers start it for a result with the member number as an extra. onActivityCreated
 * wires the gesture control, and a completed pattern goes to the presenter with touch disabled.
 * The presenter answers through the show methods. Success returns RESULT_OK and pops to the root
 * through HDAuthHelper. A forgotten, expired or too-often-wrong gesture finishes with
 * ResultCode_GstForgotOrExpired. A database error pops to the root to reload the recent user. The
 * forget and switch-user links stay disabled while a gesture is being drawn and during the success
 * prompt.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.gesture;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.tools.HDMaskUtils;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthHelper;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDLoginPhoneActivity;
import com.alrebex.eif.userInterface.controls.gesturePassword.HDNewGesturePasswordView;
import com.alrebex.rooban.image.ImageLoader;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.tools.test.HDAssert;

import java.util.List;

public class HDGstLoginActivity extends HDBaseMvpActivity<HDGstLoginViewInterface, HDGstLoginPresenter> implements HDGstLoginViewInterface {
    Bitmap gesture_bg;
    private TextView textView_forget_pwd;
    private TextView textView_switch_user;
    private TextView textView_reset_password;
    private TextView textView_login_tip;
    private TextView textView_skip;    // 当前不使用
    private TextView textView_masked_account;
    private ImageView fresco_head_icon;

    /**
     * Copy of the last drawn pattern's points, kept because the control is cleared right after
     * drawing; markGestureError draws them again.
     */
    private List mSelectedPoints;

    LinearLayout gesture_login;                        // 手势登录界面
    private HDNewGesturePasswordView gstPassView;    // 手势登录控件

    public final static String Extra_Gst_MemberNo= "Extra_Gst_MemberNo";
    /**
     * Result code distinct from the platform's RESULT_OK and RESULT_CANCELED, so the caller can
     * tell this outcome apart and send the user to full login.
     */
    public final static int ResultCode_GstForgotOrExpired= 1001;    // 忘记手势或手势过期

    /**
     * 以 新界面 方式，进入 手势登录
     */
    public static void hdStartActivityForResult(final Activity activity, String memberNo, int requestcode) {

        // With no activity or an empty member number nothing starts, and no result is ever
        // delivered.
        if (activity == null || TextUtils.isEmpty(memberNo)) {
            return;
        }

        Intent intent = new Intent(activity, HDGstLoginActivity.class);
        intent.putExtra(Extra_Gst_MemberNo, memberNo);

        activity.startActivityForResult(intent, requestcode);
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.setContentView(R.layout.activity_login_gesture);

        // 获取手势响应view
        gstPassView = (HDNewGesturePasswordView) findViewById(R.id.gesture_login);
        // Patterns with fewer than 4 points go to onTouchPointTooFew instead of onComplete.
        gstPassView.setPasswordMinLength(4);    // 设定达到最小4个点的点选
        gstPassView.enableTouch();

        // 头像
        fresco_head_icon = (ImageView) findViewById(R.id.fresco_head_icon);
        // Default portrait until setPhoneAndAvatar supplies the user's avatar.
        ImageLoader.with(this).scale(5).asCircle().res(R.drawable.icon_login_portrait).into(fresco_head_icon);


        textView_forget_pwd = (TextView) findViewById(R.id.textView_gesture_forget_pwd);
        textView_switch_user = (TextView) findViewById(R.id.textView_gesture_switch_user);

        textView_reset_password = (TextView) findViewById(R.id.textView_gesture_reset_pwd);
        textView_login_tip = (TextView) findViewById(R.id.login_gesture_tip);
        textView_masked_account = (TextView) findViewById(R.id.textView_masked_account);
        // The tip starts blank; it later shows the too-few-points or tries-left messages.
        if (textView_login_tip != null) {
            textView_login_tip.setText("");
        }

        textView_switch_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换用户，进入手机号登录界面
                HDLoginPhoneActivity.hdStartActivityViaSwitchUser(HDGstLoginActivity.this);
            }
        });

        textView_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提示重新登录确认提示
                showForgetGesturePasswordConfirm();
            }
        });

        gstPassView.setOnCompleteListener(new HDNewGesturePasswordView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {

                // 作为副本记录
                if (gstPassView != null) {
                    // Points are copied before clearing, and touch is disabled so no second
                    // pattern can be drawn while the presenter checks. Touch comes back through
                    // markGestureError or onResume.
                    mSelectedPoints = gstPassView.getSelectedPoints();
                    gstPassView.clearPassword();
                    gstPassView.disableTouch();
                    presenter.onGstDrawFinish(password);
                }
            }

            @Override
            public void onTouchPointTooFew(int tag) {
                HDGstLoginActivity.this.setTips(getString(R.string.gesture_set_too_few_points));
            }

            @Override
            public void onGstTouchBegin(){
                // Disables the links during drawing so switching user or forgetting the gesture
                // cannot start mid-gesture.
                setActionViewsEnable(false);
            }

            @Override
            public void onGstTouchFinish(){
                setActionViewsEnable(true);
            }
        });

        // The presenter needs the member number; without it the screen asserts and finishes at
        // once.
        String memberNo = getIntent().getStringExtra(Extra_Gst_MemberNo);
        if (!TextUtils.isEmpty(memberNo)) {
            this.presenter.setMemberNo(memberNo);
        }
        else {
            HDAssert.assertTrue("HDGstLoginActivity empty memberNo", false);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (gstPassView != null) {
            // Re-enables drawing when returning to this screen, for example after the switch-user
            // screen.
            gstPassView.enableTouch();
        }
    }

    @Override
    protected void onActivityDestroyed() {
        if (gesture_login != null) {
            gesture_bg.recycle();
            gesture_login = null;
            gstPassView = null;
        }

        super.onActivityDestroyed();
    }

    @Override
    public void showGstLoginSuccessPrompt(final String memberNo){

        // 图示+文字
        View rootView = this.getLayoutInflater().inflate(R.layout.view_generic_img_toast_prompt, null);
        ((TextView)rootView.findViewById(R.id.textView_generic_prompt_wording)).setText(R.string.gesture_login_success);

        // The links stay disabled through the prompt and are re-enabled in sayByeToGstLogin.
        setActionViewsEnable(false);

        try{
            // The flow continues when the prompt is cancelled. If showing it throws, the success
            // path runs at once so a verified login is not lost.
            HDDialogUtils.showTransfigurationDialog(rootView, 800, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    sayByeToGstLogin(memberNo);
                }
            });
        }
        catch (Exception e){
            sayByeToGstLogin(memberNo);
        }
    }

    private void sayByeToGstLogin(String memberNo){
        // The result is set before leaving so the starting activity receives RESULT_OK.
        this.setResult(RESULT_OK);

        HDAuthHelper.popToRootDueToSuccessfulAuth(this, memberNo, true);
        setActionViewsEnable(true);
    }

    /**
     * Two-button dialog. Only the relogin button records the forgotten gesture and finishes; the
     * other button just closes the dialog.
     */
    private void showForgetGesturePasswordConfirm() {

        HDMessageDialog.HDMessageDialogListener dialogCallback = new HDMessageDialog.HDMessageDialogListener() {
            @Override
            public void onButtonClick(String buttonName) {
                HDDialogUtils.cancelMessageDialog(this);

                // 结束掉登录界面，同时记录 用户忘记手势密码
                if (buttonName.equals(getString(R.string.generic_relogin))) {
                    presenter.onUserForgetGst();
                    HDGstLoginActivity.this.setResult(HDGstLoginActivity.ResultCode_GstForgotOrExpired);
                    HDGstLoginActivity.this.finish();
                }
            }

            @Override
            public void onDialogCancel() {

            }

            @Override
            public void onBackClick() {

            }
        };

        HDDialogUtils.showMsgDialog(HDGstLoginActivity.this, dialogCallback,
                2,false, false, getString(R.string.confirm_alert_title),
                getString(R.string.gesture_forget_password_confirm),
                new String[]{getString(R.string.generic_relogin), getString(R.string.confirm_alert_cancel)});
    }

    @Override
    public void showUserGstCodeMaxErrorDialog(){

        // The same expired-gesture text is used here as the too-many-errors prompt.
        String gstMaxErrorPrompt =  getResources().getString(R.string.gesture_expired_confirm);

        HDMessageDialog.HDMessageDialogListener dialogCallback = new HDMessageDialog.HDMessageDialogListener() {
            @Override
            public void onButtonClick(String buttonName) {
                HDDialogUtils.cancelMessageDialog(this);

                // The dialog has one confirm button, so any click finishes with the
                // forgot-or-expired code.
                HDGstLoginActivity.this.setResult(HDGstLoginActivity.ResultCode_GstForgotOrExpired);
                HDGstLoginActivity.this.finish();
            }

            @Override
            public void onDialogCancel() {

            }

            @Override
            public void onBackClick() {

            }
        };

        HDDialogUtils.showConfirmDialog(HDGstLoginActivity.this, dialogCallback,
                gstMaxErrorPrompt, getString(R.string.generic_relogin));
    }

    @Override
    public void showGesturePwdExpiredPrompt() {

        HDMessageDialog.HDMessageDialogListener dialogCallback = new HDMessageDialog.HDMessageDialogListener() {
            @Override
            public void onButtonClick(String buttonName) {
                // The only button is the gesture relogin label; the check keeps other button names
                // from closing the screen.
                if (buttonName.equals(getString(R.string.gesture_relogin))) {
                    HDDialogUtils.cancelMessageDialog(this);

                    // 结束掉登录界面，返回手势过期结果
                    HDGstLoginActivity.this.setResult(HDGstLoginActivity.ResultCode_GstForgotOrExpired);
                    HDGstLoginActivity.this.finish();
                }
            }

            @Override
            public void onDialogCancel() {

            }

            @Override
            public void onBackClick() {

            }
        };

        HDDialogUtils.showMsgDialog(HDGstLoginActivity.this, dialogCallback,
                1,false, false, getString(R.string.confirm_alert_title),
                getString(R.string.gesture_expired_confirm),
                new String[]{getString(R.string.gesture_relogin)});
    }

    // 可以进行剩余次数的提示
    @Override
    public void showLeftTryCountErrorMsg(int leftTryCount){

        // The count fills the resource's format slot, for example 3 tries left gives that message
        // with 3.
        String tips = String.format(getString(R.string.gesture_error_tips), leftTryCount);
        setTips(tips);
        // Runs after the tip so the wrong pattern is shown highlighted while the count is visible.
        markGestureError();
    }

    @Override
    public void showDBError(String errMsg){
        HDMessageDialog.HDMessageDialogListener dialogCallback = new HDMessageDialog.HDMessageDialogListener() {
            @Override
            public void onButtonClick(String buttonName) {
                // 回到首页，重新加载最近用户
                HDAuthHelper.popToRootToReloadRecentUser(HDGstLoginActivity.this);
            }

            @Override
            public void onDialogCancel() {
            }

            @Override
            public void onBackClick() {
            }
        };

        HDDialogUtils.showMsgDialog(HDGstLoginActivity.this, dialogCallback,
                1,false, false, getString(R.string.confirm_alert_title),
                errMsg, new String[]{getString(R.string.confirm_alert_btn)});
    }

    private void setTips(String tips) {
        if (textView_login_tip != null) {
            textView_login_tip.setText(tips);
        }
    }

    private void markGestureError(){
        if (gstPassView != null) {
            // Restores the saved points, because the control was cleared on completion, then
            // highlights them as an error and allows a new attempt.
            gstPassView.setSelectedPoints(mSelectedPoints);
            gstPassView.markError();    // show error highlight
            gstPassView.enableTouch();
        }
    }

    @Override
    public void setPhoneAndAvatar(String phoneNumber, String avatar) {
        if (textView_masked_account != null) {
            // Shows only a masked phone number; an empty avatar resets the image with Uri.EMPTY
            // instead of parsing an empty string.
            String maskedPhoneNumber = HDMaskUtils.getPhoneMask(phoneNumber);
            textView_masked_account.setText(maskedPhoneNumber);
        }

        if (fresco_head_icon != null) {
            if (TextUtils.isEmpty(avatar)) {
                fresco_head_icon.setImageURI(Uri.EMPTY);
            } else {
                Uri photoUri = Uri.parse(avatar);
                fresco_head_icon.setImageURI(photoUri);
            }
        }
    }

    @Override
    public void onBackBtnPressed() {
    }

    private void setActionViewsEnable(boolean enabled){
        // Only these two links are toggled; the gesture control's touch is handled separately.
        textView_forget_pwd.setEnabled(enabled);
        textView_switch_user.setEnabled(enabled);
    }

    @NonNull
    @Override
    public HDGstLoginPresenter createPresenter() {
        return new HDGstLoginPresenter();
    }

    @Override
    public void changeSystemBar() {
        // On API 23 and later the status bar is white with light-mode icons; older versions use
        // the base styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.white));
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        } else {
            super.changeSystemBar();
        }
    }
}
