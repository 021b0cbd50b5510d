/*
 * Runs a two-step change of the login password on one screen. First the old password is entered
 * and checked, then the new password is typed twice and submitted. The screen is the view for
 * HDChangeLoginPasswordMission: it hands input to the HDChangeLoginPwdListener given through
 * setListener, and the mission switches steps by calling updateUI. The active step is read from
 * the visibility of the new-password layout rather than kept in a field, so the click and back
 * handlers both branch on it. A dialog for too many wrong passwords is tracked in two fields and
 * saved across recreation so that it reappears.
 */
package com.alrebex.eif.userInterface.activity.modules.password.loginpwd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.center.userInterface.control.editText.HDCustomEditText;
import com.alrebex.center.userInterface.control.editText.HDCustomEditTextListener;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.business.missions.material.changepassword.HDChangeLoginPasswordMission;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;

public class HDChangeLoginPwdActivity extends HDGeneralBizActivity implements HDChangeLoginPasswordMission.HDChangeLoginPwdAdpater {
    private Button button_next;
    private LinearLayout layout_input_newPwd;
    private HDCustomEditText editText_oldPwd;
    private HDCustomEditText editText_newPwd;
    private HDCustomEditText editText_newPwdAgain;
    private HDChangeLoginPwdListener listener;
    private String oldPassword;
    private FrameLayout layout_back;

    /**
     * Bundle keys for whether the too-many-errors dialog was showing and for its text; they are
     * written in onSaveInstanceState and read back in onActivityCreated.
     */
    private final String Key_ShowMaxPwdErrorDialogue = "Key_ShowMaxPwdErrorDialogue";
    private final String Key_MaxPwdErrorMsg = "Key_MaxPwdErrorMsg";

