package com.alrebex.rooban.image.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 一次图片请求的全部参数，由 ImageLoader 填写，交给图片加载引擎（GlideLoader）执行。
 * 未设置的整数为 0、对象为 null、开关为 false，引擎把它们当作“不使用”。
 */
public class ImageLoaderOptions {

    /**
     * 非 null 时参与缓存 key，换一个值即强制重新加载同一来源
     */
    public Object signature;
    public boolean skipMemoryCache;
    public boolean skipDiskCache;

    private final Context context;
    private View target;

    // 图片来源，引擎按 url、filePath、contentProvider、resId 的顺序取第一个
    private String url;
    private String filePath;
    private String contentProvider;
    private int resId;

    private int placeHolderResId;
    private Drawable placeHolderDrawable;
    private int errorResId;
    private int loadingResId;

    private int width;
    private int height;

    /**
     * 取值见 ImageLoaderUtils.getScaleTypeForImageView
     */
    private int scaleMode;
    private int placeHolderScaleType;
    private int errorScaleType;
    private int loadingScaleType;

    /**
     * 2 为圆形，1 为圆角矩形（圆角半径 rectRoundRadius），0 不处理
     */
    private int shapeMode;
    private int rectRoundRadius;

    private boolean needBlur;
    private int blurRadius;
    private boolean cropFace;

    private boolean asBitmap;
    private BitmapListener bitmapListener;

    public ImageLoaderOptions(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public View getTarget() {
        return target;
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getContentProvider() {
        return contentProvider;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public void setPlaceHolderResId(int placeHolderResId) {
        this.placeHolderResId = placeHolderResId;
    }

    public Drawable getPlaceHolderDrawable() {
        return placeHolderDrawable;
    }

    public void setPlaceHolderDrawable(Drawable placeHolderDrawable) {
        this.placeHolderDrawable = placeHolderDrawable;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getLoadingResId() {
        return loadingResId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public int getPlaceHolderScaleType() {
        return placeHolderScaleType;
    }

    public int getErrorScaleType() {
        return errorScaleType;
    }

    public int getLoadingScaleType() {
        return loadingScaleType;
    }

    public int getShapeMode() {
        return shapeMode;
    }

    public void setShapeMode(int shapeMode) {
        this.shapeMode = shapeMode;
    }

    public int getRectRoundRadius() {
        return rectRoundRadius;
    }

    public boolean isNeedBlur() {
        return needBlur;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public boolean isCropFace() {
        return cropFace;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public BitmapListener getBitmapListener() {
        return bitmapListener;
    }

    /**
     * 以 Bitmap 形式取图的结果回调；onFail 的参数可能为 null。
     */
    public interface BitmapListener {
        void onSuccess(Bitmap bitmap);

        void onFail(Throwable throwable);
    }
}
