/*
 * Holds the active skin, a SkinContainer, and a list of SkinListener bindings that apply skin
 * values to views, windows or loader callbacks. Each setter or getter wraps its target in a
 * listener, applies the current skin to it at once through dealListener, and can register it. A
 * later changeSkin then reapplies the new container to every registered listener. register
 * replaces earlier bindings for the same target and key, and the singleton drops an activity's
 * listeners when that activity is destroyed. Access to the list is guarded by synchronizing on the
 * instance.
 */
package com.alrebex.eif.mechanism.skin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.mechanism.skin.listener.SkinBackground;
import com.alrebex.eif.mechanism.skin.listener.SkinBitmap;
import com.alrebex.eif.mechanism.skin.listener.SkinColor;
import com.alrebex.eif.mechanism.skin.listener.SkinDrawable;
import com.alrebex.eif.mechanism.skin.listener.SkinSystemBar;
import com.alrebex.eif.mechanism.skin.listener.SkinText;
import com.alrebex.eif.mechanism.skin.listener.SkinTextColor;
import com.alrebex.eif.mechanism.skin.style.RoundRect;
import com.alrebex.eif.mechanism.skin.util.SkinTransUtil;
import com.alrebex.rooban.app.HDStatefulApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ListIterator;

import org.json.JSONObject;

public class Skin implements SkinConfig {
    /**
     * The active skin: changeSkin replaces it, and every lookup and every newly applied listener
     * reads it.
     */
    private SkinContainer current = new SkinContainer();
    private ArrayList<SkinListener> listeners = new ArrayList<>();

    private static Skin INSTANCE;

