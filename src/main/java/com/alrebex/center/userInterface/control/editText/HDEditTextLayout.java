/*
 * Compound input row that inflates a layout holding amount, ID-card and phone input views plus a
 * hint icon, clear button and divider lines. It shows only the one view picked by the
 * customInputType attribute. That view is reached through ICustomEditText using mInputType, and
 * text, hint and keyboard calls are forwarded to it. Each child reports edits back through
 * onTextChanged, which updates the clear button by mClearButtonMode and then notifies the
 * HDEditTextLayoutTextListener. Input type 4 and unknown values select no view.
 */
package com.alrebex.center.userInterface.control.editText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrebex.center.R;
import com.alrebex.center.userInterface.control.safe.HDAmountView;
import com.alrebex.center.userInterface.control.safe.HDIDCardView;
import com.alrebex.center.userInterface.control.safe.HDPhoneView;
import com.alrebex.center.userInterface.control.safe.ICustomEditText;
import com.alrebex.center.userInterface.control.safe.ICustomEditTextListener;
import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;

public class HDEditTextLayout extends LinearLayout implements ICustomEditTextListener {
    /**
     * Values of the customInputType attribute. Type 4 maps to no view, so it behaves like an
     * unknown type.
     */
    private final int INPUT_TYPE_AMOUNT = 1; //金额输入框
    private final int INPUT_TYPE_IDCARD = 2; //身份证输入框
    private final int INPUT_TYPE_PHONE = 3; //手机号码输入框
    private final int INPUT_TYPE_PAYPWD = 4; //支付密码输入框

    /**
     * Values of the clearButtonMode attribute; 1 is used when the attribute is missing.
     */
    private final int CLEAR_BUTTON_MODE_Never = 0; //不显示清除按钮
    private final int CLEAR_BUTTON_MODE_WhileEditing = 1; //在编辑时出现，如果当前有内容会显示，否则不会显示
    private final int CLEAR_BUTTON_MODE_ALWAYS = 2; //一直显示

    private int mClearButtonMode; //清除按钮显示模式
    private HDAmountView mAmountView; //金额输入框
    private HDIDCardView mIdCardView; //身份证输入框
    private HDPhoneView mPhoneView; //手机号码输入框
    private int mInputType; //输入类型
    private ICustomEditText mCustomEditText;
    private View mTopLine;
    private View mBottomLine;

    private ImageView mHintImage;
    private ImageView mClearImage;
    private HDEditTextLayoutTextListener editTextListener;

