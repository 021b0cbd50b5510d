/*
 * Editable digit field that takes up to mPwdLength digits (20 by default) from a custom keyboard
 * popup with a movable insertion point instead of the system keyboard. A click hides the system
 * IME and, through showSafeKeyboard, shows the popup and a Cursor. The popup's digit and delete
 * keys edit the phone list at index, notify listeners and redraw. onDraw paints the joined digits
 * or the hint, aligned by gravity, and then the cursor; its x comes from getOffset, and a touch
 * resets the insertion point. ICustomEditText lets other code read, set and clear the text.
 */
package com.alrebex.center.userInterface.control.safe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alrebex.center.R;
import com.alrebex.center.app.HDCenterApp;
import com.alrebex.center.tools.HDTextViewUtils;
import com.alrebex.center.userInterface.suspended.keyboard.Cursor;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;
import com.alrebex.rooban.tools.runnable.HDRunnablePocket;

import java.util.ArrayList;
import java.util.List;

public class HDPhoneView extends TextView implements ICustomEditText, Cursor.CursorPointProvider,HDShowSafeKeyboardListener {

    public interface OnPwdInputFinishListener {
        void onPwdFinish();

        void onSubmitPwd();
    }

    public interface OnBtnSureClickListener {
        void onBtnSureClick();
    }

    private static final int DEFAULT_PWD_LENGTH = 20;

    private int mPwdLength = DEFAULT_PWD_LENGTH;

    private float radius;

    private int cLength = 0;

    private OnPwdInputFinishListener listener;

    private OnBtnSureClickListener onBtnSureClickListener;

    private Paint paint;

    private KeyBoardView mKeyboardView;

    private static final int PWD_MASK_RADIUS = 6;                                           //密码掩码半径

    private int cursorColor;

    private int cursorWidth;

    private Cursor cursor;

    /**
     * Insertion point in phone, from 0 to cLength; digits are inserted before it and delete
     * removes the one just before it.
     */
    int index = 0;

    /**
     * One single-digit string per entry; the key handler, setInputText and clear keep cLength
     * equal to its size.
     */
    private ArrayList<String> phone = new ArrayList<>();

