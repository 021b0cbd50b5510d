/*
 * Drives the phone-number login screen: the user enters an 11-digit phone number and an image
 * captcha, and taps next step to have the presenter verify them. The presenter reports progress
 * back through the view-interface methods. Those methods show the captcha bitmap or the refresh
 * spinner, and they open the register, password-login or set-password screen that the verification
 * result selects. Results from those screens come back through onActivityResult. There the code
 * either finishes the login with the returned member number or fetches a new captcha and clears
 * the captcha box. The typed phone number is mirrored into the view state on every edit so it can
 * be restored.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.alriro.yz.R;
import com.alrebex.center.business.support.statistics.HDBehaviorAnalysisService;
import com.alrebex.center.userInterface.control.editText.HDEditTextLayout;
import com.alrebex.center.userInterface.control.editText.HDEditTextLayoutTextListener;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.tools.validation.HDPhoneNumberUtils;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthHelper;
import com.alrebex.eif.userInterface.activity.modules.auth.register.HDRegisterActivity;
import com.alrebex.eif.userInterface.activity.modules.password.loginpwd.HDSetPwdNoRealNameActivity;
import com.alrebex.eif.userInterface.activity.modules.password.loginpwd.HDSetPwdRealNameValidateActivity;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.tools.toast.HDToastUtils;

/**
 * MVP activity bound to HDLoginPhonePresenter, which it calls for captcha and verification
 * requests, and to HDLoginPhoneViewState, which holds the typed phone number.
 */
