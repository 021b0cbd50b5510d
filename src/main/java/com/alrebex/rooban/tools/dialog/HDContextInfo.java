package com.alrebex.rooban.tools.dialog;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/**
 * Snapshot of the Context (usually an Activity) a progress dialog belongs to: the context itself
 * only weakly, so the dialog does not keep a finished activity alive, plus its class names and
 * hashCode, which stay usable after the context is gone.
 */
public class HDContextInfo {

    private final WeakReference<Context> mContextRef;
    private final String mClassName;
    private final String mSimpleClassName;
    private final int mHashCode;

    /**
     * 空信息：没有context，和任何有context的信息都不相等
     */
    public HDContextInfo() {
        this(null);
    }

    public HDContextInfo(Context context) {
        mContextRef = new WeakReference<>(context);
        mClassName = context != null ? context.getClass().getName() : null;
        mSimpleClassName = context != null ? context.getClass().getSimpleName() : null;
        mHashCode = context != null ? context.hashCode() : 0;
    }

    /**
     * @return context，已被回收或没有时为null
     */
    public Context getContext() {
        return mContextRef.get();
    }

    public String getClassName() {
        return mClassName;
    }

    public String getSimpleClassName() {
        return mSimpleClassName;
    }

    public int getHashCode() {
        return mHashCode;
    }

    /**
     * 是否是同一个context的信息（比较类名和hashCode）
     */
    public boolean isEqual(HDContextInfo other) {
        return other != null && mHashCode == other.mHashCode
                && TextUtils.equals(mClassName, other.mClassName);
    }
}
