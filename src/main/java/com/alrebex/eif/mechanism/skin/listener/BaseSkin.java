/*
 * Base for skin listeners that holds the option key and weak references to the target and its
 * Context. Because of these weak references a registered listener never keeps a view, window or
 * activity alive. Subclasses implement onSkinChange, read the value for key from the container
 * they are given, and apply it to getTarget().
 */
package com.alrebex.eif.mechanism.skin.listener;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.alrebex.eif.mechanism.skin.Skin;
import com.alrebex.eif.mechanism.skin.SkinListener;
import com.alrebex.eif.mechanism.skin.SkinLoader;

import java.lang.ref.WeakReference;

public abstract class BaseSkin<T> implements SkinListener {

    String key;

    /**
     * Weak, so getTarget() returns null once the target has been collected, and every subclass
     * checks for that.
     */
    WeakReference<T> targetWeakReference;

    WeakReference<Context> contextWeakReference;

    public BaseSkin(String key, T object) {
        this.key = key;
        this.targetWeakReference = new WeakReference<>(object);
        contextWeakReference = createContextWeakReference(object);
    }

    @Override
    public T getTarget() {
        return targetWeakReference == null ? null : targetWeakReference.get();
    }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * Hands the runnable to the Skin singleton's main-thread helper.
     */
    public void runOnMainThread(Runnable runnable) {
        Skin.getInstance().runOnMainThread(runnable);
    }

    @Override
    public WeakReference<Context> getContextWeakReference() {
        return contextWeakReference;
    }


    /**
     * Derives the context from the target's type: a View or Window gives its getContext(), a
     * Context gives itself, and a SkinLoader supplies its own reference. Any other type, or null,
     * leaves the reference null.
     */
    private WeakReference<Context> createContextWeakReference(T object) {
        WeakReference<Context> reference = null;
        if (object != null) {
            if (object instanceof View) {
                reference = new WeakReference<Context>(((View) object).getContext());
            } else if (object instanceof Context) {
                reference = new WeakReference<Context>((Context) object);
            } else if (object instanceof SkinLoader) {
                reference = ((SkinLoader) object).getContextWeakReference();
            } else if (object instanceof Window) {
                reference = new WeakReference<Context>(((Window) object).getContext());
            }
        }
        return reference;
    }


}
