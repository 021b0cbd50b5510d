/*
 * Shows a full-screen SMS verification dialog with a digit input, a submit button, a cancel button
 * and a resend button whose label counts down. init builds the views and must run before show;
 * when the dialog appears, its show listener wires the buttons, starts or keeps a countdown and
 * begins a 500 ms tick that updates the resend label. Taps are passed to a VerifySmsListener for
 * submit, cancel and resend. Through the app's lifecycle callback, it saves its state in a static
 * map when the Activity saves state, and asks HDDialogUtils to rebuild it when the Activity is
 * recreated.
 */
package com.alrebex.eif.userInterface.suspended.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.control.safe.HDDigitView;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.app.HDStatefulApp;
import com.alrebex.rooban.tools.countDown.HDCountDownUtils;
import com.alrebex.rooban.tools.exclusion.HDExclusionTools;

public class HDVerifySmsDialog extends Dialog implements View.OnTouchListener, View.OnClickListener, DialogInterface.OnCancelListener,HDStatefulApp.LifecycleCallBack {

    VerifySmsBuildInfo mVerifySmsBuildInfo;
    VerifySmsListener mVerifySmsListener;
    Context context;

    /**
     * Current countdown; null means it has run out and resend is allowed. A value set before show,
     * as HDDialogUtils does on rebuild, is kept instead of starting a new one.
     */
    HDCountDownUtils.CountDown mHDCountDown;

    public HDVerifySmsDialog(Context context) {
        super(context, R.style.MsgDialog);
        this.context = context;
    }

    public HDVerifySmsDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected HDVerifySmsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Created in init on the calling thread's Looper; it posts countDownRunnable and is cleared on
     * detach.
     */
    Handler mHandler;
    /**
     * Tick loop that reposts itself every 500 ms until the handler's callbacks are removed. While
     * remaining time is zero or more, the resend label shows it in seconds, e.g. 3 gives "3秒后可重发";
     * once negative, the countdown is dropped, which allows resend again, and the button gets its
     * idle text, background and color.
     */
    Runnable countDownRunnable = new Runnable() {

        @Override
        public void run() {
            // dialog is only set in onShow, so ticks before that change nothing but still
            // reschedule.
            if (dialog != null && mHDCountDown != null) {
                int count = mHDCountDown.getRemainingTime();
                if (count >= 0) {
                    ((Button) dialog.findViewById(R.id.dlg_sms_resend)).setText(count + "秒后可重发");
                } else {
                    mHDCountDown = null;
                    ((Button) dialog.findViewById(R.id.dlg_sms_resend)).setText("获取短信");
                    ((Button) dialog.findViewById(R.id.dlg_sms_resend)).setBackgroundResource(R.drawable.sms_dialog_button_bg_type1);
                    ((Button) dialog.findViewById(R.id.dlg_sms_resend)).setTextColor(dialog.getContext().getResources().getColor(R.color.dialog_btn_text_type1));
                }
            }
            mHandler.postDelayed(this, 500);
        }
    };

    /**
     * Call once, before show: requestWindowFeature only takes effect before setContentView, and
     * onShow relies on the views and listeners set here. countdown gives the first label and the
     * first countdown length.
     */
    public void init(VerifySmsBuildInfo mVerifySmsBuildInfo, VerifySmsListener mVerifySmsListener, int countdown) {
        this.mVerifySmsBuildInfo = mVerifySmsBuildInfo;
        this.mVerifySmsListener = mVerifySmsListener;
        mHandler = new Handler();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_input_sms_layout, null);
        // The title, message and second message rows are hidden when their text is null or empty.
        if (TextUtils.isEmpty(mVerifySmsBuildInfo.titleString)) {
            root.findViewById(R.id.dlg_sms_input_title).setVisibility(View.GONE);
        } else {
            TextView title = ((TextView) root.findViewById(R.id.dlg_sms_input_title));
            title.setVisibility(View.VISIBLE);
            title.setText(mVerifySmsBuildInfo.titleString);
        }
        if (TextUtils.isEmpty(mVerifySmsBuildInfo.msg)) {
            root.findViewById(R.id.dlg_sms_input_msg).setVisibility(View.GONE);
        } else {
            TextView msg = ((TextView) root.findViewById(R.id.dlg_sms_input_msg));
            msg.setVisibility(View.VISIBLE);
            msg.setText(mVerifySmsBuildInfo.msg);
        }
        ((TextView) root.findViewById(R.id.dlg_sms_resend)).setText(countdown + "秒后可重发");

