/*
 * Screen where a member sets a gesture password by drawing it twice. The first draw is kept in
 * firstGestureCode and mirrored into the view state, and the second must equal it. A match shows a
 * success toast whose cancellation hands the code to the presenter for saving, while a mismatch
 * marks the pad as an error. The reset link discards the first draw. Tips and the first code are
 * copied into the view state so HDGstSettingViewState can restore them, and the auth-flow extra
 * decides how skip and back behave.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.gesture;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDBaseMvpViewStateActivity;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthHelper;
import com.alrebex.eif.userInterface.controls.gesturePassword.HDGesturePwdLinkageView;
import com.alrebex.eif.userInterface.controls.gesturePassword.HDNewGesturePasswordView;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;

public class HDGstSettingActivity extends HDBaseMvpViewStateActivity<HDGstSettingViewInterface, HDGstSettingPresenter, HDGstSettingViewState> implements HDGstSettingViewInterface {

    private HDGesturePwdLinkageView custom_linkageView;
    private TextView textView_reset_password, textView_skip, login_tip;
    Bitmap gesture_bg;
    LinearLayout gesture_login;
    private String firstGestureCode;
    private HDNewGesturePasswordView gstPassView;

    public static final String Gesture_Member_No = "Gesture_Member_No";
    public static final String Gesture_IsAuthFlow = "Gesture_IsAuthFlow";

    /**
     * Returns without starting anything when memberNo is null or empty, so the screen is not
     * opened without a member number to save against.
     */
    public static void hdStartActivity(Context cxt, String memberNo, boolean isAuthFlow) {
        if (TextUtils.isEmpty(memberNo)) {
            return;
        }

        Intent it = new Intent(cxt, HDGstSettingActivity.class);
        it.putExtra(Gesture_Member_No, memberNo);
        it.putExtra(Gesture_IsAuthFlow, isAuthFlow);
        cxt.startActivity(it);
    }

    @Override
    public void changeSystemBar() {
        // On API 23 and above the status bar is tinted white with light-mode icons; older versions
        // keep the base behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemBarSkinUtil.changeSystemBar(getWindow(), getResources().getColor(R.color.white));
            SystemBarSkinUtil.statusBarLightMode(getWindow());
        } else {
            super.changeSystemBar();
        }
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.activity_set_gesture);

        gstPassView = (HDNewGesturePasswordView) findViewById(R.id.gesture_login);
        gstPassView.setPasswordMinLength(4);

        textView_reset_password = (TextView) findViewById(R.id.textView_gesture_reset_pwd);
        textView_skip = (TextView) findViewById(R.id.textView_gesture_setting_skip);
        custom_linkageView = (HDGesturePwdLinkageView) findViewById(R.id.custom_gesture_linkage_view);
        login_tip = (TextView) findViewById(R.id.login_gesture_tip);

        login_tip.setText(getText(R.string.gesture_draw_your_password));

        // Hidden and disabled until a first gesture exists.
        textView_reset_password.setVisibility(View.GONE);
        textView_reset_password.setEnabled(false);

        //监听手势输入
        gstPassView.setOnCompleteListener(new HDNewGesturePasswordView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                // A null first code means this is the first draw; it is kept and shown in the
                // linkage overview, and the reset link appears.
                if (firstGestureCode == null) {
                    firstGestureCode = password;
                    // Mirrored into the view state so a recreated activity still expects the
                    // confirming draw.
                    viewState.mGstFirstCode = firstGestureCode;

                    updateOverview(password);
                    //显示Tips消息
                    setTips(getString(R.string.gesture_double_confirm), getResources().getColor(R.color.color_fa6526));
                    showResetPass(true);
                } else {
                    // On the second draw only an exact string match completes setup; otherwise the
                    // first code stays, and the user may draw again or reset.
                    if (password.equals(firstGestureCode)) {
                        showGstSetSuccessPrompt(password);
                    } else { // 两次输入不一致
                        setTips(getString(R.string.gesture_inconsistent), getResources().getColor(R.color.textred));
                        markError();
                    }
                }
                // Clears the pad after every draw, whichever branch ran.
                gstPassView.clearPassword();
            }

            @Override
            public void onTouchPointTooFew(int touchPointCnt) {
                //显示Tips消息
                setTips(getString(R.string.gesture_set_too_few_points), getResources().getColor(R.color.color_fa6526));
            }

            @Override
            public void onGstTouchBegin() {
                // The reset link is disabled while a draw is in progress and re-enabled when it
                // ends, so the first code cannot be cleared mid-draw.
                textView_reset_password.setEnabled(false);
            }

            @Override
            public void onGstTouchFinish() {
                textView_reset_password.setEnabled(true);
            }
        });

        textView_reset_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting clears the overview, the first code and its view-state copy, so the
                // next draw counts as a first draw again.
                custom_linkageView.setGestureCode(null);
                firstGestureCode = null;
                viewState.mGstFirstCode = firstGestureCode;
                //显示Tips消息
                setTips(getString(R.string.gesture_draw_your_password), getResources().getColor(R.color.color_fa6526));
                showResetPass(false);
            }
        });

        textView_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping saves nothing; the presenter only closes the screen or ends the auth
                // flow.
                presenter.onGstSkip(getIntent().getStringExtra(Gesture_Member_No));
            }
        });

        // Skip and success both branch on this flag in the presenter.
        presenter.mIsAuthFlow = getIntent().getBooleanExtra(Gesture_IsAuthFlow, false);
    }

    @Override
    protected void onActivityDestroyed() {
        if (gesture_login != null) {
            gesture_bg.recycle();
            gesture_login = null;
            gstPassView = null;
        }

        super.onActivityDestroyed();
    }

    private void showGstSetSuccessPrompt(String gstCode) {
        View view = getLayoutInflater().inflate(R.layout.view_generic_img_toast_prompt, null);
        TextView textView = (TextView) view.findViewById(R.id.textView_generic_prompt_wording);
        textView.setText(R.string.gesture_set_success);

        // Skip stays disabled while the toast is up; saving happens only when the dialog is
        // cancelled, after which skip is re-enabled.
        textView_skip.setEnabled(false);
        HDDialogUtils.showTransfigurationDialog(view, 800, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                presenter.onGstSettingSucceed(getIntent().getStringExtra(Gesture_Member_No), gstCode);
                textView_skip.setEnabled(true);
            }
        });
    }

    private void setTips(String msg, int color) {
        login_tip.setText(msg);
        login_tip.setTextColor(color);

        // Every tip change is copied into the view state so it survives recreation.
        viewState.mGstInputTip = msg;
        viewState.mGstInputTipColor = color;
    }

    private void markError() {
        gstPassView.markError();
    }

    @Override
    public void showResetPass(boolean flag) {
        if (flag) {
            textView_reset_password.setVisibility(View.VISIBLE);
            textView_reset_password.setEnabled(true);
        } else {
            // INVISIBLE rather than GONE keeps the link's space in the layout after a reset.
            textView_reset_password.setVisibility(View.INVISIBLE);
            textView_reset_password.setEnabled(false);
        }
    }

    private void updateOverview(String password) {
        custom_linkageView.setGestureCode(password);
    }

    @Override
    public void dismissAuthFlow(String memberNo) {
        HDAuthHelper.popToRootDueToSuccessfulAuth(this, memberNo, false);
    }

    @Override
    public void closeSelf() {
        finish();
    }

    @Override
    public void restoreGstInputState(String gstFirstCode) {
        // Restores the first code so the next draw is treated as the confirming draw.
        firstGestureCode = gstFirstCode;
    }

    @Override
    public void restoreGstTips(String gstInputTip, int color) {
        setTips(gstInputTip, color);
    }

    @Override
    public void onBackBtnPressed() {
        // In the auth flow back is ignored, so the screen is left through skip or a completed
        // setup instead.
        boolean isInAuthFlow = getIntent().getBooleanExtra(Gesture_IsAuthFlow, false);
        if (!isInAuthFlow) {
            super.onBackBtnPressed();
        }
    }

    @NonNull
    @Override
    public HDGstSettingPresenter createPresenter() {
        return new HDGstSettingPresenter();
    }

    @NonNull
    @Override
    public HDGstSettingViewState createViewState() {
        return new HDGstSettingViewState();
    }
}
