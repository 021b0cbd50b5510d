/*
 * Screen where the user types a new password twice to finish retrieval. It is launched through
 * hdStartActivity, which places the reset token and phone in intent extras. The confirm button
 * checks password rules and then that both entries match, all on the device, before handing the
 * password, token and phone to HDPwdRetrieveResetPresenter. On success a toast dialog is shown,
 * and its dismissal calls HDAuthHelper.popToRootToReloadRecentUser. Errors the presenter
 * classifies as confirm-dialog errors open a message dialog here.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.tools.validation.HDPwdStrengthUtils;
import com.alrebex.center.userInterface.mvp.HDBaseMvpActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthHelper;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.tools.dialog.HDToastDialog;
import com.alrebex.rooban.tools.toast.HDToastUtils;

public class HDPwdRetrieveResetActivity extends HDBaseMvpActivity<HDPwdRetrieveResetViewInterface,HDPwdRetrieveResetPresenter> implements HDPwdRetrieveResetViewInterface{
    private static final String Extra_PhoneNumber = "Extra_PhoneNumber";
    private static final String Extra_PwdResetToken = "Extra_PwdResetToken";
    private TextView textView_hint;
    private EditText EditText_newPwd, editText_PwdAgin;
    private Button button_confirm;
    private ImageView imageView_back;

    /**
     * Returns without starting anything when the context is null or the token or phone is empty,
     * so every launch through this method carries both extras.
     */
    public static void hdStartActivity(Context cxt, String token, String phone) {
        if (cxt == null || TextUtils.isEmpty(token) || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(cxt, HDPwdRetrieveResetActivity.class);
        intent.putExtra(Extra_PwdResetToken, token);
        intent.putExtra(Extra_PhoneNumber, phone);
        cxt.startActivity(intent);
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.activity_pwd_reset_unautherized);
        textView_hint = (TextView) findViewById(R.id.textView_hint);
        EditText_newPwd = (EditText) findViewById(R.id.EditText_newPwd);
        editText_PwdAgin = (EditText) findViewById(R.id.editText_PwdAgin);
        button_confirm = (Button) findViewById(R.id.button_confirm);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);

        button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPwd = EditText_newPwd.getText().toString();
                String againPwd = editText_PwdAgin.getText().toString();

                // 密码强度
                StringBuilder msg = new StringBuilder();
                // checkLoginPasswordRules appends its reason to msg when it fails, and that text
                // becomes the toast. Rules are checked before the match test, so a weak password
                // reports the rule failure even when the confirmation also differs.
                if (!new HDPwdStrengthUtils().checkLoginPasswordRules(newPwd, msg)) {
                    HDToastUtils.showToast(msg.toString(), 0);
                    return;
                }
                if (!newPwd.equals(againPwd)) {
                    HDToastUtils.showToast(getString(R.string.password_pass_inconsistent), 0);
                    return;
                }

                // The token and phone are read back from the intent that launched this screen.
                presenter.resetPwd(newPwd, getIntent().getStringExtra(Extra_PwdResetToken), getIntent().getStringExtra(Extra_PhoneNumber));
            }
        });

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showResetSuccessfulPrompt() {
        // Once the toast dialog dismisses, HDAuthHelper is asked to pop back to the root with this
        // activity.
        HDDialogUtils.showToastDialog(this, getString(R.string.setting_change_loginpwd_success), 2000L, new HDToastDialog.OnToastDialogListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {
                // 登录页刷新
                HDAuthHelper.popToRootToReloadRecentUser(HDPwdRetrieveResetActivity.this);
            }
        });
    }

    @Override
    public void showConfirmDialog(String msg) {
        // Both the button and the back action close the dialog, and the user stays on this screen.
        HDDialogUtils.showConfirmDialog(this, new HDMessageDialog.HDMessageDialogListener() {
            @Override
            public void onButtonClick(String buttonText) {
                HDDialogUtils.cancelMessageDialog(this);
            }

            @Override
            public void onBackClick() {
                HDDialogUtils.cancelMessageDialog(this);
            }

            @Override
            public void onDialogCancel() {

            }
        }, msg);
    }

    @NonNull
    @Override
    public HDPwdRetrieveResetPresenter createPresenter() {
        return new HDPwdRetrieveResetPresenter();
    }
}
