/*
 * Decodes an image given by a file path or by a content: or file: URI into a bitmap downsampled
 * toward the screen's pixel count, and rotates it by the angle ImageRotate reads from the file. It
 * then lowers JPEG quality in steps of 10 until the encoding fits a KB limit, and writes the
 * bitmap to filePath through saveImage. compressPBCImage and compressImage make a single decode
 * and use a 1000 KB limit, while compressMTPImage first repeats compressMTPImage_StageOne with a
 * growing divisor and then uses a 200 KB limit. Each returns the in-memory bitmap rather than the
 * saved bytes, or null when the source is missing, cannot be resolved or opened, or the write
 * fails; a URI that resolves to a video also triggers the callback's fileError. computeSampleSize
 * turns the area ratio into an inSampleSize for these decoders, compressSmallImage is a separate
 * downsampler driven by byte size, and getAvailMemory only feeds log calls made through
 * ImageManagerInterface.mImageLoger.
 */
package com.alrebex.center.business.imageProcessing;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Debug;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.image.MediaFileTypeTool;
import com.alrebex.rooban.tools.image.compress.ImageRotate;
import com.alrebex.rooban.tools.log.HDLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description: 图片压缩类
 *
 */
public class ImageCompresser {

    /**
     * These are byte thresholds, not KB, used only by compressSmallImage against the length of a
     * quality-100 JPEG: more than 40,960 bytes selects an inSampleSize of 4.
     */
    public static final int BITMAP_RESIZE_HIGH = 1024 * 40;
    /**
     * More than 20,480 bytes, up to 40,960, selects an inSampleSize of 2; at or below 20,480 bytes
     * compressSmallImage hands back its input unchanged.
     */
    public static final int BITMAP_RESIZE_LOW = 1024 * 20;

    //压缩目标大小-单位KB
    private static final int COMPRESS_SIZE = 1000;

    //压缩目标大小MTP--单位KB
    private static final int COMPRESS_SIZE_MTP = 200;


    /**
     * Passed to the three compress entry points but used only in their URI branches, so a caller
     * that supplies a file path may pass null.
     */
    public interface ImageCompresserCallBack {

        /**
         * Invoked just before returning null when a URI resolves to a path of a video file type;
         * other non-image paths signal nothing, so the caller sees only the null result for them.
         */
        void fileError();
    }

