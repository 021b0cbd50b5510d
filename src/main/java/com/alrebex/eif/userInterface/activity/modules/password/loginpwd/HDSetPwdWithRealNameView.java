/*
 * A custom RelativeLayout for setting a login password: it inflates the entry layout, checks the
 * typed password against the login password rules when the completion button is tapped, and passes
 * back and completion taps to a registered HDSetPwdWithRealNameViewListener. The constructor
 * inflates the layout, looks up the child views, then wires their handlers. Each handler reads the
 * listener field only when a tap arrives, so the listener can be set at any time after
 * construction. Tapping the edit text's right drawable switches the password between masked and
 * plain text and keeps the cursor where it was.
 */
package com.alrebex.eif.userInterface.activity.modules.password.loginpwd;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.tools.validation.HDPwdStrengthUtils;
import com.alrebex.center.userInterface.control.editText.HDCustomEditText;
import com.alrebex.center.userInterface.control.editText.HDCustomEditTextListener;
import com.alrebex.rooban.tools.toast.HDToastUtils;

/**
 * 描述：设置登录密码view
 */

public class HDSetPwdWithRealNameView extends RelativeLayout {
    /**
     * Receives back and completion events. It may stay null; taps are then dropped, but the
     * password is still checked and a failing rule still shows its toast.
     */
    private HDSetPwdWithRealNameViewListener listener;
    private FrameLayout layout_back;
    private Button mCompletionButton;
    private HDCustomEditText mPwdEditText;

    public HDSetPwdWithRealNameView(Context context) {
        this(context, null);
    }

    public HDSetPwdWithRealNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children here, so the
        // findViewById lookups below can find them. It must run before those lookups.
        LayoutInflater.from(context).inflate(R.layout.fragment_set_loginpwd_realname, this);
        mPwdEditText = (HDCustomEditText) findViewById(R.id.editText_pwd);
        layout_back = (FrameLayout) findViewById(R.id.layout_back);
        mCompletionButton = (Button) findViewById(R.id.button_completion);
        // This runs after the lookups because every handler it installs dereferences the fields
        // assigned just above.
        addControlEvents();
    }

    private void addControlEvents() {
        layout_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackPressed();
                }

            }
        });

        mCompletionButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String pwd = mPwdEditText.getText().toString();
                HDPwdStrengthUtils pwdStrengthUtils = new HDPwdStrengthUtils();
                StringBuilder str = new StringBuilder();
                // On failure the rules check leaves its message in str, which becomes the toast
                // text, and the listener is never called. Only a password that passes reaches
                // onCompleteClicked.
                if (!pwdStrengthUtils.checkLoginPasswordRules(pwd, str)) {
                    HDToastUtils.showToast(str.toString(), Toast.LENGTH_SHORT);
                    return;
                }
                if (listener != null) {
                    listener.onCompleteClicked(pwd);
                }

            }
        });

        mPwdEditText.setOnRDrawbleClickedLister(new HDCustomEditTextListener() {
            // The toggle state lives inside this anonymous listener and starts as true, so the
            // first tap shows the text in plain form and the second masks it again.
            boolean pwdHidden = true;

            @Override
            public void onRDrawbleClicked() {
                // The selection is captured before the transformation method is swapped, because
                // the swap moves the cursor.
                int start = mPwdEditText.getSelectionStart();
                int stop = mPwdEditText.getSelectionEnd();

                if (pwdHidden) {
                    pwdHidden = !pwdHidden;
                    mPwdEditText.setTextDrawableRight(getResources().getDrawable(R.drawable.icon_pwd_show));
                    mPwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdHidden = !pwdHidden;
                    mPwdEditText.setTextDrawableRight(getResources().getDrawable(R.drawable.icon_pwd_hide));
                    mPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // 按钮状态切换之后，光标位置丢失，所以需要重新设置光标位置
                mPwdEditText.setSelection(start, stop);

            }
        });

    }

    /**
     * This is a no-op if the back container was not found in the layout.
     */
    public void setBackEnable(boolean enable) {
        if (layout_back != null) {
            layout_back.setEnabled(enable);
        }
    }

    public void setCompletionEnable(boolean enable) {

        mCompletionButton.setEnabled(enable);
    }

    public HDSetPwdWithRealNameViewListener getListener() {
        return listener;
    }

    public void setListener(HDSetPwdWithRealNameViewListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the screen's owner. onCompleteClicked receives the raw password text, and
     * only after it has passed the rules check.
     */
    public interface HDSetPwdWithRealNameViewListener {
        void onBackPressed();

        void onCompleteClicked(String psw);
    }

}
