/*
 * Adds image loading to skins whose value can be a path or URL. loadBitmap applies the default
 * skin at once when the image is not already in the memory cache, so the target shows the fallback
 * while the download runs. The loaded bitmap then reaches the subclass through onBitmapResult.
 */
package com.alrebex.eif.mechanism.skin.listener;

import android.graphics.Bitmap;

import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.mechanism.skin.SkinContainer;
import com.alrebex.rooban.image.adapter.ImageLoaderOptions;
import com.alrebex.rooban.tools.image.HDBitmapUtil;
import com.alrebex.rooban.tools.log.HDLogger;

public abstract class BaseBitmapSkin<T> extends BaseSkin<T> {

    public BaseBitmapSkin(String key, T object) {
        super(key, object);

    }

    /**
     * The async load starts in both branches; the branch only decides whether the default skin is
     * shown first.
     */
    public void loadBitmap(String url) {
        if (HDBitmapUtil.isInBitmapMemoryCache(url)) {

            HDLogger.w("skin: in memoryCache path:" + url);
        } else {

            SkinContainer container = SkinContainer.getDefaultSkin();
            onSkinChange(container);
        }
        loadBitmapFromUrl(url);
    }


    private void loadBitmapFromUrl(final String url) {
        HDBitmapUtil.getBitmap(url, HDWalletApp.getAppContext(), new ImageLoaderOptions.BitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                HDLogger.w("skin: url: " + url + "  bitmap: " + bitmap);

                HDLogger.w("skin: target:" + getTarget());

                // Null or recycled bitmaps are dropped, and so is any result whose target has been
                // garbage collected meanwhile.
                if (bitmap != null && !bitmap.isRecycled()) {
                    if (getTarget() != null) {
                        onBitmapResult(bitmap);
                    }
                } else {
                    HDLogger.w("skin: url: " + url + "  bitmap recycled...");
                }
            }

            @Override
            public void onFail(Throwable cause) {
                // A failure is only logged, so the target keeps whatever the default skin set.
                HDLogger.w("skin: url: " + url + " fail...");
            }
        });
    }

    public abstract void onBitmapResult(Bitmap bitmap);
}
