package com.alrebex.eif.mechanism.skin.listener;

import android.view.Window;

import com.alrebex.eif.mechanism.skin.SkinConfig;
import com.alrebex.eif.mechanism.skin.SkinContainer;
import com.alrebex.eif.mechanism.skin.util.SystemBarSkinUtil;

/**
 * Tints the window's system bar with the color under KEY_TOPBAR_BACKGROUND. It has no key of its
 * own.
 */
public class SkinSystemBar extends BaseSkin<Window> {


    public SkinSystemBar(Window object) {
        super(null, object);
    }

    @Override
    public void onSkinChange(SkinContainer container) {
        Window window;
        // Both Exceptions and Errors are swallowed, so a failure here never propagates to the
        // caller.
        try {
            if (getTarget() != null && (window = getTarget()) != null) {
                int statusBarColor = container.getOptionItem(SkinConfig.KEY_TOPBAR_BACKGROUND).getColor();
                SystemBarSkinUtil.changeSystemBar(window, statusBarColor);
            }
        } catch (Exception e) {
            // system bar tinting is best effort
        } catch (Error e) {
            // system bar tinting is best effort
        }
    }
}
