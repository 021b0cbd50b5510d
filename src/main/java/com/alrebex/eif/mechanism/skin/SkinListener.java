/*
 * Callback contract for objects that re-apply one skin key to a target whenever the active skin
 * changes.
 */
package com.alrebex.eif.mechanism.skin;

import android.content.Context;

import java.lang.ref.WeakReference;

public interface SkinListener {

    void onSkinChange(SkinContainer container);


    Object getTarget();


    String getKey();


    WeakReference<Context> getContextWeakReference();
}
