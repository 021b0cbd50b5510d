/*
 * Applies a skin value to a view's background. An Integer is used as a background resource. A
 * String is parsed as a color and drawn flat, or as a RoundRect when corner radii are set. A
 * string that fails to parse as a color is loaded as an image and set as a BitmapDrawable once it
 * arrives.
 */
package com.alrebex.eif.mechanism.skin.listener;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;

import com.alrebex.eif.mechanism.skin.SkinContainer;
import com.alrebex.eif.mechanism.skin.style.RoundRect;

public class SkinBackground extends BaseBitmapSkin<View> {

    public SkinBackground(String key, View object) {
        super(key, object);
    }

    @Override
    public void onSkinChange(SkinContainer container) {
        Object result = container.getValue(key);
        View target = getTarget();
        if (target != null) {
            if (result instanceof Integer) {
                target.setBackgroundResource((int) result);
            }

            if (result instanceof String) {
                try {
                    // Radii of 0 and 0, the field defaults, mean a plain color; any non-zero
                    // radius switches to a rounded shape.
                    if (rx == 0 && ry == 0) {
                        int color = Color.parseColor((String) result);
                        // From KitKat on, setBackgroundColor is used; older versions get an
                        // explicit ColorDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            target.setBackgroundColor(color);
                        } else {
                            target.setBackgroundDrawable(new ColorDrawable(color));
                        }
                    } else {
                        target.setBackgroundDrawable(new RoundRect(Color.parseColor((String) result)).setRxy(rx, ry).setStyle(style));
                    }
                } catch (Exception e) {
                    // not a color string, treat it as an image path
                    loadBitmap((String) result);
                }
            }
        }
    }

    @Override
    public void onBitmapResult(Bitmap bitmap) {
        if (getTarget() != null) {
            getTarget().setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    float rx = 0f;
    float ry = 0f;
    int style;

    /**
     * Must be called before the skin is applied, since onSkinChange reads the radii at that
     * moment. It returns this for chaining.
     */
    public SkinBackground setRound(float rx, float ry, int style) {
        this.rx = rx;
        this.ry = ry;
        this.style = style;
        return this;
    }
}
