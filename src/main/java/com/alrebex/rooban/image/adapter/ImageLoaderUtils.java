package com.alrebex.rooban.image.adapter;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 图片加载的辅助方法。
 */
public class ImageLoaderUtils {

    private ImageLoaderUtils() {
    }

    /**
     * scaleMode 与布局属性 android:scaleType 的取值相同：1 fitXY，2 fitStart，3 fitCenter，4 fitEnd，
     * 5 center，6 centerCrop，7 centerInside。0（未设置）时，加载出的图片用 centerCrop，
     * 占位图、错误图、加载中图片（isLoadedImage 为 false）用 fitCenter。
     */
    public static ImageView.ScaleType getScaleTypeForImageView(int scaleMode, boolean isLoadedImage) {
        switch (scaleMode) {
            case 1:
                return ImageView.ScaleType.FIT_XY;
            case 2:
                return ImageView.ScaleType.FIT_START;
            case 3:
                return ImageView.ScaleType.FIT_CENTER;
            case 4:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.CENTER;
            case 6:
                return ImageView.ScaleType.CENTER_CROP;
            case 7:
                return ImageView.ScaleType.CENTER_INSIDE;
            default:
                return isLoadedImage ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER;
        }
    }

    /**
     * 只读文件头得到图片的宽高，{宽, 高}；无法解码时为 {-1, -1}。
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
