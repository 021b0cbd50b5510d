package com.alrebex.center.userInterface.suspended.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.alrebex.center.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app safe digit keyboard, a popup shown at the bottom of the screen over the content view
 * inflated from keyboard_digit. Keys: digitbtn0 … digitbtn9 (KEYCODE_0 … KEYCODE_9), btnpoint
 * (KEYCODE_PERIOD), digitbtndel (KEYCODE_DEL), each handed as a key-down KeyEvent to the
 * OnKeyDownBtnListener, and digitbtnsure1, which calls the OnKeySureBtnListener. The input view
 * that owns the keyboard turns the keys into its text.
 * <p>
 * Made focusable (as every owner does), the popup gets every touch on the screen. A touch on the
 * owner moves its cursor ({@link Cursor.CursorPointProvider#touch}); a touch on a registered
 * penetration soul is passed through to the window below (and closes the keyboard when the soul
 * says so); any other touch outside the keyboard closes it. Closing stops the owner's cursor and
 * moves the view given to setFullMoveUpView back down.
 */
public class KeyBoardView extends PopupWindow {

    public interface OnKeyDownBtnListener {
        void onKeyDownBtn(KeyEvent event);
    }

    public interface OnKeySureBtnListener {
        void onKeySureBtn();
    }

    public interface OnkeyboardDismissListener {
        void onDismiss();
    }

    /**
     * A place on the screen whose touches go through the open keyboard to the window below.
     */
    public static abstract class Soul {
        /**
         * True when the screen point is on this soul.
         */
        protected abstract boolean contains(int rawX, int rawY);

        /**
         * The view whose window receives the passed-through touch.
         */
        protected abstract View getView();

        /**
         * Whether the keyboard closes once a touch on this soul is passed through, when it was added
         * without saying.
         */
        protected abstract boolean closesKeyboard();
    }

    /**
     * A view next to the input (a button, a clear icon, the back button …): touches on it, while
     * it is shown, are passed through and the keyboard stays open.
     */
    public static class ViewSoul extends Soul {
        protected final View view;

        public ViewSoul(View view) {
            this.view = view;
        }

        @Override
        protected boolean contains(int rawX, int rawY) {
            return view.isShown() && onView(view, rawX, rawY);
        }

        @Override
        protected View getView() {
            return view;
        }

        @Override
        protected boolean closesKeyboard() {
            return false;
        }
    }

    /**
     * Another input (or a control of another input): touches on it are passed through and the
     * keyboard closes, so that input takes over. With skipVisibilityCheck true the view counts
     * wherever it was laid out, shown or not.
     */
    public static class ViewSoulSub extends ViewSoul {
        private final boolean skipVisibilityCheck;

        public ViewSoulSub(View view) {
            this(view, false);
        }

        public ViewSoulSub(View view, boolean skipVisibilityCheck) {
            super(view);
            this.skipVisibilityCheck = skipVisibilityCheck;
        }

        @Override
        protected boolean contains(int rawX, int rawY) {
            return skipVisibilityCheck ? onView(view, rawX, rawY) : super.contains(rawX, rawY);
        }

        @Override
        protected boolean closesKeyboard() {
            return true;
        }
    }

    private static final int[] DIGIT_KEY_IDS = {
            R.id.digitbtn0, R.id.digitbtn1, R.id.digitbtn2, R.id.digitbtn3, R.id.digitbtn4,
            R.id.digitbtn5, R.id.digitbtn6, R.id.digitbtn7, R.id.digitbtn8, R.id.digitbtn9
    };

    /** What the touch that went down outside the keyboard is doing until it ends. */
    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_OWNER = 1;
    private static final int GESTURE_SOUL = 2;

    private final Cursor.CursorPointProvider owner;
    private final List<Soul> souls = new ArrayList<>();
    private final List<Boolean> soulCloses = new ArrayList<>();

    private OnKeyDownBtnListener onKeyDownBtnListener;
    private OnKeySureBtnListener onKeySureBtnListener;
    private PopupWindow.OnDismissListener onDismissListener;
    private OnkeyboardDismissListener onKeyboardDismissListener;
    private Cursor cursor;

    private View fullMoveUpView;
    private float movedUpBy;

    private int gesture = GESTURE_NONE;
    private Soul gestureSoul;
    private boolean gestureSoulCloses;

    /**
     * @param contentView  the keys, inflated from keyboard_digit
     * @param width        popup width (-1 MATCH_PARENT)
     * @param height       popup height (-2 WRAP_CONTENT)
     * @param keyboardType -1, the digit keyboard, the only kind there is
     * @param context      the owner's context
     * @param owner        the input the keys are for, whose cursor a touch on it moves; null when
     *                     there is no cursor (HDPayPwdView)
     */
    public KeyBoardView(View contentView, int width, int height, int keyboardType, Context context,
                        Cursor.CursorPointProvider owner) {
        super(contentView, width, height);
        this.owner = owner;

        for (int i = 0; i < DIGIT_KEY_IDS.length; i++) {
            bindKey(contentView.findViewById(DIGIT_KEY_IDS[i]), KeyEvent.KEYCODE_0 + i);
        }
        bindKey(contentView.findViewById(R.id.btnpoint), KeyEvent.KEYCODE_PERIOD);
        bindKey(contentView.findViewById(R.id.digitbtndel), KeyEvent.KEYCODE_DEL);
        contentView.findViewById(R.id.digitbtnsure1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onKeySureBtnListener != null) {
                    onKeySureBtnListener.onKeySureBtn();
                }
            }
        });

        // Below API 23 a popup without background bypasses the touch interceptor.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View decor, MotionEvent event) {
                return interceptTouch(decor, event);
            }
        });

        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onKeyboardDismissed();
            }
        });
    }

    private void bindKey(View key, final int keyCode) {
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onKeyDownBtnListener != null) {
                    onKeyDownBtnListener.onKeyDownBtn(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                }
            }
        });
    }

    public void setOnKeyDownBtnListener(OnKeyDownBtnListener listener) {
        this.onKeyDownBtnListener = listener;
    }

    public void setOnKeySureBtnListener(OnKeySureBtnListener listener) {
        this.onKeySureBtnListener = listener;
    }

    /**
     * Kept apart from the OnkeyboardDismissListener; both are called when the keyboard closes.
     */
    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void setOnDismissListener(OnkeyboardDismissListener listener) {
        this.onKeyboardDismissListener = listener;
    }

    /**
     * The owner's blinking cursor, stopped when the keyboard closes.
     */
    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * While the keyboard is open this view is moved up just enough that its bottom is above the
     * keyboard.
     */
    public void setFullMoveUpView(View view) {
        this.fullMoveUpView = view;
    }

    /**
     * The soul's own choice says whether touching it closes the keyboard.
     */
    public void addPenetrationSoul(Soul soul) {
        addPenetrationSoul(soul, soul.closesKeyboard());
    }

    /**
     * @param closeKeyboard whether the keyboard closes after a touch on the soul was passed through
     */
    public void addPenetrationSoul(Soul soul, boolean closeKeyboard) {
        souls.add(soul);
        soulCloses.add(closeKeyboard);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (fullMoveUpView != null) {
            final Rect frame = new Rect();
            parent.getWindowVisibleDisplayFrame(frame);
            // after the pending layout, so the view's place on the screen is known
            fullMoveUpView.post(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        moveUp(frame);
                    }
                }
            });
        }
    }

    private void moveUp(Rect frame) {
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(frame.width(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int keyboardTop = frame.bottom - content.getMeasuredHeight();
        int[] location = new int[2];
        fullMoveUpView.getLocationOnScreen(location);
        int overlap = location[1] + fullMoveUpView.getHeight() - keyboardTop;
        if (overlap > 0) {
            fullMoveUpView.setTranslationY(fullMoveUpView.getTranslationY() - overlap);
            movedUpBy += overlap;
        }
    }

    private void onKeyboardDismissed() {
        if (fullMoveUpView != null && movedUpBy != 0) {
            fullMoveUpView.setTranslationY(fullMoveUpView.getTranslationY() + movedUpBy);
            movedUpBy = 0;
        }
        if (cursor != null) {
            cursor.scrap();
            cursor = null;
        }
        gesture = GESTURE_NONE;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        if (onKeyboardDismissListener != null) {
            onKeyboardDismissListener.onDismiss();
        }
    }

    /**
     * Sees every touch the popup gets; returns true for the touches it handles itself (those
     * outside the keys).
     */
    private boolean interceptTouch(View decor, MotionEvent event) {
        int[] decorLocation = new int[2];
        decor.getLocationOnScreen(decorLocation);
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            gesture = GESTURE_NONE;
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (x >= 0 && y >= 0 && x < decor.getWidth() && y < decor.getHeight()) {
                // on the keys
                return false;
            }
            int rawX = decorLocation[0] + x;
            int rawY = decorLocation[1] + y;
            if (owner != null && owner.getView() != null && owner.getView().isShown()
                    && onView(owner.getView(), rawX, rawY)) {
                gesture = GESTURE_OWNER;
                MotionEvent ownerEvent = moved(event, decorLocation, owner.getView());
                owner.touch(ownerEvent);
                ownerEvent.recycle();
                return true;
            }
            for (int i = 0; i < souls.size(); i++) {
                if (souls.get(i).contains(rawX, rawY)) {
                    gesture = GESTURE_SOUL;
                    gestureSoul = souls.get(i);
                    gestureSoulCloses = soulCloses.get(i);
                    passThrough(event, decorLocation);
                    return true;
                }
            }
            dismiss();
            return true;
        }

        switch (gesture) {
            case GESTURE_OWNER:
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    gesture = GESTURE_NONE;
                }
                return true;
            case GESTURE_SOUL:
                passThrough(event, decorLocation);
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    gesture = GESTURE_NONE;
                    if (gestureSoulCloses) {
                        dismiss();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /** Hands the touch to the window of the soul's view, in that window's coordinates. */
    private void passThrough(MotionEvent event, int[] decorLocation) {
        View root = gestureSoul.getView().getRootView();
        MotionEvent rootEvent = moved(event, decorLocation, root);
        root.dispatchTouchEvent(rootEvent);
        rootEvent.recycle();
    }

    /** A copy of the popup's event in the coordinates of target. */
    private static MotionEvent moved(MotionEvent event, int[] decorLocation, View target) {
        int[] targetLocation = new int[2];
        target.getLocationOnScreen(targetLocation);
        MotionEvent copy = MotionEvent.obtain(event);
        copy.offsetLocation(decorLocation[0] - targetLocation[0], decorLocation[1] - targetLocation[1]);
        return copy;
    }

    private static boolean onView(View view, int rawX, int rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }
}
