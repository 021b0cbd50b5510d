package com.alrebex.rooban.tools.screen;

import android.content.Context;
import android.util.DisplayMetrics;

import com.alrebex.rooban.app.HDBaseApp;

/**
 * 屏幕尺寸与dp/px换算。dp换算使用应用的DisplayMetrics，结果四舍五入为整数像素。
 */
public class HDScreenUtil {

    public static int dipToPixel(int dip) {
        float density = getAppMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int pixelToDip(int pixel) {
        float density = getAppMetrics().density;
        return (int) (pixel / density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（像素），系统未定义时为0
     */
    public static int getStatusHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    private static DisplayMetrics getAppMetrics() {
        return HDBaseApp.getAppContext().getResources().getDisplayMetrics();
    }
}
