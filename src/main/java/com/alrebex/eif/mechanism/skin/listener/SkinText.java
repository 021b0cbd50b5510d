/*
 * Sets a TextView's text from the skin. Resource ids become strings and a null value becomes "".
 * Targets that are not TextViews are ignored.
 */
package com.alrebex.eif.mechanism.skin.listener;

import android.view.View;
import android.widget.TextView;

import com.alrebex.eif.mechanism.skin.SkinContainer;

public class SkinText extends BaseSkin<View> {


    public SkinText(String key, View object) {
        super(key, object);
    }

    @Override
    public void onSkinChange(SkinContainer container) {
        View target = getTarget();
        if (target != null && target instanceof TextView) {
            String text = container.getText(key);
            ((TextView) target).setText(text);
        }
    }
}
