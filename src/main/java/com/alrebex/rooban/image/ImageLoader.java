package com.alrebex.rooban.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alrebex.rooban.image.adapter.ImageLoaderManager;
import com.alrebex.rooban.image.adapter.ImageLoaderOptions;

/**
 * 图片加载入口：ImageLoader.with(context).url(url).placeHolder(resId).into(imageView)。
 * 各设置方法返回自身，into 把收集到的参数交给 ImageLoaderManager 配置的引擎。
 */
public class ImageLoader {

    private final ImageLoaderOptions options;

    private ImageLoader(Context context) {
        options = new ImageLoaderOptions(context);
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader url(String url) {
        options.setUrl(url);
        return this;
    }

    public ImageLoader res(int resId) {
        options.setResId(resId);
        return this;
    }

    public ImageLoader placeHolder(int resId) {
        options.setPlaceHolderResId(resId);
        return this;
    }

    public ImageLoader placeHolder(Drawable drawable) {
        options.setPlaceHolderDrawable(drawable);
        return this;
    }

    /**
     * @param scaleMode 取值同 android:scaleType，见 ImageLoaderUtils.getScaleTypeForImageView
     */
    public ImageLoader scale(int scaleMode) {
        options.setScaleMode(scaleMode);
        return this;
    }

    /**
     * 裁剪为圆形
     */
    public ImageLoader asCircle() {
        options.setShapeMode(2);
        return this;
    }

    public void into(ImageView imageView) {
        options.setTarget(imageView);
        ImageLoaderManager.getInstance().request(options);
    }
}
