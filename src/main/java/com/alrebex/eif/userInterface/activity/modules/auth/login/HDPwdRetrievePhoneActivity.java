/*
 * Screen where the user enters a phone number, an image captcha and an SMS code to begin
 * recovering a login password. The get-code button sends phone and captcha to
 * presenter.querySmsCode, and the next-step button sends phone and SMS code to presenter.validate;
 * each runs only after local checks pass, with a toast for the first check that fails. The
 * presenter drives the screen back through the view-interface methods: it starts and stops the
 * countdown and the captcha animation, shows the captcha bitmap and dialogs, and opens the
 * real-name or reset screen. A text change in any of the three inputs re-runs checkNextEnable, and
 * one captcha is requested when the screen is created.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.tools.validation.HDSmsCodeUtils;
import com.alrebex.center.userInterface.control.button.HDCountDownButton;
import com.alrebex.center.userInterface.control.editText.HDEditTextLayout;
import com.alrebex.center.userInterface.control.editText.HDEditTextLayoutTextListener;
import com.alrebex.center.userInterface.control.safe.HDDigitView;
import com.alrebex.center.userInterface.control.safe.ICustomEditText;
import com.alrebex.center.userInterface.control.safe.ICustomEditTextListener;
import com.alrebex.center.userInterface.mvp.HDBaseMvpActivity;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.tools.validation.HDPhoneNumberUtils;
import com.alrebex.eif.userInterface.activity.modules.auth.register.HDRegisterActivity;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.tools.toast.HDToastUtils;

public class HDPwdRetrievePhoneActivity
        extends HDBaseMvpActivity<HDPwdRetrievePhoneViewInterface, HDPwdRetrievePhonePresenter>
        implements HDPwdRetrievePhoneViewInterface {

    /**
     * Intent extra key that hdStartActivity writes and onActivityCreated reads back.
     */
    private static final String Extra_PhoneNumber = "Extra_PhoneNumber";

    private HDCountDownButton custom_button_getSmsCode;
    private Button button_nextStep;
    private HDEditTextLayout custom_editText_userName;
    private HDDigitView editText_code;
    private FrameLayout layout_back;

    private EditText mCaptchaEditText;
    private ImageButton mCaptchaButton;
    private ImageButton mRefreshButton;
    private TextWatcher mTextWatcher;
    private ICustomEditTextListener mCustomEditTextWatcher;

    /**
     * Starts this screen with the phone number prefilled. It returns without starting anything
     * when the context is null or the phone is null or empty, so a launch through here always
     * carries a non-empty number.
     */
    public static void hdStartActivity(Context cxt, String phone) {
        if (null == cxt || TextUtils.isEmpty(phone)) {
            return;
        }

        Intent intent = new Intent(cxt, HDPwdRetrievePhoneActivity.class);
        intent.putExtra(Extra_PhoneNumber, phone);
        cxt.startActivity(intent);
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.activity_pwd_retrieve_captcha);

        mCaptchaEditText = (EditText) findViewById(R.id.editText_captcha);
        mCaptchaButton = (ImageButton) findViewById(R.id.button_captcha);
        mRefreshButton = (ImageButton) findViewById(R.id.button_refresh);

        editText_code = (HDDigitView) findViewById(R.id.editText_code);
        layout_back = (FrameLayout) findViewById(R.id.layout_back);
        custom_button_getSmsCode = (HDCountDownButton) findViewById(R.id.button_getSmsCode);
        button_nextStep = (Button) findViewById(R.id.button_nextStep);
        custom_editText_userName = (HDEditTextLayout) findViewById(R.id.editText_userName);
        // Caps the username field at 11 characters; checkPhoneNumber still checks the format when
        // a button is pressed.
        custom_editText_userName.setMaxLength(11);

        custom_button_getSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed before checking and sending. Checks run phone first, then
                // captcha, and only the first failure shows a toast; the request goes out only
                // when both pass.
                String phoneNumber = custom_editText_userName.getText().trim();
                String captchaCode = mCaptchaEditText.getText().toString().trim();

                if (!HDPhoneNumberUtils.checkPhoneNumber(phoneNumber)) {
                    HDToastUtils.showToast(getString(R.string.register_phone_number_invalid), Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(captchaCode)) {
                    HDToastUtils.showToast(getString(R.string.forget_login_captcha_invalid), Toast.LENGTH_SHORT);
                } else {
                    presenter.querySmsCode(phoneNumber, captchaCode);
                }
            }
        });

        button_nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both custom keyboards are closed first on every tap, whether or not validation
                // then passes.
                editText_code.hideKeyBoard();
                custom_editText_userName.hideKeyBoard();

                String phoneNumber = custom_editText_userName.getText().trim();
                String captchaCode = mCaptchaEditText.getText().toString().trim();
                // Phone, captcha and SMS code are all checked, but only phone and SMS code go to
                // presenter.validate; here the captcha acts only as a gate.
                String smsCode = editText_code.getInputTxt().trim();

                if (!HDPhoneNumberUtils.checkPhoneNumber(phoneNumber)) {
                    HDToastUtils.showToast(getString(R.string.register_phone_number_invalid), Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(captchaCode)) {
                    HDToastUtils.showToast(getString(R.string.forget_login_captcha_invalid), Toast.LENGTH_SHORT);
                } else if (!new HDSmsCodeUtils().checkSmsCode(smsCode)) {
                    HDToastUtils.showToast(getString(R.string.forget_login_pass_sms_code_invalid), Toast.LENGTH_SHORT);
                } else {
                    presenter.validate(phoneNumber, smsCode);
                }
            }
        });

        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides both keyboards before finishing, so neither stays open as the screen
                // closes.
                editText_code.hideKeyBoard();
                custom_editText_userName.hideKeyBoard();
                finish();
            }
        });

        // Both callbacks are empty, so completing the code input submits nothing by itself; the
        // next-step button is the only path to validate.
        editText_code.setOnInputCompletedListener(new HDDigitView.OnInputCompletedListener() {
            @Override
            public void onSubmit() {
            }

            @Override
            public void onCompleted() {
            }
        });

        // Registers every other control on the screen as a penetration soul of the code field's
        // keyboard, using ViewSoulSub with differing flags for the two text inputs. The whole step
        // is skipped when that field has no keyboard view.
        if (editText_code.getKeyBoardView() != null) {
            editText_code.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(layout_back));
            editText_code.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(button_nextStep));
            editText_code.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(custom_button_getSmsCode));
            editText_code.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoulSub(custom_editText_userName, false));
            editText_code.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoulSub(mCaptchaEditText, true));
            editText_code.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(mCaptchaButton));
            editText_code.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(mRefreshButton));
        }
        // Same registration for the username field's keyboard, with the code field listed in place
        // of itself. The null check tests its keyboard view, while the calls go through the field
        // itself.
        if (custom_editText_userName.getKeyBoardView() != null) {
            custom_editText_userName.addPenetrationSoul(new KeyBoardView.ViewSoul(layout_back));
            custom_editText_userName.addPenetrationSoul(new KeyBoardView.ViewSoul(button_nextStep));
            custom_editText_userName.addPenetrationSoul(new KeyBoardView.ViewSoul(custom_button_getSmsCode));
            custom_editText_userName.addPenetrationSoul(new KeyBoardView.ViewSoulSub(editText_code, false));
            custom_editText_userName.addPenetrationSoul(new KeyBoardView.ViewSoulSub(mCaptchaEditText, true));
            custom_editText_userName.addPenetrationSoul(new KeyBoardView.ViewSoul(mCaptchaButton));
            custom_editText_userName.addPenetrationSoul(new KeyBoardView.ViewSoul(mRefreshButton));
        }

        // Both the captcha image and the refresh icon request a new captcha;
        // startCaptchaRefreshAnimation makes both unclickable until the presenter stops the
        // animation.
        mCaptchaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.queryCaptcha();
            }
        });
        mRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.queryCaptcha();
            }
        });

        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space from the captcha. setText re-enters this callback, but the
                // second pass finds no space and stops, so the recursion is only one level deep.
                // For example, "ab c" becomes "abc", and the cursor moves to position 3 so typing
                // continues at the end.
                String text = s.toString();
                if (text.contains(" ")) {
                    text = text.replace(" ", "");
                    mCaptchaEditText.setText(text);
                    mCaptchaEditText.setSelection(text.length());
                }
                // Runs on every change, including the re-entrant pass after a space is stripped,
                // so it can run twice for one keystroke.
                checkNextEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        mCaptchaEditText.addTextChangedListener(mTextWatcher);

        mCustomEditTextWatcher = new ICustomEditTextListener() {
            @Override
            public void onTextChanged(ICustomEditText editText) {
                checkNextEnable();
            }
        };

        editText_code.setEditTextListener(mCustomEditTextWatcher);

        custom_editText_userName.setEditTextListener(new HDEditTextLayoutTextListener() {
            @Override
            public void onTextChanged(HDEditTextLayout editTextLayout) {
                checkNextEnable();
            }
        });

        // The phone from the intent is shown and handed to the presenter before the first captcha
        // is requested; getStringExtra gives null when the extra is absent.
        String phone = getIntent().getStringExtra(Extra_PhoneNumber);
        custom_editText_userName.setInputText(phone);

        presenter.onViewDidLoadWithPhone(phone);
        presenter.queryCaptcha();
    }

    /**
     * Enables next-step only when phone, captcha and SMS code are all non-empty after trimming.
     * Formats are not checked here, so a phone of "1" still enables the button, and the click
     * handler re-checks the format.
     */
    private void checkNextEnable() {
        String phoneNumber = custom_editText_userName.getText().trim();
        String captchaCode = mCaptchaEditText.getText().toString().trim();
        String smsCode = editText_code.getInputTxt().trim();
        boolean enable = !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(captchaCode) && !TextUtils.isEmpty(smsCode);
        button_nextStep.setEnabled(enable);
    }

    /**
     * Not marked as an override; it only replaces the username text.
     */
    public void setPhoneNumber(String phoneNumber) {
        custom_editText_userName.setInputText(phoneNumber);
    }

    @Override
    public boolean startCountDown(String format, int time) {
        // Passes null as the button's second argument and returns the button's result unchanged.
        return custom_button_getSmsCode.startCountDown(format, null, time);
    }

    @Override
    public void stopCountDown() {
        custom_button_getSmsCode.stopCountDown();
    }

    @Override
    public void startCaptchaRefreshAnimation() {
        // Clears the old image and shows the spinning refresh icon in its place. Both buttons
        // become unclickable, so no second captcha query can start from them while one is loading.
        mCaptchaButton.setImageBitmap(null);
        mRefreshButton.setVisibility(View.VISIBLE);

        mCaptchaButton.setClickable(false);
        mRefreshButton.setClickable(false);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.center_pivot_rotation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        mRefreshButton.startAnimation(animation);
    }

    @Override
    public void stopCaptchaRefreshAnimation() {
        // Re-enables taps and stops the spin but leaves the refresh icon visible. Only showCaptcha
        // hides it, so after a failed load the icon stays up as the way to retry.
        mCaptchaButton.setClickable(true);
        mRefreshButton.setClickable(true);
        mRefreshButton.clearAnimation();
    }

    @Override
    public void showCaptcha(Bitmap bitmap) {
        // Hides the refresh icon and shows the new bitmap; it does not restore clickability, which
        // stopCaptchaRefreshAnimation handles.
        mRefreshButton.setVisibility(View.GONE);
        mCaptchaButton.setImageBitmap(bitmap);
    }

    @Override
    public void showUserNotRegisteredPrompt(final String phone) {
        String goBack = getString(R.string.forget_login_pass_go_back);
        final String goRegister = getString(R.string.forget_login_pass_go_register);

        // Two-button dialog whose tapped button is identified by comparing its label with
        // goRegister, so any other label, goBack included, only closes the dialog.
        HDDialogUtils.showMsgDialog(this, new HDMessageDialog.HDMessageDialogListener() {
            @Override
            public void onButtonClick(String btnName) {
                cancelMessageDialog(this);
                if (btnName.equals(goRegister)) {
                    // Opens registration with the phone being recovered; this screen is not
                    // finished.
                    HDRegisterActivity.hdStartActivity(phone, HDPwdRetrievePhoneActivity.this);
                }
            }

            @Override
            public void onBackClick() {
            }

            @Override
            public void onDialogCancel() {
            }
        }, 2, false, false,
                getString(R.string.confirm_alert_title), getString(R.string.forget_login_pass_account_not_registered),
                new String[]{goBack, goRegister});
    }

    @Override
    public void pushToRealNameAuthView(String phone, String token) {
        // The auth screen's starter takes the phone before the token.
        HDPwdRetrieveAuthActivity.hdStartActivity(this, phone, token);
    }

    @Override
    public void pushToPwdResetView(String phone, String token) {
        // The reset screen's starter is called with the token before the phone, the reverse order
        // of the call above.
        HDPwdRetrieveResetActivity.hdStartActivity(this, token, phone);
    }

    @Override
    public void showNotQuerySmsCodeError() {
        HDToastUtils.showToast(getString(R.string.forget_login_pass_sms_code_not_requested), Toast.LENGTH_SHORT);
    }

    @Override
    @NonNull
    public HDPwdRetrievePhonePresenter createPresenter() {
        // Supplies the base activity with a new presenter for this screen.
        return new HDPwdRetrievePhonePresenter();
    }

    @Override
    public void showSMSCountdownDialog(String phoneNumber, String msg) {
        // Final copy so the anonymous listener can read the number.
        final String phone = phoneNumber;
        String reGetSMSTitle = HDWalletApp.getResString(R.string.dialog_input_sms_resend);

        // The int array is passed alongside the two button labels, one value per label.
        HDDialogUtils.showMsgDialog(this, new HDMessageDialog.HDMessageDialogListener() {
            @Override
            public void onButtonClick(String btnName) {
                cancelMessageDialog(this);
                // 重新获取短信验证码
                if (HDWalletApp.getResString(R.string.dialog_input_sms_resend).equals(btnName)) {
                    // Resends with a null captcha code, so this path skips the captcha check that
                    // the get-code button requires.
                    presenter.querySmsCode(phone, null);
                }
            }

            @Override
            public void onBackClick() {
            }

            @Override
            public void onDialogCancel() {
            }
        }, 2, false, false,
                "提示", msg, new String[]{"取消", reGetSMSTitle}, new int[]{0, 60});
    }

    @Override
    public void showApplySMSExceedCountDialog(String msg) {
        // Any button closes the dialog and then finishes this screen.
        HDDialogUtils.showMsgDialog(this, new HDMessageDialog.HDMessageDialogListener() {
            @Override
            public void onButtonClick(String btnName) {
                cancelMessageDialog(this);
                HDPwdRetrievePhoneActivity.this.finish();
            }

            @Override
            public void onBackClick() {
            }

            @Override
            public void onDialogCancel() {
            }
        }, 1, false, false, "提示", msg, new String[]{"确认"});
    }

    @Override
    public void showConfirmDialog(String msg) {
        // Both the button and the back action only close the dialog; nothing else happens.
        HDDialogUtils.showConfirmDialog(this, new HDMessageDialog.HDMessageDialogListener() {
            @Override
            public void onButtonClick(String btnName) {
                cancelMessageDialog(this);
            }

            @Override
            public void onBackClick() {
                cancelMessageDialog(this);
            }

            @Override
            public void onDialogCancel() {
            }
        }, msg);
    }

}