    public HDPhoneView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HDPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HDPhoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Colour applies only when set to non-zero and width only when positive, so the Cursor keeps
     * its own values otherwise; the keyboard is handed the cursor after it is created.
     */
    private void showCursor() {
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
    public boolean onPreDraw() {
        return super.onPreDraw();

    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        radius = context.getResources().getDimension(R.dimen.pay_pwd_size_5);
        paint.setTextSize(context.getResources().getDimension(R.dimen.item_text_size_18));

        View digitKeyBoardView = LayoutInflater.from(getContext()).inflate(R.layout.keyboard_digit, null);
        TextView btnPoint = (TextView) digitKeyBoardView.findViewById(R.id.btnpoint);
        btnPoint.setText("");
        mKeyboardView = new KeyBoardView(digitKeyBoardView, KEYBOARD, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, getContext(), this);
        mKeyboardView.setFocusable(true);
        View popUpWindowLaout = mKeyboardView.getContentView();
        popUpWindowLaout.setFocusableInTouchMode(true);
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
        // Confirm here only closes the popup; this view never calls the finish listener's
        // onSubmitPwd.
        mKeyboardView.setOnKeySureBtnListener(new KeyBoardView.OnKeySureBtnListener() {

            @Override
            public void onKeySureBtn() {
                if (mKeyboardView.isShowing()) {
                    mKeyboardView.dismiss();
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
                            int code = event.getKeyCode() - KeyEvent.KEYCODE_0;
                            if (cLength < mPwdLength) {
                                // Inserts at the cursor, not at the end: with "1234" and index 2,
                                // pressing 9 gives "12934" and index 3.
                                phone.add(index,code+"");
                                index++;
                                cLength += 1;
                                onTextCCChanged();
                                invalidate();
                            }
                            // This check sits outside the append, so every digit key pressed while
                            // the field is full fires the button listener again.
                            if (cLength == mPwdLength) {
                                if (onBtnSureClickListener != null) {
                                    onBtnSureClickListener.onBtnSureClick();
                                }
                            }

                            break;
                        case KeyEvent.KEYCODE_DEL:
                            // Needs a digit before the cursor: with "12934" and index 3, delete
                            // removes the 9 and leaves "1234" with index 2. At index 0 nothing is
                            // removed, but the listeners still run and the view redraws.
                            if (cLength > 0&&index>0) {

                                phone.remove(index - 1);

                                cLength -= 1;
                                index--;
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

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click goes through the IME hide, with the flag set so the custom keyboard
                // follows.
                hideSoftInput(true);
            }
        });
    }

    private Runnable mRunnableShowKeyBoard = new Runnable() {
        @Override
        public void run() {
            // Skipped if the popup is already showing. Otherwise the system IME is hidden first,
            // then the cursor and popup appear, and focus is requested on a later run through
            // HDRunnablePocket.
            if (mKeyboardView != null && !(mKeyboardView.isShowing())) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(HDPhoneView.this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, null);
                showCursor();
                mKeyboardView.showAtLocation(HDPhoneView.this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -1);
                HDRunnablePocket.post(new Runnable() {
                    @Override
                    public void run() {
                        requestFocus();
                    }
                });
            }
        }
    };

    private Runnable mShowSoftInput = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(HDPhoneView.this, InputMethodManager.SHOW_IMPLICIT);
            HDPhoneView.this.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    };

    @Override
    public void showSafeKeyboard(long delayMillis) {
        // Removing any pending show first collapses rapid calls into one show, delayed from the
        // last call.
        removeCallbacks(mRunnableShowKeyBoard);
        postDelayed(mRunnableShowKeyBoard, delayMillis);
    }

    @Override
    public void setKeyListener(KeyListener input) {
        super.setKeyListener(new DigitsKeyListener(false, true));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();

        // Switches the field to the TextView's own paint, so getOffset and touch measure with the
        // current text size after the first draw.
        paint = getPaint();
        // Only gravity whose relative horizontal part is exactly RIGHT right-aligns the text;
        // anything else, centre included, draws from the left padding.
        boolean isRight = ((getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT);
        paint.setTextAlign(isRight ? Paint.Align.RIGHT : Paint.Align.LEFT);
        paint.setTextSize(getTextSize());
        CharSequence content = getPhone();
        // Falls back to the hint in the hint colour; with neither text nor hint, only the cursor
        // is drawn.
        if (TextUtils.isEmpty(content)) {
            content = getHint();
            if (TextUtils.isEmpty(content)) {
                drawCursor(canvas);
                return;
            }
            paint.setColor(getHintTextColors().getColorForState(getDrawableState(), 0));
        } else {
            paint.setColor(getTextColors().getColorForState(getDrawableState(), 0));
        }

        float cy = h / 2;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        // The baseline sits a third of the font height below centre: a height of 90 gives cy 45,
        // and ascent −28 with descent 8 gives 36, so the text is drawn at y 57.
        float textW = fontMetrics.descent - fontMetrics.ascent;
        if (isRight) {
            canvas.drawText(String.valueOf(content), getMeasuredWidth() - getPaddingRight(), cy + (textW / 3), paint);
        } else {
            canvas.drawText(String.valueOf(content), getPaddingLeft(), cy + (textW / 3), paint);
        }
        drawCursor(canvas);
    }

    private void drawCursor(Canvas canvas) {
        if (cursor != null) {
            cursor.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        // Calls performClick on every ACTION_UP, whatever super returned, so raw touches reach the
        // click listener.
        if (MotionEvent.ACTION_UP == event.getActionMasked()) {
            performClick();
        }

        return handled;
    }

    private Context context;

    private void onTextCCChanged() {

        // onPwdFinish fires only at exactly six digits, whatever setMaxLength set; the edit
        // listener hears every change.
        if (inputIsFinish(cLength) && listener != null) {
            listener.onPwdFinish();
        }
        if (editTextListener != null) {
            editTextListener.onTextChanged(this);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // The argument is discarded; this view always uses the pay_pwd_border_shape drawable.
        background = getResources().getDrawable(R.drawable.pay_pwd_border_shape);
        super.setBackground(background);
    }

    private boolean inputIsFinish(int textLengh) {

        return textLengh == 6;
    }

    private void InvalidateView() {
        postInvalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getOffset() {
        // Cursor x is the left padding plus the width of the digits before index; padding 10 with
        // "12" measuring 24 gives 34.
        float offset = getPaddingLeft() + paint.measureText(getPhone().substring(0, index));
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
        // Maps a touch x to an insertion point, assuming every digit is as wide as the first:
        // padding 10, x 70 and digit width 20 give (70 − 10) / 20 = 3, clamped to 0..cLength. An
        // empty field leaves index unchanged.
        float textW = event.getX() - getPaddingLeft();
        if(phone.size() >0){
            int measureIndex = (int) (textW / paint.measureText(phone.get(0)));
            if (measureIndex >= cLength) {
                index = cLength;
            } else {
                index = Math.max(0, measureIndex);
            }
        }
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
        // Cancels a pending show, closes the popup and clears each receiver's listener, so no
        // receiver keeps a reference to the detached view.
        removeCallbacks(mRunnableShowKeyBoard);
        if (mKeyboardView != null && mKeyboardView.isShowing()) {
            mKeyboardView.dismiss();
        }

        if (receiverList != null && receiverList.size() > 0) {
            for (HDInputResultReceiver resultReceiver : receiverList) {
                resultReceiver.listener = null;
            }
            receiverList.clear();
            receiverList = null;
        }
    }

    @Override
    public void hideKeyBoard() {
        // Runs on the view's queue; the cursor is scrapped only when the popup was actually
        // showing.
        post(new Runnable() {
            @Override
            public void run() {
                if (mKeyboardView != null && mKeyboardView.isShowing()) {
                    mKeyboardView.dismiss();
                    if (cursor != null) {
                        cursor.scrap();
                    }
                }
            }
        });
    }

    private List<HDInputResultReceiver> receiverList;

    private void hideSoftInput(boolean showSafeKeyBoard) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each receiver is kept in receiverList so detaching can release it. If the IME reports
        // that nothing was hidden and the flag is set, the custom keyboard is scheduled after 200
        // ms.
        HDInputResultReceiver resultReceiver = new HDInputResultReceiver(null, showSafeKeyBoard, this);
        if (receiverList == null) {
            receiverList = new ArrayList<>();
        }
        receiverList.add(resultReceiver);
        boolean hidden = imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, resultReceiver);
        if (!hidden && showSafeKeyBoard) {
            showSafeKeyboard(200);
        }
    }

    /**
     * 获取键盘视图
     */
    @Override
    public KeyBoardView getKeyBoardView() {
        return mKeyboardView;
    }

    public String getPhone() {
        // Joins the entries in order; an empty list gives "".
        StringBuilder amountStr = new StringBuilder();
        for (String s : phone) {
            amountStr.append(s);
        }
        return amountStr.toString();
    }

    @Override
    public String getInputText() {
        return getPhone();
    }

    @Override
    public void setInputText(CharSequence text) {
        // Splits the text into one-character entries and moves the cursor to the end; null empties
        // the field. No listener is notified.
        ArrayList<String> newPhone = new ArrayList<>();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                newPhone.add(String.valueOf(text.charAt(i)));
            }
            cLength = text.length();
        } else {
            cLength = 0;
        }
        index = cLength;
        phone = newPhone;
        invalidate();
    }

    @Override
    public void clear() {
        // Resets the count, the cursor and the digits in place, then redraws without notifying
        // listeners.
        cLength = 0;
        index = 0;
        phone.clear();
        invalidate();
    }

    @Override
    public void addPenetrationSoul(KeyBoardView.Soul msoul) {
        this.mKeyboardView.addPenetrationSoul(msoul);
    }

    private ICustomEditTextListener editTextListener;

    public ICustomEditTextListener getEditTextListener() {
        return editTextListener;
    }

    public void setEditTextListener(ICustomEditTextListener editTextListener) {
        this.editTextListener = editTextListener;
    }

    public void setMaxLength(int length) {
        // Caps the digits accepted by the key handler; setInputText doesn't check against it.
        this.mPwdLength = length;
    }

    public static final int KEYBOARD = -1;

    public void setCursorColor(int color) {
        cursorColor = color;
    }

    public void setCursorWidth(int width) {
        cursorWidth = width;
    }

}
