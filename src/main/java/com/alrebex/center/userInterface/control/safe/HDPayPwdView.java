/*
 * Draws a fixed-count PIN entry box and feeds it from a custom digit keyboard popup instead of the
 * system keyboard. A click shows the KeyBoardView popup. Its digit and delete keys update cLength,
 * the password slots and the HDSafeCase together, and each change calls the length observer,
 * checks for completion and redraws. onDraw splits the width into mPwdLength cells and fills the
 * first cLength of them with dots or the slot text. The keyboard's confirm key and a filled box
 * report to the listener interfaces.
 */
package com.alrebex.center.userInterface.control.safe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.alrebex.center.R;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;
import com.alrebex.eif.tools.safety.HDSafeCase;

public class HDPayPwdView extends TextView {

    /**
     * Told the new digit count after every stored digit or delete, so a caller can track progress
     * without reading the password.
     */
    public interface PayPwdObserver {
        void onLengthChanger(int length);
    }

    /**
     * onPwdFinish fires when the count reaches exactly six; onSubmitPwd fires when the keyboard's
     * confirm key is pressed.
     */
    public interface OnPwdInputFinishListener {
        void onPwdFinish();

        void onSubmitPwd();
    }

    public interface OnBtnSureClickListener {
        void onBtnSureClick();
    }

    private static final int DEFAULT_PWD_LENGTH = 6;

    /**
     * Upper bound on the digits accepted and the number of cells drawn; password has six slots,
     * and getPassword always reads exactly six.
     */
    private int mPwdLength = DEFAULT_PWD_LENGTH;

    private float radius;

    /**
     * Number of digits entered so far, from 0 to mPwdLength. It is also the next free slot in
     * password and, after a delete, the index passed to HDSafeCase.delete.
     */
    private int cLength = 0;

    private OnPwdInputFinishListener listener;

    private OnBtnSureClickListener onBtnSureClickListener;

    private int paintColor;

    private Paint paint;

    private KeyBoardView mKeyboardView;

    /**
     * Receives each digit as a character. clearPassword replaces this instance, so a reference
     * taken earlier from getHDSafeCase keeps the old contents.
     */
    HDSafeCase mHDSafeCase = new HDSafeCase();

    /**
     * One slot per digit, holding the string form of the number HDSafeCase.put returned rather
     * than the typed digit; unused slots stay empty so concatenation skips them.
     */
    private String[] password = new String[]{"", "", "", "", "", ""};

    /**
     * 是否隐藏密码，默认为隐藏密码
     */
    private boolean hidePassword = true;

