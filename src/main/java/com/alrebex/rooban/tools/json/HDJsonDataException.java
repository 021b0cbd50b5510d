/*
 * Unchecked exception carrying the object that had the null value and a message naming the key.
 * The message is not passed to RuntimeException, so getMessage() returns null and callers must use
 * getDataErrorMsg.
 */
package com.alrebex.rooban.tools.json;

public class HDJsonDataException extends RuntimeException {

    private HDJSONObject errorData;
    private String errorMsg;

    public HDJsonDataException(HDJSONObject errorData, String errorMsg) {
        this.errorData = errorData;
        this.errorMsg = errorMsg;
    }

    public HDJSONObject getErrorData() {
        return errorData;
    }

    public String getDataErrorMsg() {
        return errorMsg;
    }
}
