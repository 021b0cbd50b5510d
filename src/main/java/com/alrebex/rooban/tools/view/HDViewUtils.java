package com.alrebex.rooban.tools.view;

import android.view.View;
import android.view.ViewParent;

/**
 * View可见性判断
 */
public class HDViewUtils {

    /**
     * 判断view到top之间（含view，不含top）的各层View是否都是VISIBLE。
     * 用于top的可见性变化时确认中间层没有被隐藏；top不是view的祖先时一直查到根View。
     */
    public static boolean isMiddleViewVisible(View view, View top) {
        View current = view;
        while (current != null && current != top) {
            if (current.getVisibility() != View.VISIBLE) {
                return false;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return true;
    }
}
