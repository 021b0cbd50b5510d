/*
 * Callback for an image request, reporting the requested size, the decoded bitmap with its real
 * size, or a failure.
 */
package com.alrebex.rooban.image.interfaces;

import android.graphics.Bitmap;

public interface ImageListener {
    /**
     * 请求图片成功回调
     */
    void onSuccess(String url, int desireWidth, int desireHeight, Bitmap actualBitmap,
                   int imgWidth, int imgHeight);

    /**
     * 请求图片失败回调
     */
    void onFail(Throwable throwable);
}
