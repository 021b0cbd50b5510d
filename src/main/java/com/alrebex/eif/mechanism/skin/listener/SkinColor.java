/*
 * Passes the resolved color for key to a ColorLoader. Through OptionItem.getColor, a missing or
 * unparseable value arrives as Color.WHITE.
 */
package com.alrebex.eif.mechanism.skin.listener;

import com.alrebex.eif.mechanism.skin.SkinContainer;
import com.alrebex.eif.mechanism.skin.SkinLoader;

public class SkinColor extends BaseSkin<SkinColor.ColorLoader> {


    public SkinColor(String key, ColorLoader object) {
        super(key, object);
    }

    @Override
    public void onSkinChange(SkinContainer container) {
        ColorLoader loader = getTarget();
        if (loader != null) {
            int color = container.getColor(key);
            loader.onResult(color);
        }
    }

    public interface ColorLoader extends SkinLoader<Integer> {

    }
}
