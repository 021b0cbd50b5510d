/*
 * Callback that receives a tag and the timeout in milliseconds once that timeout has elapsed.
 */
package com.alrebex.rooban.mechanism.touchEvtTimeout;

public interface HDTouchEvtTimeoutListener {
    public void touchTimeoutReached(Object tag, long timeoutInMs);
}
