/*
 * Drives the phone-number registration screen. It reads the phone number and optional token from
 * the launching intent, gives the number to the presenter, and wires up the SMS code field,
 * password field, countdown button and register button. Code requests go through HDCaptchaActivity
 * started for a result: success restarts the countdown through the presenter and replaces the
 * stored token, while an exceeded-count result shows a dialog that ends the screen. Register
 * clicks are checked locally first, and only then passed to the presenter, which calls back
 * through HDRegisterViewInterface for loading, errors, the success dialog and the next step.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.register;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.business.support.statistics.HDBehaviorAnalysisService;
import com.alrebex.center.tools.HDTextViewUtils;
import com.alrebex.center.tools.validation.HDPwdStrengthUtils;
import com.alrebex.center.tools.validation.HDSmsCodeUtils;
import com.alrebex.center.userInterface.control.button.HDCountDownButton;
import com.alrebex.center.userInterface.control.editText.HDCustomEditText;
import com.alrebex.center.userInterface.control.editText.HDCustomEditTextListener;
import com.alrebex.center.userInterface.control.editText.HDEditTextLayout;
import com.alrebex.center.userInterface.mvp.HDBaseMvpActivity;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthHelper;
import com.alrebex.eif.userInterface.activity.modules.auth.gesture.HDGstSettingActivity;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;

/**
 * 注册页面
 */

public class HDRegisterActivity extends HDBaseMvpActivity<HDRegisterViewInterface,HDRegisterPresenter> implements HDRegisterViewInterface
{

    /**
     * Extra key for the token that the for-result launcher passes in; read once in
     * onActivityCreated and overwritten after each successful captcha result.
     */
    public static final String INTENT_REGISTER_TOKEN = "intent_register_token";

    /**
     * 注册手机号
     */
    public static final String REGISTER_Phone_Number = "REGISTER_Phone_Number";

    /**
     * Phone number from the launching intent; also sent to HDCaptchaActivity every time a new code
     * is requested.
     */
    private String phoneNumber;

    /**
     * Token forwarded with the register request; null when started through the Context overload,
     * and replaced by the "intent_token" extra after each successful captcha result.
     */
    private String token;

    /**
     * 短信输入框
     */
    private HDEditTextLayout editTextLayout_code;

    /**
     * 密码输入框
     */
    private HDCustomEditText editText_pwd;

    /**
     * 返回按钮
     */
    private FrameLayout layout_back;

    /**
     * 用户协议文字
     */
    private TextView textView_userAgreement;

    /**
     * 验证码已发送提示文字
     */
    private TextView TextView_sms_hint;

    /**
     * 验证码获取按钮
     */
    private HDCountDownButton button_getCode;

    /**
     * 注册按钮
     */
    private Button button_register;

    private Drawable drawableLeft;
    private Drawable drawableRight;

    /**
     * True from the moment the success dialog is shown until it is cancelled; while true the back
     * control is ignored, so the screen cannot close before the presenter picks the next step.
     */
    private boolean mIsSuccessfulDialogShowing;

    /**
     * Request code for HDCaptchaActivity; onActivityResult acts only on results that arrive under
     * this code.
     */
    public static final int REQUEST_CODE_CAPTCHA = 101;

    /**
     * Starts the screen without a token and without waiting for a result; it returns silently when
     * the context is null or the phone is null or empty, so the screen never opens without a
     * number.
     */
    public static void hdStartActivity(String phone, Context cxt){

        if(cxt == null || TextUtils.isEmpty(phone)){
            return;
        }

        Intent i = new Intent(cxt, HDRegisterActivity.class);
        i.putExtra(REGISTER_Phone_Number , phone);
        cxt.startActivity(i);

    }