public class HDLoginPhoneActivity extends HDBaseMvpViewStateActivity<HDLoginPhoneViewInterface, 
                                                                     HDLoginPhonePresenter, 
                                                                     HDLoginPhoneViewState> 
                                  implements HDLoginPhoneViewInterface {
    
    /**
     * 入参：Bool:Extra_IsAuthEntry，是否从认证入口进入
     */
    public static final String Extra_IsAuthEntry = "Extra_IsAuthEntry";

    /**
     * Request codes for the screens started from here; onActivityResult switches on them to decide
     * how to react to each returned result.
     */
    public static final int Activity_RequestCode_SetPwdNoRealName = 1;
    public static final int Activity_RequestCode_Register = 2;
    public static final int ACTIVITY_REQUEST_CODE_SET_PWD_REAL_NAME = 3;

    private HDEditTextLayout editTextLayout;
    private Button button_nextStep;
    private FrameLayout textView_close;

    private EditText mCaptchaEditText;
    private ImageButton mCaptchaButton, mRefreshButton;

    /**
     * 切换用户时启动，在 onNewIntent 中被处理
     */
    public static void hdStartActivityViaSwitchUser(Context cxt) {
        // CLEAR_TOP together with SINGLE_TOP reuses an instance already on the back stack and
        // removes the activities above it. The intent then reaches onNewIntent instead of creating
        // a new screen, and source value 2 tells onNewIntent to clear the phone input.
        Intent intent = new Intent(cxt, HDLoginPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("Extra_Key_LoginPhone_OnNewIntentSource", 2);

        cxt.startActivity(intent);
    }
    
    public static void hdStartActivityForResult(Activity cxt, int requestCode, boolean isAuthEntry) {
        Intent intent = new Intent(cxt, HDLoginPhoneActivity.class);

        // Read by callers of this screen through the Extra_IsAuthEntry key; the shown code only
        // writes it.
        intent.putExtra(HDLoginPhoneActivity.Extra_IsAuthEntry, isAuthEntry);
        
        cxt.startActivityForResult(intent, requestCode);
    }

    @Override
    public void changeSystemBar() {
        // On API 23 and later the status bar is tinted with the color_bc9c5d resource and switched
        // to light mode; older versions fall back to the base class behavior.
        if (Build.VERSION.SDK_INT >= 23) {
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.color_bc9c5d));
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        } else {
            super.changeSystemBar();
        }
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        setContentView(R.layout.activity_login_account_enter);
        editTextLayout = (HDEditTextLayout) findViewById(R.id.custom_edit_text);
        button_nextStep = (Button) findViewById(R.id.button_nextStep);
        textView_close = (FrameLayout) findViewById(R.id.textView_close);

        mCaptchaEditText = (EditText) findViewById(R.id.editText_captcha);
        mCaptchaButton = (ImageButton) findViewById(R.id.button_captcha);
        mRefreshButton = (ImageButton) findViewById(R.id.button_refresh);

        // Registers the close button, the clear icon, the next-step button, the captcha input and
        // both captcha buttons with the phone field's addPenetrationSoul, one call per view.
        editTextLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(textView_close));
        editTextLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(editTextLayout.getClearView()));
        editTextLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(button_nextStep));
        editTextLayout.addPenetrationSoul(new KeyBoardView.ViewSoulSub(mCaptchaEditText, true));//,true不进行子view可见性判断
        editTextLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(mCaptchaButton));
        editTextLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(mRefreshButton));
        
        button_nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HDBehaviorAnalysisService.sharedInstance().onEvent("register_button_01");
                // Both inputs are trimmed before checking. The phone is validated first, so a bad
                // phone number is reported even when the captcha is also empty. Only when both
                // checks pass is a request sent.
                String phoneNumber = editTextLayout.getText().trim();
                String catpcha = mCaptchaEditText.getText().toString().trim();
                if (!HDPhoneNumberUtils.checkPhoneNumber(phoneNumber)) {
                    HDToastUtils.showToast(getString(R.string.register_phone_number_invalid), 0);
                } else if (TextUtils.isEmpty(catpcha)) {
                    HDToastUtils.showToast(getString(R.string.forget_login_captcha_invalid), 0);
                } else {
                    presenter.verifyPhone(phoneNumber, catpcha);
                    // 存储状态，会被重用
                    viewState.phoneNumber = phoneNumber;
                }
            }
        });
        
        textView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从登录界面退出 => 授权失败
                setResult(HDAuthHelper.AuthFlow_ResultCode_Auth_Cancel);
                finish();
            }
        });

        mCaptchaButton.setOnClickListener(new View.OnClickListener() {//验证码
            @Override
            public void onClick(View v) {
                // Both the captcha image and the refresh spinner request a new captcha;
                // startCaptchaRefreshAnimation makes them unclickable until the response arrives,
                // so taps cannot stack requests.
                presenter.queryCaptcha();
                HDLogger.e("mCaptchaButton.setOnClickListener");
            }
        });
        mRefreshButton.setOnClickListener(new View.OnClickListener() {//刷新
            @Override
            public void onClick(View v) {
                presenter.queryCaptcha();
                HDLogger.e("mRefreshButton.setOnClickListener");
            }
        });

        // 数据绑定
        editTextLayout.setEditTextListener(new HDEditTextLayoutTextListener() {
            @Override
            public void onTextChanged(HDEditTextLayout editTextLayout) {
                String phoneNumber = editTextLayout.getText().trim();
                
                // 存储状态，会被重用
                viewState.phoneNumber = phoneNumber;
            }
        });

        mCaptchaEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String captcheString = s.toString();
                // Strips every space as it is typed, for example "ab c" becomes "abc" with the
                // cursor at 3. Calling setText fires this callback again, but the second pass
                // finds no space, so the loop stops after one extra call.
                if (captcheString.contains(" ")) {
                    captcheString = captcheString.replace(" ", "");
                    mCaptchaEditText.setText(captcheString);
                    mCaptchaEditText.setSelection(captcheString.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // 设置最大长度
        editTextLayout.setMaxLength(11);

        // 展示验证码
        presenter.queryCaptcha();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Source defaults to 0 when the extra is absent, which matches neither branch, so such an
        // intent changes nothing. Source 1 carries a member number and completes the login; source
        // 2 comes from hdStartActivityViaSwitchUser.
        int source = intent.getIntExtra("Extra_Key_LoginPhone_OnNewIntentSource", 0);
        if (1 == source) {
            String memberNo = intent.getStringExtra("Extra_MemberNo");
            HDAssert.assertTrue(!TextUtils.isEmpty(memberNo));

            HDAuthHelper.popToRootDueToSuccessfulAuth(this, memberNo, false);
        } else if (2 == source) {
            // 切换用户时清除输入框中的文字
            editTextLayout.setInputText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Activity_RequestCode_SetPwdNoRealName:
                // 登录成功
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK from the no-real-name password screen is expected to carry a
                    // non-empty member number in the intent; the assert checks this before the
                    // login is completed.
                    String memberNo = data.getStringExtra("Extra_MemberNo");
                    HDAssert.assertTrue(!TextUtils.isEmpty(memberNo));

                    HDAuthHelper.popToRootDueToSuccessfulAuth(this, memberNo, false);
                }
                /***
                 * 设置密码返回时，默认取消，刷新验证码
                 */
                if (resultCode == HDSetPwdNoRealNameActivity.RESULT_CODE_BACK) {
                    presenter.queryCaptcha();
                    mCaptchaEditText.setText("");
                }
                break;
            /***
             * 注册页返回时，刷新验证码
             */
            case Activity_RequestCode_Register:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.queryCaptcha();
                    mCaptchaEditText.setText("");
                }
                break;
            case ACTIVITY_REQUEST_CODE_SET_PWD_REAL_NAME:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.queryCaptcha();
                    mCaptchaEditText.setText("");
                }
                break;
        }

        // Runs for every request code, including ones not listed, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void restorePhone(String phone) {
        // The field is null until onActivityCreated has bound the views, so a restore arriving
        // earlier is ignored.
        if (editTextLayout != null) {
            editTextLayout.setInputText(phone);
        }
    }

    @Override
    public void pushToRegisterView(String phone, String token) {
        HDRegisterActivity.hdStartActivity(phone, token, this, Activity_RequestCode_Register);
    }


    @Override
    public void pushToPwdLoginView(String phone) {
        HDLoginPwdActivity.hdStartActivity(this, phone, true);
    }

    @Override
    public void pushToNoPwdNoRealNameSetPwdView(String phone, String token) {
        HDSetPwdNoRealNameActivity.hdStartActivityForResult(phone, token, Activity_RequestCode_SetPwdNoRealName);
    }

    @Override
    public void pushToNoPwdWithRealNameSetPwdView(final String phone, final String token) {
        // The real-name path asks for confirmation first; only the dialog button starts the
        // validation screen, while back or cancel leave the user on this screen.
        HDDialogUtils.showConfirmDialog(this, new HDMessageDialog.HDMessageDialogListener() {
            @Override
            public void onButtonClick(final String btnText) {
                HDDialogUtils.cancelMessageDialog(this);
                HDSetPwdRealNameValidateActivity.hdStartActivity(phone, token, ACTIVITY_REQUEST_CODE_SET_PWD_REAL_NAME);
            }

            @Override
            public void onBackClick() {

            }

            @Override
            public void onDialogCancel() {

            }
        }, getString(R.string.title_reset_login_pwd_prompt), getString(R.string.login_pwd_dialog_beginset));
    }

    @Override
    public void startCaptchaRefreshAnimation() {
        // Clears the old image and shows the spinning refresh icon. Both buttons stay unclickable
        // until stopCaptchaRefreshAnimation runs.
        mCaptchaButton.setImageBitmap(null);
        mRefreshButton.setVisibility(View.VISIBLE);
        mCaptchaButton.setClickable(false);
        mRefreshButton.setClickable(false);//获取验证码时，屏蔽点击
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.center_pivot_rotation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        mRefreshButton.startAnimation(animation);
    }

    @Override
    public void stopCaptchaRefreshAnimation() {
        // Restores clicks but leaves the refresh icon visible. Only showCaptcha hides it, so after
        // a failed fetch the icon stays on screen as a retry button.
        mCaptchaButton.setClickable(true);
        mRefreshButton.setClickable(true);//获取验证码后,恢复点击
        mRefreshButton.clearAnimation();
    }

    @Override
    public void showCaptcha(Bitmap bitmap) {
        mRefreshButton.setVisibility(View.GONE);
        mCaptchaButton.setImageBitmap(bitmap);
    }

    @Override
    public void setNextButtonEnable(boolean enable) {
        button_nextStep.setEnabled(enable);
    }

    @Override
    public void showErrorDialog(String msg) {
        // A one-button dialog; confirming closes it, fetches a new captcha and clears the captcha
        // box, ready for the next attempt.
        HDDialogUtils.showMsgDialog(this, new HDMessageDialog.HDMessageDialogListener() {
            // 确认按钮被点击
            @Override
            public void onButtonClick(String btnText) {
                HDDialogUtils.cancelMessageDialog(this);
                presenter.queryCaptcha();
                mCaptchaEditText.setText("");
            }

            @Override
            public void onBackClick() {
                
            }
            
            @Override
            public void onDialogCancel() {
                
            }
        }, 1, false, false, "提示", msg,
                new String[]{"确认"});
    }

    @Override
    public void onBackBtnPressed() {
        // 登录页点击back按钮 => 授权失败
        setResult(HDAuthHelper.AuthFlow_ResultCode_Auth_Cancel);
        
        super.onBackBtnPressed();
    }

    @Override
    @NonNull
    public HDLoginPhonePresenter createPresenter() {
        return new HDLoginPhonePresenter();
    }

    @Override
    @NonNull
    public HDLoginPhoneViewState createViewState() {
        return new HDLoginPhoneViewState();
    }
}
