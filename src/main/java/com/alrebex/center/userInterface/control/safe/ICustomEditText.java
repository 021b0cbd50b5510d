/*
 * Shared contract for custom-keyboard input views: read, replace or clear the text, set a hint,
 * and reach or hide the attached KeyBoardView.
 */
package com.alrebex.center.userInterface.control.safe;

import com.alrebex.center.userInterface.suspended.keyboard.KeyBoardView;

public interface ICustomEditText {
    String getInputText();
    void setInputText(CharSequence text);
    void clear();
    void setHint(CharSequence hint);
    void hideKeyBoard();
    KeyBoardView getKeyBoardView();
    void addPenetrationSoul(KeyBoardView.Soul msoul);
}
