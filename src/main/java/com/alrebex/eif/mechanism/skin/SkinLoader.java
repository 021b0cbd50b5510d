/*
 * Receives a skin-derived value of type T and supplies the Context it belongs to.
 */
package com.alrebex.eif.mechanism.skin;

import android.content.Context;

import java.lang.ref.WeakReference;

public interface SkinLoader<T> {

    void onResult(T t);

    WeakReference<Context> getContextWeakReference();
}
