/*
 * Delivers a skin value to a BitmapLoader as a Bitmap. A resource id is decoded synchronously on
 * the calling thread, while a string is loaded asynchronously through loadBitmap. A null value or
 * a collected loader produces no callback.
 */
package com.alrebex.eif.mechanism.skin.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.mechanism.skin.SkinContainer;
import com.alrebex.eif.mechanism.skin.SkinLoader;

public class SkinBitmap extends BaseBitmapSkin<SkinBitmap.BitmapLoader> {

    public SkinBitmap(String key, BitmapLoader object) {
        super(key, object);
    }

    @Override
    public void onSkinChange(SkinContainer container) {
        Object result = container.getValue(key);
        BitmapLoader bitmapLoader = getTarget();
        if (result != null && bitmapLoader != null) {
            if (result instanceof Integer) {
                // Decoding happens on the caller's thread, unlike the string branch.
                Bitmap bitmap = BitmapFactory.decodeResource(HDWalletApp.getContext().getResources(), (int) result);
                bitmapLoader.onResult(bitmap);
            } else if (result instanceof String) {
                loadBitmap((String) result);
            }
        }
    }

    @Override
    public void onBitmapResult(Bitmap bitmap) {
        if (getTarget() != null) {
            getTarget().onResult(bitmap);
        }
    }

    public interface BitmapLoader extends SkinLoader<Bitmap> {

    }
}
