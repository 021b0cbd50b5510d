/*
 * Builds and shows a message dialog from an HDMessageDialogBuildInfo. The dialog has an optional
 * title and message and zero to three buttons. The button group used is chosen by measuring label
 * widths, and optional per-button countdowns keep buttons disabled until they run out. At
 * construction each dialog decides whether to render itself or to forward init, show, cancel and
 * isShowing to the HDMessageDialogProjection singleton. On the local path, init must run before
 * show: it inflates the layout and registers the show listener that wires the button listeners,
 * the back-key listener and the countdown loop. Button presses report the button's label to an
 * HDMessageDialogListener on the main thread, and window attach and detach track visibility and
 * run a leak check when the dialog leaves without dismiss.
 */
package com.alrebex.rooban.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alrebex.rooban.R;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.countDown.HDCountDownUtils;
import com.alrebex.rooban.tools.exclusion.HDExclusionTools;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.runnable.HDRunnablePocket;
import com.alrebex.rooban.tools.string.StringUtils;

/**
 * 自定义Medialog
 * 
 * 1、弹出自定义样式的Dialog
 * 2、可根据需求定义按钮个数
 * 3、具有返回键事件、点击窗体外事件、按钮事件、dialog取消事件等各种事件
 * 
 * @注意: 3P按钮当前只提供最多3个按钮
 */
public class HDMessageDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {
    /**
     * Values for btnNum, which also sets how many btnsStr entries initButton reads, so btnsStr
     * needs at least that many. initButton treats any other value like FLAG_BUTTON_NUMBER_NONE and
     * hides every button.
     */
    public static final int FLAG_BUTTON_NUMBER_NONE		= 0;
    public static final int FLAG_BUTTON_NUMBER_SINGLE	= 1;
    public static final int FLAG_BUTTON_NUMBER_DOUBLE	= 2;
    public static final int FLAG_BUTTON_NUMBER_3P 		= 3;

    /**
     * Set only by init on the local path. On the projection path both stay null, and getListener
     * reads the projection's listener instead.
     */
    HDMessageDialogListener mHDMessageDialogListener;
    HDMessageDialogHolder mHDMessageDialogHolder;
    /**
     * Copied from the build info in init. onKey reads it to choose between onBackClick and
     * onDialogCancel when back is released.
     */
    boolean showBack;

    /**
     * Holds everything init needs to build one dialog. Fields are read directly by this class, and
     * only the listener has accessors.
     */
    public static class HDMessageDialogBuildInfo {
        int btnNum;
        // 是否允许返回键返回
        boolean showBack;
        // 点击对话框之外区域对话框是否消失
        boolean touchOutsideCancel;
        String titleString;
        SpannableString msg;
        String[] btnsStr;
        /**
         * True only when the countdown constructor finds a positive time. The SpannableString
         * constructor leaves it false, and initListener starts the refresh loop only when it is
         * set.
         */
        private boolean isCountDown = false;
        /**
         * Has exactly three entries when built by the countdown constructor, with index i
         * belonging to label i. It is left null by the SpannableString constructor.
         */
        int[] countDownTime;

        /**
         * Carried with the build info, but init does not read it: init takes the listener as its
         * own argument.
         */
        HDMessageDialogListener mHDMessageDialogListener;
        // SpannableString消息需要支持movementmethod
        boolean needMovementMethod = false;

        /**<b>功能描述：</b><br>
         *		SpannableString消息的构造信息。<br>
         * @param btnNum		左右或上中下按钮的个数，只能为FLAG_BUTTON_NUMBER_NONE/FLAG_BUTTON_NUMBER_SINGLE/FLAG_BUTTON_NUMBER_DOUBLE/FLAG_BUTTON_NUMBER_3P <br>
         * @param showBack		返回键点击是否响应返回事件 <br>
         * @param touchOutsideCancel		点击按钮以外触摸屏之外的事件处理方式,对dialog的setCanceledOnTouchOutside进行设置 <br>
         * @param titleString
         * @param msg
         * @param btnsStr
         */
        public HDMessageDialogBuildInfo(int btnNum, boolean showBack, boolean touchOutsideCancel, String titleString, SpannableString msg, String[] btnsStr) {
            // btnsStr is kept as passed and not padded to three, so it must hold at least btnNum
            // non-null entries. No countdown is set up, so countDownTime stays null.
            // needMovementMethod is enabled so that clickable spans in msg respond.
            this.btnNum = btnNum;
            this.showBack = showBack;
            this.touchOutsideCancel = touchOutsideCancel;
            this.titleString = titleString;
            this.msg = msg;
            this.btnsStr = btnsStr;
            this.needMovementMethod = true;
        }

