/*
 * Lets other code ask a view to show its custom keyboard after a delay in milliseconds.
 */
package com.alrebex.center.userInterface.control.safe;

public interface HDShowSafeKeyboardListener {
    void showSafeKeyboard(long delayMillis);
}
