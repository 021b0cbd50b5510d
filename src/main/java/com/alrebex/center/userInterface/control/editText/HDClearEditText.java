/*
 * EditText that shows a 12dp clear icon in the right compound-drawable slot only while it holds
 * text, and empties itself when that icon is tapped. init registers one internal TextWatcher
 * directly with the base class. That watcher first forwards to a single delegated watcher and then
 * toggles the icon. The overridden add/removeTextChangedListener put the first caller-supplied
 * watcher into that delegate slot and send any others to the normal list.
 */
package com.alrebex.center.userInterface.control.editText;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.alrebex.center.R;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

/***
 * 带清除功能的EditText
 */
public class HDClearEditText extends EditText {
    //删除按钮的引用
    private Drawable mClearDrawable;
    private boolean initialized = false;

    public HDClearEditText(Context context) {
        super(context);
        init();
    }

    public HDClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HDClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // This guard makes the drawable, padding and internal watcher get set up only once per
        // instance.
        if(!initialized) {
            initialized = true;

            //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
            mClearDrawable = getCompoundDrawables()[2];
            if (mClearDrawable == null) {
                mClearDrawable = getResources().getDrawable(R.drawable.ic_edittext_clear);
            }
            int paddingRight = HDScreenUtil.dipToPixel(7);
            // Right padding is replaced by 7dp; the other three sides keep their values.
            setPadding(getPaddingLeft(), getPaddingTop(), paddingRight, getPaddingBottom());

            mClearDrawable.setBounds(0, 0, HDScreenUtil.dipToPixel(12), HDScreenUtil.dipToPixel(12));

            //默认设置隐藏图标
            showClearIcon(false);
            //设置输入框里面内容发生改变的监听,改变之时显示清除按钮
            super.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    if(textWatcher != null){
                        textWatcher.beforeTextChanged(charSequence, start, count, after);
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if(textWatcher != null){
                        textWatcher.onTextChanged(charSequence, start, before, count);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if(textWatcher != null){
                        textWatcher.afterTextChanged(editable);
                    }
                    // The icon shows only when the text is non-empty. For example, the clear tap
                    // sets "", which runs this watcher again and hides the icon.
                    boolean isShow = !(TextUtils.isEmpty(editable.toString()) || TextUtils.isEmpty(getText().toString()));
                    showClearIcon(isShow);
                }
            });
        }

    }

    private TextWatcher textWatcher;

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Only one watcher occupies the delegate slot; a second watcher goes to the base list and
        // receives events from there.
        if(textWatcher == null) {
            this.textWatcher = watcher;
        } else {
            super.addTextChangedListener(watcher);
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        // Removing the delegated watcher frees the slot, so the next watcher added takes it.
        if(textWatcher != null && watcher == textWatcher) {
            this.textWatcher = null;
        } else {
            super.removeTextChangedListener(watcher);
        }
    }

    private void showClearIcon(boolean isShow){
        Drawable right = isShow ? mClearDrawable : null;
        // All four slots are rebuilt, keeping left, top and bottom and swapping only the right
        // one.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                boolean isClean = false;
                // getTotalPaddingRight includes the icon width plus padding. So with width 600 and
                // total right padding 40, a release at X strictly between 560 and 600 clears the
                // text.
                if (event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth()) {
                    isClean = true;
                }

                if (isClean) {
                    setText("");
                }
            }
        }
        // The event still goes to the base class, so normal EditText touch handling runs after a
        // clear too.
        return super.onTouchEvent(event);
    }


}
