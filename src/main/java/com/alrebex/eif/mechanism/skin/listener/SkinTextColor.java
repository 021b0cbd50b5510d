/*
 * Sets a TextView's text color from the skin, where a missing or unparseable value yields white.
 * Targets that are not TextViews are ignored.
 */
package com.alrebex.eif.mechanism.skin.listener;

import android.view.View;
import android.widget.TextView;

import com.alrebex.eif.mechanism.skin.SkinContainer;

public class SkinTextColor extends BaseSkin<View> {


    public SkinTextColor(String key, View object) {
        super(key, object);
    }

    @Override
    public void onSkinChange(SkinContainer container) {
        View target = getTarget();
        if (target != null && target instanceof TextView) {
            int color = container.getColor(key);
            ((TextView) target).setTextColor(color);
        }
    }
}
