/*
 * Callback that HDEditTextLayout fires after any child edit, passing the layout itself.
 */
package com.alrebex.center.userInterface.control.editText;

public interface HDEditTextLayoutTextListener {
    void onTextChanged(HDEditTextLayout editTextLayout);
}
