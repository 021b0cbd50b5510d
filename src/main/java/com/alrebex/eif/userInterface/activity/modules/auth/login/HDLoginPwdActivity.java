/*
 * Runs the password step of login for a phone number carried in the launching Intent. The actual
 * login goes to HDLoginPwdPresenter, and results come back through the HDLoginPwdViewInterface
 * callbacks. On finalizeLogin it disables the login button, hides the keyboard and shows a timed
 * success prompt, and cancelling that prompt calls the presenter's onLoginSucceed. While the
 * prompt is up, mIsSuccessfulDialogShowing makes the login, switch-account, forgot-password and
 * back controls ignore clicks. The avatar URL is kept in mAvatarUrl and in the view state so it
 * can be redrawn, and onNewIntent refreshes the screen for a different number.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.business.support.statistics.HDBehaviorAnalysisService;
import com.alrebex.center.userInterface.control.common.HDOnFilterDoubleClickListener;
import com.alrebex.center.userInterface.control.editText.HDCustomEditText;
import com.alrebex.center.userInterface.control.editText.HDCustomEditTextListener;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthHelper;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.auth.gesture.HDGstSettingActivity;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.dialog.HDMessageDialog;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.tools.toast.HDToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 登录
 *
 * <br/><br/>
 */
public class HDLoginPwdActivity extends HDBaseMvpViewStateActivity<
                                        HDLoginPwdViewInterface, HDLoginPwdPresenter, HDLoginPwdViewState>
                                    implements HDLoginPwdViewInterface
{
    /**
     * Intent extra key for the phone number; getPhoneNumber and updateUserUI both read it from the
     * current Intent.
     */
    public static final String Extra_PhoneNumber = "Extra_PhoneNumber";
    /**
     * 登录密码输入框
     */
    private HDCustomEditText editText_pwd;
    /**
     * 登录按钮
     */
    private Button button_login;
    /**
     * 切换用户 的 按钮
     */
    private View button_switch_account;
    /**
     * 用户账号(手机号) 的 显示
     */
    private TextView textView_account;
    /**
     * 忘记登录密码
     */
    private View button_forget_pwd;
    /**
     * 头像
     */
    private SimpleDraweeView fresco_head_icon;

    /**
     * Last avatar URL passed to setAvatarUrl; updateUserUI draws it again on the head icon.
     */
    private String mAvatarUrl;

    private FrameLayout layout_back;

    /**
     * True from the moment the success prompt is shown until its cancel callback runs; every click
     * handler below checks it first.
     */
    private boolean mIsSuccessfulDialogShowing = false;


    /**
     * 跳转到登录界面
     *
     * @param packageContext 上下文
     * @param phoneNumber    手机号码
     * @param fromWelcome    是否以 CLEAR_TOP | SINGLE_TOP 方式启动
     */
    public static void hdStartActivity(Context packageContext, String phoneNumber, boolean fromWelcome)
    {
        // Neither starter launches anything when the context is null or the phone is empty, so a
        // screen started through them always has a non-empty number extra.
        if (null == packageContext || TextUtils.isEmpty(phoneNumber))
        {
            return;
        }
        Intent intent = new Intent(packageContext, HDLoginPwdActivity.class);
        intent.putExtra(Extra_PhoneNumber, phoneNumber);

        // 清理栈顶, 已经打开的界面重用
        if (fromWelcome)
        {
            // With both flags, an instance already on the back stack is brought to the top and
            // gets the new Intent through onNewIntent, instead of a second copy being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        packageContext.startActivity(intent);
    }

    public static void hdStartActivityForResult(Activity packageContext, String phoneNumber, int requestcode)
    {
        if (null == packageContext || TextUtils.isEmpty(phoneNumber))
        {
            return;
        }
        Intent intent = new Intent(packageContext, HDLoginPwdActivity.class);
        intent.putExtra(Extra_PhoneNumber, phoneNumber);
        // Used when the caller needs the result code, such as the cancel code set when the user
        // goes back.
        packageContext.startActivityForResult(intent,requestcode);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent must run first so that getPhoneNumber and updateUserUI read the new number and
        // not the one from the first launch.
        setIntent(intent);

        // Clearing the field drops the previous account's password. The clear icon is removed
        // explicitly too.
        editText_pwd.setText(null);
        editText_pwd.setTextDrawableRight(null);
        // 调整User值
        presenter.onNewAccountSet(getPhoneNumber());
        // 更新界面 - 通过新的User值
        updateUserUI();
    }

    @Override
    public void changeSystemBar() {
        // On API 23 and later the bar is tinted and switched to light mode. Older versions fall
        // back to the base behaviour.
        if (Build.VERSION.SDK_INT >= 23)
        {
            SystemBarSkinUtil.changeSystemBar(
                    this.getWindow(),getResources().getColor(R.color.color_bc9c5d)
            );
            SystemBarSkinUtil.statusBarLightMode(this.getWindow());
        }else{
            super.changeSystemBar();
        }
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The presenter gets the phone number before any view is looked up. If it pushes an avatar
        // at this point, setHeadIconUrl skips drawing until updateUserUI runs.
        setContentView(R.layout.activity_login_password_entry);

        // 设置User值
        presenter.onNewAccountSet(getPhoneNumber());

        editText_pwd = (HDCustomEditText) findViewById(R.id.editText_pwd);
        // The clear icon starts hidden and is shown only by the watcher below once the field holds
        // text.
        editText_pwd.setTextDrawableRight(null);
        button_login = (Button) findViewById(R.id.button_login);
        button_switch_account = findViewById(R.id.button_switch_account);
        button_forget_pwd = findViewById(R.id.button_forget_pwd);
        textView_account = (TextView) findViewById(R.id.textView_account);
        layout_back = (FrameLayout) findViewById(R.id.layout_back);


        fresco_head_icon = (SimpleDraweeView) findViewById(R.id.imageView_head_icon);


        // 密码清除按钮
        editText_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Uses the field's whole current length, not count, so typing, pasting, deleting
                // and setText reach the same decision: length 0 hides the icon, anything else
                // shows ic_clear.
                int length = editText_pwd.getText().length();
                    if (length == 0) {
                        editText_pwd.setTextDrawableRight(null);
                        return;
                    }

                    editText_pwd.setTextDrawableRight(getResources().getDrawable(R.drawable.ic_clear));

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        editText_pwd.setOnRDrawbleClickedLister(new HDCustomEditTextListener() {
            @Override
            public void onRDrawbleClicked() {
                // Setting empty text fires the watcher above, which then hides the clear icon.
                editText_pwd.setText("");
            }
        });

        // 登录
        button_login.setOnClickListener(new HDOnFilterDoubleClickListener() {
            @Override
            public void onClicked(View v) {
                // Clicks are ignored while the success prompt is showing, so no second login can
                // start during it.
                if(!mIsSuccessfulDialogShowing)
                {
                    String password = editText_pwd.getText().toString();
                    if(TextUtils.isEmpty(password))
                    {
                        // An empty password only shows a hint toast, with the text taken from the
                        // app's current activity, and nothing reaches the presenter.
                        HDToastUtils.showToast(HDWalletApp.getContext().
                                        getCurrentActivity().getString(R.string.dynamic_login_input_pwd_hint),
                                Toast.LENGTH_SHORT);
                    }
                    else
                    {
                        // The analytics event is recorded only for a non-empty password, just
                        // before it is handed to the presenter.
                        HDBehaviorAnalysisService.sharedInstance().onEvent("login_button_01");
                        presenter.login(password);
                    }
                }
            }
        });

        // 切换用户
        button_switch_account.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!mIsSuccessfulDialogShowing)
                {
                    showLoginPhoneView();
                }
            }
        });

        // 忘记登录密码
        button_forget_pwd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!mIsSuccessfulDialogShowing)
                {
                    showRetrievePwdView();
                }
            }
        });

        //返回按钮
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mIsSuccessfulDialogShowing)
                {
                    // Going back reports the cancel result code before finishing, the same as
                    // onBackBtnPressed.
                    setResult(HDAuthHelper.AuthFlow_ResultCode_Auth_Cancel);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 接收 用户 被踢下线 的 提示
        if(HDAuthManager.getInstance().mLogoutAlertNeedShow)
        {
            // The flag is cleared before the dialog is built, so the kicked-out alert shows once
            // and not on every later onResume.
            HDAuthManager.getInstance().mLogoutAlertNeedShow = false;
            {
                String title = HDWalletApp.getContext().getString(R.string.confirm_alert_title);
                String button = HDWalletApp.getContext().getString(R.string.confirm_alert_btn);
                String msg = HDWalletApp.getContext().getString(R.string.generic_error_kicked_out);
                if (!TextUtils.isEmpty(HDAuthManager.getInstance().mLogoutAlertMsg))
                {
                    // A non-empty message held by HDAuthManager replaces the generic kicked-out
                    // text.
                    msg = HDAuthManager.getInstance().mLogoutAlertMsg;
                }
                HDDialogUtils.showMsgDialog_OldDriver(HDLoginPwdActivity.this, new HDMessageDialog.HDMessageDialogListener() {
                    @Override
                    public void onButtonClick(String btnTitle) {
                        // The single button only closes the dialog, and the user stays on this
                        // screen.
                        HDDialogUtils.cancelMessageDialog(this);
                    }
                    @Override
                    public void onBackClick() {}
                    @Override
                    public void onDialogCancel() {}
                }, 1, false, false, title, msg, new String[]{button});
            }
        }

    }

    /**
     * 获取手机号
     *
     * @return 手机号
     */
    private String getPhoneNumber()
    {
        // Reads the current Intent, which onNewIntent replaces, so it returns the latest number.
        return getIntent().getStringExtra(Extra_PhoneNumber);
    }

    /**
     * 到此, 已经表明登录成功了
     */
    @Override
    public void finalizeLogin()
    {
        // 禁用登录按钮
        disableLoginButton();

        // 关闭软键盘
        closeInput();

        // Toast 提示 登录成功
        showLoginSuccessPrompt();
    }

    @Override
    public void showGstSettingUI(String memberNo)
    {
        HDGstSettingActivity.hdStartActivity(this,memberNo,true);
    }

    @Override
    public void dismissAuthFlow(String memberNo) {
        // Hands the member number to HDAuthHelper to pop the authentication screens back to their
        // root after a successful login.
        HDAuthHelper.popToRootDueToSuccessfulAuth(this, memberNo, false);
    }


    private String getAvatarUrl()
    {
        return mAvatarUrl;
    }

    @Override
    public void setAvatarUrl(String avatarUrl)
    {
        // If the same reference that is already stored is passed again, the redraw is skipped.
        // Otherwise the URL is stored and drawn.
        if (mAvatarUrl == avatarUrl)
        {
            return;
        }
        mAvatarUrl = avatarUrl;

        setHeadIconUrl(mAvatarUrl);
    }

    @Override
    public void onNewViewStateInstance()
    {
        super.onNewViewStateInstance();

        // A brand-new view state has nothing to restore, so the phone comes from the Intent and
        // the avatar from mAvatarUrl.
        updateUserUI();
    }

    /**
     * Toast 提示 登录成功
     */
    private void showLoginSuccessPrompt()
    {
        // The prompt view is inflated without a parent and passed to showTransfigurationDialog
        // with 800 as its timing value. Only the dialog's cancel callback moves the login flow on.
        View view = getLayoutInflater().inflate(R.layout.view_generic_img_toast_prompt,null);

        TextView tv = (TextView) view.findViewById(R.id.textView_generic_prompt_wording);
        tv.setText(R.string.password_login_success);

        mIsSuccessfulDialogShowing = true;
        HDDialogUtils.showTransfigurationDialog(view, 800, new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                // onLoginSucceed runs before the flag is cleared, so the controls stay blocked
                // until the presenter has been told.
                presenter.onLoginSucceed();
                mIsSuccessfulDialogShowing = false;
            }
        });
    }


    /**
     * 登录密码错误次数达到上限
     *
     * @param message 提示信息
     */
    @Override
    public void showMaxLoginPassErrorReachedPrompt(String message) {
        // The listener tells which button was pressed by comparing its title with these same two
        // strings.
        final String switchAccountStr = getString(R.string.dynamic_login_switch_account_alert_btn);
        final String retrievePwdStr = getString(R.string.forget_login_pass_find_pass);
        String title = getString(R.string.confirm_alert_title);
        String msg = message;
        HDDialogUtils.showMsgDialog(this, new HDMessageDialog.HDMessageDialogListener() {
            @Override
            public void onButtonClick(String btnTitle) {
                HDDialogUtils.cancelMessageDialog(this);
                // The password is cleared whichever button is pressed, before this screen is left.
                editText_pwd.setText("");
                if (btnTitle.equals(switchAccountStr)) {
                    HDAuthHelper.popToRootDueToAccountLockAndSwitchUser(HDLoginPwdActivity.this);
                } else if (btnTitle.equals(retrievePwdStr)) {
                    // The retrieve-password path carries the current phone number along; switching
                    // account needs none.
                    HDAuthHelper.popToRootDueToAccountLockAndRetrievePwd(HDLoginPwdActivity.this, getPhoneNumber());
                } else {
                    HDAssert.assertNotNull(null);
                }
            }

            @Override
            public void onBackClick() {

            }

            @Override
            public void onDialogCancel() {

            }
        }, 2, false, false,
                title, msg, new String[]{switchAccountStr, retrievePwdStr});
    }

    /**
     * 设置头像
     */
    private void setHeadIconUrl(String avatarUrl)
    {
        // Returns before touching the view state while the views are not yet looked up. An avatar
        // set that early stays only in mAvatarUrl until updateUserUI.
        if(null == fresco_head_icon )
        {
            return;
        }

        // Storing the URL in the view state lets it come back after the activity is recreated.
        viewState.mAvatarUrl = avatarUrl;

        if (TextUtils.isEmpty(avatarUrl))
        {
            // An empty or null URL clears the image with Uri.EMPTY instead of being parsed.
            fresco_head_icon.setImageURI(Uri.EMPTY);
        }else {
            Uri uri = Uri.parse(avatarUrl);
            fresco_head_icon.setImageURI(uri);
        }
    }

    /**
     * 更新用户信息对应的UI
     */
    private void updateUserUI()
    {
        // 用户手机号
        {
            // Reads the extra straight from the current Intent, so after onNewIntent the newly
            // passed number is shown.
            setUserAccount(getIntent().getStringExtra(Extra_PhoneNumber));
        }
        // 用户头像
        {
            setHeadIconUrl(getAvatarUrl());
        }
    }

    /**
     * 禁用登录按钮
     */
    private void disableLoginButton()
    {
        // Stays disabled after login; only setNextButtonEnable turns it back on, as onRestart
        // does.
        button_login.setEnabled(false);
    }

    /**
     * 关闭软键盘
     */
    private void closeInput()
    {
        // The keyboard is closed only when the password field holds focus.
        if(editText_pwd.hasFocus())
        {
            closeSoftInput(editText_pwd);
        }
    }

    /**
     * 设置 用户手机号码
     *
     * @param account 用户手机号码
     */
    private void setUserAccount(String account)
    {
        String text = account;
        textView_account.setText(text);
    }

    /**
     * 切换手机号
     */
    private void showLoginPhoneView()
    {
        HDLoginPhoneActivity.hdStartActivityViaSwitchUser(this);
    }

    /**
     * 找回密码
     */
    private void showRetrievePwdView()
    {
        // Starts password retrieval for the same phone number shown on this screen.
        HDPwdRetrievePhoneActivity.hdStartActivity(this, getPhoneNumber());
    }

    @Override
    protected void onRestart()
    {
        // Re-enables the button through setNextButtonEnable, undoing any disable left by
        // finalizeLogin.
        super.onRestart();
        // 界面从后台回来, 一定要激活(因为不知道在什么时候切换到后台的)
        setNextButtonEnable(true);
    }

    @Override
    public void setNextButtonEnable(boolean bEnable)
    {
        button_login.setEnabled(bEnable);
    }
    @Override
    public void onBackBtnPressed() {
        // Sets the cancel result before the base back handling, so a caller that used
        // hdStartActivityForResult sees the login as cancelled.
        setResult(HDAuthHelper.AuthFlow_ResultCode_Auth_Cancel);
        super.onBackBtnPressed();
    }

    @Override
    @NonNull
    public HDLoginPwdPresenter createPresenter()
    {
        // Factory called by the MVP base class; the view state below comes from a matching
        // factory.
        return new HDLoginPwdPresenter();
    }

    @Override
    @NonNull
    public HDLoginPwdViewState createViewState()
    {
        return new HDLoginPwdViewState();
    }
}
