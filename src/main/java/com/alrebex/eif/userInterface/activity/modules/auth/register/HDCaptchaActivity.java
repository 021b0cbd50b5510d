/*
 * Shows a captcha screen that a caller opens for a result through startActivity. On creation it
 * asks HDCaptchaPresenter for an image. On confirm it sends the typed code and the phone number
 * either to verification or to SMS-code application, depending on the from extra. The presenter
 * calls back into the view methods below to animate loading, show the image, report errors, or
 * finish with a result code and an extra. A global-layout listener shifts the root layout up when
 * the keyboard would cover the input block. A keyed countdown on the confirm button slows down
 * retries after a too-frequent response.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.business.utils.HDDialogHelper;
import com.alrebex.center.userInterface.control.button.HDCountDownButton;
import com.alrebex.center.userInterface.mvp.HDBaseMvpActivity;
import com.alrebex.rooban.tools.countDown.HDCountDownUtils;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.tools.toast.HDToastUtils;

/**
 * 图形验证码输入页面。
 */
public class HDCaptchaActivity extends HDBaseMvpActivity<HDCaptchaViewInterface, HDCaptchaPresenter>
        implements HDCaptchaViewInterface {

    // 自定义结果码：申请短信次数超限，告知用户
    public static final int RESULT_CODE_APPLY_EXCEED_COUNT = 1002;
    // 自定义结果码：校验图形验证码通过
    public static final int RESULT_CODE_CAPTCHA = 1001;

    /**
     * Values for the from extra: NORMAL sends confirm to requestVerifyCaptcha and SILENT sends it
     * to requestApplySMSCode. NORMAL is also the default when the extra is missing.
     */
    public static final int INTENT_FROM_REGISTER_NORMAL = 11;
    public static final int INTENT_FROM_REGISTER_SILENT = 12;

    /**
     * Keys for extras on the result Intent: this message key goes with
     * RESULT_CODE_APPLY_EXCEED_COUNT, and INTENT_TOKEN carries the token with RESULT_CODE_CAPTCHA.
     */
    public static final String RESULT_CODE_INTENT_ERROR_MSG = "result_code_intent_error_msg";
    public static final String INTENT_TOKEN = "intent_token";
    private static final String INTENT_PHONE_NUMBER = "intent_phone_number";
    private static final String INTENT_FORM = "intent_from";
    // 图形验证码倒计时Key
    private static final String COUNT_DOWN_KEY_CAPTCHA = "count_down_key_captcha";

    private FrameLayout flRoot;
    private LinearLayout llOverlap;
    private ImageView ivClose;
    private TextView tvError;
    private ImageButton ibCaptcha;
    private ImageButton ibRefresh;
    private EditText etCaptcha;
    private HDCountDownButton btnConfirm;

    /**
     * Assigned in initControl before initObserver registers the layout listener that reads it.
     */
    private View decorView;

    // 手机号
    private String phoneNumber;
    // 图形验证码使用的业务场景
    private int from;

    /**
     * 关闭按钮
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * 点击图形验证码重新获取
     */
    private View.OnClickListener captchaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.requestCaptcha();
        }
    };
    /**
     * 确认按钮
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Trimming means a code made only of spaces counts as empty, so a toast is shown and
            // no request is sent.
            String captchaCode = etCaptcha.getText().toString().trim();
            if (TextUtils.isEmpty(captchaCode)) {
                HDToastUtils.showToast(getString(R.string.forget_login_captcha_invalid), 0);
                return ;
            }
            // A from value other than the two constants reaches default, and the button then does
            // nothing.
            switch (from) {
                case INTENT_FROM_REGISTER_NORMAL:
                    presenter.requestVerifyCaptcha(phoneNumber, captchaCode);
                    break;
                case INTENT_FROM_REGISTER_SILENT:
                    presenter.requestApplySMSCode(phoneNumber, captchaCode);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 验证码输入框文本监听器，去除输入中的空格。
     */
    private TextWatcher captchaTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Calling setText here fires this watcher again, but that second pass finds no spaces
            // and stops, so it cannot loop. For "ab c" the field becomes "abc" and the cursor
            // moves to 3, the end.
            String captcha = s.toString();
            if (captcha.contains(" ")) {
                captcha = captcha.replace(" ", "");
                etCaptcha.setText(captcha);
                etCaptcha.setSelection(captcha.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * 软键盘弹出，准备偏移。
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The visible frame shrinks to the part of the window above the keyboard, so its
            // bottom is compared against the full decor height.
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = decorView.getHeight();
            // 屏幕高度和Rect高度的差值，即键盘高度
            int keyboardHeight = screenHeight - rect.bottom;
            // Space between the bottom of the input block and the bottom of the decor view.
            int marginBottom = screenHeight - llOverlap.getBottom();

            // Example: height 1920 and visible bottom 1200 give a keyboard of 720. A block bottom
            // of 1500 gives a margin of 420, so the root top moves to -300 and the block sits just
            // above the keyboard.
            if (marginBottom < keyboardHeight) {
                // 发生遮挡，偏移一下。
                flRoot.setTop(-(keyboardHeight - marginBottom));
            } else {
                // 不需要偏移
                flRoot.setTop(0);
            }
        }
    };

    /**
     * 启动Activity。
     */
    public static void startActivity(Activity context, String phoneNumber, int from, int requestCode) {
        // Needs an Activity because the result comes back through setResult. The caller matches
        // requestCode in onActivityResult and checks for RESULT_CODE_CAPTCHA or
        // RESULT_CODE_APPLY_EXCEED_COUNT.
        Intent intent = new Intent(context, HDCaptchaActivity.class);
        intent.putExtra(INTENT_PHONE_NUMBER, phoneNumber);
        intent.putExtra(INTENT_FORM, from);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.activity_captcha);
        // Order matters: the views must be found in initControl before initObserver attaches
        // listeners and asks for the first image.
        initIntent();
        initControl();
        initObserver();
    }

    @Override
    protected void onActivityDestroyed() {
        super.onActivityDestroyed();
        // 如果之前启动倒计时而未结束，则需要退出界面时结束倒计时。
        btnConfirm.removeCallbacks();

        // 收起输入键盘
        if (etCaptcha.hasFocus()) {
            closeSoftInput(etCaptcha);
        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra(INTENT_PHONE_NUMBER);
            // phoneNumber stays null when its extra is absent and is passed on unchanged to the
            // presenter.
            from = intent.getIntExtra(INTENT_FORM, INTENT_FROM_REGISTER_NORMAL);
        } else {
            // If execution goes on after the assert, from keeps its default of 0, so the confirm
            // button has no effect.
            HDAssert.assertFalse("no data in intent " + getClass().getName(), true);
        }
    }

    private void initControl() {
        flRoot = (FrameLayout) findViewById(R.id.fl_captcha_root);
        llOverlap = (LinearLayout) findViewById(R.id.ll_overlap);
        ivClose = (ImageView) findViewById(R.id.iv_captcha_close);
        tvError = (TextView) findViewById(R.id.tv_captcha_error);
        ibCaptcha = (ImageButton) findViewById(R.id.ib_captcha);
        ibRefresh = (ImageButton) findViewById(R.id.ib_refresh);
        etCaptcha = (EditText) findViewById(R.id.et_captcha);
        btnConfirm = (HDCountDownButton) findViewById(R.id.btn_captcha_confirm);
        decorView = getWindow().getDecorView();
    }

    private void initObserver() {
        ivClose.setOnClickListener(closeClickListener);
        ibCaptcha.setOnClickListener(captchaClickListener);
        btnConfirm.setOnClickListener(confirmClickListener);
        etCaptcha.addTextChangedListener(captchaTextWatcher);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // A new image is requested on every creation, and startCaptcha shows the spinner until the
        // presenter answers.
        presenter.requestCaptcha();

        // 处理自己的倒计时状态
        HDCountDownUtils.CountDown countDown = HDCountDownUtils.get(COUNT_DOWN_KEY_CAPTCHA);
        // The countdown is looked up by key in HDCountDownUtils rather than held by this activity.
        // So one still running from an earlier visit is picked up again on the confirm button.
        if (countDown != null && countDown.getRemainingTime() > 0) {
            // 继续倒计时
            btnConfirm.startCountDown(COUNT_DOWN_KEY_CAPTCHA, "{second}秒", 60);
        }
    }

    @NonNull
    @Override
    public HDCaptchaPresenter createPresenter() {
        return new HDCaptchaPresenter();
    }

    @Override
    public void startCaptcha() {
        // Clears the old image and blocks taps on both buttons while the request runs. stopCaptcha
        // lifts the block and stops the spin.
        ibCaptcha.setImageBitmap(null);
        ibRefresh.setVisibility(View.VISIBLE);

        ibCaptcha.setClickable(false);
        ibRefresh.setClickable(false);

        // 设置动画
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.center_pivot_rotation);
        LinearInterpolator lin = new LinearInterpolator();
        // 速度始终不变
        animation.setInterpolator(lin);
        ibRefresh.startAnimation(animation);
    }

    @Override
    public void stopCaptcha() {
        ibCaptcha.setClickable(true);
        ibRefresh.setClickable(true);
        ibRefresh.clearAnimation();
    }

    @Override
    public void showCaptcha(Bitmap bitmap) {
        // Hides the spinner that startCaptcha showed and puts the new image in its place.
        ibRefresh.setVisibility(View.GONE);
        ibCaptcha.setImageBitmap(bitmap);
    }

    @Override
    public void showError(String errorMsg) {
        tvError.setText(errorMsg);
        tvError.setVisibility(View.VISIBLE);
        // The input is cleared because the presenter requests a fresh image after SMS failures, so
        // the old answer no longer applies.
        etCaptcha.setText("");
    }

    @Override
    public void showTooFrequency(String msg) {
        tvError.setText(msg);
        tvError.setVisibility(View.VISIBLE);
        etCaptcha.setText("");

        // Starts a 60-second countdown on confirm, with {second} replaced in the label. It uses
        // the shared key so that initObserver can resume it if the screen is reopened.
        btnConfirm.startCountDown(COUNT_DOWN_KEY_CAPTCHA, "{second}秒", 60);
    }

    @Override
    public void showApplyExceedCount(String msg) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_CODE_INTENT_ERROR_MSG, msg);
        // Ends the screen with code 1002 and the server message, so the caller can tell the user
        // that no more SMS codes may be requested.
        setResult(RESULT_CODE_APPLY_EXCEED_COUNT, intent);
        finish();
    }

    @Override
    public void showGenericErrorResponsePrompt(Object error) {
        new HDDialogHelper().showGenericErrorResponsePrompt(this, error);
    }

    @Override
    public void verifySuccess(String token) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_TOKEN, token);
        // Ends the screen with code 1001. The token is whatever the presenter passes, which is the
        // next-step token from the SMS response.
        setResult(RESULT_CODE_CAPTCHA, intent);
        finish();
    }
}
