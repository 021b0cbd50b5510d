package com.alrebex.eif.mechanism.skin.util;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar tinting: paints the status bar with a colour and, for light backgrounds, switches
 * the status bar icons to dark. Both calls do nothing before the API level that supports them.
 */
public class SystemBarSkinUtil {

    /**
     * Colours the status bar (API 21+). The translucent flag is cleared, because a translucent
     * status bar ignores the colour.
     */
    public static void changeSystemBar(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 状态栏深色图标（浅色背景用）, API 23+. The other system UI flags are kept.
     */
    public static void statusBarLightMode(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
