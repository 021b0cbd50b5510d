package com.alrebex.rooban.image.adapter;

import android.content.Context;
import android.view.View;

import com.alrebex.rooban.image.interfaces.FileGetter;

import java.io.File;

/**
 * 图片加载引擎的接口，ImageLoaderManager 把所有请求交给实现它的引擎（如 GlideLoader）。
 */
public interface IImageLoaderStrategy {

    void init(Context context, ImageLoaderConfig config);

    void request(ImageLoaderOptions options);

    void pause();

    void resume();

    void clearDiskCache();

    void clearMemoryCache();

    void clearMemoryCache(String url);

    void clearMemoryCache(View view);

    void clearCacheByUrl(String url);

    long getCacheSize();

    boolean isCached(String url);

    File getFileFromDiskCache(String url);

    void getFileFromDiskCache(String url, FileGetter getter);

    void download(String url, FileGetter getter);

    void onLowMemory();

    void trimMemory(int level);
}
