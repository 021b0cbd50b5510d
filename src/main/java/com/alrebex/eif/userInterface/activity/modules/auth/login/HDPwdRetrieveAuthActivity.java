/*
 * Real-name verification screen of password retrieval: it shows which phone is being recovered,
 * collects a name and an ID number, and sends them with the token it was started with to its
 * presenter. The presenter answers through this view, either opening the reset screen with a new
 * token or showing a dialog, a toast or the loading state. Phone and token travel only in the
 * launching Intent and are read back from it whenever needed.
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
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.tools.HDTextViewUtils;
import com.alrebex.center.userInterface.mvp.HDBaseMvpActivity;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.tools.toast.HDToastUtils;

/**
 * description ：找回密码 -> 实名身份验证界面
 */
public class HDPwdRetrieveAuthActivity extends HDBaseMvpActivity<HDPwdRetrieveAuthViewInterface, HDPwdRetrieveAuthPresenter> implements HDPwdRetrieveAuthViewInterface {

    private static final String Extra_PhoneNumber = "Extra_PhoneNumber";
    private static final String Extra_Token = "Extra_Token";

    private ImageView imageView_back;
    private TextView textView_account;
    private EditText editText_realName;
    private EditText editText_number;
    private Button button_commit;

    /**
     * Does nothing when the context is null or either the phone or the token is empty, so the
     * screen never starts without both.
     */
    public static void hdStartActivity(Context cxt, String phone, String token) {
        if (cxt == null || TextUtils.isEmpty(token) || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(cxt, HDPwdRetrieveAuthActivity.class);
        intent.putExtra(Extra_PhoneNumber, phone);
        intent.putExtra(Extra_Token, token);
        cxt.startActivity(intent);
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view lookups below depend on this layout being set first.
        setContentView(R.layout.activity_pwd_reset_realname_entry);

        this.textView_account = (TextView) findViewById(R.id.textView_account);
        this.editText_realName = (EditText) findViewById(R.id.editText_realName);
        this.editText_number = (EditText) findViewById(R.id.editText_number);
        this.button_commit = (Button) findViewById(R.id.button_commit);
        this.imageView_back = (ImageView) findViewById(R.id.imageView_back);

        this.button_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs are trimmed, so entries made only of whitespace count as empty and
                // are rejected with a toast before any request is sent.
                String realName = editText_realName.getText().toString().trim();
                String number = editText_number.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    HDToastUtils.showToast(getString(R.string.forget_login_pass_please_enter_name), Toast.LENGTH_SHORT);
                    return;
                }

                // Checked after the name, so with both fields blank only the name prompt appears.
                if (TextUtils.isEmpty(number)) {
                    HDToastUtils.showToast("请输入证件号码", Toast.LENGTH_SHORT);
                    return;
                }

                // The token is read from the launching Intent on each press rather than cached.
                presenter.authorize(realName, number, getIntent().getStringExtra(Extra_Token));
            }

        });

        this.imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An empty account leaves the tip text unset and fails an assertion instead of closing the
        // screen.
        String account = getIntent().getStringExtra(Extra_PhoneNumber);
        if (!TextUtils.isEmpty(account)) {
            updatePhoneTips(account);
        } else {
            HDAssert.assertTrue("HDPwdRetrieveAuthActivity empty account", false);
        }
    }

    /**
     * Called with the token from a successful verification; that token, not the launch token, is
     * sent with this screen's phone to the reset screen, and this screen stays open.
     */
    @Override
    public void pushToPwdResetView(String token) {
        //跳转到密码重置界面
        HDPwdRetrieveResetActivity.hdStartActivity(this, token, getIntent().getStringExtra(Extra_PhoneNumber));
    }

    @Override
    public void showConfirmDialog(String msg) {
        // The button and back handlers both pass this listener to cancelMessageDialog; a cancel
        // runs no extra code.
        HDDialogUtils.showConfirmDialog(HDPwdRetrieveAuthActivity.this, new HDMessageDialog.HDMessageDialogListener() {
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

    private void updatePhoneTips(String account) {
        String msg = getString(R.string.forget_login_pass_need_verify_real_name_info);
        // The string resource holds a {phoneNumber} placeholder, which is replaced by the account
        // before the text, the account and a color are handed to setSpan.
        msg = msg.replace("{phoneNumber}", account);
        HDTextViewUtils.setSpan(textView_account, msg, account, getResources().getColor(R.color.color_333333), 0, false, null);
    }

    @NonNull
    @Override
    public HDPwdRetrieveAuthPresenter createPresenter() {
        // The base MVP activity calls this to build the presenter behind the presenter field used
        // in the commit handler.
        return new HDPwdRetrieveAuthPresenter();
    }
}