        if (TextUtils.isEmpty(mVerifySmsBuildInfo.msg2)) {
            root.findViewById(R.id.dlg_sms_message2).setVisibility(View.GONE);
        } else {

            TextView msg = (TextView) root.findViewById(R.id.dlg_sms_message2);
            msg.setVisibility(View.VISIBLE);
            msg.setText(mVerifySmsBuildInfo.msg2);
            // msg2 may carry clickable spans; the transparent highlight keeps a tapped link from
            // showing a colored background.
            msg.setHighlightColor(HDBaseApp.getContext().getResources().getColor(android.R.color.transparent));
        }
        root.findViewById(R.id.dlg_sms_input_cancel).setVisibility(View.VISIBLE);

        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                ((Dialog) dialogInterface).findViewById(R.id.dlg_sms_input_singlebtn).setOnTouchListener(HDVerifySmsDialog.this);
                ((Dialog) dialogInterface).findViewById(R.id.dlg_sms_resend).setOnTouchListener(HDVerifySmsDialog.this);
                ((Dialog) dialogInterface).findViewById(R.id.dlg_sms_input_cancel).setOnTouchListener(HDVerifySmsDialog.this);

                ((Dialog) dialogInterface).findViewById(R.id.dlg_sms_input_singlebtn).setOnClickListener(HDVerifySmsDialog.this);
                ((Dialog) dialogInterface).findViewById(R.id.dlg_sms_resend).setOnClickListener(HDVerifySmsDialog.this);
                ((Dialog) dialogInterface).findViewById(R.id.dlg_sms_input_cancel).setOnClickListener(HDVerifySmsDialog.this);
                ((Dialog) dialogInterface).findViewById(R.id.dlg_sms_message2).setFocusable(true);
                ((Dialog) dialogInterface).findViewById(R.id.dlg_sms_message2).setClickable(true);
                ((TextView) ((Dialog) dialogInterface).findViewById(R.id.dlg_sms_message2)).setMovementMethod(LinkMovementMethod.getInstance());

