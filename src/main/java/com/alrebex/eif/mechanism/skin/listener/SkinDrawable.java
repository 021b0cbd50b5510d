/*
 * Delivers a skin value to a DrawableLoader as a Drawable. A resource id is resolved immediately
 * through the app's Resources, while a string is loaded asynchronously and wrapped in a
 * BitmapDrawable. A null value or a collected loader produces no callback.
 */
package com.alrebex.eif.mechanism.skin.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.mechanism.skin.SkinContainer;
import com.alrebex.eif.mechanism.skin.SkinLoader;

public class SkinDrawable extends BaseBitmapSkin<SkinDrawable.DrawableLoader> {


    public SkinDrawable(String key, SkinDrawable.DrawableLoader object) {
        super(key, object);
    }

    @Override
    public void onSkinChange(SkinContainer container) {
        Object result = container.getValue(key);
        DrawableLoader loader = getTarget();
        if (result != null && loader != null) {
            if (result instanceof Integer) {
                Drawable drawable = HDWalletApp.getContext().getResources().getDrawable((int) result);
                loader.onResult(drawable);

            } else if (result instanceof String) {
                loadBitmap((String) result);
            }
        }
    }

    @Override
    public void onBitmapResult(Bitmap bitmap) {
        if (getTarget() != null) {
            // Creating the BitmapDrawable with the app's Resources lets it pick up their display
            // density.
            Drawable drawable = new BitmapDrawable(HDWalletApp.getContext().getResources(), bitmap);
            getTarget().onResult(drawable);
        }
    }

    public interface DrawableLoader extends SkinLoader<Drawable> {

    }
}
