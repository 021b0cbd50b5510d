/*
 * Asks the user to re-enter the login password and shows the current account's phone number above
 * the field. On confirm, non-blank input goes to HDLoginPasswordPresenter, which calls back
 * through HDLoginPasswordViewInterface. If the user already has a gesture password, a
 * close-success dialog is shown; if not, the gesture setting screen is opened; on a lockout the
 * screen finishes with ResultCode_PwdVerify_MaxError. A global layout listener moves the root
 * layout up so the overlap layout stays above the soft keyboard. The view state records which
 * dialog is open so it can be shown again after the activity is recreated.
 */
package com.alrebex.eif.userInterface.activity.modules.password.gstpwd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.control.editText.HDCustomEditText;
import com.alrebex.center.userInterface.control.editText.HDCustomEditTextListener;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.userInterface.activity.modules.auth.gesture.HDGstSettingActivity;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.tools.toast.HDToastUtils;

/**
 * 验证登录密码
 */
public class HDLoginPasswordActivity extends HDBaseMvpViewStateActivity<HDLoginPasswordViewInterface,
        HDLoginPasswordPresenter, HDLoginPasswordViewState> implements HDLoginPasswordViewInterface{

    /**
     * Result code returned to the caller when the presenter reports that the password error limit
     * was reached.
     */
    public static final int ResultCode_PwdVerify_MaxError = 101;

    private ImageView ivClose;
    private HDCustomEditText etPassword;
    private TextView tvPhoneNumber;
    private Button btnConfirm;
    private TextView tvErrorHint;

    private View mDecorView;
    private LinearLayout mOverlapLayout;
    private ViewGroup mRootLayout;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    /**
     * The caller's onActivityResult receives request code 0, together with either
     * ResultCode_PwdVerify_MaxError or the default result when the screen is simply finished.
     */
    public static void startActivityForResult(Activity context) {
        Intent intent = new Intent(context, HDLoginPasswordActivity.class);
        context.startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout must be set before initControl looks up views, and initControl must run
        // before initObserver, which uses tvPhoneNumber, btnConfirm and ivClose.
        setContentView(R.layout.activity_login_password);
        initControl();
        initObserver();
    }

    private void initControl() {
        mOverlapLayout = (LinearLayout) findViewById(R.id.overlap_layout);
        tvPhoneNumber = (TextView) findViewById(R.id.tv_login_password_phone_number);
        etPassword = (HDCustomEditText) findViewById(R.id.et_login_password);
        btnConfirm = (Button) findViewById(R.id.btn_login_password_confirm);
        ivClose = (ImageView) findViewById(R.id.iv_login_password_close);
        tvErrorHint = (TextView) findViewById(R.id.tv_login_password_error);

        mDecorView = getWindow().getDecorView();
        mRootLayout = (ViewGroup) findViewById(R.id.id_activity_login_password);
        // Focus and the keyboard request are posted with a 100 ms delay, so they run after this
        // setup pass rather than inside onActivityCreated.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestEditFocus(etPassword);
            }
        }, 100);

        //监听软键盘的弹出和收起
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard height is the part of the decor view below the visible frame. For
                // example, with a decor height of 1920, a frame bottom of 1120 (keyboard 800) and
                // an overlap bottom of 1400 (margin 520), 520 < 800, so the root top becomes -280.
                // That lifts the overlap layout to the keyboard's edge. When the keyboard is
                // hidden, keyboardHeight is not above the margin and the top returns to 0.
                Rect r = new Rect();
                mDecorView.getWindowVisibleDisplayFrame(r);
                int screenHeight = mDecorView.getHeight();
                int keyboardHeight = screenHeight - r.bottom;
                int marginBottom = screenHeight - mOverlapLayout.getBottom();
                if (marginBottom < keyboardHeight) {
                    int margin = -(keyboardHeight - marginBottom);
                    mRootLayout.setTop(margin);
                } else {
                    mRootLayout.setTop(0);
                }
            }
        };
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);


        // The clear icon starts hidden; the watcher below shows it only while the field holds
        // text.
        etPassword.setTextDrawableRight(null);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textLength = etPassword.getText().length();
                if (textLength == 0) {
                    etPassword.setTextDrawableRight(null);
                } else {
                    etPassword.setTextDrawableRight(getResources().getDrawable(R.drawable.ic_clear));
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Tapping the right drawable empties the field, which fires onTextChanged and hides the
        // icon again.
        etPassword.setOnRDrawbleClickedLister(new HDCustomEditTextListener(){
            @Override
            public void onRDrawbleClicked() {
                etPassword.setText("");
            }
        });
    }

    private void initObserver() {
        // The current user is dereferenced directly, so this screen relies on someone being logged
        // in.
        String phoneNumber = HDBusinessServicesProxy.getBizServicesProxy().getCurrentUser().getPhoneNumber();
        String showPhoneNumber = "账号为 " + phoneNumber;
        tvPhoneNumber.setText(showPhoneNumber);
        btnConfirm.setOnClickListener(confirmClickListener);
        ivClose.setOnClickListener(closeClickListener);
    }

    /**
     * The view is made focusable before focus is requested. If no InputMethodManager is returned,
     * neither focus nor the keyboard is requested.
     */
    private void requestEditFocus(EditText searchEdit) {
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            searchEdit.requestFocus();
            imm.showSoftInput(searchEdit, 0);
        }
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Blankness is tested on the trimmed text, so all-space input only shows the hint
            // toast. The untrimmed text, spaces included, is what goes to the presenter.
            String password = etPassword.getText().toString().trim();
            if (!TextUtils.isEmpty(password)) {
                presenter.confirmPassword(etPassword.getText().toString());
            } else {
                HDToastUtils.showToast(getString(R.string.dynamic_login_input_pwd_hint), Toast.LENGTH_SHORT);
            }
        }
    };

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @NonNull
    @Override
    public HDLoginPasswordPresenter createPresenter() {
        return new HDLoginPasswordPresenter();
    }

    @NonNull
    @Override
    public HDLoginPasswordViewState createViewState() {
        return new HDLoginPasswordViewState();
    }

    //用户手势密码关闭成功提示
    @Override
    public void showCloseGstSuccessfulPrompt() {
        // The mode is stored before the dialog appears, so a state save while it is open lets
        // HDLoginPasswordViewState.apply show it again.
        viewState.mRecentDialogMode = HDLoginPasswordViewState.kRecentDialogMode_CloseGstPrompt;
        String msg = getString(R.string.gesture_close_success_prompt);
        String title = getString(R.string.confirm_alert_title);
        HDDialogUtils.showMsgDialog(this, new HDMessageDialog.HDMessageDialogListener() {
                    @Override
                    public void onButtonClick(String text) {
                        HDDialogUtils.cancelMessageDialog(this);
                        // The mode is cleared before finishing so a later state save does not
                        // restore a dialog the user already dismissed. Back and cancel events do
                        // nothing here.
                        viewState.mRecentDialogMode = HDLoginPasswordViewState.kRecentDialogMode_None;
                        finish();
                    }

                    @Override
                    public void onBackClick() {

                    }

                    @Override
                    public void onDialogCancel() {

                    }
                },
                1, false, false, title, msg, new String[]{"确定"});
    }

    //当前用户没有手势密码, 直接跳转到手势密码的设置页面
    @Override
    public void finishViewAndSetGst() {
        // The gesture setting screen is started from the app's current foreground activity for the
        // current member, and then this screen closes.
        String memberNo = HDBusinessServicesProxy.getBizServicesProxy().getCurrentUser().getMemberNo();
        HDGstSettingActivity.hdStartActivity(HDWalletApp.getContext().getCurrentActivity(), memberNo, false);
        this.finish();
    }

    //密码验证错误信息回传
    @Override
    public void verifyPwdFailure(String errMsg) {
        // The error text stays visible once shown; nothing in this class hides it again on a later
        // attempt.
        tvErrorHint.setVisibility(View.VISIBLE);
        tvErrorHint.setText(errMsg);
    }

    //密码验证超过最大错误次数
    @Override
    public void showMaxLoginPassErrorReachedPrompt(String phoneNo, String message) {
        // By this point the presenter has already logged the user out; the caller learns of the
        // lockout only through the result code.
        setResult(ResultCode_PwdVerify_MaxError);
        this.finish();
    }
}