                // Keeps a countdown handed in before show; otherwise starts one keyed by the
                // Activity class name plus the elapsed-time clock.
                if (mHDCountDown == null) {
                    mHDCountDown = HDCountDownUtils.start(context.getClass().getName() + SystemClock.elapsedRealtime(), countdown);
                }
                // Stored for the tick and the resend branch, which both look up views through it.
                dialog = (Dialog) dialogInterface;
                ((HDDigitView) dialog.findViewById(R.id.dlg_sms_input_input)).getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(dialog.findViewById(R.id.dlg_sms_resend)));
                ((HDDigitView) dialog.findViewById(R.id.dlg_sms_input_input)).getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(dialog.findViewById(R.id.dlg_sms_input_cancel)));
                ((HDDigitView) dialog.findViewById(R.id.dlg_sms_input_input)).getKeyBoardView().addPenetrationSoul(new KeyBoardView.ViewSoul(dialog.findViewById(R.id.dlg_sms_input_singlebtn)));
                ((HDDigitView) dialog.findViewById(R.id.dlg_sms_input_input)).showKeyBoard();
                // First tick; each tick then schedules the next.
                mHandler.postDelayed(countDownRunnable, 500);
            }
        });

        setCanceledOnTouchOutside(false);

        setContentView(root);
        ((HDDigitView) root.findViewById(R.id.dlg_sms_input_input)).getKeyBoardView().setFullMoveUpView(root.findViewById(R.id.safe_layout));
        getWindow().setWindowAnimations(R.style.VerifySmsAnim);

        // Any cancel, such as back or HDDialogUtils calling cancel(), reaches the listener's
        // onCancel.
        setOnCancelListener(this);
    }

    @Override
    public void onClick(View v) {
        // Same cases as onTouch; because onTouch consumes every event on these buttons, taps are
        // normally handled there.
        switch (v.getId()) {
            case R.id.dlg_sms_input_singlebtn:
                // The digit view is looked up from the root view, since v is the button itself.
                mVerifySmsListener.onSubmit(((HDDigitView) v.getRootView().findViewById(R.id.dlg_sms_input_input)).getInputTxt());
                break;
            case R.id.dlg_sms_input_cancel:
                mVerifySmsListener.onCancel();
                break;
            case R.id.dlg_sms_resend:

                // Resend only acts once the previous countdown has run out; it starts a 60-second
                // countdown keyed by the bare Activity class name, switches the button to its
                // countdown look, then asks the listener to send.
                if (mHDCountDown == null) {
                    mHDCountDown = HDCountDownUtils.start(context.getClass().getName(), 60);
                    dialog.findViewById(R.id.dlg_sms_resend).setBackgroundResource(R.drawable.dialog_button_resend_countdown);
                    ((Button) dialog.findViewById(R.id.dlg_sms_resend)).setTextColor(dialog.getContext().getResources().getColor(R.color.dialog_button_resend_countdown));
                    mVerifySmsListener.onReSend();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set in onShow; null until the dialog has been shown.
     */
    Dialog dialog;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_UP, while every event is consumed by the return value true.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (HDExclusionTools.checkExclusion()) {
                // 互斥
                return true;
            }
            switch (v.getId()) {
                case R.id.dlg_sms_input_singlebtn:
                    mVerifySmsListener.onSubmit(((HDDigitView) v.getRootView().findViewById(R.id.dlg_sms_input_input)).getInputTxt());
                    break;
                case R.id.dlg_sms_input_cancel:
                    mVerifySmsListener.onCancel();
                    break;
                case R.id.dlg_sms_resend:

                    if (mHDCountDown == null) {
                        mHDCountDown = HDCountDownUtils.start(context.getClass().getName(), 60);
                        dialog.findViewById(R.id.dlg_sms_resend).setBackgroundResource(R.drawable.dialog_button_resend_countdown);
                        ((Button) dialog.findViewById(R.id.dlg_sms_resend)).setTextColor(dialog.getContext().getResources().getColor(R.color.dialog_button_resend_countdown));
                        mVerifySmsListener.onReSend();
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Stops the pending tick, resets the countdown stored under the bare Activity class name (the
     * key the resend path uses), starts one with -1 under that key and restarts ticking so the
     * label is recomputed within 500 ms.
     */
    public void resetCountDown() {
        mHandler.removeCallbacks(countDownRunnable);
        HDCountDownUtils.reset(context.getClass().getName());
        mHDCountDown = HDCountDownUtils.start(context.getClass().getName(), -1);
        mHandler.postDelayed(countDownRunnable, 500);
    }

    /**
     * Used by HDDialogUtils to match callers by identity.
     */
    public VerifySmsListener getListener() {
        return mVerifySmsListener;
    }

    public interface VerifySmsListener {
        void onCancel();

        void onSubmit(String value);

        void onReSend();
    }

    /**
     * Texts for the dialog; HDDialogUtils overwrites titleString and rewrites msg before init on
     * the show path.
     */
    public static class VerifySmsBuildInfo {

        public VerifySmsBuildInfo(String titleString, String msg, CharSequence msg2) {
            this.titleString = titleString;
            this.msg = msg;
            this.msg2 = msg2;
        }

        public String titleString;
        public String msg;
        public CharSequence msg2;

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        mVerifySmsListener.onCancel();
    }

    @Override
    public boolean onActivityPaused(Activity activity) {
        return false;
    }

    @Override
    public boolean onActivityResumed(Activity activity) {
        return false;
    }

    @Override
    public boolean onActivityDestroyed(Activity activity) {
        // Only a finishing Activity drops the cached state; a destroy for recreation keeps it for
        // onActivityCreated.
        if(activity.isFinishing()){
            cache.remove(hashCode() + "");
            return true;
        }
        return false;
    }

    class VerifySmsReBuildInfo{
        HDCountDownUtils.CountDown mHDCountDown;
        VerifySmsBuildInfo mVerifySmsBuildInfo;
        VerifySmsListener mVerifySmsListener;
    }

    /**
     * Static, so saved state outlives the Activity instance; keys are the dialog's hashCode as a
     * string.
     */
    static ArrayMap<String, VerifySmsReBuildInfo> cache = new ArrayMap<>();
    VerifySmsReBuildInfo mVerifySmsReBuildInfo;

    @Override
    public boolean onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Stores references to the texts, listener and countdown, and writes the key into the
        // Bundle so the recreated Activity can find the entry.
        String id = hashCode() + "";
        VerifySmsReBuildInfo mVerifySmsReBuildInfo = new VerifySmsReBuildInfo();
        mVerifySmsReBuildInfo.mVerifySmsBuildInfo = mVerifySmsBuildInfo;
        mVerifySmsReBuildInfo.mVerifySmsListener = mVerifySmsListener;
        mVerifySmsReBuildInfo.mHDCountDown = mHDCountDown;
        cache.put(id, mVerifySmsReBuildInfo);
        outState.putString(HDVerifySmsDialog.this.getClass().getName() + "id", id);
        return false;
    }

    @Override
    public boolean onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Later calls use the new Activity as context.
            context = activity;
            String id = savedInstanceState.getString(HDVerifySmsDialog.this.getClass().getName() + "id");
            if (id == null) {
                return true;
            }
            // Removed on read, so each saved entry rebuilds at most one dialog.
            mVerifySmsReBuildInfo = cache.remove(id);
            if (mVerifySmsReBuildInfo == null) {
                return true;
            }
            // Passes the saved countdown so the rebuilt dialog continues it; 60 only sets the
            // initial label.
            HDDialogUtils.getInstance().reshowVerifySmsDialog_Ety(activity, mVerifySmsReBuildInfo.mVerifySmsBuildInfo, mVerifySmsReBuildInfo.mVerifySmsListener,60, mVerifySmsReBuildInfo.mHDCountDown);
            return true;
        }

        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing all callbacks ends the tick loop, which would otherwise keep reposting itself.
        mHandler.removeCallbacksAndMessages(null);
        // showFlag is cleared first, so the static dismiss below does not dismiss here; dismissal
        // happens in viewStackLeakage when this is the dialog HDDialogUtils holds.
        showFlag = false;
        HDVerifySmsDialog.dismiss(HDVerifySmsDialog.this);
        HDDialogUtils.viewStackLeakage(HDVerifySmsDialog.this.getClass().getName(), this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showFlag = true;
    }
    /**
     * Dismisses only while the dialog is showing and attached to a window, as tracked by showFlag.
     */
    public static void dismiss(HDVerifySmsDialog dialog) {
        if (dialog != null && dialog.isShowing() && dialog.showFlag) {
            dialog.dismiss();
        }
    }

    boolean showFlag = false;

    @Override
    public void show() {
        // context must be an Activity because of the cast. After super.show, the window is
        // stretched to the full display width and height, then this dialog registers for lifecycle
        // callbacks of the context's Activity class.
        super.show();
        WindowManager m = ((Activity)context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = d.getHeight();   //高度设置为屏幕
        p.width = d.getWidth();    //宽度设置为屏幕
        getWindow().setAttributes(p);

        HDBaseApp.getContext().registerLifecycleCallback_Disposable(context.getClass(),this);

    }
}
