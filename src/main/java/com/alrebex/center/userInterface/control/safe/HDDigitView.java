/*
 * A TextView that takes digits from its own popup keypad instead of the system soft keyboard,
 * keeps them in a private buffer and draws them itself. Clicking the view hides the system input
 * method and schedules a short-delayed show of the keypad popup together with a cursor. Keypad
 * digit and delete events edit the buffer at the cursor index, notify the text listener and
 * redraw, while the confirm key fires the submit callback and closes the popup. The cursor's x
 * position comes from measuring the buffer up to the index, and touches move that index.
 */
package com.alrebex.center.userInterface.control.safe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.alrebex.center.R;
import com.alrebex.center.app.HDCenterApp;
import com.alrebex.center.tools.HDTextViewUtils;
import com.alrebex.center.userInterface.suspended.keyboard.Cursor;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;
import com.alrebex.rooban.tools.runnable.HDRunnablePocket;

/**
 * 数字键盘输入控件  (所有的提示都请使用hint进行配置text无效)
 *
 * <p>提示文案控制：{@link #setHint(CharSequence)}
 * <p>提示文案颜色控制：{@link #setHintTextColor(android.content.res.ColorStateList)} 或 {@link #setHintTextColor(int)}
 * <p>光标颜色控制：{@link #setCursorColor(int)}
 * <p>光标宽度控制：{@link #setCursorWidth(int)}
 */
public class HDDigitView extends TextView implements Cursor.CursorPointProvider {
    public static final char NINE = '9';
    public static final char ZERO = '0';
    private Context context;                                      // 上下文
    private KeyBoardView mKeyboardView;                           // 键盘View
    /**
     * Holds the typed digits; the keypad never writes into TextView's own text, so onDraw,
     * getOffset and touch all read this buffer.
     */
    private StringBuilder mInputTxt = new StringBuilder();        // 输入内容
    private OnInputCompletedListener completedListener;           // 外部输入完成回调
    /**
     * Maximum number of digits accepted; the static constant below is initialized before any
     * instance field, so this starts at 6.
     */
    private int inputLength = SMS_CODE_LENGTH;                     // 默认6位
    private ICustomEditTextListener editTextListener;
    private static final int SMS_CODE_LENGTH = 6;
    private Paint paint;
    /**
     * Cursor position inside mInputTxt, kept between 0 and its length; digits are inserted and
     * deleted at it and getOffset measures up to it.
     */
    int index = 0;