        /**<b>功能描述：</b><br>
         * 		带倒计时按钮的构造器类。<br>
         * @param btnNum		左右或上中下按钮的个数，只能为FLAG_BUTTON_NUMBER_NONE/FLAG_BUTTON_NUMBER_SINGLE/FLAG_BUTTON_NUMBER_DOUBLE/FLAG_BUTTON_NUMBER_3P <br>
         * @param showBack		返回键点击是否响应返回事件 <br>
         * @param touchOutsideCancel		点击按钮以外触摸屏之外的事件处理方式,对dialog的setCanceledOnTouchOutside进行设置 <br>
         * @param titleString
         * @param msg
         * @param btnsStr
         * @param countdown		第i个按钮倒计时时间，如为负值（通常为-1）或0则第i个按钮不进行倒计时 <br>
         */
        public HDMessageDialogBuildInfo(int btnNum, boolean showBack, boolean touchOutsideCancel, String titleString, String msg, String[] btnsStr, int[] countdown) {
            this.btnNum = btnNum;
            this.showBack = showBack;
            this.touchOutsideCancel = touchOutsideCancel;
            this.titleString = titleString;
            // A null or empty msg leaves this.msg null, which initMessage treats as no message and
            // hides the message view.
            if (!TextUtils.isEmpty(msg)) {
                this.msg = new SpannableString(msg);
            }
            // Labels go into a fixed three-slot array: extra entries are dropped and missing ones
            // stay null. For example, {"cancel","ok"} becomes {"cancel","ok",null}.
            this.btnsStr = new String[3];
            for (int i = 0; i < this.btnsStr.length && i < btnsStr.length; i++) {
                this.btnsStr[i] = btnsStr[i];
            }
            this.needMovementMethod = false;

            // Times are padded the same way, with missing slots left at 0, which means no
            // countdown for that slot. For example, countdown {5} becomes {5,0,0}.
            countDownTime = new int[3];
            for(int i = 0; i < countDownTime.length && i < countdown.length; i++){
                countDownTime[i] = countdown[i];
            }

            // Any positive time turns the countdown loop on. Negative values and zero count as
            // none, so {-1,0,0} leaves isCountDown false.
            if(countDownTime[0] > 0 || countDownTime[1] > 0 || countDownTime[2] > 0){
                isCountDown = true;
            }else{
                isCountDown = false;
            }
        }

        public HDMessageDialogListener getHDMessageDialogListener() {
            return mHDMessageDialogListener;
        }

        public void setHDMessageDialogListener(HDMessageDialogListener mHDMessageDialogListener) {
            this.mHDMessageDialogListener = mHDMessageDialogListener;
        }
    }

    /**
     * Kept only when the dialog renders itself and left null when the projection takes over.
     * initMessage reads it for resources, and onDetachedFromWindow passes it to the leak check.
     */
    Context context;

    // 有自定义样式的activity实现MessageDialogLock，不走投影dialog。
    public interface MessageDialogLock{
    }

    /**
     * True between onAttachedToWindow and onDetachedFromWindow. cancel does nothing on the local
     * path while this is false.
     */
    boolean showFlag = false;
    /**
     * Set by dismiss and never cleared, so once dismiss has run, every later detach skips the leak
     * check.
     */
    private boolean callDismiss = false;

    /**
     * When non-null, init, show, cancel and isShowing are forwarded to the shared projection
     * instance instead of using this dialog's own window.
     */
    HDMessageDialogProjection mHDMessageDialogProjection;

    public HDMessageDialog(Context context) {
        super(context, R.style.MsgDialog);
        // The projection is used unless the context implements MessageDialogLock or the
        // projection's shadow() returns false. Only in the local case is the context stored.
        if(mHDMessageDialogProjection == null){
            if(context instanceof MessageDialogLock || !HDMessageDialogProjection.getInstance().shadow()){
                this.context = context;
            }else{
                mHDMessageDialogProjection = HDMessageDialogProjection.getInstance();
            }
        }
    }

    public HDMessageDialog(Context context, int theme) {
        super(context, theme);
        // Same local-versus-projection choice as the one-argument constructor, but with the
        // caller's theme.
        if(mHDMessageDialogProjection == null){
            if(context instanceof MessageDialogLock || !HDMessageDialogProjection.getInstance().shadow()){
                this.context = context;
            }else{
                mHDMessageDialogProjection = HDMessageDialogProjection.getInstance();
            }
        }
    }