    private Runnable mShowSoftInput = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(HDPayPwdView.this, InputMethodManager.SHOW_IMPLICIT);
            HDPayPwdView.this.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    };

    public HDPayPwdView(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public HDPayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public HDPayPwdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    @Override
    public boolean onPreDraw() {
        return super.onPreDraw();

    }

    public void setPwdObsever(PayPwdObserver mPayPwdObserver) {
        this.mPayPwdObserver = mPayPwdObserver;
    }

    private PayPwdObserver mPayPwdObserver;

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        // radius sets the dot size for hidden digits, and paintColor is the colour of the cell
        // dividers.
        radius = context.getResources().getDimension(R.dimen.pay_pwd_size_5);
        paint.setTextSize(context.getResources().getDimension(R.dimen.item_text_size_18));
        paintColor = context.getResources().getColor(R.color.color_cccccc);

        // The popup supplies all input, so the text cursor is hidden and the keypad's point key is
        // blanked to leave digits only.
        setCursorVisible(false);
        View digitKeyBoardView = LayoutInflater.from(getContext()).inflate(R.layout.keyboard_digit, null);
        TextView btnPoint = (TextView) digitKeyBoardView.findViewById(R.id.btnpoint);
        btnPoint.setText("");
        mKeyboardView = new KeyBoardView(digitKeyBoardView, KEYBOARD, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, getContext(), null);
        mKeyboardView.setFocusable(true);
        View popUpWindowLaout = mKeyboardView.getContentView();
        popUpWindowLaout.setFocusableInTouchMode(true);
        // Back while the popup is showing only dismisses it and consumes the event; in every other
        // case the event passes on.
        popUpWindowLaout.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isHandled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mKeyboardView.isShowing()) {
                            mKeyboardView.dismiss();
                            isHandled = true;
                        }
                    }
                }
                return isHandled;
            }
        });
        // Confirm notifies the button listener first, then asks the finish listener to submit,
        // whatever the current digit count.
        mKeyboardView.setOnKeySureBtnListener(new KeyBoardView.OnKeySureBtnListener() {

            @Override
            public void onKeySureBtn() {

                if (onBtnSureClickListener != null) {
                    onBtnSureClickListener.onBtnSureClick();
                }

                if (listener != null) {
                    listener.onSubmitPwd();
                }
            }
        });

        mKeyboardView.setOnKeyDownBtnListener(new KeyBoardView.OnKeyDownBtnListener() {

            @Override
            public void onKeyDownBtn(KeyEvent event) {

                if (event != null) {
                    switch (event.getKeyCode()) {

                        case KeyEvent.KEYCODE_0:
                        case KeyEvent.KEYCODE_1:
                        case KeyEvent.KEYCODE_2:
                        case KeyEvent.KEYCODE_3:
                        case KeyEvent.KEYCODE_4:
                        case KeyEvent.KEYCODE_5:
                        case KeyEvent.KEYCODE_6:
                        case KeyEvent.KEYCODE_7:
                        case KeyEvent.KEYCODE_8:
                        case KeyEvent.KEYCODE_9:
                            // Key codes 0 to 9 are consecutive, so subtracting KEYCODE_0 gives the
                            // digit, and code + 48 turns it into the character '0' to '9' for
                            // HDSafeCase.
                            int code = event.getKeyCode() - KeyEvent.KEYCODE_0;
                            // Digits past the limit are dropped; the observer, the finish check
                            // and the redraw run only when a digit was stored.
                            if (cLength < mPwdLength) {
                                int n = mHDSafeCase.put((char) (code + 48));
                                password[cLength] = n + "";
                                cLength += 1;
                                if (mPayPwdObserver != null) {
                                    mPayPwdObserver.onLengthChanger(cLength);
                                }
                                onTextCCChanged();
                                invalidate();
                            }
                            // This check sits outside the append, so it fires on the digit that
                            // fills the box and again on any further digit key pressed while the
                            // box is full.
                            if (cLength == mPwdLength) {
                                if (onBtnSureClickListener != null) {
                                    onBtnSureClickListener.onBtnSureClick();
                                }
                            }

                            break;
                        case KeyEvent.KEYCODE_DEL:
                            // cLength is decremented first so it names the last filled slot, which
                            // is then erased in both the safe case and the array; with 3 digits,
                            // slot 2 is cleared. Delete on an empty box changes nothing but still
                            // rechecks and redraws.
                            if (cLength > 0) {
                                cLength -= 1;
                                if (mPayPwdObserver != null) {
                                    mPayPwdObserver.onLengthChanger(cLength);
                                }
                                mHDSafeCase.delete(cLength);
                                password[cLength] = "";
                            }
                            onTextCCChanged();
                            invalidate();
                            break;

                        default:
                            break;
                    }
                }
            }
        });

        // Taps open the popup only when it is hidden, so repeated taps don't stack show calls.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mKeyboardView.isShowing()) {
                    showKeyBoard();
                }
            }
        });
    }

    public void showKeyBoard() {
        // Posting defers showAtLocation to the view's message queue, so it runs after the current
        // touch or layout handling.
        post(new Runnable() {
            @Override
            public void run() {
                mKeyboardView.showAtLocation(HDPayPwdView.this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -1);
            }
        });
    }

    @Override
    public void setKeyListener(KeyListener input) {
        // The passed listener is ignored; DigitsKeyListener(false, true) accepts unsigned digits
        // with a decimal point.
        super.setKeyListener(new DigitsKeyListener(false, true));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setColor(paintColor);

        // Integer arithmetic: with w = 600 and six cells, dividers fall at 100, 200 … 500 and half
        // is 50, so digit i is centred at 100·i + 50.
        for (int i = 1; i < mPwdLength; i++) {
            float lineX = w * i / mPwdLength;
            canvas.drawLine(lineX, 0, lineX, h, paint);
        }

        float cy = h / 2;
        float half = w / mPwdLength / 2;
        paint.setColor(Color.BLACK);
        for (int i = 0; i < cLength; i++) {
            float cx = w * i / mPwdLength + half;
            // When hidden, each digit is a filled dot of the radius field; otherwise the slot text, with
            // its width also used as the vertical baseline offset.
            if (hidePassword) {
                canvas.drawCircle(cx, cy, radius, paint);
            } else {
                float textW = paint.measureText(password[i]);
                canvas.drawText(password[i], cx - textW / 2, cy + textW / 2, paint);
            }
        }
    }

    private Context context;

    /**
     * Completion is measured against DEFAULT_PWD_LENGTH, not mPwdLength.
     */
    private void onTextCCChanged() {

        if (inputIsFinish(cLength) && listener != null) {
            listener.onPwdFinish();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // The argument is discarded; this view always uses the pay_pwd_border_shape drawable.
        background = getResources().getDrawable(R.drawable.pay_pwd_border_shape);
        super.setBackground(background);
    }

    private boolean inputIsFinish(int textLengh) {

        return textLengh == DEFAULT_PWD_LENGTH;
    }

    private void InvalidateView() {
        postInvalidate();
    }


    /**
     * 清空密码
     */
    public void clearPassword() {
        // Resets the count, the safe case and the slots, then redraws, without calling the
        // observer or the finish listener.
        cLength = 0;
        mHDSafeCase = new HDSafeCase();
        password = new String[]{"", "", "", "", "", ""};
        invalidate();
    }


    /**
     * 设置监听
     */
    public void setOnPwdInputFinishListener(OnPwdInputFinishListener listener) {
        this.listener = listener;
    }




    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void hideKeyBoard() {
        // Dismisses on the view's message queue and does nothing when the popup is already hidden.
        post(new Runnable() {
            @Override
            public void run() {
                if (mKeyboardView != null && mKeyboardView.isShowing()) {
                    mKeyboardView.dismiss();
                }
            }
        });
    }


    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 设置显示密码
     */
    public void setHidePassword(boolean isHide) {
        // true draws dots and false draws the slot strings; the redraw applies the change
        // immediately.
        hidePassword = isHide;
        invalidate();
    }

    /**
     * 获取显示密码的状态
     */
    public boolean getHideState() {
        return hidePassword;
    }

    /**
     * 获取键盘视图
     */
    public KeyBoardView getKeyBoardView() {
        return mKeyboardView;
    }


    public String getPassword() {
        // Joins all six slots; empty ones add nothing, so a partial entry yields a shorter string.
        return password[0] + password[1] + password[2] + password[3] + password[4] + password[5];
    }

    public HDSafeCase getHDSafeCase() {
        return mHDSafeCase;
    }

    public void changeOkBtnText(String text) {
        if (mKeyboardView != null) {
            // Renames the popup's confirm button, found by the id digitbtnsure1 in the keyboard
            // content view.
            Button btn = (Button) mKeyboardView.getContentView().findViewById(R.id.digitbtnsure1);
            btn.setText(text);
        }
    }


    public static final int KEYBOARD = -1;

}