    public HDDigitView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HDDigitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HDDigitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        // 光标控制
        setFocusableInTouchMode(true);
        setFocusable(true);
        paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setStrokeWidth(4);
        // Text size comes from a dimension resource rather than the TextView's text size; drawing,
        // getOffset and touch all measure with this same paint so the cursor lines up with the
        // drawn digits.
        paint.setTextSize(context.getResources().getDimension(R.dimen.item_text_size_17));
        // 显示数字键盘
        View digitKeyBoardView = LayoutInflater.from(getContext()).inflate(R.layout.keyboard_digit, null);
        mKeyboardView = new KeyBoardView(digitKeyBoardView, -1, -2, -1, getContext(), this);
        mKeyboardView.setFocusable(true);
        // 隐藏小数点
        Button btnPoint = (Button) digitKeyBoardView.findViewById(R.id.btnpoint);
        // Blanking the label makes the decimal-point key show nothing on the digit keypad.
        btnPoint.setText("");
        View popUpWindowLayout = mKeyboardView.getContentView();
        popUpWindowLayout.setFocusableInTouchMode(true);
        // The back key closes the popup; true is returned only when it actually dismissed, so
        // otherwise the event passes on.
        popUpWindowLayout.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean isHideKey = false;
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mKeyboardView.isShowing()) {
                        mKeyboardView.dismiss();
                        isHideKey = true;
                    }
                }
                return isHideKey;
            }
        });

        /* 删除键 与  输入键 接口回调*/
        mKeyboardView.setOnKeyDownBtnListener(new KeyBoardView.OnKeyDownBtnListener() {
            @Override
            public void onKeyDownBtn(KeyEvent event) {
                if (event != null) {
                    // Digit key codes are consecutive, so KEYCODE_7 minus KEYCODE_0 gives 7; the
                    // value is only used in the digit cases.
                    int keyNum = event.getKeyCode() - KeyEvent.KEYCODE_0;
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_0: // 输入键:0-9
                        case KeyEvent.KEYCODE_1:
                        case KeyEvent.KEYCODE_2:
                        case KeyEvent.KEYCODE_3:
                        case KeyEvent.KEYCODE_4:
                        case KeyEvent.KEYCODE_5:
                        case KeyEvent.KEYCODE_6:
                        case KeyEvent.KEYCODE_7:
                        case KeyEvent.KEYCODE_8:
                        case KeyEvent.KEYCODE_9:

                            // Inserts at the cursor while below the limit: with limit 6, buffer
                            // "123" and index 1, pressing 9 gives "1923" and index 2. A full
                            // buffer ignores the key and skips the redraw.
                            if (mInputTxt.length() < inputLength) {
                                mInputTxt.insert(index,keyNum);
                                index++;
                                // 输入内容改变回调
                                onTextCCChanged();

                            } else {
                                return;
                            }
                            break;
                        case KeyEvent.KEYCODE_DEL: // 删除一个输入
                            int length = mInputTxt.length();
                            // 已经最后一个字符不需要处理
                            if (length > 0 && index != 0) {
                                mInputTxt.deleteCharAt(index - 1);
                                index--;
                                // 输入内容改变回调
                                onTextCCChanged();
                            } else {
                                return;
                            }
                            break;
                        default:
                            return;
                    }
                    // Redraw happens only after the buffer changed; every no-op branch returns
                    // before this.
                    invalidate();
                }
            }
        });

        /* 确认键  接口回调*/
        mKeyboardView.setOnKeySureBtnListener(new KeyBoardView.OnKeySureBtnListener() {
            @Override
            public void onKeySureBtn() {
                if (completedListener != null) {
                    // The submit callback runs before the popup is dismissed.
                    completedListener.onSubmit();
                }
                if (mKeyboardView.isShowing()) {
                    mKeyboardView.dismiss();
                }
            }
        });

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system input method is hidden first so it cannot cover or compete with the
                // keypad popup.
                hideSoftInput();
                if (!mKeyboardView.isShowing()) {
                    showKeyBoard();
                }
            }
        });
    }

    /**
     * 自定义输入长度
     *
     * @param length
     */
    public void setInputLength(int length){
        // Does not trim an existing buffer; a lower limit only blocks further digits.
        inputLength = length;
    }

    /**
     * 显示键盘
     */
    public void showKeyBoard() {
        // Removing the pending show first means rapid repeated calls collapse into one show 10 ms
        // later.
        removeCallbacks(mShowKeyBoard);
        postDelayed(mShowKeyBoard, 10);
    }

    private Runnable mShowKeyBoard = new Runnable() {
        @Override
        public void run() {
            // Rechecked here because the popup may have been shown, or the view detached, during
            // the delay.
            if (mKeyboardView == null || mKeyboardView.isShowing()) {
                return;
            }
            InputMethodManager systemService = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            systemService.hideSoftInputFromWindow(HDDigitView.this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, null);

            // A fresh cursor is created and handed to the keypad before the popup appears.
            showCursor();

            mKeyboardView.showAtLocation(HDDigitView.this, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, -1, -1);
            // Focus is requested in a separate post, after the popup has been shown.
            HDRunnablePocket.post(new Runnable() {
                @Override
                public void run() {
                    requestFocus();
                }
            });
        }
    };

    /**
     * 显示光标
     */
    private void showCursor() {
        // A new cursor is created on every show; color 0 and width 0 or less leave the Cursor
        // defaults in place.
        cursor = Cursor.showCursor(HDCenterApp.getContext().getCurrentActivity(), this);
        if (cursorColor != 0) {
            cursor.setColor(cursorColor);
        }
        if (cursorWidth > 0) {
            cursor.setCursorWidth(cursorWidth);
        }

        mKeyboardView.setCursor(cursor);
    }

    @Override
    public void setKeyListener(KeyListener input) {
        // Whatever listener is passed is ignored; a DigitsKeyListener allowing digits and a
        // decimal point but no sign is installed instead.
        super.setKeyListener(new DigitsKeyListener(false, true));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so TextView's own text and hint drawing is replaced; only
        // the buffer or hint plus the cursor are painted at the left padding.
        int middle = getHeight() / 2;

        String inputStr = mInputTxt.toString();
        //没有输入字符的话就画hint
        if (TextUtils.isEmpty(inputStr)) {
            final CharSequence hint = this.getHint();
            if (TextUtils.isEmpty(hint)) {
                // With no digits and no hint only the cursor is drawn.
                drawCursor(canvas);
                return;
            }
            //设置颜色
            paint.setColor(getHintTextColors().getColorForState(getDrawableState(), 0));
            //画hint
            float delta = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
            // Baseline is the vertical middle plus a third of the font height, e.g. height 90 and
            // font height 30 give a baseline at 55.
            canvas.drawText(String.valueOf(hint), getPaddingLeft(), middle + delta / 3, paint);
        } else {
            //设置颜色
            paint.setColor(getTextColors().getColorForState(getDrawableState(), 0));
            //画输入字符
            float delta = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
            canvas.drawText(String.valueOf(inputStr), getPaddingLeft(), middle + delta / 3, paint);
        }
        drawCursor(canvas);
    }

    /**
     * 画光标
     *
     * @param canvas
     */
    private void drawCursor(Canvas canvas) {
        if (cursor != null) {
            cursor.draw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending show and closes the popup so it does not stay open after the view
        // leaves its window.
        removeCallbacks(mShowKeyBoard);
        if (mKeyboardView != null && mKeyboardView.isShowing()) {
            mKeyboardView.dismiss();
        }
    }

    /**
     * Returns the typed digits; getText returns TextView's own text, which the keypad does not
     * update.
     */
    public String getInputTxt() {
        return this.mInputTxt.toString();
    }

    @Override
    public final CharSequence getText() {
        return super.getText();
    }

    public KeyBoardView getKeyBoardView() {
        return mKeyboardView;
    }

    public void hideKeyBoard() {
        // Posted, so the popup is dismissed and the cursor scrapped on a later pass of the view's
        // message queue rather than immediately.
        post(new Runnable() {
            @Override
            public void run() {
                if (mKeyboardView == null || !mKeyboardView.isShowing()) {
                    return;
                }
                mKeyboardView.dismiss();
                if(cursor != null){
                    cursor.scrap();
                }
            }
        });
    }

    /**
     * 隐藏系统键盘
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * onSubmit is called from the keypad's confirm key.
     */
    public interface OnInputCompletedListener {
        void onSubmit();

        void onCompleted();
    }

    public void setOnInputCompletedListener(OnInputCompletedListener listener) {
        this.completedListener = listener;
    }

    private Cursor cursor;

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getOffset() {
        // Cursor x is the left padding plus the width of the digits before the index, e.g. padding
        // 8 and "12" before the index at 10 px per digit give 28.
        float offset = this.getPaddingLeft();
        offset = offset + paint.measureText(mInputTxt.subSequence(0, index).toString());

        return (int) offset;
    }

    @Override
    public float getTextTop() {
        return HDTextViewUtils.getCursorPositionTop(this);
    }

    @Override
    public float getTextBottom() {
        return HDTextViewUtils.getCursorPositionBottom(this);
    }

    @Override
    public void touch(MotionEvent event) {
        //输入框内容长度
        float textW = event.getX() - getPaddingLeft();
        // With an empty buffer a touch leaves the index unchanged.
        if (mInputTxt.length() < 1) {
            return;
        }
        // Assumes every digit is as wide as the first one: padding 8, 10 px per digit and a tap at
        // x 33 give 25 / 10 = 2 after truncation.
        int measureIndex = (int) (textW / paint.measureText(mInputTxt.subSequence(0, 1).toString()));
        // Taps past the last digit put the cursor at the end of the buffer.
        if (measureIndex >= mInputTxt.toString().length()) {
            index = mInputTxt.toString().length();
        } else {
            // 点击在左侧内边距内时光标放在最前
            index = Math.max(0, measureIndex);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (MotionEvent.ACTION_UP == event.getActionMasked()) {
            // performClick runs on each finger-up after the normal handling, and super's result is
            // returned unchanged.
            performClick();
        }
        return handled;
    }

    /**
     * 光标颜色设置
     */
    private int cursorColor;

    /**
     * 光标宽度设置
     */
    private int cursorWidth;

    /**
     * 通知text变化
     */
    private void onTextCCChanged() {
        if (editTextListener != null) {
            // The listener receives null rather than the text, so it must read the digits through
            // getInputTxt.
            editTextListener.onTextChanged(null);
        }
    }

    /**
     * 设置editText监听
     *
     * @param editTextListener
     */
    public void setEditTextListener(ICustomEditTextListener editTextListener) {
        this.editTextListener = editTextListener;
    }

    public void setCursorColor(int cursorColor) {
        // Takes effect the next time the keypad is shown, since showCursor reads it when it
        // creates the cursor.
        this.cursorColor = cursorColor;
    }


    public void setCursorWidth(int cursorWidth) {
        // Like the color, it is only applied when the next cursor is created.
        this.cursorWidth = cursorWidth;
    }
}
