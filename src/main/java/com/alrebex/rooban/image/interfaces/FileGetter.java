/*
 * Callback for a file fetch, giving the file and its pixel size or a failure.
 */
package com.alrebex.rooban.image.interfaces;

import java.io.File;

public interface FileGetter {
    /**
     * 下载图片成功回调
     */
    void onSuccess(File file, int imgWidth, int imgHeight);

    /**
     * 下载图片失败回调
     */
    void onFail(Throwable throwable);
}
