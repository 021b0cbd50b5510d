/*
 * Collects a phone number and an SMS code for resetting the login password and passes each user
 * action to an HDResetLoginPwdListener set through setReSetPassowrdUIListener. The screen holds no
 * reset logic itself: requesting a code and moving to the next step are left to the listener.
 * Outside code can fill in the phone number and drive the get-code button's countdown through
 * setPhoneNumber, startCountDown and stopCountDown. Both input views carry their own keyboard
 * views, so the keyboards are hidden before moving on or leaving. Each keyboard is given the other
 * controls on the page. The listener is told when the screen is destroyed.
 */
package com.alrebex.eif.userInterface.activity.modules.password.loginpwd;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.center.userInterface.control.button.HDCountDownButton;
import com.alrebex.center.userInterface.control.safe.HDDigitView;
import com.alrebex.center.userInterface.control.safe.HDPhoneView;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;

public class HDResetLoginPwdActivity extends HDGeneralBizActivity {
    public static final String RESET_LOGIN_PASSWORD_APPLY_SMS_ACTION = "RESET_LOGIN_PASSWORD_APPLY_SMS_ACTION";
    private HDDigitView editText_code;
    private HDCountDownButton custom_button_getSmsCode;
    private HDPhoneView custom_editText_userName;
    private Button button_nextStep;
    private FrameLayout layout_back;
    private HDResetLoginPwdListener listener;
    private ImageView imgv_clear_phone;

    @Override
    public void initIntent() {
        super.initIntent();
    }

    @Override
    public void initControl() {
        setContentView(R.layout.activity_reset_login_pwd);
        editText_code = (HDDigitView) findViewById(R.id.editText_code);
        layout_back = (FrameLayout) findViewById(R.id.layout_back);
        custom_button_getSmsCode = (HDCountDownButton) findViewById(R.id.button_getSmsCode);
        button_nextStep = (Button) findViewById(R.id.button_nextStep);
        custom_editText_userName = (HDPhoneView) findViewById(R.id.editText_userName);
        imgv_clear_phone = (ImageView) findViewById(R.id.image_clear_phone);
    }

    @Override
    public void initObserver() {
        // The raw phone input is passed on unchecked; validating it is up to the listener, which
        // must be set before any click because it is used without a null check.
        custom_button_getSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = custom_editText_userName.getInputText().toString();
                listener.onGetSmsCodePressed(phoneNumber);
            }
        });

        imgv_clear_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                custom_editText_userName.clear();
            }
        });

        button_nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both custom keyboards are hidden before the inputs are read and handed on.
                editText_code.hideKeyBoard();
                custom_editText_userName.hideKeyBoard();

                String phoneNumber = custom_editText_userName.getInputText().toString();

                String smsCode = editText_code.getInputTxt().toString();
                listener.onNextStepPressed(phoneNumber, smsCode);
            }
        });

        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText_code.hideKeyBoard();
                custom_editText_userName.hideKeyBoard();
                onBackBtnPressed();
            }
        });

        // Completion and submit events from the code field are accepted but trigger nothing, so
        // the user has to press the next button.
        editText_code.setOnInputCompletedListener(new HDDigitView.OnInputCompletedListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSubmit() {

            }
        });

        // Registers the back, next, get-code and clear-phone views as ViewSoul entries, and the
        // phone field as a ViewSoulSub with false, on the code field's keyboard view. The block
        // below does the same for the phone field's keyboard, with the code field as the sub
        // entry. Either block is skipped when that view has no keyboard view.
        if (editText_code.getKeyBoardView() != null) {
            editText_code.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(layout_back));
            editText_code.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(button_nextStep));
            editText_code.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(custom_button_getSmsCode));
            editText_code.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(imgv_clear_phone));
            editText_code.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoulSub(custom_editText_userName,false));
        }

        if (custom_editText_userName.getKeyBoardView() != null) {
            custom_editText_userName.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(layout_back));
            custom_editText_userName.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(button_nextStep));
            custom_editText_userName.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(custom_button_getSmsCode));
            custom_editText_userName.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(imgv_clear_phone));
            custom_editText_userName.getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoulSub(editText_code,false));
        }
    }

    @Override
    public void onBackBtnPressed() {
        finish();
    }

    @Override
    protected void onActivityDestroyed() {
        // The listener hears onDestroy before the base class tears down, and only if one was set.
        if(listener != null){
            listener.onDestroy();
        }
        super.onActivityDestroyed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the listener that receives every action from this screen; a later call replaces the
     * earlier one.
     */
    public void setReSetPassowrdUIListener(HDResetLoginPwdListener listener) {
        this.listener = listener;
    }

    public void setPhoneNumber(String phoneNumber) {
        custom_editText_userName.setInputText(phoneNumber);
    }

    /**
     * Starts the get-code button's countdown for the given action and number of seconds, passing
     * null as the second argument, and returns the button's own answer on whether it started.
     */
    public boolean startCountDown(String action,int second) {
        return custom_button_getSmsCode.startCountDown(action, null,second);
    }

    public void stopCountDown() {
        custom_button_getSmsCode.stopCountDown();
    }
}
