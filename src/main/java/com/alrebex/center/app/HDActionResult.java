package com.alrebex.center.app;

/**
 * Result of an HDBaseAction: a code (1 means success, see HDRouter) and the data handed back.
 */
public class HDActionResult {
    private final int code;
    private final Object data;

    public HDActionResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
