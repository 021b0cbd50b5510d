/*
 * Checked throwable that carries an integer error code and an optional data payload next to its
 * message; the shorter constructors pass null for the message and the data.
 */
package com.alrebex.rooban.tag;

public class HDError extends Throwable{
    private int mCode;
    private Object mData;
    public HDError(int code) {
        this(code,null,null);
    }

    public HDError(int code,String msg) {
        this(code,msg,null);
    }
    public HDError(int code, String msg,Object data) {
        super(msg);
        setCode(code);
        setData(data);
    }
    public int getCode() {
        return mCode;
    }

    public void setCode(int mCode) {
        this.mCode = mCode;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object mData) {
        this.mData = mData;
    }
}