    public HDEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_edittext, this);
        mHintImage = (ImageView) view.findViewById(R.id.hint_image);
        mClearImage = (ImageView) view.findViewById(R.id.clear_image);
        mTopLine = view.findViewById(R.id.top_line);
        mBottomLine = view.findViewById(R.id.bottom_line);
        mAmountView = (HDAmountView) view.findViewById(R.id.amount_view);
        mIdCardView = (HDIDCardView) view.findViewById(R.id.idCard_view);
        mPhoneView = (HDPhoneView) view.findViewById(R.id.phone_view);
        // All three children report to this layout, including the hidden ones.
        mAmountView.setEditTextListener(this);
        mIdCardView.setEditTextListener(this);
        mPhoneView.setEditTextListener(this);
        mClearImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ICustomEditText customEditText = getCustomEditText(mInputType);
                if(customEditText != null){
                    customEditText.clear();
                }
                // After clearing, the button stays visible only in ALWAYS mode; in the other modes
                // it hides, since the field is now empty.
                mClearImage.setVisibility(mClearButtonMode == CLEAR_BUTTON_MODE_ALWAYS ? View.VISIBLE : View.INVISIBLE);
            }
        });

        TypedArray array = context.getResources().obtainAttributes(attrs, R.styleable.HDEditTextLayout);
        // This is -1 when the attribute is absent, which selects no input view and hides all
        // three.
        int inputType = array.getInteger(R.styleable.HDEditTextLayout_customInputType, -1); //输入类型
        // This must run before setHint below, because setHint looks up the view chosen here.
        setCustomInputType(inputType);
        Drawable hintDrawable = array.getDrawable(R.styleable.HDEditTextLayout_hintImage); //左侧提示图片
        mHintImage.setImageDrawable(hintDrawable);
        String hintText = array.getString(R.styleable.HDEditTextLayout_hint); //提示文本
        setHint(hintText);
        boolean isHiddenTopLine = array.getBoolean(R.styleable.HDEditTextLayout_topLineHidden, false); //顶部分割线
        mTopLine.setVisibility(isHiddenTopLine ? GONE : VISIBLE);
        boolean isHiddenBottomLine = array.getBoolean(R.styleable.HDEditTextLayout_bottomLineHidden, false); //底部分割线
        mBottomLine.setVisibility(isHiddenBottomLine ? GONE : VISIBLE);
        mClearButtonMode = array.getInteger(R.styleable.HDEditTextLayout_clearButtonMode, CLEAR_BUTTON_MODE_WhileEditing); //删除按钮类型
        // This is the initial state before any text: the button is visible only in ALWAYS mode.
        mClearImage.setVisibility(CLEAR_BUTTON_MODE_ALWAYS == mClearButtonMode ? VISIBLE : INVISIBLE);
        boolean isHiddenIcon = array.getBoolean(R.styleable.HDEditTextLayout_hintImageHidden, false);//左侧提示图片
        mHintImage.setVisibility(isHiddenIcon ? GONE : VISIBLE);
        array.recycle();
    }


    public TextView getInnerTextView(){
        // Returns null when no input view is selected or the selected one is not a TextView.
        if(mCustomEditText != null && (mCustomEditText instanceof TextView)){
            return (TextView)mCustomEditText;
        }
        return null;
    }

    public String getText() {
        ICustomEditText customEditText = getCustomEditText(mInputType);
        String text = "";
        if(customEditText != null){
            text = customEditText.getInputText();
        }
        return text;
    }

    public void setInputText(String text) {
        ICustomEditText customEditText = getCustomEditText(mInputType);
        // Null is stored as empty text. The clear button is updated even when no view is selected;
        // in WhileEditing mode that hides it.
        String _text = text ==null ? "":text;
        if(customEditText != null){
            customEditText.setInputText(_text);
        }
        updateClearIconState(customEditText);
    }


    public void setCustomInputType(int inputType){
        mInputType =inputType;
        // All three views are hidden first, so switching type leaves only the new one visible.
        // With type 4 or -1, none is shown.
        mAmountView.setVisibility(GONE);
        mIdCardView.setVisibility(GONE);
        mPhoneView.setVisibility(GONE);
        mCustomEditText = getCustomEditText(inputType);
        if(mCustomEditText != null && (mCustomEditText instanceof TextView)){
            ((TextView) mCustomEditText).setVisibility(VISIBLE);
            ((TextView) mCustomEditText).setFocusableInTouchMode(true);
        }
    }

    private ICustomEditText getCustomEditText(int inputType) {
        ICustomEditText customEditText = null;
        // The view is picked by the mInputType field; setCustomInputType assigns that field before
        // this lookup.
        if(INPUT_TYPE_AMOUNT == mInputType){
            customEditText = mAmountView;
        } else if(INPUT_TYPE_IDCARD == mInputType){
            customEditText = mIdCardView;
        } else if(INPUT_TYPE_PHONE == mInputType){
            customEditText = mPhoneView;
        } else if(INPUT_TYPE_PAYPWD == mInputType){

        }
        return customEditText;
    }

    @Override
    public void onTextChanged(ICustomEditText editText) {
        updateClearIconState(editText);
        if(editTextListener != null){
            editTextListener.onTextChanged(this);
        }
    }

    private void updateClearIconState(ICustomEditText editText) {
        // For example, in WhileEditing mode, text "12" shows the button and "" hides it, and a
        // null view counts as empty. Unknown modes hide it.
        if(mClearButtonMode == CLEAR_BUTTON_MODE_Never) {
            mClearImage.setVisibility(View.INVISIBLE);
        } else if(mClearButtonMode == CLEAR_BUTTON_MODE_WhileEditing) {
            String text = editText == null ? "" : editText.getInputText();
            mClearImage.setVisibility(text.length() >0 ? View.VISIBLE: View.INVISIBLE);
        } else if(mClearButtonMode == CLEAR_BUTTON_MODE_ALWAYS) {
            mClearImage.setVisibility(View.VISIBLE);
        } else{
            mClearImage.setVisibility(View.INVISIBLE);
        }
    }

    public void addPenetrationSoul(KeyBoardView.Soul msoul) {
        // Requires a selected input view. Both the given soul and a ViewSoul wrapping the clear
        // button are added to it.
        mCustomEditText.addPenetrationSoul(msoul);
        mCustomEditText.addPenetrationSoul(new KeyBoardView.ViewSoul(mClearImage));
    }

    public void hideKeyBoard(){
        mCustomEditText.hideKeyBoard();
    }

    public void setHint(String hintText) {
        ICustomEditText customEditText = getCustomEditText(mInputType);
        // The hint is applied only to TextView-based views, which also get a 17sp text size here.
        // With no view selected, the call does nothing.
        if(customEditText instanceof TextView) {
            customEditText.setHint(hintText);
            ((TextView) customEditText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
    }


    public CharSequence getHint() {
        // Returns "" when no TextView-based view is selected; otherwise it returns whatever that
        // TextView's getHint gives.
        CharSequence hintText = "";
        ICustomEditText customEditText = getCustomEditText(mInputType);
        if(customEditText instanceof TextView) {
            hintText= ((TextView) customEditText).getHint();
        }
        return hintText;
    }

    public ICustomEditText getContentEditView() {
        return mCustomEditText;
    }

    public View getClearView(){
        return mClearImage;
    }

    public void setMaxLength(int length ){
        // Applies to the ID-card and phone views whatever the current type; the amount view is
        // left unchanged.
        mIdCardView.setMaxLength(length);
        mPhoneView.setMaxLength(length);
    }

    public KeyBoardView getKeyBoardView() {
        ICustomEditText customEditText = getCustomEditText(mInputType);
        // Requires a selected input view; with none, customEditText is null here.
        return customEditText.getKeyBoardView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    public HDEditTextLayoutTextListener getEditTextListener() {
        return editTextListener;
    }

    public void setEditTextListener(HDEditTextLayoutTextListener editTextListener) {
        this.editTextListener = editTextListener;
    }
}
