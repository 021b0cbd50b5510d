/*
 * Unchecked exception that can wrap another exception, and then reports the wrapped one's stack
 * trace instead of its own, from both getStackTrace and printStackTrace. The wrapped exception is
 * kept in its own field and is not passed to super as the cause.
 */
package com.alrebex.rooban.tag;

public class HDRuntimeException extends RuntimeException {

    private Exception nestedException = null;

    public HDRuntimeException(String _message) {
        super(_message);
    }

    public HDRuntimeException(String _message, Exception _nestedException) {
        super(_message);
        nestedException = _nestedException;
    }

    public Exception getNestedException() {
        return nestedException;
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        return nestedException == null ?
                super.getStackTrace() : nestedException.getStackTrace();
    }

    @Override
    public void printStackTrace() {
        if (nestedException == null)
            super.printStackTrace();
        else
            nestedException.printStackTrace();
    }
}
