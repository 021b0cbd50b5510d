/*
 * Relays the IME's answer to a hide request back to an HDShowSafeKeyboardListener. When the popup
 * was requested and the IME reports itself hidden, whether just now or already, it calls
 * showSafeKeyboard(0) and then drops the listener.
 */
package com.alrebex.center.userInterface.control.safe;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

public class HDInputResultReceiver extends ResultReceiver {
    boolean showSafeKeyBoard;

    HDShowSafeKeyboardListener listener;

    public HDInputResultReceiver(Handler handler, boolean showSafeKeyBoard, HDShowSafeKeyboardListener listener) {
        super(handler);
        this.showSafeKeyBoard = showSafeKeyBoard;
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        if (listener != null) {
            if (!showSafeKeyBoard) {
                listener = null;
            } else {
                switch (resultCode) {
                    case InputMethodManager.RESULT_UNCHANGED_SHOWN:
                        break;
                    case InputMethodManager.RESULT_UNCHANGED_HIDDEN:
                        listener.showSafeKeyboard(0);
                        listener = null;
                        break;
                    case InputMethodManager.RESULT_SHOWN:
                        break;
                    case InputMethodManager.RESULT_HIDDEN:
                        listener.showSafeKeyboard(0);
                        listener = null;
                        break;
                    default:
                        listener = null;
                        break;
                }
            }
        }


    }
}
