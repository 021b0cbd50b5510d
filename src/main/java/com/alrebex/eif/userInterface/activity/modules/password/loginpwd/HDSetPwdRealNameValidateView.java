/*
 * Builds the recovery form: SMS code field, get-code countdown button, name and ID inputs, back
 * area and submit button, all reported to an optional listener. Submit runs local checks in order:
 * SMS code format through HDSmsCodeUtils, then a non-empty name, then a non-empty ID number. The
 * first failure shows a toast and stops. Only input that passes every check reaches
 * onValidationClicked. The countdown methods forward to HDCountDownButton, which keys each
 * countdown and its tag by a text string.
 */
package com.alrebex.eif.userInterface.activity.modules.password.loginpwd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.tools.validation.HDSmsCodeUtils;
import com.alrebex.center.userInterface.control.button.HDCountDownButton;
import com.alrebex.center.userInterface.control.editText.HDEditTextLayout;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;
import com.alrebex.rooban.tools.toast.HDToastUtils;

/**
 * 设置登录密码，登录密码丢失时的验证界面
 * 提供短信验证码，姓名，身份证信息的输入框
 */
public class HDSetPwdRealNameValidateView extends RelativeLayout {

    /**
     * 给fragment监听用户操作，做出逻辑处理
     */
    public interface HDSetPwdRealNameValidateViewListener {
        /**
         * Receives trimmed values that have already passed the local checks.
         */
        void onValidationClicked(String code, String realName, String idNo);

        void onGetSMSCodeClicked();

        /**
         * Fired by the back area; the fragment decides what leaving means.
         */
        void onBackPressed();
    }

    /**
     * Package-private and possibly null; every click handler checks it first, so clicks do nothing
     * until a listener is set.
     */
    HDSetPwdRealNameValidateViewListener listener;
    private HDCountDownButton mSMSCodeButton;

    private TextView mSMSHintTextView;
    private HDEditTextLayout mSMSCodeLayout;
    private Button mCompletionButton;
    private EditText mUsernameView;
    private EditText mIdCardView;
    private FrameLayout layout_back;

    public HDSetPwdRealNameValidateView(Context context) {
        this(context, null);
    }

    public HDSetPwdRealNameValidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as parent, so the findViewById calls below search its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.fragment_set_loginpwd_realname_validate, this);

        mSMSCodeLayout = (HDEditTextLayout) findViewById(R.id.custom_edit_text);
        layout_back = (FrameLayout) findViewById(R.id.layout_back);
        mSMSHintTextView = (TextView) findViewById(R.id.TextView_sms_hint);
        mSMSCodeButton = (HDCountDownButton) findViewById(R.id.button_getCode);
        mCompletionButton = (Button) findViewById(R.id.button_commit);
        mUsernameView = (EditText) findViewById(R.id.editText_realName);
        mIdCardView = (EditText) findViewById(R.id.editText_number);

        // Default hint, kept until setPhoneNumber gets a non-empty number.
        mSMSHintTextView.setText("发送短信");

        // Registers the other five controls with the code field's keyboard; the two text inputs
        // use the ViewSoulSub wrapper, the rest ViewSoul.
        mSMSCodeLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(layout_back));
        mSMSCodeLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(mCompletionButton));
        mSMSCodeLayout.addPenetrationSoul(new KeyBoardView.ViewSoul(mSMSCodeButton));
        mSMSCodeLayout.addPenetrationSoul(new KeyBoardView.ViewSoulSub(mUsernameView));
        mSMSCodeLayout.addPenetrationSoul(new KeyBoardView.ViewSoulSub(mIdCardView));

        addControlEvents();
        // The code field accepts at most 6 characters.
        mSMSCodeLayout.setMaxLength(6);
    }

    /**
     * 绑定控件事件，给fragment监听用户操作
     */
    private void addControlEvents() {
        layout_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 直接退出页面
                if (listener != null) {
                    listener.onBackPressed();
                }
            }
        });

        mSMSCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGetSMSCodeClicked();
                }
            }
        });

        mCompletionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String smsCode = mSMSCodeLayout.getText().trim();

                // 验证手机验证码
                HDSmsCodeUtils smsCodeUtils = new HDSmsCodeUtils();
                // The code is trimmed for the format check, and the trimmed text is what reaches
                // the listener below.
                boolean isCodeRight = smsCodeUtils.checkSmsCode(smsCode.trim());
                // A bad code stops here, so name and ID are not checked and no toast is shown for
                // them.
                if (!isCodeRight) {
                    String errorMsg = getContext().getString(R.string.register_sms_code_invalid);
                    HDToastUtils.showToast(errorMsg, Toast.LENGTH_SHORT);
                    return;
                }

                final String realName = mUsernameView.getText().toString().trim();
                final String idNo = mIdCardView.getText().toString().trim();
                // A name of only spaces trims to empty and fails here, and then the ID is not
                // checked.
                if (TextUtils.isEmpty(realName)) {
                    String errorMsg = getContext().getString(R.string.forget_login_pass_please_enter_name);
                    HDToastUtils.showToast(errorMsg, Toast.LENGTH_SHORT);
                    return;
                } else if (TextUtils.isEmpty(idNo)) {
                    String errorMsg = "请输入证件号码";
                    HDToastUtils.showToast(errorMsg, Toast.LENGTH_SHORT);
                    return;
                }


                // Reached only when all three checks pass.
                if (listener != null) {
                    listener.onValidationClicked(smsCode, realName, idNo);
                }

            }
        });
    }

    /**
     * btnDescText is the countdown key and second its length; the fragment passes the action
     * prefix plus the phone number.
     */
    public boolean startSmsCountDown(String btnDescText, int second) {
        return mSMSCodeButton.startCountDown(btnDescText, null, second);
    }

    /**
     * Reads the tag stored under the same key by setCountDownTag.
     */
    public Object getCountDownTag(String btnDescText) {
        return mSMSCodeButton.getCountDownTag(btnDescText);
    }

    /**
     * The fragment stores the captcha biz token here, under the countdown key.
     */
    public void setCountDownTag(String btnDescText, Object tag) {
        mSMSCodeButton.setCountDownTag(btnDescText, tag);
    }

    public void stopSmsCountDown() {
        mSMSCodeButton.stopCountDown();
    }

    public void setPhoneNumber(String phoneNo) {
        // A null or empty number leaves the current hint unchanged; otherwise the hint says the
        // SMS went to that number.
        if (phoneNo != null && phoneNo.length() > 0) {
            String desc = "已向" + phoneNo + "发送短信";
            mSMSHintTextView.setText(desc);
        }
    }

    public HDSetPwdRealNameValidateViewListener getListener() {
        return listener;
    }

    /**
     * Set by the fragment in onCreateView right after the view is made.
     */
    public void setListener(HDSetPwdRealNameValidateViewListener listener) {
        this.listener = listener;
    }
}