    /**
     * Same guards as the other overload, but it also passes the token and starts for a result with
     * the caller's request code; this screen sets RESULT_OK when it leaves by back or through the
     * exceeded-count dialog.
     */
    public static void hdStartActivity(String phone , String token , Activity activity , int requestCode){
        if(activity == null || TextUtils.isEmpty(phone)){
            return;
        }

        Intent i = new Intent(activity , HDRegisterActivity.class);
        i.putExtra(REGISTER_Phone_Number, phone);
        i.putExtra(INTENT_REGISTER_TOKEN , token);

        activity.startActivityForResult(i , requestCode);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setContentView(R.layout.activity_new_user_register_entry);

        phoneNumber = getIntent().getStringExtra(REGISTER_Phone_Number);

        token = getIntent().getStringExtra(INTENT_REGISTER_TOKEN);

        // The phone must reach the presenter before onViewCreated below, because that call builds
        // the hint text and the countdown tag from it.
        presenter.setPhoneNumber(phoneNumber);

        editTextLayout_code       = (HDEditTextLayout) findViewById(R.id.custom_edit_text);
        editText_pwd        = (HDCustomEditText) findViewById(R.id.editText_pwd);
        layout_back         = (FrameLayout) findViewById(R.id.layout_back);
        textView_userAgreement = (TextView) findViewById(R.id.textView_userAgreement);
        TextView_sms_hint   = (TextView) findViewById(R.id.TextView_sms_hint);
        button_getCode      = (HDCountDownButton) findViewById(R.id.button_getCode);
        button_register     = (Button) findViewById(R.id.button_register);

        // Registers these four views with the code field's keyboard; the password field is wrapped
        // as ViewSoulSub while the others use ViewSoul.
        editTextLayout_code.addPenetrationSoul(new KeyBoardView.ViewSoul(layout_back));
        editTextLayout_code.addPenetrationSoul(new KeyBoardView.ViewSoul(button_register));
        editTextLayout_code.addPenetrationSoul(new KeyBoardView.ViewSoulSub(editText_pwd));
        editTextLayout_code.addPenetrationSoul(new KeyBoardView.ViewSoul(button_getCode));

        //获取验证码
        button_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the code keyboard before leaving for the captcha screen.
                editTextLayout_code.hideKeyBoard();
                // The captcha outcome comes back through onActivityResult under
                // REQUEST_CODE_CAPTCHA.
                HDCaptchaActivity.startActivity(HDRegisterActivity.this,
                        phoneNumber, HDCaptchaActivity.INTENT_FROM_REGISTER_NORMAL, REQUEST_CODE_CAPTCHA);
            }
        });

        //注册
        button_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = editText_pwd.getText().toString();
                // The SMS code is trimmed but the password is taken exactly as typed, so any
                // spaces in it count toward the rules check.
                String smsCode = editTextLayout_code.getText().trim();
                StringBuilder errorMsg = new StringBuilder();
                // Checks run in order and stop at the first failure. An invalid code shows a fixed
                // string, and a password failure shows whatever checkLoginPasswordRules wrote into
                // errorMsg. Only when both pass is the click event logged and the request sent.
                if (!new HDSmsCodeUtils().checkSmsCode(smsCode)) {
                    showLightError(getString(R.string.register_sms_code_invalid));
                } else if (!new HDPwdStrengthUtils().checkLoginPasswordRules(pwd, errorMsg)) {
                    showLightError(errorMsg.toString());
                } else {
                    //统计注册按钮点击
                    HDBehaviorAnalysisService.sharedInstance().onEvent("register_button_02");
                    // The presenter disables this button in onAsyncStart; it is enabled again on
                    // failure or in onRestart.
                    presenter.register(smsCode , pwd ,token);
                }
            }
        });

        //用户协议
        //设置用户协议样式
        final String regStr     = "《[\\u4e00-\\u9fa5]{0,}》";
        final int varietyColor  = getResources().getColor(R.color.color_5887e2);

        // Colours every span of the agreement text that matches regStr, meaning 《 》 brackets
        // around zero or more characters from that CJK range. A tap on any such span opens the
        // same service protocol, whatever its label.
        HDTextViewUtils.setSpan(textView_userAgreement, textView_userAgreement.getText().toString(), regStr, varietyColor, false, new HDTextViewUtils.OnTextViewSpanClickListener() {
            @Override
            public void onClick(View textView, String label) {
                HDBusinessServicesProxy.getBizServicesProxy().showServiceProtocol();
            }
        });

        //加载输入框左侧图标
        drawableLeft = getResources().getDrawable(R.drawable.icon_pwd_drawable_let);

        //密码可见逻辑处理
        editText_pwd.setOnRDrawbleClickedLister(new HDCustomEditTextListener()
        {
            // Toggle state, where true means the next tap reveals the password; it starts true, so
            // the field is treated as hidden at first.
            boolean nextShowsPassword = true;

            @Override
            public void onRDrawbleClicked()
            {
                // The selection is saved before the switch and restored afterwards, so the cursor
                // stays where the user left it.
                int start = editText_pwd.getSelectionStart();
                int stop = editText_pwd.getSelectionEnd();

                // Each branch flips the flag, so taps alternate: the first shows the text with the
                // show icon, the second masks it with the hide icon, and so on.
                if (nextShowsPassword)
                {
                    nextShowsPassword = (nextShowsPassword ? false : true);
                    editText_pwd.setTextDrawableRight(
                            getResources().getDrawable(R.drawable.icon_pwd_show));
                    //密码隐藏变显示
                    editText_pwd.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance());
                }
                else
                {
                    nextShowsPassword = (nextShowsPassword ? false : true);
                    editText_pwd.setTextDrawableRight(
                            getResources().getDrawable(R.drawable.icon_pwd_hide));
                    //密码显示变隐藏
                    editText_pwd.setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                }

                editText_pwd.setSelection(start, stop);
            }
        });

        //返回
        layout_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Does nothing while the success dialog is up; otherwise it leaves with RESULT_OK,
                // as hardware back does.
                if (!mIsSuccessfulDialogShowing)
                {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        // On a fresh start the hint is cleared, and the presenter call below writes it again
        // through setRegisterPhoneNumber.
        if(savedInstanceState == null){
            //在刚进注册页面时，先清空短信发送提示文字
            TextView_sms_hint.setText(null);
        }

        // Limits the SMS code field to six characters.
        editTextLayout_code.setMaxLength(6);
        // Sets the hint and starts the countdown straight away on entry; the shown presenter does
        // this whether or not the activity was recreated.
        presenter.onViewCreated(this , savedInstanceState != null);
    }

    /**
     * 处理验证码页面返回的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only REQUEST_CODE_CAPTCHA is handled, and within it only the two result codes below; any
        // other result, such as a cancel, does nothing.
        switch (requestCode){
            case REQUEST_CODE_CAPTCHA:{
                switch (resultCode){
                    //申请短信验证码成功
                    case HDCaptchaActivity.RESULT_CODE_CAPTCHA:
                        // A successful code request restarts the hint and the countdown, and
                        // replaces the token used by the next register call.
                        presenter.onViewSmsCountDown();
                        token = data.getStringExtra("intent_token");
                        break;
                    //申请短信验证码超过次数
                    case HDCaptchaActivity.RESULT_CODE_APPLY_EXCEED_COUNT:
                        showApplySMSExceedCountDialog(data.getStringExtra("result_code_intent_error_msg"));
                        break;
                }
            }
        }
    }

    /**
     * 注册成功提示
     */
    @Override
    public void showRegisterSuccessfulDialog() {
        // The flag is set before the dialog appears and cleared only in its cancel listener, right
        // after presenter.onRegisterSucceed chooses the next screen.
        mIsSuccessfulDialogShowing = true;
        final View successfulDialog = getLayoutInflater().inflate(
                R.layout.view_register_success_prompt, null);
        HDDialogUtils.showTransfigurationDialog(successfulDialog, 800, new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                presenter.onRegisterSucceed();
                mIsSuccessfulDialogShowing = false;
            }
        });
    }

    /**
     * 显示手势密码设置UI
     */
    @Override
    public void showGstSettingUI(String memberNo)
    {
        HDGstSettingActivity.hdStartActivity(this, memberNo, true);
    }

    /**
     * 设置手机号码
     * @param phoneNum
     */
    @Override
    public void setRegisterPhoneNumber(String phoneNum)
    {
        // Writes the "sent to" hint from the number the presenter passes in.
        TextView_sms_hint.setText("已向" + phoneNum + "发送短信");
    }

    /**
     * 开始计时
     * @param actionFlag
     */
    @Override
    public void startSmsCountDown(String actionFlag, int second) {
        // Starts the button's countdown under the presenter's tag, with null for the second
        // argument.
        button_getCode.startCountDown(actionFlag, null, second);
    }

    /**
     * 结束计时
     */
    @Override
    public void stopSmsCountDown() {
        button_getCode.stopCountDown();
    }

    /**
     * 显示短信获取过于频繁
     */
    @Override
    public void showSMSCountdownDialog(String errorMsg) {

        // This label is both the second button's text and the value that onButtonClick compares
        // against, so only that button reopens the captcha screen; "取消" just closes the dialog.
        final String reGetSMSTitle = HDWalletApp
                .getResString(R.string.dialog_input_sms_resend);

        HDDialogUtils.showMsgDialog(this, new HDMessageDialog.HDMessageDialogListener()
        {
            @Override
            public void onButtonClick(String buttonLabel)
            {
                // The dialog is closed first, whichever button was pressed.
                HDDialogUtils.cancelMessageDialog(this);
                if (HDWalletApp.getResString(R.string.dialog_input_sms_resend)
                        .equals(buttonLabel))
                {
                    //用户选择重新获取短信验证码
                    HDCaptchaActivity.startActivity(HDRegisterActivity.this, phoneNumber,
                            HDCaptchaActivity.INTENT_FROM_REGISTER_NORMAL, REQUEST_CODE_CAPTCHA);
                }
            }

            @Override
            public void onDialogCancel() { }

            @Override
            public void onBackClick() { }
        }, 2, false, false, "提示",
                errorMsg, new String[]{"取消", reGetSMSTitle},
                new int[]{0, 60});
    }

    /**
     * 申请短信验证码超过次数
     * @param msg
     */
    @Override
    public void showApplySMSExceedCountDialog(String msg) {
        HDDialogUtils.showMsgDialog(this, new HDMessageDialog.HDMessageDialogListener()
        {
            @Override
            public void onButtonClick(String buttonLabel)
            {
                // The only button closes the dialog, sets RESULT_OK and ends the screen, so the
                // user has to start over from the previous screen.
                HDDialogUtils.cancelMessageDialog(this);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onDialogCancel() {

            }

            @Override
            public void onBackClick() {

            }

        }, 1, false, false, "提示",msg, new String[]{"确认"});
    }

    /**
     * 注册成功后退出认证流程
     * @param memberNo
     */
    @Override
    public void dismissAuthFlow(String memberNo) {
        // Hands control to HDAuthHelper to leave the auth flow with the new member number.
        HDAuthHelper.popToRootDueToSuccessfulAuth(this, memberNo, false);
    }

    /**
     * 返回
     */
    @Override
    public void onBackBtnPressed()
    {
        // Back also reports RESULT_OK to a caller that started this screen for a result.
        setResult(RESULT_OK);
        super.onBackBtnPressed();
    }

    @Override
    protected void onActivityDestroyed(){

        super.onActivityDestroyed();

        if(button_getCode != null) {

            // The countdown is stopped only when the activity is really finishing; in any other
            // destroy, only the button's callbacks are removed.
            if(isFinishing())
                button_getCode.stopCountDown();

            button_getCode.removeCallbacks();
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Re-enables the register button when the activity comes back from stopped, in case a
        // request left it disabled.
        setNextButtonEnable(true);
    }

    @Override
    public void setNextButtonEnable(boolean enable)
    {
        button_register.setEnabled(enable);
    }

    @NonNull
    @Override
    public HDRegisterPresenter createPresenter() {
        return new HDRegisterPresenter();
    }

    /**
     * android6.0及以上设置状态栏颜色并使用亮色模式
     */
    @Override
    public void changeSystemBar() {

        // A light status bar needs Android 6.0 (API 23) or later; older versions keep the base
        // class behaviour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.color_bc9c5d));
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        }else{
            super.changeSystemBar();
        }
    }
}
