/*
 * Provides an amount field that draws its own text and cursor and takes digits from a popup
 * keyboard rather than the system soft keyboard. A click hides the system keyboard and, after a
 * delay, shows the popup. The popup's key events feed cheatData, whose inner realData holds the
 * raw digits and dot, while cheatData's own buffer holds the shown text, optionally grouped with
 * commas. Each accepted change goes through performTextChanged, which redraws and reports the raw
 * amount to the registered watchers and listener. Closing the popup reports completion and strips
 * leading zeros, and detaching from the window cancels a pending show and closes the popup.
 */
package com.alrebex.center.userInterface.control.safe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrebex.center.R;
import com.alrebex.center.app.HDCenterApp;
import com.alrebex.center.tools.HDTextViewUtils;
import com.alrebex.center.userInterface.suspended.keyboard.Cursor;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;
import com.alrebex.rooban.tools.runnable.HDRunnablePocket;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <br/> 自定义的金额输入框，编辑的时候，
 * 会弹出一个 PopUpWindow 键盘
 */
public class HDAmountView extends TextView implements
		ICustomEditText,
		Cursor.CursorPointProvider,
		HDShowSafeKeyboardListener {
	/**
	 * Replaced by the TextView's own paint on each onDraw, so getOffset and touch measure with the
	 * size last drawn; before the first draw it is a default Paint.
	 */
	private Paint paint;
	private KeyBoardView mKeyboardView;
	private Cursor cursor;
	private Context context;
	/**
	 * Watchers from addTextChangedListener are kept here instead of in TextView, so they only get
	 * afterTextChanged, with the raw amount.
	 */
	private ArrayList<TextWatcher> mListeners;

	public static final char ZERO = '0';
	public static final char NINE = '9';
	public static final char DOT = '.';
	public static final char COMMA = ',';

	/**
	 * Receivers handed to the system hide call; onDetachedFromWindow clears each one's listener
	 * field and drops the list, and a later hideSoftInput starts a new one.
	 */
	private List<HDInputResultReceiver> receiverList;

	/**
	 * When false, a click shows no keyboard and instead reports cannotInput to mInputListener
	 * after 200 ms.
	 */
	private boolean enableInput = true;
	/**
	 * 监听
	 */
	private ICustomEditTextListener editTextListener;

	/**
	 * 我们的 作弊数据
	 */
	private LiarData cheatData = new LiarData();

	public HDAmountView(Context context) {
		this(context, null);
	}

	/**
	 * Both inflating constructors create a Paint, keep the context for system services, and build
	 * the keyboard through init.
	 */
	public HDAmountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		this.context = context;
		init();
	}

	public HDAmountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		this.context = context;
		init();
	}

	/**
	 * Builds the popup keyboard and wires its back key, dismiss, digit and confirm callbacks, plus
	 * this view's click; keyboard input reaches cheatData only through these callbacks.
	 */
	private void init() {
		View digitKeyBoardView = LayoutInflater.from(getContext())
				.inflate(R.layout.keyboard_digit, null);

		mKeyboardView = new KeyBoardView(digitKeyBoardView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, 
				getContext(),
				this);
		mKeyboardView.setFocusable(true);
		// 默认不可以输入.
		setCanAcceptDot(false, 0);
		View popUpWindowLayout = mKeyboardView.getContentView();
		popUpWindowLayout.setFocusableInTouchMode(true);
		// Back pressed while the popup shows closes it and consumes the key; other keys pass on
		// unconsumed.
		popUpWindowLayout.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consume = false;

				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// 如果是返回键
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// 判断是否是显示状态
						if (mKeyboardView.isShowing()) {
							mKeyboardView.dismiss();
							consume = true;
						}
					}
				}
				return consume;
			}
		});

		// Every dismissal, whether by back key, confirm key, hideKeyBoard or detach, reports
		// completion first and then normalises the raw amount.
		mKeyboardView.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mInputListener != null) {
					mInputListener.onInputCompleted();
				}
				performTextChanged(cheatData.performCleanWasterZero());
			}
		});

		mKeyboardView.setOnKeyDownBtnListener(new KeyBoardView.OnKeyDownBtnListener() {

			@Override
			public void onKeyDownBtn(KeyEvent event) {
				if (event != null) {
					// KEYCODE_0 to KEYCODE_9 are consecutive, so code is the digit's value, and
					// 48 + code is its ASCII char '0'–'9'.
					int code = event.getKeyCode() - KeyEvent.KEYCODE_0;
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
							// 处理数字输入
							performTextChanged(cheatData.inset((char)(48 + code)));
							break;
						case KeyEvent.KEYCODE_PERIOD:
							// 输入小数点
							performTextChanged(cheatData.inset(DOT));
							break;
						case KeyEvent.KEYCODE_DEL:
							// 退格键盘
							performTextChanged(cheatData.delete());
							break;
						default:
							break;
					}
				}
			}
		});

		mKeyboardView.setOnKeySureBtnListener(new KeyBoardView.OnKeySureBtnListener() {
			@Override
			public void onKeySureBtn() {
				if (mKeyboardView.isShowing()) {
					mKeyboardView.dismiss();
				}
			}
		});

		// Clicks also come from onTouchEvent, which calls performClick on each finger lift.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isEnableInput()) {
					hideSoftInput(true);
				} else {
					// 点击事件
					cannotInput(200);
				}
			}
		});

	}

	/**
	 * Only clicks check this flag; a keyboard already showing keeps delivering keys.
	 */
	public void disenableInput() {
		enableInput = false;
	}

	public void enableInput() {
		enableInput = true;
	}

	public boolean isEnableInput() {
		return enableInput;
	}

	@Override
	public void showSafeKeyboard(long delay) {

		// Removing the pending runnable first makes repeated calls within the delay collapse into
		// one show, timed from the last call.
		removeCallbacks(mShowKeyBoard);
		postDelayed(mShowKeyBoard, delay);
	}

	private Runnable mShowKeyBoard = new Runnable() {
		@Override
		public void run() {
			// Does nothing when the popup already shows; otherwise hides the system keyboard,
			// creates the cursor, shows the popup at the bottom centre, then posts a focus request
			// for this view.
			if (mKeyboardView != null && !mKeyboardView.isShowing()) {
				InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				input.hideSoftInputFromWindow(HDAmountView.this.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS, null);
				showCursor();
				mKeyboardView.showAtLocation(HDAmountView.this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -1);
				// 请求焦点
				HDRunnablePocket.post(new Runnable() {
					@Override
					public void run() {
						HDAmountView.this.requestFocus();
					}
				});
			}
		}
	};

	// 游标颜色/宽度
	private int cursorColor;
	private int cursorWidth;

	private void showCursor() {
        // A new Cursor is made on each show, in the app's current activity; a zero colour or
        // non-positive width leaves the Cursor's own setting, and the keyboard gets the same
        // cursor.
        cursor = Cursor.showCursor(HDCenterApp.getContext().getCurrentActivity(), this);
		if(cursorColor != 0){
			cursor.setColor(cursorColor);
		}
		if(cursorWidth > 0){
			cursor.setCursorWidth(cursorWidth);
		}
		mKeyboardView.setCursor(cursor);
	}

	public void cannotInput(long delay) {
		// Same pattern as showSafeKeyboard: several clicks inside the delay give one cannotInput
		// call.
		removeCallbacks(mCannotInput);
		postDelayed(mCannotInput, delay);
	}

	private Runnable mCannotInput = new Runnable() {
		@Override
		public void run() {
			if (mInputListener != null) {
				mInputListener.cannotInput();
			}
		}
	};

	/**
	 * 禁止显示系统给的软键盘
	 */
	@Override
	public void setKeyListener(KeyListener input) {
		// The listener passed in is ignored; a digit listener with no sign and with a decimal
		// point is installed instead.
		super.setKeyListener(new DigitsKeyListener(false, true));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The TextView's handling result is returned unchanged; a lift additionally fires
		// performClick, which runs the click listener set in init.
		boolean handled = super.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			performClick();
			break;
		default:
			break;
		}
		return handled;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int height = getHeight();


		paint = getPaint();

		// Only plain RIGHT counts as right-aligned; END carries an extra relative bit and falls to
		// left alignment.
		boolean isRight = ((getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT);
		paint.setTextAlign(isRight ? Paint.Align.RIGHT : Paint.Align.LEFT);
		paint.setTextSize(getTextSize());

		// The shown text, with commas when needFormat is set, is drawn instead of TextView's own
		// text; an empty amount falls back to the hint, and with no hint only the cursor is drawn.
		CharSequence content = cheatData.dataBuilder.toString();
		if (TextUtils.isEmpty(content)) {
			// 就算是空的.看看有没有 Hint 的 text
			content = getHint();
			if (TextUtils.isEmpty(content)) {
				drawCursor(canvas);
				return;
			} else {
				paint.setColor(getHintTextColors().getColorForState(getDrawableState(), 0));

			}
		} else {
			paint.setColor(getTextColors().getColorForState(getDrawableState(), 0));
		}

		// The baseline sits a third of the font height below the middle: for a view 30 px high and
		// a font 24 px high, y is 15 and the baseline 23.
		float y = height / 2;
		float textH = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
		if (isRight) {
			// Right alignment anchors the text end at the inner right edge; left alignment starts
			// it after the left padding.
			canvas.drawText(String.valueOf(content), getMeasuredWidth() - getPaddingRight(), y + textH / 3.0f, paint);
		} else {
			canvas.drawText(String.valueOf(content), getPaddingLeft(), y + textH / 3.0f, paint);
		}
		drawCursor(canvas);
	}

	// 绘点游标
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
		// Cancels a pending show so the popup can't open after detachment.
		removeCallbacks(mShowKeyBoard);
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

	public void setCanAcceptDot(boolean canAcceptDot, int bit) {
		// Nothing changes when both the flag and the bit count already match. In every other
		// case the keyboard dot key is updated and the data is reparsed with the new settings.
		boolean same = canAcceptDot == cheatData.realData.acceptDot && bit == cheatData.dotBit;
		// cheatData.acceptDot is set even when nothing else changes, while the checks read
		// realData. From init, (false, 0) differs from the default dotBit 2, so the dot key is
		// blanked and disabled and dotBit becomes 0.
		cheatData.acceptDot = canAcceptDot;
		if (!same) {
			onDotEnableChanged(canAcceptDot);
			performTextChanged(cheatData.setCanAcceptDot(canAcceptDot, bit));
		}
	}

	/**
	 * 可输入的最大长度 (小数点前整数位)
	 */
	public void setInputLength(int maxLength) {
		// Reparses the current amount so the new limit applies at once; with a limit of 3, 12345
		// becomes 123.
		performTextChanged(cheatData.setInputLength(maxLength));
	}

	private void onDotEnableChanged(boolean dotVisible) {
		// Blank and disabled when dots are off, showing the dot character when they are on.
		View contentView = mKeyboardView.getContentView();
		TextView point = (TextView) contentView.findViewById(R.id.btnpoint);
		if (!dotVisible) {
			point.setText("");
			point.setEnabled(false);
		} else {
			point.setText(String.valueOf(DOT));
			point.setEnabled(true);
		}
	}

	public void setNeedFormat(boolean needFormat) {
		// Takes effect at the next insert or delete, since only updateCheatShow rebuilds the shown
		// text.
		cheatData.needFormat = needFormat;
	}

	/**
	 * 获取输入框的金额
	 */
	public String getAmount() {
		// Raw digits and dot without commas, e.g. 1234.5 while the field shows 1,234.5.
		return cheatData.getRealData();
	}

	@Override
	public final CharSequence getText() {
		// Returns the TextView's own text, which this class never sets; the amount is read through
		// getAmount.
		return super.getText();
	}

	/**
	 * 设置输入框的金额 <br/>
	 * 输入的格式必须是由 数字 0-9 和 . 点组成
	 * <br/> 否则数字只能部分响应
	 */
	public final void setAmount(String pAmount) {
		// For example 12a3 yields 12.
		performTextChanged(cheatData.performReplaceData(pAmount));
	}

	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		if (mListeners == null) {
			mListeners = new ArrayList<TextWatcher>();
		}
		// Watchers go to this list instead of TextView's, so only sendOnTextChanged calls them.
		mListeners.add(watcher);
	}

	@Override
	public void removeTextChangedListener(TextWatcher watcher) {
		if (mListeners != null) {
			// Removes only the first entry equal to the watcher.
			int i = mListeners.indexOf(watcher);
			if (i >= 0) {
				mListeners.remove(i);
			}
		}
	}

	/**
	 * 隐藏系统软键盘，需要时显示安全键盘
	 */
    private void hideSoftInput(boolean isShowSoft) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Each call adds a receiver to receiverList so detaching can release it.
		HDInputResultReceiver resultReceiver = new HDInputResultReceiver(null, isShowSoft, this);
		if (receiverList == null) {
			receiverList = new ArrayList<>();
		}
		receiverList.add(resultReceiver);
		boolean hidden = inputManager.hideSoftInputFromWindow(this.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS, resultReceiver);
        // When the hide call returns false and isShowSoft is set, the safe keyboard is shown 200
        // ms later; when it returns true this method shows nothing itself.
        if (!hidden && isShowSoft) {
            showSafeKeyboard(200);
        }
    }

	private void performTextChanged(boolean needPerform) {
		// Callers pass whether the amount or display changed; false skips both the redraw and the
		// notifications.
		if (needPerform) {
			postInvalidate();
			onTextCCChanged();
		}
	}

	private void onTextCCChanged() {
		// Watchers get the raw amount first, then editTextListener gets this view.
		sendOnTextChanged(getAmount());
		Editable editable = Editable.Factory.getInstance().newEditable(getAmount());
		Selection.setSelection(editable, 0);
		if (editTextListener != null) {
			editTextListener.onTextChanged(this);
		}
	}

	void sendOnTextChanged(String text) {
		if (mListeners != null) {
			final ArrayList<TextWatcher> list = mListeners;
			final int count = list.size();
			for (int i = 0; i < count; i++) {
				// A new Editable per watcher, built from the string, so edits by one watcher reach
				// neither the next watcher nor the amount.
				list.get(i).afterTextChanged(Editable.Factory.getInstance().newEditable(text));
			}
		}
	}

	@Override
	public String getInputText() {
		return getAmount();
	}

	@Override
	public void setInputText(CharSequence text) {
	}


	@Override
	public void clear() {
		// Passing null empties both buffers; listeners are notified only if there was an amount.
		setAmount(null);
	}

	@Override
	public void addPenetrationSoul(KeyBoardView.Soul msoul) {
		mKeyboardView.addPenetrationSoul(msoul);
	}

	@Override
	public KeyBoardView getKeyBoardView() {
		return mKeyboardView;
	}

	public ICustomEditTextListener getEditTextListener() {
		return editTextListener;
	}

	public void setEditTextListener(ICustomEditTextListener editTextListener) {
		this.editTextListener = editTextListener;
	}


	@Override
	public View getView() {
		return this;
	}


	@Override
	public int getOffset() {
		// Cursor x is the left padding plus the width of the shown text before the index, commas
		// included.
		String selection = cheatData.getSelection();
		float offset = getPaddingLeft();
		if (!TextUtils.isEmpty(selection)) {
			offset += paint.measureText(selection);
		}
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
		// Maps a tap to a character slot, taking each character to be as wide as H: with H 20 px
		// wide and the tap 65 px past the padding, the index is 3, capped at the text length.
		float textW = event.getX() - getPaddingLeft();
		cheatData.findInsertIndex(paint.measureText("H"), textW);
	}

	@Override
	public void hideKeyBoard() {
		// Posted to this view's queue; the cursor is scrapped only when the popup was showing.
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

	/**
	 * Gets onInputCompleted on each popup dismissal and cannotInput on clicks while input is
	 * disabled.
	 */
	private OnInputFinishListener mInputListener;

	public void setInputListener(OnInputFinishListener inputListener) {
		mInputListener = inputListener;
	}

	public interface OnInputFinishListener {
		void onInputCompleted();

		void cannotInput();
	}

	/**
	 * One text buffer with an insertion index and the rules for what may be inserted; dotBit is
	 * the most digits after the dot and dataLength the most digits before it.
	 */
	private static class GData {
		StringBuilder dataBuilder = new StringBuilder();
		int index = 0;
		boolean acceptDot = false;
		int dotBit = 2;
		int dataLength = 9;

		// cursor的位置.
		void findInsertIndex(float bitWidth, float wordsWidth) {
			// Counts whole character slots covered by the width; a width past the end puts the
			// index at the end.
			index = (int) (wordsWidth / bitWidth);
			index = index > dataBuilder.length() ? dataBuilder.length() : index;
		}

		/**
		 * Inserts at index and moves the index past the new character when the dot or digit rule
		 * allows; otherwise the buffer is unchanged and false is returned.
		 */
		boolean inset(char data) {
			if (DOT == data) {
				if (acceptDot()) {
					dataBuilder.insert(index++, data);
					return true;
				}
			} else {
				if (acceptIndex()) {
					dataBuilder.insert(index++, data);
					return true;
				}
			}
			return false;
		}

		private boolean acceptDot() {
			boolean accept = false;
			if (acceptDot) {
				int dot = dataBuilder.indexOf(String.valueOf(DOT));
				if (dot < 0) {
					// A dot needs a non-empty buffer, no existing dot, and at most dotBit characters
					// after it. E.g. with dotBit 2, "12345" with index 3 accepts and gives "123.45".
					accept = (dataBuilder.length() <= (index + dotBit)) && dataBuilder.length() != 0;
				}
			}
			return accept;
		}

		/**
		 * With a dot present, a digit after it needs fewer than dotBit fraction digits: for 12.5
		 * and dotBit 2, length 4 minus dot position 2 is 2, so 12.55 is accepted and a third digit
		 * is refused. Before the dot, or with no dot, integer digits must stay under dataLength.
		 */
		private boolean acceptIndex() {
			boolean accept = false;
			int length = length();
			int pointIndex = dataBuilder.toString().indexOf(DOT);
			if (pointIndex >= 0) {
				// 点在插入的点的后面
				if (index > pointIndex) {
					if ((length - pointIndex) <= dotBit) {
						accept = true;
					}
				} else {
					if (pointIndex < dataLength) {
						accept = true;
					}
				}
			} else {
				if (length < dataLength) {
					accept = true;
				}
			}
			return accept;
		}


		/**
		 * Removes the character before index; if only a dot remains it goes too, so deleting 5
		 * from .5 empties the buffer.
		 */
		boolean delete() {
			if (index > 0) {
				dataBuilder.deleteCharAt(--index);
				if (dataBuilder.length() == 1 && dataBuilder.charAt(0) == DOT) {
					dataBuilder.delete(0, 1);
					index = 0;
				}
				return true;
			}
			return false;
		}

		void clear() {
			// The index is reset only when there was text to remove.
			if (dataBuilder.length() > 0) {
				dataBuilder.delete(0, dataBuilder.length());
				index = 0;
			}
		}


		/**
		 * 能否输入点
		 *
		 * @param acceptDot 能否输入点
		 * @param dotBit    点后面可以输入的字符数
		 */
		protected boolean setCanAcceptDot(boolean acceptDot, int dotBit) {
			// Stores the limits without checking the current text; LiarData reparses afterwards.
			this.acceptDot = acceptDot;
			this.dotBit = dotBit;
			return true;
		}

		/**
		 * 可输入的最大长度 (小数点前整数位)
		 */
		protected boolean setInputLength(int maxLength) {
			this.dataLength = maxLength;
			return true;
		}

		final String getSelection() {
			// Text before the cursor, or null at the start, used to measure the cursor offset.
			return index <= 0 ? null : dataBuilder.substring(0, index);
		}

		int length() {
			return dataBuilder.length();
		}
	}

	/**
	 * Its own buffer is the displayed text and realData the raw amount; edits go to realData first
	 * and the display is rebuilt from it, with the cursor index kept in step between the two.
	 */
	private static class LiarData extends GData {

		private GData realData = new GData();

		/**
		 * - 需要格式化展现么,默认不需要.
		 */
		private boolean needFormat = false;

		@Override
		final void findInsertIndex(float bitWidth, float wordsWidth) {
			super.findInsertIndex(bitWidth, wordsWidth);
			syncRealDataIndex();
		}

		/**
		 * Converts the display index to a raw index by skipping characters other than digits and
		 * dot: with 1,234 shown and index 3, the prefix 1,2 gives a raw index of 2.
		 */
		private void syncRealDataIndex() {
			realData.index = 0;
			if (index > 0) {
				String d = (String) dataBuilder.subSequence(0, index);
				char[] chars = d.toCharArray();
				realData.index = chars.length;
				for (char c : chars) {
					if (c != DOT) {
						if (c > NINE || c < ZERO) {
							realData.index--;
						}
					}
				}
			}
		}

		@Override
		boolean inset(char data) {
			boolean success = realData.inset(data);
			if (success) {
				updateCheatShow();
			}
			return true;
		}

		@Override
		boolean delete() {
			boolean delete = realData.delete();
			if (delete) {
				updateCheatShow();
			}
			return delete;
		}


		@Override
		protected boolean setCanAcceptDot(boolean acceptDot, int dotBit) {
			super.setCanAcceptDot(acceptDot, dotBit);
			realData.setCanAcceptDot(acceptDot, dotBit);
			// Reparses the raw amount under the new rules; listeners hear of it only if the raw
			// text changed.
			return performReplaceData(realData.dataBuilder.toString());
		}

		@Override
		protected boolean setInputLength(int maxLength) {
			super.setInputLength(maxLength);
			realData.setInputLength(maxLength);
			return performReplaceData(realData.dataBuilder.toString());
		}

		/**
		 * 去掉多余的前导零
		 */
		private boolean performCleanWasterZero() {
			String realData = getRealData();
			if (!TextUtils.isEmpty(realData)) {
				// BigDecimal drops leading zeros but keeps trailing fraction digits: 007.50
				// becomes 7.50.
				BigDecimal dataDecimal = new BigDecimal(realData);
				return performReplaceData(dataDecimal.toString());
			}
			return false;
		}
		private String getRealData() {

			StringBuilder ret = new StringBuilder(realData.dataBuilder);

			return ret.toString();
		}

		private void updateCheatShow() {
			// cheat 展现要 format.
			String data = realData.dataBuilder.toString();
			if (TextUtils.isEmpty(data)) {
				clear();
			} else {
				// Keeps the cursor the same number of characters from the end: with 1,234 shown
				// and the cursor at the end, typing 5 gives raw 12345, shown as 12,345 with the
				// index 6.
				int insertLength = dataBuilder.length() - index;
				clear();
				StringBuilder newData;
				if (needFormat) {
					newData = formatterThousandBits(data);
				} else {
					newData = new StringBuilder(data);
				}
				dataBuilder.append(newData);
				index = dataBuilder.length() - insertLength;
			}
		}

		/**
		 * Rebuilds both buffers from data through inset and returns whether the raw amount differs
		 * from before; empty data returns true only if there was an amount to clear.
		 */
		private boolean performReplaceData(String data) {
			// 替换的时候，把原来的取出来.
			String old = realData.dataBuilder.toString();
			clear();
			realData.clear();
			if (!TextUtils.isEmpty(data)) {
				int length = data.length();
				for (int i = 0; i < length; i++) {
					char c = data.charAt(i);
					// Scanning stops at the first character that is neither a digit nor a dot;
					// each earlier one goes through inset, so the current length and dot limits
					// apply to it.
					if (c != DOT && (c < ZERO || c > NINE)) {
						break;
					}
					boolean insert = inset(c);
					if (!insert) {
						break;
					}
				}

				return !realData.dataBuilder.toString().equals(old);

			} else if (!TextUtils.isEmpty(old)) {
				return true;
			}
			return false;
		}
	}

	@NonNull
	private static StringBuilder formatterThousandBits(String data) {
		String[] arr = data.split("\\.");
		if (arr == null || arr.length == 0) {
			arr = new String[]{data};
		}
		StringBuilder newData = new StringBuilder();

		if (arr.length == 2) {
			if (!TextUtils.isEmpty(arr[1])) {
				newData.append(arr[1]);
			}
			newData.insert(0, DOT);
		} else if (arr.length == 1 && data.contains(String.valueOf(DOT))) {
			newData.insert(0, DOT);
		}

		char[] ints = arr[0].toCharArray();
		int length = ints.length;
		int counter = 0;
		// Digits are inserted at the front starting from the last; a comma follows every third but
		// never precedes the first digit, so 123 gets none and 1234 becomes 1,234.
		for (int i = length - 1; i >= 0; i--) {
			newData.insert(0, ints[i]);
			if (i == 0) {
				break;
			}
			counter++;
			if (counter == 3) {
				newData.insert(0, COMMA);
				counter = 0;
			}
		}
		return newData;
	}

	public void setCursorColor(int color) {
		// Read by showCursor, so a change applies from the next time the keyboard opens.
		this.cursorColor = color;
	}

	public void setCursorWidth(int cursorWidth) {
		// Also read by showCursor; zero or less keeps the Cursor's own width.
		this.cursorWidth = cursorWidth;
	}
}
