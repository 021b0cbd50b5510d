package com.alrebex.rooban.tools.image.compress;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.alrebex.rooban.tools.log.HDLogger;

import java.io.IOException;

public class ImageRotate {


    /**
     * Returns src itself when src is null or rotation is 0. Otherwise it returns a new filtered
     * bitmap, and src is left as it is.
     */
    public static Bitmap rotateBitmap(Bitmap src, int rotation) {
        Bitmap bmp = src;
        if (src != null && rotation != 0) {
            int w = src.getWidth();
            int h = src.getHeight();
            HDLogger.d("ImageRotate rotate : " + rotation);
            Matrix mtx = new Matrix();
            mtx.postRotate(rotation);
            // For 90 or 270 degrees the result's width and height are swapped.
            bmp = Bitmap.createBitmap(src, 0, 0, w, h, mtx, true);
            return bmp;
        }
        return bmp;
    }


    /**
     * 读取图片的旋转的角度
     */

    public static int readPictureDegree(String path) {

        // Maps the EXIF orientation tag to degrees. An unreadable file or a missing tag gives 0.
        int degree = 0;
        try {
            ExifInterface exifInterc = new ExifInterface(path);
            int orientation = exifInterc.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                // Mirrored and transverse orientations also fall through to 0, so those images are
                // not rotated.
                default:
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        return degree;
    }

}
