/*
 * Callback that HDCustomEditText fires when a touch is released over its right icon.
 */
package com.alrebex.center.userInterface.control.editText;

/***
 * 自定义EditText右侧图标点击监听器
 */
public interface HDCustomEditTextListener {
    public abstract void onRDrawbleClicked();
}
