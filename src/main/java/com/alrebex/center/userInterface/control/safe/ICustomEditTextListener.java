/*
 * Callback that receives the input view whose text just changed.
 */
package com.alrebex.center.userInterface.control.safe;

public interface ICustomEditTextListener {
    void onTextChanged(ICustomEditText text);
}
