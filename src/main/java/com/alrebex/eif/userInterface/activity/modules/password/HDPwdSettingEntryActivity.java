/*
 * Security settings screen with rows for changing the login password and resetting the trade
 * password, a back row, and a switch for the gesture password. The rows are found from the ids
 * array into an HDViewList, and clicks are dispatched by their index in that array. Every action
 * except back goes to the listener set through setListener, so the listener must be set before the
 * first tap. The switch's handler is attached only in updateUI. A prompt about too many
 * login-password errors opens when a started activity returns result code 101, and its open state
 * is saved so the prompt reopens after the activity is recreated.
 */
package com.alrebex.eif.userInterface.activity.modules.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.business.missions.setting.HDSettingMission;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.userInterface.activity.HDViewList;

/**
 * 安全设置界面
 */
public class HDPwdSettingEntryActivity extends HDGeneralBizActivity implements HDSettingMission.SetPasswordUIAdapter {

    private static final String Key_MaxErrorDialogShowFlag = "Key_MaxErrorDialogShowFlag";

    /**
     * These indices must match the order of the ids array below, because HDViewList reports clicks
     * by their position in that array.
     */
    private static final int layout_changeLoginPwd = 0;
    private static final int layout_resetTradePwd = 1;
    private static final int layout_back = 2;

    int[] ids = {
            R.id.layout_changeLoginPwd,
            R.id.layout_resetTradePwd,
            R.id.layout_back
    };
    private HDPwdSettingEntryListener listener;
    private Switch mSwitchBtn;
    private CompoundButton.OnCheckedChangeListener mSwitchBtnListener;
    private boolean mMaxErrorDialogShowFlag;

    @Override
    public void initIntent() {
        super.initIntent();
    }

    HDViewList viewList;

    @Override
    public void initControl() {
        setContentView(R.layout.activity_password_setting);
        viewList = new HDViewList();
        viewList.findViews(getWindow().getDecorView(), ids);
        mSwitchBtn = (Switch) findViewById(R.id.switch_button);
    }

    @Override
    public void initObserver() {
        viewList.setOnClickListener(new HDViewList.ViewListClickListener() {
            @Override
            public void onClick(View v, int numberInList) {
                switch (numberInList) {
                    case layout_changeLoginPwd:
                        listener.onSkipChangeLoginPwdPressed();
                        break;
                    case layout_resetTradePwd:
                        listener.onSkipResetTradePwdPressed();
                        break;
                    case layout_back:
                        onBackBtnPressed();
                        break;
                }
            }
        }, new int[]{layout_changeLoginPwd, layout_resetTradePwd, layout_back});

        // The handler ignores isChecked, so turning the switch on or off sends the same call; it
        // is attached to the switch only in updateUI.
        mSwitchBtnListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    listener.onSkipsetGesturePwdPressed();
            }
        };
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whether the error prompt is open, so onRestoreInstanceState can show it again.
        outState.putBoolean(Key_MaxErrorDialogShowFlag, mMaxErrorDialogShowFlag);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // If the prompt was open when the state was saved, it is shown again.
            mMaxErrorDialogShowFlag = savedInstanceState.getBoolean(Key_MaxErrorDialogShowFlag, false);
            if (mMaxErrorDialogShowFlag) {
                showMaxLoginPassErrorReachedPrompt();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the prompt opens for any request code.
        if (101 == resultCode) {
            showMaxLoginPassErrorReachedPrompt();
        }
    }

    private void showMaxLoginPassErrorReachedPrompt() {
        // Set before the dialog is shown, so a state save while the dialog is open restores it.
        mMaxErrorDialogShowFlag = true;
        String message = getString(R.string.gesture_set_pwd_try_maxerror);
        String forgetLoginPassStr = getString(R.string.forget_login_pass_find_pass);
        String title = getString(R.string.confirm_alert_error_title);
        HDDialogUtils.showMsgDialog(this, new HDMessageDialog.HDMessageDialogListener() {
            @Override
            public void onButtonClick(String title) {
                // The button clears the flag, then sends the user home and starts a login.
                mMaxErrorDialogShowFlag = false;
                HDDialogUtils.cancelMessageDialog(this);
                HDBusinessServicesProxy.getBizServicesProxy().goHome(HDPwdSettingEntryActivity.this);
                HDAuthManager.getInstance().loginWithListener(false, null, true);
            }

            @Override
            public void onBackClick() {

            }

            @Override
            public void onDialogCancel() {

            }
        }, 1, false, false, title,
                message, new String[]{forgetLoginPassStr});
    }

    @Override
    public boolean linkInResume() {
        return false;
    }

    @Override
    public void onBackBtnPressed() {
        // The listener, if one is set, is notified before the activity finishes.
        if (listener != null) {
            listener.onBackClick();
        }
        finish();
    }

    @Override
    public void updateUI(boolean isSetTradePwd, boolean isSetgesturePwd) {
        // The handler is detached while the switch is set from code, so updating the display does
        // not fire onSkipsetGesturePwdPressed; isSetTradePwd is not used.
        mSwitchBtn.setOnCheckedChangeListener(null);
        mSwitchBtn.setChecked(isSetgesturePwd);
        mSwitchBtn.setOnCheckedChangeListener(mSwitchBtnListener);
    }

    @Override
    public void setListener(HDPwdSettingEntryListener listener) {
        this.listener = listener;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume is forwarded to the listener, if one has been set.
        if (listener != null) {
            listener.onResume();
        }
    }
}