    /**
     * Lazily created. The activity observer is registered only here, once, when the instance is
     * first built.
     */
    public static Skin getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new Skin();
            HDWalletApp.getContext().registerActivityObserver(new HDStatefulApp.LifecycleCallBack() {
                @Override
                public boolean onActivityPaused(Activity activity) {
                    return false;
                }

                @Override
                public boolean onActivityResumed(Activity activity) {
                    return false;
                }

                @Override
                public boolean onActivityDestroyed(Activity activity) {//在Activity被destroy时，去注销listener
                    getInstance().unRegister(activity);
                    return false;
                }

                @Override
                public boolean onActivitySaveInstanceState(Activity activity, Bundle arg1) {
                    return false;
                }

                @Override
                public boolean onActivityCreated(Activity activity, Bundle arg1) {
                    return false;
                }
            });
        }
        return INSTANCE;
    }

    /**
     * Replaces the active skin only when "useSkin" is 1. With null JSON or any other value, the
     * existing skin is rebroadcast to all listeners.
     */
    public void changeSkin(JSONObject jsonObject) {
        if(jsonObject != null && jsonObject.optInt("useSkin", 0) == 1) {
            current = SkinTransUtil.trans(jsonObject);
        }
        changeSkin(current);
    }

    /**
     * current is assigned before the lock is taken. Each registered non-null listener then
     * receives onSkinChange, in list order.
     */
    public void changeSkin(SkinContainer container) {
        current = container;
        synchronized (this) {
            ListIterator<SkinListener> it = listeners.listIterator();
            while (it.hasNext()) {
                SkinListener item = it.next();
                if (item != null) {
                    item.onSkinChange(current);
                }
            }
        }
    }

    public int getColor(String key) {
        return current.getColor(key);
    }

    public void getColor(String key, SkinColor.ColorLoader colorLoader, boolean isRegister) {
        SkinListener listener = new SkinColor(key, colorLoader);
        dealListener(listener, isRegister);
    }

    /**
     * The two-argument drawable and bitmap forms do not register, so they apply once. The view
     * setters below default to registering.
     */
    public void getDrawable(String key, SkinDrawable.DrawableLoader drawableLoader) {
        getDrawable(key, drawableLoader, false);
    }

    public void getDrawable(String key, SkinDrawable.DrawableLoader drawableLoader, boolean isRegister) {
        SkinListener listener = new SkinDrawable(key, drawableLoader);
        dealListener(listener, isRegister);
    }

    public void getBitmap(String key, SkinBitmap.BitmapLoader bitmapLoader) {
        getBitmap(key, bitmapLoader, false);
    }

    public void getBitmap(String key, SkinBitmap.BitmapLoader bitmapLoader, boolean isRegister) {
        SkinListener listener = new SkinBitmap(key, bitmapLoader);
        dealListener(listener, isRegister);
    }

    public void setBackground(String key, View view) {
        setBackground(key, view, true);
    }

    public void setBackground(String key, View view, boolean isRegister) {
        SkinListener listener = new SkinBackground(key, view);
        dealListener(listener, isRegister);
    }

    public void setBackgroundRound(String key, View view, float leftRight, float topBottom) {
        // Mode defaults to STYLE_FILL.
        setBackgroundRound(key, view, leftRight, topBottom, RoundRect.STYLE_FILL);
    }

    public void setBackgroundRound(String key, View view, float leftRight, float topBottom, int mode) {
        setBackgroundRound(key, view, true, leftRight, topBottom, mode);
    }

    public void setBackgroundRound(String key, View view, boolean isRegister, float leftRight, float topBottom, int mode) {
        SkinListener listener = new SkinBackground(key, view).setRound(leftRight, topBottom, mode);
        dealListener(listener, isRegister);
    }

    public void setText(String key, View view) {
        setText(key, view, true);
    }

    public void setText(String key, View view, boolean isRegister) {
        SkinListener listener = new SkinText(key, view);
        dealListener(listener, isRegister);
    }

    public void setTextColor(String key, View view) {
        setTextColor(key, view, true);
    }

    public void setTextColor(String key, View view, boolean isRegister) {
        SkinListener listener = new SkinTextColor(key, view);
        dealListener(listener, isRegister);
    }

    /**
     * A null listener is ignored. If the listener's target is null, removeTarget removes nothing,
     * so duplicates can accumulate.
     */
    public void register(SkinListener listener) {
        if (listener != null) {
            synchronized (this) {
                //在之前把有相同target和key的去除掉
                removeTarget(listener.getTarget(), listener.getKey());
                listeners.add(listener);
            }
        }
    }

    /**
     * Applies the skin even when isRegister is false; a null listener is ignored.
     */
    public void dealListener(SkinListener listener, boolean isRegister) {
        if (listener != null) {
            listener.onSkinChange(current);//和加到列表同时调用，保证效果是最新的
            if (isRegister) {
                register(listener);
            }
        }
    }

    /**
     * Always registers, unlike the getters, whose two-argument forms do not.
     */
    public void initSystemBar(Window window){
        SkinListener sl = new SkinSystemBar(window);
        sl.onSkinChange(current);
        register(sl);
    }

    /**
     * Runs the task inline on the main thread; otherwise it posts to a new main-looper Handler, so
     * it runs later.
     */
    public void runOnMainThread(Runnable rb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            rb.run();
        } else {
            Handler mainThread = new Handler(Looper.getMainLooper());
            mainThread.post(rb);
        }
    }

    /**
     * Caller must hold the lock. For example, registering a view V with key "7" drops an earlier
     * V/"7" binding but keeps V/"8"; a null or empty key drops every V binding. Any listener whose
     * target is null is removed as well.
     */
    private void removeTarget(Object target, String key) {
        if (target != null) {
            ListIterator<SkinListener> it = listeners.listIterator();
            while (it.hasNext()) {
                SkinListener item = it.next();
                if (item != null && ((target == item.getTarget() && isSameKey(key, item)) || item.getTarget() == null)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * TextUtils.isEmpty covers null, so a missing key matches every key of the target.
     */
    boolean isSameKey(String key, SkinListener item) {
        return TextUtils.isEmpty(key) || key.equals(item.getKey());
    }

    /**
     * Matches by identity against each listener's weakly held context. A listener whose context
     * was collected, or that has none, yields null and never matches, so it stays in the list.
     */
    public void unRegister(Context context) {
        if (context != null) {
            synchronized (this) {
                ListIterator<SkinListener> it = listeners.listIterator();
                while (it.hasNext()) {
                    SkinListener item = it.next();
                    if (item != null) {
                        WeakReference<Context> w = item.getContextWeakReference();
                        if (context == getFromWeakReference(w)) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Null-tolerant dereference: a missing reference and a cleared one both give null.
     */
    static Object getFromWeakReference(WeakReference w) {
        return w != null ? w.get() : null;
    }

}