    /**
     * Set true when the dialog is shown and cleared only when its button is pressed, so a
     * recreation in between brings the dialog back.
     */
    private boolean mShowMaxPwdErrorDialogue;
    private String mMaxPwdErrorMsg;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(Key_ShowMaxPwdErrorDialogue,mShowMaxPwdErrorDialogue);
        outState.putString(Key_MaxPwdErrorMsg,mMaxPwdErrorMsg);
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bundle means a fresh start with nothing to restore; the message is read only when
        // the flag was saved as true.
        if(savedInstanceState != null){
            mShowMaxPwdErrorDialogue = savedInstanceState.getBoolean(Key_ShowMaxPwdErrorDialogue,false);
            if(mShowMaxPwdErrorDialogue){
                mMaxPwdErrorMsg = savedInstanceState.getString(Key_MaxPwdErrorMsg,"");
                // Posted to this thread's message queue so the dialog opens after the current
                // creation callback has returned rather than in the middle of it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showMaxLoginPassErrorReachedPrompt(mMaxPwdErrorMsg);
                    }
                });
            }
        }

    }

    @Override
    public void initIntent() {
        super.initIntent();
    }

    @Override
    public void initControl() {
        setContentView(R.layout.activity_change_login_pwd);
        editText_oldPwd = (HDCustomEditText) findViewById(R.id.editText_oldPwd);
        button_next = (Button) findViewById(R.id.button_change_pwd);
        // The screen starts on the verify-old-password step.
        button_next.setText("验证密码");
        layout_input_newPwd = (LinearLayout) findViewById(R.id.layout_input_newPwd);
        editText_newPwdAgain = (HDCustomEditText) findViewById(R.id.editText_newPwdAgain);
        editText_newPwd = (HDCustomEditText) findViewById(R.id.editText_newPwd);
        layout_back = (FrameLayout) findViewById(R.id.layout_back);
    }

    @Override
    public void initObserver() {
        button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A GONE new-password layout means the first step, so the old password is sent for
                // checking; otherwise both new entries are passed on as typed, leaving any
                // comparison to the listener. setListener must have run before any click, because
                // listener is used here without a null check.
                if (layout_input_newPwd.getVisibility() == View.GONE) {
                    oldPassword = editText_oldPwd.getText().toString();
                    if (oldPassword != null) {
                        listener.verifyOldLoginPwd(oldPassword);
                    }
                } else {
                    String newPwdF = editText_newPwd.getText().toString();
                    String newPwdS = editText_newPwdAgain.getText().toString();
                    if (newPwdF != null && newPwdS != null) {
                        listener.submitNewLoginPwd(newPwdF, newPwdS);
                    }

                }
            }
        });


        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnPressed();
            }
        });

        // Each field's right-hand drawable acts as a clear button that empties only that field.
        editText_oldPwd.setOnRDrawbleClickedLister(new HDCustomEditTextListener() {
            @Override
            public void onRDrawbleClicked() {
                editText_oldPwd.setText("");
            }
        });
        editText_newPwdAgain.setOnRDrawbleClickedLister(new HDCustomEditTextListener() {
            @Override
            public void onRDrawbleClicked() {
                editText_newPwdAgain.setText("");
            }
        });

        editText_newPwd.setOnRDrawbleClickedLister(new HDCustomEditTextListener() {
            @Override
            public void onRDrawbleClicked() {
                editText_newPwd.setText("");
            }
        });

    }

    @Override
    public void onBackBtnPressed() {
        // In the second step, back returns to the first step on the spot: the new-password entries
        // are wiped, the old-password field is shown again and the keyboard is closed, without
        // telling the listener. From the first step, the listener (if set) is told and the screen
        // closes.
        if (layout_input_newPwd.getVisibility() == View.VISIBLE) {
            button_next.setText("验证密码");
            layout_input_newPwd.setVisibility(View.GONE);
            editText_newPwdAgain.setText("");
            editText_newPwd.setText("");
            editText_oldPwd.setVisibility(View.VISIBLE);
            closeSoftKeyBoard();
        } else {
            if (listener != null) {
                listener.onBackClick();
            }
            finish();
        }
    }


    private void closeSoftKeyBoard() {
        // The keyboard is closed for whichever view holds focus; with no focused view nothing
        // happens.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            closeSoftInput(focusView);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void updateUI(String uiTag) {
        // Called by the mission: "UI_VRIFY_OLDPWD" returns to the first step and any other tag
        // moves to the second. Both branches empty the old-password field, so after a successful
        // check the typed old password does not stay in the hidden field.
        if ("UI_VRIFY_OLDPWD".equals(uiTag)) {
            layout_input_newPwd.setVisibility(View.GONE);
            editText_oldPwd.setVisibility(View.VISIBLE);
            editText_oldPwd.setText("");
            button_next.setText("验证密码");
        } else {
            editText_oldPwd.setVisibility(View.GONE);
            editText_oldPwd.setText("");
            button_next.setText("提交新密码");
            layout_input_newPwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener(HDChangeLoginPwdListener listener) {
        this.listener = listener;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showMaxLoginPassErrorReachedPrompt(String message) {
        // The text shown comes from a string resource, and that same text is what gets stored in
        // mMaxPwdErrorMsg and saved with the instance state.
        String maxErrorMsg = getString(R.string.gesture_set_pwd_try_maxerror);
        mShowMaxPwdErrorDialogue = true;
        mMaxPwdErrorMsg = maxErrorMsg;
        String forgetLoginPassStr = getString(R.string.forget_login_pass_find_pass);
        String titleStr = getString(R.string.confirm_alert_error_title);

        // A one-button dialog whose only button carries the forgotten-password label; presses go
        // to mDialogListener, which also serves as the handle for cancelling the dialog.
        HDDialogUtils.showMsgDialog(
                HDChangeLoginPwdActivity.this,
                mDialogListener,
                1, false,
                false, titleStr, maxErrorMsg,
                new String[]{forgetLoginPassStr});
    }
    @Override
    protected void onActivityDestroyed() {
        super.onActivityDestroyed();
        // Closes the dialog registered under mDialogListener so that it does not outlive the
        // screen.
        HDDialogUtils.cancelMessageDialog(mDialogListener);
    }

    /**
     * Pressing the dialog button closes the dialog, sends the app home, starts a new login and
     * clears the flag so the dialog is no longer restored. Cancel and back on the dialog do
     * nothing.
     */
    private HDMessageDialog.HDMessageDialogListener mDialogListener = new HDMessageDialog.HDMessageDialogListener() {
        @Override
        public void onButtonClick(String buttonText) {
            HDMessageDialog.HDMessageDialogListener msgDialogListener = this;
            HDDialogUtils.cancelMessageDialog(msgDialogListener);
            //返回首页
            HDBusinessServicesProxy.getBizServicesProxy().goHome(
                    HDChangeLoginPwdActivity.this);
            //发起登录
            HDAuthManager.getInstance().loginWithListener(false, null, true);
            mShowMaxPwdErrorDialogue = false;
        }

        @Override
        public void onDialogCancel() {

        }

        @Override
        public void onBackClick() {

        }
    };
}
