package com.alrebex.rooban.image.adapter;

import android.content.Context;

/**
 * 持有初始化时配置的图片加载引擎，并把每个请求转给它。init 必须先于 request 调用。
 */
public class ImageLoaderManager {

    private static final ImageLoaderManager instance = new ImageLoaderManager();

    private IImageLoaderStrategy loader;

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    public void init(Context context, ImageLoaderConfig config) {
        loader = config.getLoader();
        loader.init(context, config);
    }

    public void request(ImageLoaderOptions options) {
        loader.request(options);
    }
}