    protected HDMessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // Same local-versus-projection choice, with the cancelable flag and cancel listener passed
        // on to Dialog.
        if(mHDMessageDialogProjection == null){
            if(context instanceof MessageDialogLock || !HDMessageDialogProjection.getInstance().shadow()){
                this.context = context;
            }else{
                mHDMessageDialogProjection = HDMessageDialogProjection.getInstance();
            }
        }
    }

    private void initTitle(HDMessageDialogBuildInfo mHDMessageDialogBuildInfo, View contentView) {
        // A null or empty titleString hides the title view instead of leaving an empty line.
        if (TextUtils.isEmpty(mHDMessageDialogBuildInfo.titleString)) {
            contentView.findViewById(R.id.dlg_msg_title).setVisibility(View.GONE);
        } else {
            TextView title = (TextView) contentView.findViewById(R.id.dlg_msg_title);
            title.setVisibility(View.VISIBLE);
            title.setText(mHDMessageDialogBuildInfo.titleString);
        }
    }

    /**
     * @warning    中英文字符数限制100英文字符，如超过100字符则显示错误提示
     */
    private void initMessage(HDMessageDialogBuildInfo mHDMessageDialogBuildInfo, View contentView) {
        if (TextUtils.isEmpty(mHDMessageDialogBuildInfo.msg)) {
            contentView.findViewById(R.id.dlg_msg_msg).setVisibility(View.GONE);
        } else {
            TextView msg = (TextView) contentView.findViewById(R.id.dlg_msg_msg);
            msg.setVisibility(View.VISIBLE);
            // Only the SpannableString constructor sets this flag. Without LinkMovementMethod,
            // clickable spans in the text would not react to taps.
            if(mHDMessageDialogBuildInfo.needMovementMethod){// SpannableString消息需要支持movementmethod
                msg.setMovementMethod(LinkMovementMethod.getInstance());
                // context is non-null here, because init reaches the view setup only on the local
                // path, where the constructor stored it.
                msg.setHighlightColor(context.getResources().getColor(android.R.color.transparent));// 取消点击高亮效果
            }

            // toString() is used only for counting. If StringUtils.stringLengthEliminateDoubleByte
            // reports more than 100, the whole message is replaced by the rb_msg_error string;
            // otherwise the original text, spans included, is shown.
            msg.setText(StringUtils.stringLengthEliminateDoubleByte(mHDMessageDialogBuildInfo.msg.toString()) > 100 ? HDBaseApp.getResString(R.string.rb_msg_error) : mHDMessageDialogBuildInfo.msg);
        }
    }

    private void initCancel(HDMessageDialogBuildInfo mHDMessageDialogBuildInfo, View contentView) {
        // The dialog is its own cancel listener, so cancel() and touch-outside cancelling, when
        // enabled, both end in onCancel.
        setOnCancelListener(this);
    }

    private void initButton(HDMessageDialogBuildInfo mHDMessageDialogBuildInfo, View contentView) {
        // Every case sets the visibility of all nine buttons in the four groups (single,
        // left/right, 3P and type2), so the result never depends on the layout's defaults.
        switch (mHDMessageDialogBuildInfo.btnNum) {
            // NONE and any unknown btnNum hide all nine buttons and read no labels.
            case FLAG_BUTTON_NUMBER_NONE:
            default:
                contentView.findViewById(R.id.dlg_msg_leftbtn).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_rightbtn).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_singlebtn).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_3pbtn_1).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_3pbtn_2).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_3pbtn_3).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_3pbtn_type2_1).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_3pbtn_type2_2).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_3pbtn_type2_3).setVisibility(View.GONE);
                break;
            // Reads only btnsStr[0], which becomes the text of the single button.
            case FLAG_BUTTON_NUMBER_SINGLE:
                contentView.findViewById(R.id.dlg_msg_leftbtn).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_rightbtn).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_3pbtn_1).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_3pbtn_2).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_3pbtn_3).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_3pbtn_type2_1).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_3pbtn_type2_2).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_3pbtn_type2_3).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_singlebtn).setVisibility(View.VISIBLE);
                ((Button) contentView.findViewById(R.id.dlg_msg_singlebtn)).setText(mHDMessageDialogBuildInfo.btnsStr[0]);

                break;
            case FLAG_BUTTON_NUMBER_DOUBLE:

                // The three-argument oneLine is used with "" as the third label, so the test is
                // whether the longer of the two labels fits in a third of the dialog width. If it
                // does not fit, the left/right pair is shown. If it fits, type2_1 and type2_2 are
                // shown, with the first label on type2_1 and the second on type2_2. Both labels
                // must be non-null, since oneLine calls length() on them.
                if(!oneLine(mHDMessageDialogBuildInfo.btnsStr[0], mHDMessageDialogBuildInfo.btnsStr[1], "")){// 根据按钮文字宽度选择使用哪一组按钮
                    contentView.findViewById(R.id.dlg_msg_leftbtn).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.dlg_msg_rightbtn).setVisibility(View.VISIBLE);
                    ((Button) contentView.findViewById(R.id.dlg_msg_leftbtn)).setText(mHDMessageDialogBuildInfo.btnsStr[0]);
                    ((Button) contentView.findViewById(R.id.dlg_msg_rightbtn)).setText(mHDMessageDialogBuildInfo.btnsStr[1]);
                    contentView.findViewById(R.id.dlg_msg_3pbtn_type2_1).setVisibility(View.GONE);
                    contentView.findViewById(R.id.dlg_msg_3pbtn_type2_2).setVisibility(View.GONE);
                }else{
                    contentView.findViewById(R.id.dlg_msg_leftbtn).setVisibility(View.GONE);
                    contentView.findViewById(R.id.dlg_msg_rightbtn).setVisibility(View.GONE);
                    contentView.findViewById(R.id.dlg_msg_3pbtn_type2_1).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.dlg_msg_3pbtn_type2_2).setVisibility(View.VISIBLE);
                    ((Button) contentView.findViewById(R.id.dlg_msg_3pbtn_type2_1)).setText(mHDMessageDialogBuildInfo.btnsStr[0]);
                    ((Button) contentView.findViewById(R.id.dlg_msg_3pbtn_type2_2)).setText(mHDMessageDialogBuildInfo.btnsStr[1]);

                }

                // Whichever pair was chosen above, the third type2 button, the single button and
                // the 3P group stay hidden.
                contentView.findViewById(R.id.dlg_msg_3pbtn_type2_3).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_singlebtn).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_3pbtn_1).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_3pbtn_2).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_3pbtn_3).setVisibility(View.GONE);

                break;
            case FLAG_BUTTON_NUMBER_3P:

                // Needs three non-null labels. Example on a 1080 px wide screen at density 3: 1080
                // × 0.8 × 0.33 = 285.12 px, minus 40 dp (120 px), leaves 165.12 px. If the longest
                // label measures under that, the type2 group is used; otherwise the 3P group is.
                if(!oneLine(mHDMessageDialogBuildInfo.btnsStr[0], mHDMessageDialogBuildInfo.btnsStr[1], mHDMessageDialogBuildInfo.btnsStr[2])){// 根据按钮文字宽度选择使用哪一组按钮

                    contentView.findViewById(R.id.dlg_msg_3pbtn_1).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.dlg_msg_3pbtn_2).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.dlg_msg_3pbtn_3).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.dlg_msg_3pbtn_type2_1).setVisibility(View.GONE);
                    contentView.findViewById(R.id.dlg_msg_3pbtn_type2_2).setVisibility(View.GONE);
                    contentView.findViewById(R.id.dlg_msg_3pbtn_type2_3).setVisibility(View.GONE);
                    ((Button) contentView.findViewById(R.id.dlg_msg_3pbtn_1)).setText(mHDMessageDialogBuildInfo.btnsStr[0]);
                    ((Button) contentView.findViewById(R.id.dlg_msg_3pbtn_2)).setText(mHDMessageDialogBuildInfo.btnsStr[1]);
                    ((Button) contentView.findViewById(R.id.dlg_msg_3pbtn_3)).setText(mHDMessageDialogBuildInfo.btnsStr[2]);
                }else{
                    contentView.findViewById(R.id.dlg_msg_3pbtn_1).setVisibility(View.GONE);
                    contentView.findViewById(R.id.dlg_msg_3pbtn_2).setVisibility(View.GONE);
                    contentView.findViewById(R.id.dlg_msg_3pbtn_3).setVisibility(View.GONE);
                    contentView.findViewById(R.id.dlg_msg_3pbtn_type2_1).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.dlg_msg_3pbtn_type2_2).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.dlg_msg_3pbtn_type2_3).setVisibility(View.VISIBLE);
                    ((Button) contentView.findViewById(R.id.dlg_msg_3pbtn_type2_1)).setText(mHDMessageDialogBuildInfo.btnsStr[0]);
                    ((Button) contentView.findViewById(R.id.dlg_msg_3pbtn_type2_2)).setText(mHDMessageDialogBuildInfo.btnsStr[1]);
                    ((Button) contentView.findViewById(R.id.dlg_msg_3pbtn_type2_3)).setText(mHDMessageDialogBuildInfo.btnsStr[2]);

                }

                // In both 3P layouts the left/right pair and the single button are hidden.
                contentView.findViewById(R.id.dlg_msg_leftbtn).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_rightbtn).setVisibility(View.GONE);
                contentView.findViewById(R.id.dlg_msg_singlebtn).setVisibility(View.GONE);

                break;
        }

    }

    /**
     * 判断两个按钮的文字是否能在一行内排下，true一行排，false一列排
     * @param str1
     * @param str2
     * @return
     */
    private boolean oneLine(String str1, String str2){
        // Measures both labels together at 14 dp and compares them with 80% of the screen width
        // less 80 dp. At 1080 px and density 3: 864 − 240 = 624 px, so the pair fits only if their
        // combined width is under 624 px; exactly 624 returns false.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        double rbMsgDialogWidth = windowManager.getDefaultDisplay().getWidth() * 0.8f;

        final Paint textPaint = new Paint();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, HDBaseApp.getContext().getResources().getDisplayMetrics()));

        double textWidth = textPaint.measureText(str1 + str2);
        double spaceWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, HDBaseApp.getContext().getResources().getDisplayMetrics());

        if(rbMsgDialogWidth - textWidth - spaceWidth > 0){
            return true;
        }else{
            return false;
        }

    }

    // 判断最长的按钮文字是否能在三分之一对话框宽度内排下
    private boolean oneLine(String str1, String str2, String str3){

        // The longest label is picked by char count, the earliest one winning ties, and only that
        // label is measured.
        String max = str1;
        if(max.length() < str2.length()){
            max = str2;
        }
        if(max.length() < str3.length()){
            max = str3;
        }

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // A third of the 80%-of-screen dialog width. The real button widths come from the layout
        // and are not read here.
        double rbMsgButtonWidth = windowManager.getDefaultDisplay().getWidth() * 0.8f * 0.33f;

        final Paint textPaint = new Paint();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, HDBaseApp.getContext().getResources().getDisplayMetrics()));

        double textWidth = textPaint.measureText(max);
        double spaceWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, HDBaseApp.getContext().getResources().getDisplayMetrics());

        if(rbMsgButtonWidth - textWidth - spaceWidth > 0){
            return true;
        }else{
            return false;
        }
    }

    private void initListener(HDMessageDialogBuildInfo mHDMessageDialogBuildInfo) {
        // Reports the tapped button by its current text, so listeners must tell buttons apart by
        // label; two buttons with the same label cannot be told apart.
        View.OnClickListener mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(HDExclusionTools.checkExclusion()){// 点击次数限制
                    return;
                }
                processClickOnMainThread(((Button) v).getText().toString());
            }
        };

        // 抬起时处理按钮点击，并消费全部触摸事件
        View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fires on ACTION_UP without checking where the finger is, so a press that slides
                // off still counts. Returning true consumes every event, so the button's own
                // onTouchEvent and click handling never run for touches. The click listener still
                // serves clicks raised without touch, such as performClick. Android calls this
                // listener only while the view is enabled, so buttons disabled by a countdown
                // ignore taps.
                if(event.getAction() == MotionEvent.ACTION_UP && !HDExclusionTools.checkExclusion()){// 点击次数限制
                    processClickOnMainThread(((Button) v).getText().toString());
                }
                return true;
            }
        };

        // 在dialog显示时给按钮设置监听器
        setOnShowListener(new DialogInterface.OnShowListener() {

            // Runs on every show. Listeners go onto all nine buttons, hidden ones included, and
            // each show starts a new countdown loop when one is configured.
            @Override
            public void onShow(final DialogInterface dialog) {
                ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_1).setOnClickListener(mOnClickListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_2).setOnClickListener(mOnClickListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_3).setOnClickListener(mOnClickListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_1).setOnClickListener(mOnClickListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_2).setOnClickListener(mOnClickListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_3).setOnClickListener(mOnClickListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_leftbtn).setOnClickListener(mOnClickListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_rightbtn).setOnClickListener(mOnClickListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_singlebtn).setOnClickListener(mOnClickListener);

                ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_1).setOnTouchListener(mOnTouchListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_2).setOnTouchListener(mOnTouchListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_3).setOnTouchListener(mOnTouchListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_1).setOnTouchListener(mOnTouchListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_2).setOnTouchListener(mOnTouchListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_3).setOnTouchListener(mOnTouchListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_leftbtn).setOnTouchListener(mOnTouchListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_rightbtn).setOnTouchListener(mOnTouchListener);
                ((Dialog) dialog).findViewById(R.id.dlg_msg_singlebtn).setOnTouchListener(mOnTouchListener);

                ((Button)((Dialog) dialog).findViewById(R.id.dlg_msg_rightbtn)).setEnabled(true);// 确保右侧按钮可点击

                // 返回键事件在显示后设置
                ((Dialog)dialog).setOnKeyListener(HDMessageDialog.this);

                // 倒计时按钮处理
                if(mHDMessageDialogBuildInfo.isCountDown){
                    // One countdown per label slot. Slot 0 drives 3pbtn_1, type2_1, leftbtn and
                    // singlebtn; slot 1 drives 3pbtn_2, type2_2 and rightbtn; slot 2 drives
                    // 3pbtn_3 and type2_3. Hidden buttons are updated too, so whichever group
                    // initButton showed stays in step.
                    final HDCountDownUtils.CountDown btn1CountDown = HDCountDownUtils.start(mHDMessageDialogBuildInfo.btnsStr[0], mHDMessageDialogBuildInfo.countDownTime[0]);
                    final HDCountDownUtils.CountDown btn2CountDown = HDCountDownUtils.start(mHDMessageDialogBuildInfo.btnsStr[1], mHDMessageDialogBuildInfo.countDownTime[1]);
                    final HDCountDownUtils.CountDown btn3CountDown = HDCountDownUtils.start(mHDMessageDialogBuildInfo.btnsStr[2], mHDMessageDialogBuildInfo.countDownTime[2]);
                    // Text colors for buttons that are still counting down and for buttons whose
                    // countdown has ended.
                    final int colorCountDown = HDBaseApp.getContext().getResources().getColor(R.color.rb_msg_dialog_btn_text_type3);
                    final int colorNormal = HDBaseApp.getContext().getResources().getColor(R.color.rb_msg_dialog_btn_text_type1);
                    // new Handler() binds to the looper of the thread running onShow, so the
                    // refresh runnable updates the buttons on that same thread.
                    final Handler updateHandler = new Handler();
                    // Each pass reads getRemainingTime for every slot. At or below zero, it
                    // restores the real label, enables the buttons and applies the normal color.
                    // Otherwise it shows the remaining value with the 秒 suffix, disables the
                    // buttons and applies the countdown color.
                    final Runnable countDownRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 更新按钮倒计时的文字
                            if(btn1CountDown.getRemainingTime() <= 0) {
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_1)).setText(mHDMessageDialogBuildInfo.btnsStr[0]);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_1)).setText(mHDMessageDialogBuildInfo.btnsStr[0]);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_leftbtn)).setText(mHDMessageDialogBuildInfo.btnsStr[0]);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_singlebtn)).setText(mHDMessageDialogBuildInfo.btnsStr[0]);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_1)).setEnabled(true);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_1)).setEnabled(true);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_leftbtn)).setEnabled(true);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_singlebtn)).setEnabled(true);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_1)).setTextColor(colorNormal);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_1)).setTextColor(colorNormal);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_leftbtn)).setTextColor(colorNormal);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_singlebtn)).setTextColor(colorNormal);
                            }else{
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_1)).setText(btn1CountDown.getRemainingTime() + "秒");
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_1)).setText(btn1CountDown.getRemainingTime() + "秒");
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_leftbtn)).setText(btn1CountDown.getRemainingTime() + "秒");
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_singlebtn)).setText(btn1CountDown.getRemainingTime() + "秒");
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_1)).setEnabled(false);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_1)).setEnabled(false);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_leftbtn)).setEnabled(false);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_singlebtn)).setEnabled(false);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_1)).setTextColor(colorCountDown);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_1)).setTextColor(colorCountDown);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_leftbtn)).setTextColor(colorCountDown);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_singlebtn)).setTextColor(colorCountDown);
                            }
                            // Slot 1 has no single-button counterpart, so it covers three buttons.
                            if(btn2CountDown.getRemainingTime() <= 0) {
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_2)).setText(mHDMessageDialogBuildInfo.btnsStr[1]);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_2)).setText(mHDMessageDialogBuildInfo.btnsStr[1]);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_rightbtn)).setText(mHDMessageDialogBuildInfo.btnsStr[1]);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_2)).setEnabled(true);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_2)).setEnabled(true);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_rightbtn)).setEnabled(true);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_2)).setTextColor(colorNormal);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_2)).setTextColor(colorNormal);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_rightbtn)).setTextColor(colorNormal);
                            }else{
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_2)).setText(btn2CountDown.getRemainingTime() + "秒");
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_2)).setText(btn2CountDown.getRemainingTime() + "秒");
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_rightbtn)).setText(btn2CountDown.getRemainingTime() + "秒");
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_2)).setEnabled(false);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_2)).setEnabled(false);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_rightbtn)).setEnabled(false);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_2)).setTextColor(colorCountDown);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_2)).setTextColor(colorCountDown);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_rightbtn)).setTextColor(colorCountDown);
                            }
                            // Slot 2 drives only the two third-position buttons.
                            if(btn3CountDown.getRemainingTime() <= 0) {
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_3)).setText(mHDMessageDialogBuildInfo.btnsStr[2]);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_3)).setEnabled(true);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_3)).setTextColor(colorNormal);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_3)).setText(mHDMessageDialogBuildInfo.btnsStr[2]);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_3)).setEnabled(true);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_3)).setTextColor(colorNormal);
                            }else{
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_3)).setText(btn3CountDown.getRemainingTime() + "秒");
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_3)).setEnabled(false);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_3)).setTextColor(colorCountDown);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_3)).setText(btn3CountDown.getRemainingTime() + "秒");
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_3)).setEnabled(false);
                                ((Button) ((Dialog) dialog).findViewById(R.id.dlg_msg_3pbtn_type2_3)).setTextColor(colorCountDown);
                            }

                            // Re-posts itself while the dialog is showing, so the labels refresh
                            // every 200 ms. After a slot reaches zero, its label and state are
                            // re-applied on each pass.
                            if(((Dialog) dialog).isShowing()){
                                updateHandler.postDelayed(this, 200);
                            }
                        }
                    };
                    // The first refresh runs 200 ms after show, so the real labels stay visible
                    // and enabled until then. The loop stops at the first pass where isShowing()
                    // is false.
                    updateHandler.postDelayed(countDownRunnable, 200);
                }
            }
        });
    }

    /**
     * Passes the label to onButtonClick. Off the main thread, the listener is read once before
     * posting, so the posted run uses the listener set at click time. A null listener is skipped
     * on both paths.
     */
    private void processClickOnMainThread(String txt){
        final HDMessageDialogListener listener = mHDMessageDialogListener;
        if(Looper.myLooper() != Looper.getMainLooper()){// 非主线程时，按钮回调转到主线程处理
            HDRunnablePocket.post(new Runnable() {
                @Override
                public void run() {
                    if(listener != null) {
                        listener.onButtonClick(txt);
                    }
                }
            });
        }else if(mHDMessageDialogListener != null){
            mHDMessageDialogListener.onButtonClick(txt);
        }
    }

    /**<b>功能描述：</b><br>
     *     初始化dialog的内容和监听器，投影模式下交给投影dialog处理。<br>
     */
    public void init(HDMessageDialogHolder holderIn, HDMessageDialogBuildInfo mHDMessageDialogBuildInfo, HDMessageDialogListener mHDMessageDialogListenerIn) {
        // On the projection path all three arguments go to shadow_init, and none of this dialog's
        // fields, views or listeners are set up.
        if(mHDMessageDialogProjection != null){
            mHDMessageDialogProjection.shadow_init(holderIn, mHDMessageDialogBuildInfo, mHDMessageDialogListenerIn);
        }else{
            this.mHDMessageDialogListener = mHDMessageDialogListenerIn;
            this.mHDMessageDialogHolder = holderIn;
            this.showBack = mHDMessageDialogBuildInfo.showBack;
            // Must come before setContentView: Android throws if a window feature is requested
            // after content is added, so this order has to be kept.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater li = LayoutInflater.from(context);

            // Inflated without a parent. The init steps below edit this detached view before it
            // becomes the dialog's content.
            View root = li.inflate(R.layout.dialog_message_layout, null);

            initTitle(mHDMessageDialogBuildInfo, root);
            initMessage(mHDMessageDialogBuildInfo, root);
            initCancel(mHDMessageDialogBuildInfo, root);
            initButton(mHDMessageDialogBuildInfo, root);
            // When true, Android cancels the dialog on a touch outside its window, which then
            // reaches onCancel.
            setCanceledOnTouchOutside(mHDMessageDialogBuildInfo.touchOutsideCancel);
            // Only registers the show listener. The button, touch and back-key listeners are
            // attached once the dialog is shown.
            initListener(mHDMessageDialogBuildInfo);

            setContentView(root);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Notifies the holder first, passing the listener, and then the listener itself. Both
        // fields are set only by init on the local path.
        mHDMessageDialogHolder.onDialogCancel(mHDMessageDialogListener);
        mHDMessageDialogListener.onDialogCancel();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is acted on at key up only, and the event is consumed, so the dialog's default
        // back-to-cancel and onCancel do not run. The listener gets onBackClick when the build
        // info's showBack is set, else onDialogCancel. This key listener is only attached once
        // the dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (showBack) {
                mHDMessageDialogListener.onBackClick();
            } else {
                mHDMessageDialogListener.onDialogCancel();
            }
            return true;
        }
        return false;
    }

    public HDMessageDialogListener getListener(){
        // Lets callers get the active listener on either path, since mHDMessageDialogListener is
        // never set when the projection is used.
        return mHDMessageDialogProjection != null ? mHDMessageDialogProjection.mHDMessageDialogListenerIn : mHDMessageDialogListener;
    }

    /**
     * Receives the dialog's listener from onCancel, before that listener's own onDialogCancel
     * runs.
     */
    public interface HDMessageDialogHolder {
        void onDialogCancel(HDMessageDialogListener listener);
    }

    /**
     * onButtonClick gets the button's text as displayed, not an index. onBackClick comes from
     * onKey, and onDialogCancel comes from onKey or onCancel.
     */
    public interface HDMessageDialogListener {
        public void onButtonClick(String btnStr);

        public void onBackClick();

        public void onDialogCancel();
    }

    public interface HDMessageDialogListenerLeak extends HDMessageDialogListener{
        public void leakage();
    }

    /**
     * Demo: shows a two-button dialog through HDDialogUtils.showMsgDialog. Each callback logs its
     * name and then calls cancelMessageDialog with its own listener.
     */
    public static final void test(Context context) {
        HDDialogUtils.showMsgDialog(context, new HDMessageDialogListener() {

            @Override
            public void onDialogCancel() {
                HDLogger.d("onDialogCancel");
                HDDialogUtils.cancelMessageDialog(this);
            }

            @Override
            public void onButtonClick(String btnStr) {
                HDLogger.d("onButtonClick");
                HDDialogUtils.cancelMessageDialog(this);
            }

            @Override
            public void onBackClick() {
                HDLogger.d("onBackClick");
                HDDialogUtils.cancelMessageDialog(this);
            }
        }, HDMessageDialog.FLAG_BUTTON_NUMBER_DOUBLE, true, false, "test", "test", new String[] { "cancel", "ok" });
    }

    @Override
    public void show(){
        // On the projection path this dialog's own window is never shown, so the show listener and
        // the attach and detach callbacks do not run for it.
        if(mHDMessageDialogProjection != null){
            mHDMessageDialogProjection.shadow_show();
        }else{
            super.show();
        }
    }

    @Override
    public void onDetachedFromWindow(){
        // A detach that did not go through dismiss triggers viewStackLeakage. Android's
        // Dialog.cancel ends by calling dismiss(), so a completed cancel also counts as a dismiss
        // here.
        super.onDetachedFromWindow();

        showFlag = false;

        if(!callDismiss){// 未通过dismiss关闭时检查泄露
            HDDialogUtils.viewStackLeakage(this, this, context);
        }
    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();

        showFlag = true;
    }

    @Override
    public void cancel(){
        // Delegates to the projection when one is set. Otherwise it acts only while attached and
        // posts super.cancel to the decor view, so the cancel runs later on the UI thread;
        // View.post may be called from any thread. While detached the call is dropped and onCancel
        // does not fire.
        if(mHDMessageDialogProjection != null){
            mHDMessageDialogProjection.shadow_cancel();
        }else if(showFlag){// 仅在已显示时取消，取消操作投递到窗口的消息队列中执行
            this.getWindow().getDecorView().post(new Runnable() {

                @Override
                public void run() {
                    HDMessageDialog.super.cancel();
                }
            });
        }
    }

    @Override
    public void dismiss(){
        // Not forwarded to the projection: it always sets callDismiss and dismisses this dialog's
        // own window.
        callDismiss = true;
        super.dismiss();
    }

    @Override
    public boolean isShowing(){
        // Reports the projection's state on that path, since this dialog's own window is never
        // shown there.
        return mHDMessageDialogProjection != null ? mHDMessageDialogProjection.shadow_isShowing() : super.isShowing();
    }

}
