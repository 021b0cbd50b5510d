package com.alrebex.rooban.tools.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.alrebex.rooban.image.adapter.ImageLoaderOptions;
import com.alrebex.rooban.tools.log.HDLogger;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers: Base64 in both directions, and loading a bitmap by url through Fresco's image
 * pipeline (the one whose memory cache isInBitmapMemoryCache asks).
 */
public class HDBitmapUtil {

    /**
     * @return 解码后的图片，不是有效的图片数据时为null
     */
    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 文件内容的Base64（Base64.DEFAULT，每76个字符换行），读取失败时为null
     */
    public static String imageFileToBase64(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            HDLogger.e("imageFileToBase64 failed: " + path, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean isInBitmapMemoryCache(String url) {
        return Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(url));
    }

    /**
     * 异步加载图片，结果在主线程回调。Fresco只在回调期间保证图片有效，所以回调给出的是一份拷贝。
     */
    public static void getBitmap(String url, Context context, final ImageLoaderOptions.BitmapListener listener) {
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                listener.onSuccess(bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                listener.onFail(dataSource.getFailureCause());
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