    /**
     * 第一阶段压缩：按目标像素数采样解码并旋转图片
     */
    private static Bitmap compressMTPImage_StageOne(Context c,
                                                    String path, Uri uri, ImageCompresserCallBack mICCB,
                                                    String filePath, int coefficientDivisor) {

        // Returns null when the file path does not exist, the URI is null, the URI does not
        // resolve to an image, or a stream cannot be opened. coefficientDivisor divides the sampling
        // ratio only in the file-path branch.
        DisplayMetrics dm = new DisplayMetrics();
        // The screen size comes from the activity HDBaseApp reports as current, not from c, which
        // is used only to get the ContentResolver.
        HDBaseApp.getContext().getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen area is clamped between 921,600 and 2,073,600 pixels: a 1080×2400 screen
        // (2,592,000) is capped, and a 480×800 screen (384,000) is raised to 921,600.
        int targetPixels = dm.heightPixels * dm.widthPixels;
        int limitPixels = (1920 * 1080);
        // 目标像素数上限为1920*1080
        if (targetPixels > limitPixels) {
            targetPixels = limitPixels;
        } else if (targetPixels < (1280 * 720)) { // 目标像素数下限为1280*720
            targetPixels = (1280 * 720);
        }

        Bitmap mBitmap = null;
        if (path != null) {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
            // sampling ratio is known before the real decode.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(path, options);
            int oldHeightPixels = options.outHeight;
            int oldWidthPixels = options.outWidth;

            // The product is divided as integers before conversion to float, so the ratio is
            // truncated: a 4000×3000 source against 2,073,600 gives 12,000,000 / 2,073,600 = 5,
            // not 5.79.
            float coefficient = oldHeightPixels * oldWidthPixels / targetPixels;

            // A truncated ratio of 0 or 1 means the source is under twice the target area, so it
            // is decoded without sampling.
            if (coefficient > 1) {
                // Each retry from compressMTPImage doubles coefficientDivisor, which gives a smaller
                // sample size and a larger bitmap. For example, a ratio of 5 becomes 5 / 2 = 2,
                // and computeSampleSize(2) is 2. Once the quotient drops below 1, the sample size
                // is 1.
                options.inSampleSize = computeSampleSize((int) (coefficient / coefficientDivisor));
                // The same options object is reused, so the bounds flag must be cleared or this
                // call would again return no bitmap.
                options.inJustDecodeBounds = false;
                mBitmap = BitmapFactory.decodeFile(path, options);
            } else {
                options.inJustDecodeBounds = false;
                mBitmap = BitmapFactory.decodeFile(path);
            }

            //旋转
            int rotate = ImageRotate.readPictureDegree(path);
            // The rotation degree is read from the source file itself, and the bitmap reference is
            // replaced by the rotated result.
            mBitmap = ImageRotate.rotateBitmap(mBitmap, rotate);

        } else {
            if (uri == null) {
                return null;
            }

            ImageManagerInterface.mImageLoger.d("get old image uri : ", uri.toString());

            // Only URIs whose text starts with content: or file: are resolved; for any other
            // scheme uriPath stays empty and no stream is opened.
            boolean isContentUri = uri.toString().startsWith("content:");
            boolean isFileUri = uri.toString().startsWith("file:");

            String uriPath = "";
            ContentResolver cr = c.getContentResolver();
            if (isContentUri) {
                // A content URI is mapped to a filesystem path through the MediaStore DATA column;
                // that path drives the type check and the rotation lookup, while pixels are still
                // read through the resolver.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = cr.query(uri, proj, null, null, null);
                // A null cursor or one with no rows means the URI cannot be resolved, so null is
                // returned after closing whatever cursor was obtained.
                if (actualimagecursor == null || actualimagecursor.getCount() == 0) {
                    if (actualimagecursor != null) {
                        actualimagecursor.close();
                    }
                    return null;
                }
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider did not
                // return the DATA column, and nothing here catches it.
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                uriPath = actualimagecursor.getString(actual_image_column_index);
                actualimagecursor.close();
            } else if (isFileUri) {
                uriPath = uri.getPath();
            }

            // Any path not recognised as an image type ends with null; only a video type also
            // calls mICCB, so mICCB must be non-null whenever a video URI can arrive.
            if (!MediaFileTypeTool.isImageFileType(uriPath)) {

                if (MediaFileTypeTool.isVideoFileType(uriPath)) {
                    mICCB.fileError();
                }

                return null;
            }

            // The stream is opened twice: the bounds-only decode below consumes the first one and
            // it cannot be rewound, so a fresh stream is opened for the pixel decode.
            InputStream input = null;
            if (isContentUri) {
                try {
                    input = cr.openInputStream(uri);
                } catch (Exception e) {
                    return null;
                }
            } else if (isFileUri) {
                try {
                    input = new FileInputStream(new File(uriPath));
                } catch (Exception e) {
                    return null;
                }
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            int oldHeightPixels = options.outHeight;
            int oldWidthPixels = options.outWidth;

            float coefficient = oldHeightPixels * oldWidthPixels / targetPixels;

            if (isContentUri) {
                try {
                    input = cr.openInputStream(uri);
                } catch (Exception e) {
                    return null;
                }
            } else if (isFileUri) {
                try {
                    input = new FileInputStream(new File(uriPath));
                } catch (Exception e) {
                    return null;
                }
            }

            if (coefficient > 1) {
                // Unlike the path branch, coefficientDivisor is not applied here, so every retry
                // from compressMTPImage decodes a URI at the same sample size.
                options.inSampleSize = computeSampleSize((int) (coefficient));
                options.inJustDecodeBounds = false;
                mBitmap = BitmapFactory.decodeStream(input, null, options);
            } else {
                options.inJustDecodeBounds = false;
                // inSampleSize was never set on this options object, so this decodes at full
                // resolution.
                mBitmap = BitmapFactory.decodeStream(input, null, options);
            }

            //旋转
            int rotate = ImageRotate.readPictureDegree(uriPath);
            mBitmap = ImageRotate.rotateBitmap(mBitmap, rotate);
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ImageManagerInterface.mImageLoger.d("堆内存 第一阶段压缩", getAvailMemory());
        return mBitmap;
    }


    /**
     * Description: 图片压缩
     *
     * @param c        : Context
     * @param path     : String 原始图片路径
     * @param uri      : Uri 原始图片资源
     * @param mICCB    : ImageCompresserCallBack 文件错误回调
     * @param filePath : String 输出图片路径
     * @return Bitmap
     */
    public static Bitmap compressMTPImage(Context c,
                                          String path, Uri uri, ImageCompresserCallBack mICCB,
                                          String filePath) {
        ImageManagerInterface.mImageLoger.d("堆内存 压缩前", getAvailMemory());
        Bitmap mBitmap = null;

        // baosTest is never reset, so each pass appends another quality-100 JPEG and the loop
        // measures the total of all passes so far, not the latest bitmap alone.
        ByteArrayOutputStream baosTest = new ByteArrayOutputStream();

        // Doubles after each successful pass (1, 2, 4, ...), which in the path branch lets each
        // new pass decode a bitmap at least as large as the last.
        int coefficientDivisor = 1;
        // The first pass always runs because the buffer starts empty. Example: passes of 300 KB
        // and 800 KB reach 1,100 KB, so the loop ends after the second pass and the second bitmap
        // is the one kept.
        while (baosTest.toByteArray().length / 1024 < COMPRESS_SIZE) {
            mBitmap = compressMTPImage_StageOne(c,
                    path, uri, mICCB,
                    filePath, coefficientDivisor);
            // A null from any pass, even after an earlier success, ends the loop and the method
            // returns null.
            if (mBitmap == null) {
                break;
            }

            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baosTest);
            coefficientDivisor *= 2;
        }

        if (mBitmap == null) {
            return null;
        }

        // A fresh buffer holds only the kept bitmap's encodes, separate from the accumulated
        // baosTest.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // The search starts at 90 because the encode just above already tried 100.
        int quality = 90;
        ImageManagerInterface.mImageLoger.d("compressImage size : ", "" + baos.toByteArray().length / 1024);
        // quality is lowered after each encode, so when the loop exits it is 10 below the quality
        // that met the limit. For example, if quality 90 gives ≤200 KB, the value passed to
        // saveImage is 80. If quality 100 already fits, the loop never runs and 90 is used.
        while (baos.toByteArray().length / 1024 > COMPRESS_SIZE_MTP) {
            ImageManagerInterface.mImageLoger.d("compressImage size : ", "" + baos.toByteArray().length / 1024);
            // Resetting before each encode makes the next check measure only the newest JPEG.
            baos.reset();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            quality -= 10;
        }

        try {
            baos.reset();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The file is re-encoded from mBitmap at the final quality, not copied from the
        // measured bytes.
        boolean isSave = saveImage(mBitmap, quality, filePath);
        // On a failed write the bitmap is dropped and null returned, so a non-null result means
        // saveImage reported success.
        if (!isSave) {
            ImageManagerInterface.mImageLoger.d("堆内存 压缩后", getAvailMemory() + "");
            mBitmap = null;
            return null;
        }
        return mBitmap;
    }


    /**
     * Description: 板端图片压缩，压缩到1000KB以内
     *
     * @param c        : Context
     * @param path     : String
     * @param uri      : Uri
     * @param mICCB    : ImageCompresserCallBack
     * @param filePath : String
     * @return Bitmap
     */
    public static Bitmap compressPBCImage(Context c,
                                          String path, Uri uri, ImageCompresserCallBack mICCB,
                                          String filePath) {
        ImageManagerInterface.mImageLoger.d("堆内存 压缩前", getAvailMemory());

        DisplayMetrics dm = new DisplayMetrics();
        // The screen target is clamped the same way as in compressMTPImage_StageOne and again
        // taken from HDBaseApp's current activity rather than c.
        HDBaseApp.getContext().getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int targetPixels = dm.heightPixels * dm.widthPixels;
        int limitPixels = (1920 * 1080);
        // 目标像素数上限为1920*1080
        if (targetPixels > limitPixels) {
            targetPixels = limitPixels;
        } else if (targetPixels < (1280 * 720)) { // 目标像素数下限为1280*720
            targetPixels = (1280 * 720);
        }

        Bitmap mBitmap = null;
        if (path != null) {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(path, options);
            int oldHeightPixels = options.outHeight;
            int oldWidthPixels = options.outWidth;

            float coefficient = oldHeightPixels * oldWidthPixels / targetPixels;

            if (coefficient > 1) {
                // One decode uses the full ratio: a 6000×4000 source gives 24,000,000 / 2,073,600
                // = 11, computeSampleSize(11) is 8, and the decode yields 750×500.
                options.inSampleSize = computeSampleSize((int) coefficient);
                options.inJustDecodeBounds = false;
                mBitmap = BitmapFactory.decodeFile(path, options);
            } else {
                options.inJustDecodeBounds = false;
                mBitmap = BitmapFactory.decodeFile(path);
            }

            //旋转
            int rotate = ImageRotate.readPictureDegree(path);
            mBitmap = ImageRotate.rotateBitmap(mBitmap, rotate);

        } else {
            if (uri == null) {
                return null;
            }

            ImageManagerInterface.mImageLoger.d("get old image uri : ", uri.toString());

            boolean isContentUri = uri.toString().startsWith("content:");
            boolean isFileUri = uri.toString().startsWith("file:");

            String uriPath = "";
            ContentResolver cr = c.getContentResolver();
            if (isContentUri) {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = cr.query(uri, proj, null, null, null);
                if (actualimagecursor == null || actualimagecursor.getCount() == 0) {
                    if (actualimagecursor != null) {
                        actualimagecursor.close();
                    }
                    return null;
                }
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                uriPath = actualimagecursor.getString(actual_image_column_index);
                actualimagecursor.close();
            } else if (isFileUri) {
                uriPath = uri.getPath();
            }

            if (!MediaFileTypeTool.isImageFileType(uriPath)) {

                if (MediaFileTypeTool.isVideoFileType(uriPath)) {
                    mICCB.fileError();
                }

                return null;
            }

            InputStream input = null;
            if (isContentUri) {
                try {
                    input = cr.openInputStream(uri);
                } catch (Exception e) {
                    return null;
                }
            } else if (isFileUri) {
                try {
                    input = new FileInputStream(new File(uriPath));
                } catch (Exception e) {
                    return null;
                }
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            int oldHeightPixels = options.outHeight;
            int oldWidthPixels = options.outWidth;

            float coefficient = oldHeightPixels * oldWidthPixels / targetPixels;

            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (isContentUri) {
                try {
                    input = cr.openInputStream(uri);
                } catch (Exception e) {
                    return null;
                }
            } else if (isFileUri) {
                try {
                    input = new FileInputStream(new File(uriPath));
                } catch (Exception e) {
                    return null;
                }
            }

            if (coefficient > 1) {
                options.inSampleSize = computeSampleSize((int) (coefficient));
                options.inJustDecodeBounds = false;
                mBitmap = BitmapFactory.decodeStream(input, null, options);
            } else {
                options.inJustDecodeBounds = false;
                mBitmap = BitmapFactory.decodeStream(input, null, options);
            }

            //旋转
            int rotate = ImageRotate.readPictureDegree(uriPath);
            mBitmap = ImageRotate.rotateBitmap(mBitmap, rotate);
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ImageManagerInterface.mImageLoger.d("堆内存 第一阶段压缩", getAvailMemory());

        // A null bitmap stops here, before any encode or file write, so filePath is left
        // untouched.
        if (mBitmap == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int quality = 90;
        ImageManagerInterface.mImageLoger.d("compressImage size : ", "" + baos.toByteArray().length / 1024);
        // As in compressMTPImage, quality ends 10 below the quality that met the limit, and that
        // lower value is what gets saved.
        while (baos.toByteArray().length / 1024 > COMPRESS_SIZE) {
            ImageManagerInterface.mImageLoger.d("compressImage size : ", "" + baos.toByteArray().length / 1024);
            baos.reset();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            quality -= 10;
        }

        try {
            baos.reset();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The file gets the final quality and the full decoded dimensions; the returned bitmap is
        // the same object that was encoded.
        boolean isSave = saveImage(mBitmap, quality, filePath);
        if (!isSave) {
            ImageManagerInterface.mImageLoger.d("堆内存 压缩后", getAvailMemory() + "");
            mBitmap = null;
            return null;
        }
        return mBitmap;
    }


    /**
     * Description: 图片压缩
     *
     * @param activity : Activity
     * @param path     : String
     * @param uri      : Uri
     * @param mICCB    : ImageCompresserCallBack
     * @param filePath : String
     * @return Bitmap
     */
    public static Bitmap compressImage(Activity activity,
                                       String path, Uri uri, ImageCompresserCallBack mICCB,
                                       String filePath) {
        ImageManagerInterface.mImageLoger.d("堆内存 压缩前", getAvailMemory());

        DisplayMetrics dm = new DisplayMetrics();
        // Unlike the other two entry points, the screen size and the ContentResolver both come
        // from the activity argument.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int targetPixels = dm.heightPixels * dm.widthPixels;
        int limitPixels = (1920 * 1080);
        // 目标像素数上限为1920*1080
        if (targetPixels > limitPixels) {
            targetPixels = limitPixels;
        } else if (targetPixels < (1280 * 720)) { // 目标像素数下限为1280*720
            targetPixels = (1280 * 720);
        }

        Bitmap mBitmap = null;
        if (path != null) {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(path, options);
            int oldHeightPixels = options.outHeight;
            int oldWidthPixels = options.outWidth;

            float coefficient = oldHeightPixels * oldWidthPixels / targetPixels;

            if (coefficient > 1) {
                options.inSampleSize = computeSampleSize((int) coefficient);
                options.inJustDecodeBounds = false;
                mBitmap = BitmapFactory.decodeFile(path, options);
            } else {
                options.inJustDecodeBounds = false;
                mBitmap = BitmapFactory.decodeFile(path);
            }

            //旋转
            int rotate = ImageRotate.readPictureDegree(path);
            mBitmap = ImageRotate.rotateBitmap(mBitmap, rotate);

        } else {
            if (uri == null) {
                return null;
            }

            ImageManagerInterface.mImageLoger.d("get old image uri : ", uri.toString());

            ContentResolver cr = activity.getContentResolver();
            boolean isContentUri = uri.toString().startsWith("content:");
            boolean isFileUri = uri.toString().startsWith("file:");

            String uriPath = "";
            if (isContentUri) {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = cr.query(uri, proj, null, null, null);
                if (actualimagecursor == null || actualimagecursor.getCount() == 0) {
                    if (actualimagecursor != null) {
                        actualimagecursor.close();
                    }
                    return null;
                }
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                uriPath = actualimagecursor.getString(actual_image_column_index);
                actualimagecursor.close();
            } else if (isFileUri) {
                uriPath = uri.getPath();
            }

            // An empty or null path returns null before the type check; this includes every URI
            // that is neither content: nor file:, since uriPath then stays empty.
            if (TextUtils.isEmpty(uriPath)) {
                return null;
            }

            if (!MediaFileTypeTool.isImageFileType(uriPath)) {

                if (MediaFileTypeTool.isVideoFileType(uriPath)) {
                    mICCB.fileError();
                }

                return null;
            }

            InputStream input = null;
            if (isContentUri) {
                try {
                    input = cr.openInputStream(uri);
                } catch (Exception e) {
                    return null;
                }
            } else if (isFileUri) {
                try {
                    input = new FileInputStream(new File(uriPath));
                } catch (Exception e) {
                    return null;
                }
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            int oldHeightPixels = options.outHeight;
            int oldWidthPixels = options.outWidth;

            float coefficient = oldHeightPixels * oldWidthPixels / targetPixels;

            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Both reopen cases share one try, so failing to open either kind of stream returns
            // null.
            try {
                if (isContentUri) {
                    input = cr.openInputStream(uri);
                } else if (isFileUri) {
                    input = new FileInputStream(new File(uriPath));
                }
            } catch (Exception e) {
                return null;
            }

            if (coefficient > 1) {
                options.inSampleSize = computeSampleSize((int) coefficient);
                options.inJustDecodeBounds = false;
                mBitmap = BitmapFactory.decodeStream(input, null, options);
            } else {
                options.inJustDecodeBounds = false;
                mBitmap = BitmapFactory.decodeStream(input, null, options);
            }

            //旋转
            int rotate = ImageRotate.readPictureDegree(uriPath);
            mBitmap = ImageRotate.rotateBitmap(mBitmap, rotate);
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ImageManagerInterface.mImageLoger.d("堆内存 第一阶段压缩", getAvailMemory());

        if (mBitmap == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // 80 is used only by the branch below; if that branch is skipped and the loop never runs,
        // 80 is also the save quality.
        int quality = 80;
        ImageManagerInterface.mImageLoger.d("compressImage size : ", "" + baos.toByteArray().length / 1024);
        // An oversized first encode triggers one lossy round trip: the bitmap is encoded at 80 and
        // decoded back with null options, so it keeps its width and height but now carries
        // quality-80 artifacts, and the search restarts from 100. Example: a 1,500 KB encode at
        // 100 leads to that round trip before the loop.
        if (baos.toByteArray().length / 1024 > COMPRESS_SIZE) {
            baos.reset();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            mBitmap = BitmapFactory.decodeStream(isBm, null, null);
            quality = 100;
            try {
                isBm.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // baos is reset before this encode, so the size checked next covers only this encode.
        baos.reset();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // quality ends 10 below the last quality tried. If the loop never runs, the saved quality
        // is 80 when the branch above was skipped and 100 when it was taken.
        while (baos.toByteArray().length / 1024 > COMPRESS_SIZE) {
            ImageManagerInterface.mImageLoger.d("compressImage size : ", "" + baos.toByteArray().length / 1024);
            baos.reset();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            quality -= 10;
        }

        try {
            baos.reset();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isSave = saveImage(mBitmap, quality, filePath);
        if (!isSave) {
            ImageManagerInterface.mImageLoger.d("堆内存 压缩后", getAvailMemory() + "");
            mBitmap = null;
            return null;
        }
        return mBitmap;
    }


    /**
     * Description: 图片保存到本地
     *
     * @param bitmap : Bitmap
     * @param quality : int
     * @param path   : String
     * @return boolean
     */
    private static boolean saveImage(Bitmap bitmap, int quality, String path) {
        // isSave starts true and is cleared only by an exception while opening, encoding to or
        // closing the file; the exception message is logged through HDLogger.
        boolean isSave = true;
        FileOutputStream out = null;
        File mfFile = new File(path);
        try {
            // FileOutputStream creates or truncates the file; a missing parent directory or lack
            // of write permission throws here and yields false.
            out = new FileOutputStream(mfFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
        } catch (Exception e) {
            HDLogger.e(e.getMessage());
            isSave = false;
        }

        return isSave;
    }


    /**
     * Builds one log string of the native heap's allocated, free and total sizes, each divided by
     * 1024 and truncated to whole KB: 5,000,000 bytes shows as 4882 KB.
     */
    private static String getAvailMemory() {// 获取当前native堆内存使用情况

        int allocatedKb = (int) (Debug.getNativeHeapAllocatedSize() / 1024L);
        int freeKb = (int) (Debug.getNativeHeapFreeSize() / 1024L);
        int totalKb = (int) (Debug.getNativeHeapSize() / 1024L);

        String allocatedText = String.format(" - Memory Used: %d KB", allocatedKb);
        String freeText = String.format(" - Freed Heaps: %d KB", freeKb);
        String totalText = String.format(" - Heaps: %d KB", totalKb);

        return allocatedText + freeText + totalText;
    }


    /**
     * Description: 小图压缩
     *
     * @param image : Bitmap
     * @return Bitmap
     */
    public static Bitmap compressSmallImage(Bitmap image) {
        ImageManagerInterface.mImageLoger.d("堆内存 小图压缩前", "" + getAvailMemory());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The quality-100 JPEG serves both to measure size and as the source of the resampled
        // decode, so the byte count, not the pixel count, picks the sample size.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int size = baos.size();
        BitmapFactory.Options op = new BitmapFactory.Options();
        // Example: 30,000 bytes is above 20,480 but not above 40,960, so inSampleSize is 2 and a
        // 400×300 image comes back as 200×150.
        if (size > BITMAP_RESIZE_HIGH) {
            op.inSampleSize = 4;
        } else {
            if (size > BITMAP_RESIZE_LOW) {
                op.inSampleSize = 2;
            } else {
                // Small inputs return the same instance the caller passed; larger ones return a
                // new bitmap and leave the input as it was.
                return image;
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The resampled decode also carries the loss of the quality-100 JPEG encode.
        Bitmap map = BitmapFactory.decodeStream(isBm, null, op);
        try {
            baos.close();
            isBm.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageManagerInterface.mImageLoger.d("堆内存 小图压缩后", "" + getAvailMemory());
        return map;
    }

    /**
     * Picks the smallest power of two p with ratio ≤ 1.5·p. For example, 5 gives 4, 6 gives 4, 7
     * gives 8, and 13 gives 16. Zero, one or negative input gives 1.
     */
    public static int computeSampleSize(int ratio) {
        // Powers of two map to themselves: for 8 the steps are 2, 4, 8, and the loop stops once
        // initialSize reaches ratio.
        int initialSize = 1;
        while (initialSize < ratio) {
            // Doubling happens only while ratio exceeds 1.5 times the current value. For ratio = 6
            // the loop stops at 4, because 6 - 4 = 2 is not greater than 2.
            if (ratio - initialSize > initialSize >> 1) {
                initialSize = initialSize << 1;
            } else {
                break;
            }
        }
        return initialSize;
    }
}
