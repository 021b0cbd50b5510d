package com.alrebex.rooban.tools.image.compress;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.alrebex.rooban.tools.image.MediaFileTypeTool;
import com.alrebex.rooban.tools.log.HDLogger;

import java.io.ByteArrayOutputStream;

/**
 * API:图片压缩
 */
public class ImageCompress {

    static final String TAG="imageCompress: ";

    private ImageCompress(){}

    // 压缩串行执行，避免同时加载多张大图
    static final Object LOCK=new Object();

    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // api
    public static void compress(String path, Output output){
        ImageCompress.compress(path, CompressOption.obtain(), output);
    }

    public static void compress(Context context, Uri uri, Output output){
        ImageCompress.compress(context,uri,CompressOption.obtain(),output);
    }

    public static void compress(Context context, Uri uri, CompressOption compressOption, Output output){
        ContentResolver cr = context.getContentResolver();
        String path="";
        if(uri.toString().startsWith("content:")) {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = cr.query(uri, proj, null, null, null);
            if(cursor == null || cursor.getCount() == 0) {
                HDLogger.w(TAG+"无此文件，uri："+uri.toString());
                if(cursor != null) cursor.close();
                dealFail(output);
                return;
            }
            int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(actual_image_column_index);
            cursor.close();
        }else if(uri.toString().startsWith("file:")){
            path=uri.getPath();
        }

        // An empty path reports onFail and returns.
        if(TextUtils.isEmpty(path)){
            HDLogger.w(TAG+"path is null");
            dealFail(output);
            return ;
        }

        // Only video types are rejected; unknown types still go on to decoding.
        if(MediaFileTypeTool.isImageFileType(path)){

        }else if(MediaFileTypeTool.isVideoFileType(path)){
            HDLogger.w(TAG+"文件类型有误");
            dealFail(output);
            return;
        }

        ImageCompress.compress(path,compressOption,output);
    }

    public static void compress(String path, CompressOption compressOption, Output output){
        synchronized (LOCK) {
            Bitmap bitmap=null;
            try {
                HDLogger.w(TAG+" compress start... 时间："+System.currentTimeMillis());
                Bitmap oldBitmap = loadBitmapFirst(path, compressOption);
                bitmap=rotate(path,oldBitmap);
                HDLogger.w(TAG+" compress end... 时间："+System.currentTimeMillis());
            }catch (Exception e){
                HDLogger.e("",e);
            }catch (Error e){
                HDLogger.e("",e);
            }
            // A failed decode, including an OutOfMemoryError caught as Error, leaves bitmap null,
            // and compressBitmap then reports onFail.
            compressBitmap(bitmap,compressOption,output);

        }
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static void compressBitmap(Bitmap bitmap, CompressOption compressOption, Output output){
        if(bitmap==null){
            HDLogger.w(TAG+" 图片读取失败,bitmap is null");
            dealFail(output);
            return;
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(compressOption.compressFormat, quality, os);
        HDLogger.w(TAG+"循环压缩开始，起始大小："+os.size()/1024+"k 时间："+System.currentTimeMillis());
        // Quality steps 100, 90, ... 0; at 0 the loop stops even if the data is still over
        // maxSize.
        while ( os.size() > compressOption.maxSize * 1024 && quality > 0) { // 循环判断如果压缩后图片是否大于规定大小,大于继续压缩
            os.reset();
            quality -= 10;
            bitmap.compress(compressOption.compressFormat, quality, os);
        }
        // The result is delivered before the stream is closed; closing a ByteArrayOutputStream has
        // no effect on its data.
        dealResult(os.toByteArray(),compressOption,output);
        HDLogger.w(TAG+"循环压缩完成，最终大小："+os.size()/1024+"k 时间："+System.currentTimeMillis());
        try {
            os.close();
        }catch (Exception e){
            HDLogger.e("",e);
        }
    }

    static void dealResult(byte[] bytes, CompressOption compressOption, Output output){
        if(output!=null){

            // With OUT_ALL, output gets three callbacks in this order: Bitmap, bytes, Base64.
            if(compressOption.isOutBitmap()) {
                output.onResult(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            }

            if(compressOption.isOutByteArray()){
                output.onResult(bytes);
            }

            if(compressOption.isOutBase64()){
                output.onResult(Base64.encodeToString(bytes,Base64.DEFAULT));
            }
        }
    }

    static void dealFail(Output output){
        if(output!=null){
            output.onFail();
        }
    }

    // 按图片的旋转角度校正bitmap
    static Bitmap rotate(String path, Bitmap src){
        int degree= ImageRotate.readPictureDegree(path);
        return ImageRotate.rotateBitmap(src,degree);
    }

    static Bitmap loadBitmapFirst(String path, CompressOption compressOption){
        // 得到bitmap的大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decode: reads width and height without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth;
        int h = options.outHeight;

        // 计算压缩力度
        int inSampleSize=findBestSampleSize(w,h,compressOption);


        BitmapFactory.Options optionsOut = new BitmapFactory.Options();
        optionsOut.inJustDecodeBounds = false;
        // The decoder scales by inSampleSize in both dimensions, so the pixel count drops by its
        // square.
        optionsOut.inSampleSize = inSampleSize;
        Bitmap bitmap= BitmapFactory.decodeFile(path, optionsOut);
        return bitmap;
    }


    // 计算载入内存的图片像素上限：参考屏幕像素数和可用内存
    static long computeMax(CompressOption compressOption){
        int referType=compressOption.referType;
        long max_screen = computeScreen();
        // One eighth of the free heap in bytes, used directly as a pixel limit.
        long max_memory = Runtime.getRuntime().freeMemory() / 8;
        long max;

        if (referType == CompressOption.REFER_MEMORY) {
            max = max_memory;
        } else if (referType == CompressOption.REFER_SCREEN) {
            max = max_screen;
        } else {
            // REFER_TOTAL and any unknown value take the larger limit.
            max = Math.max(max_memory, max_screen);
        }

        return max;
    }

    // 屏幕像素数，限制在 1280*720 到 1920*1080 之间
    static final long computeScreen(){
        long min = 1280 * 720; // min of pixels;
        long max = 1920 * 1080; // max of pixels
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        long normalizedW = metrics.widthPixels;
        long normalizedH = metrics.heightPixels;
        long current = normalizedW * normalizedH;
        if (current < min) {
            return min;
        } else if (current > max) {
            return max;
        } else {
            return current;
        }

    }


    // sw,sh-图片的长、高
    public static int findBestSampleSize(int sw, int sh,CompressOption compressOption) {
        float max = computeMax(compressOption);

        int sampleSize = 1;

        float src = sw * sh;

        float size;

        // Example: a 4000x3000 image (12,000,000 px) against 2,073,600 gives size 5.79; sampleSize
        // goes 1, 2, 4, and at 4 the gap 1.79 is at most 2, so 4 is returned.
        size = src / max;


        while (sampleSize < size) {
            if(size-sampleSize<=sampleSize>>1){   //size-sampleSize 相差超过sampleSize的一半时，压缩力度再大一点点
                break;
            }

            // sampleSize stays a power of two.
            sampleSize = sampleSize << 1;
        }

        return sampleSize;
    }



}
