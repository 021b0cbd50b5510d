/*
 * Provides an ID-number entry field that draws its own text and takes input only from a popup
 * digit keyboard (KeyBoardView), whose point key is relabelled to enter X. Characters live in a
 * list with an insertion index. Keyboard callbacks edit that list, notify listeners and redraw,
 * and onDraw paints the joined string or hint plus a Cursor placed through getOffset. A click
 * hides the system IME through an HDInputResultReceiver, which calls back showSafeKeyboard. That
 * posts a task that shows the popup and cursor and then requests focus. Detaching cancels a
 * pending show, closes the popup and cuts the receivers' links back to the view.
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

public class HDIDCardView extends TextView implements ICustomEditText, Cursor.CursorPointProvider, HDShowSafeKeyboardListener {

    /*******
     *
     *  ID CARD
     *
     * ***/
    public static final int KEYBOARD = -1;
    /**
     * Equals iDNumber.size(), because every add, remove and clear() updates both together.
     */
    private int cLength = 0;//当前输入的长度
    /**
     * Insertion point into iDNumber, kept within 0..cLength; new characters go here and DEL
     * removes the one before it.
     */
    private int index = 0;//输入到哪个位置
    private static final int PWD_MASK_RADIUS = 6;
    /**
     * Character capacity, 18 unless setMaxLength changes it.
     */
    private int mPwdLength = DEFAULT_PWD_LENGTH;
    private float radius;
    private Paint paint;
    private OnPwdInputFinishListener listener;
    private KeyBoardView mKeyboardView;
    /**
     * One single-character string per entry, either a digit or "X", joined by getIDNumber for
     * drawing and reading.
     */
    private ArrayList<String> iDNumber = new ArrayList<String>();
    private boolean hidePassword = true;
    private ICustomEditTextListener editTextListener;
    private OnBtnSureClickListener onBtnSureClickListener;
    private static final int DEFAULT_PWD_LENGTH = 18;
    private Context context;
    private Cursor cursor;//光标

    private int cursorColor;//光标颜色
    private int cursorWidth;//光标宽度

    /**
     * Holds every receiver made by hideSoftInput, so onDetachedFromWindow can null their listeners
     * and a late IME result cannot reopen the popup for a detached view.
     */
    private List<HDInputResultReceiver> receiverList;

    public HDIDCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Builds a new cursor on the current activity each time the popup opens. A colour of 0 or a
     * width of 0 or less keeps the Cursor defaults, and the keyboard is handed the cursor.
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

    public HDIDCardView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HDIDCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Creates the popup keyboard once per view and wires back-key dismissal, the confirm key and
     * per-key editing. Clicks are routed through hideSoftInput, so the system IME is closed before
     * the popup opens.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        radius = context.getResources().getDimension(R.dimen.pay_pwd_size_5);
        paint.setTextSize(context.getResources().getDimension(R.dimen.item_text_size_18));

        setCursorVisible(false);
        View digitKeyBoardView = LayoutInflater.from(getContext()).inflate(R.layout.keyboard_digit, null);
        TextView tv = (TextView) digitKeyBoardView.findViewById(R.id.btnpoint);
        tv.setText("X");
        mKeyboardView = new KeyBoardView(digitKeyBoardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, KEYBOARD, getContext(), this);
        mKeyboardView.setFocusable(true);
        View popUpWindowLaout = mKeyboardView.getContentView();
        popUpWindowLaout.setFocusableInTouchMode(true);
        // Back is consumed only while the popup is showing; otherwise it stays unhandled and
        // normal back handling continues.
        popUpWindowLaout.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isHandled = false;
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)
                        && (mKeyboardView.isShowing())) {
                    mKeyboardView.dismiss();
                    isHandled = true;
                }
                return isHandled;
            }
        });
        // The confirm key notifies the button listener, then the finish listener's submit
        // callback, and only then dismisses the popup.
        mKeyboardView.setOnKeySureBtnListener(new KeyBoardView.OnKeySureBtnListener() {
            @Override
            public void onKeySureBtn() {
                if (onBtnSureClickListener != null) {
                    onBtnSureClickListener.onBtnSureClick();
                }
                if (listener != null) {
                    listener.onSubmitPwd();

                }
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
                        case KeyEvent.KEYCODE_1:
                        case KeyEvent.KEYCODE_2:
                        case KeyEvent.KEYCODE_3:
                        case KeyEvent.KEYCODE_4:
                        case KeyEvent.KEYCODE_5:
                        case KeyEvent.KEYCODE_6:
                        case KeyEvent.KEYCODE_7:
                        case KeyEvent.KEYCODE_8:
                        case KeyEvent.KEYCODE_9:
                        case KeyEvent.KEYCODE_0:
                            // Key codes for 0 to 9 are consecutive, so subtracting KEYCODE_0 gives
                            // the digit, e.g. KEYCODE_7 yields 7.
                            int value = event.getKeyCode() - KeyEvent.KEYCODE_0;
                            if (cLength < mPwdLength) {
                                // Inserting at index lets a touch-moved cursor edit mid-string:
                                // with [1,2], index 1 and key 5, the list becomes [1,5,2] and
                                // index becomes 2.
                                iDNumber.add(index, value + "");
                                index++;
                                cLength++;
                                onTextCCChanged();
                                invalidate();
                            }
                            // Checked outside the length test, so every key pressed on a full
                            // field fires the sure callback again even though nothing is inserted.
                            if (cLength == mPwdLength && onBtnSureClickListener != null) {
                                onBtnSureClickListener.onBtnSureClick();
                            }

                            break;

                        case KeyEvent.KEYCODE_DEL:
                            // Removes the character left of the cursor. At index 0 nothing is
                            // removed, but listeners and redraw still run.
                            if (cLength > 0 && index > 0) {
                                iDNumber.remove(index - 1);
                                index--;
                                cLength--;
                            }
                            onTextCCChanged();
                            invalidate();
                            break;

                        case KeyEvent.KEYCODE_PERIOD:
                            if (cLength < mPwdLength) {
                                // The point key inserts the letter X under the same length limit
                                // as digits.
                                iDNumber.add(index, "X");
                                index++;
                                cLength++;
                                onTextCCChanged();
                                invalidate();
                            }
                            if (cLength == mPwdLength && onBtnSureClickListener != null) {
                                onBtnSureClickListener.onBtnSureClick();
                            }

                            break;

                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftInput(true);
            }
        });

    }

    /**
     * Removing a pending show first makes repeated calls restart the delay instead of queuing
     * several shows.
     */
    public void showSafeKeyboard(long delayMillis) {
        removeCallbacks(mRunnableShowKeyBoard);
        postDelayed(mRunnableShowKeyBoard, delayMillis);

    }

    private Runnable mRunnableShowKeyBoard = new Runnable() {
        @Override
        public void run() {
            // Skipped while the popup is already up, so a second trigger creates no extra cursor.
            // The system IME is hidden again before the popup is placed at the bottom centre.
            if (mKeyboardView != null && !mKeyboardView.isShowing()) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(HDIDCardView.this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, null);
                showCursor();
                mKeyboardView.showAtLocation(HDIDCardView.this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -1);

                HDRunnablePocket.post(new Runnable() {
                    @Override
                    public void run() {
                        setFocusableInTouchMode(true);
                        setFocusable(true);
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
            imm.showSoftInput(HDIDCardView.this, InputMethodManager.SHOW_IMPLICIT);
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    };


    public void setKeyListener(KeyListener input) {
        //忽略传入的监听器，始终使用只接受数字的 DigitsKeyListener
        super.setKeyListener(new DigitsKeyListener(false, true));
    }

    /**
     * After the superclass handles the touch, a release calls performClick, so the click listener
     * set in init runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                performClick();

                break;
        }
        return handled;
    }



    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the text, or the hint in hint colour when the text is empty, as one line. With
        // neither, only the cursor is drawn.
        int drawableY = getHeight();
        paint = getPaint();
        // Right gravity anchors the text at the inner right edge; any other horizontal gravity
        // draws from the left padding.
        boolean landloard = (getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        paint.setTextAlign(landloard ? Paint.Align.RIGHT : Paint.Align.LEFT);
        paint.setTextSize(this.getTextSize());
        CharSequence content = getIDNumber();
        if (TextUtils.isEmpty(content)) {
            CharSequence hint = getHint();
            if (TextUtils.isEmpty(hint)) {
                drawCursor(canvas);
                return;
            }
            content = hint;
            paint.setColor(getHintTextColors().getColorForState(getDrawableState(), 0));
        } else {
            paint.setColor(getTextColors().getColorForState(getDrawableState(), 0));
        }

        // Height is halved in integer maths, then a third of the font height is added to get the
        // baseline: height 101 and ascent-to-descent 30 give 50 + 10 = 60.
        float y = drawableY / 2;
        float textHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;

        if (landloard) {
            canvas.drawText(String.valueOf(content), getMeasuredWidth() - getPaddingRight(), textHeight / 3 + y, paint);
        } else {
            canvas.drawText(String.valueOf(content), getPaddingLeft(), textHeight / 3 + y, paint);
        }
        drawCursor(canvas);
    }

    private void drawCursor(Canvas canvas) {
        if (cursor != null) {
            cursor.draw(canvas);
        }
    }

    /**
     * Runs after every keyboard edit. The finish listener fires whenever the length is exactly 6,
     * whatever mPwdLength is, and the edit-text listener hears every change.
     */
    private void onTextCCChanged() {
        if (inputIsFinish(cLength) && listener != null) {
            listener.onPwdFinish();
        }
        if (editTextListener != null) {
            editTextListener.onTextChanged(this);
        }

    }


    @Override
    public void setBackground(Drawable background) {
        Drawable drawable = getResources().getDrawable(R.drawable.pay_pwd_border_shape);
        super.setBackground(drawable);
    }

    /**
     * @param textLengh
     * @return 是否输入完成
     */
    private boolean inputIsFinish(int textLengh) {
        return (textLengh == 6);
    }

    private void InvalidateView() {
        postInvalidate();//该方法是可以直接被UI线程或非UI线程所调用的,用于刷新界面
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Cursor x position: width of the text before index in the current paint, plus left padding,
     * so it follows both typing and touch.
     */
    @Override
    public int getOffset() {
        float width = paint.measureText(getIDNumber().substring(0, index));
        width += getPaddingLeft();
        return (int) width;
    }

    @Override
    public float getTextTop() {
        return HDTextViewUtils.getCursorPositionTop(this);
    }

    @Override
    public float getTextBottom() {
        return HDTextViewUtils.getCursorPositionBottom(this);
    }

    /**
     * Maps a tap to an index by dividing the x distance past the left padding by the first
     * character's width. Padding 10, x 70 and width 12 give 5, floored at 0 and capped at cLength.
     * Empty input leaves index unchanged.
     */
    @Override
    public void touch(MotionEvent event) {
        float width = event.getX();

        width -= getPaddingLeft();

        if (iDNumber.size() > 0) {
            int offset = Math.max(0, (int) (width / paint.measureText(iDNumber.get(0))));
            if (offset >= cLength) {
                index = cLength;
            } else {
                index = offset;
            }
        }
    }

    public void setOnPwdInputFinishListener(OnPwdInputFinishListener listener) {
        this.listener = listener;
    }

    public interface OnPwdInputFinishListener {
        public void onPwdFinish();

        public void onSubmitPwd();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    /**
     * Cancels a pending show, closes the popup and nulls every receiver's listener so later IME
     * results no longer reach this view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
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

    /**
     * The dismissal is posted to the view's queue, and the cursor is scrapped only if the popup
     * was actually showing.
     */
    @Override
    public void hideKeyBoard() {
        this.post(new Runnable() {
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

    /**
     * The receiver opens the popup once the IME reports it hidden. If the hide call returns false,
     * the popup is scheduled after 200 ms instead of waiting for a result.
     */
    private void hideSoftInput(boolean showSafeKeyBoard) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        HDInputResultReceiver receiver = new HDInputResultReceiver(null, showSafeKeyBoard, this);
        if (receiverList == null) {
            receiverList = new ArrayList<>();
        }
        receiverList.add(receiver);
        boolean hidden = imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, receiver);
        if (!hidden && showSafeKeyBoard) {
            showSafeKeyboard(200);
        }
    }

    public void setHide(boolean isHide) {
        hidePassword = isHide;
        invalidate();
    }

    public boolean getHideState() {
        return hidePassword;
    }

    @Override
    public KeyBoardView getKeyBoardView() {
        return mKeyboardView;
    }

    /**
     * Joins the entries in list order, giving an empty string when nothing is entered.
     */
    public String getIDNumber() {
        StringBuilder str = new StringBuilder();
        for (String s : iDNumber) {
            str.append(s);
        }
        return str.toString();
    }

    @Override
    public String getInputText() {
        return getIDNumber();
    }

    @Override
    public void setInputText(CharSequence str) {
    }

    /**
     * Swaps in a new list and zeroes length and index without notifying listeners.
     */
    @Override
    public void clear() {
        iDNumber = new ArrayList<String>();
        invalidate();
        cLength = 0;
        index = 0;
    }

    @Override
    public void addPenetrationSoul(KeyBoardView.Soul msoul) {
        mKeyboardView.addPenetrationSoul(msoul);
    }

    public interface OnBtnSureClickListener {
        public void onBtnSureClick();
    }

    public ICustomEditTextListener getEditTextListener() {
        return editTextListener;
    }

    public void setEditTextListener(ICustomEditTextListener editTextListener) {
        this.editTextListener = editTextListener;
    }

    /**
     * Limits only later insertions; characters already past a smaller limit stay.
     */
    public void setMaxLength(int maxlength) {
        mPwdLength = maxlength;
    }


    public void setCursorColor(int color) {
        cursorColor = color;
    }

    public void setCursorWidth(int width) {
        cursorWidth = width;
    }
}
