/*
 * Static helpers that shrink images into JPEG byte streams of at most 400 KB, write photos into a
 * camera folder under external storage, and delete that folder's files. Both compressData
 * overloads decode twice, first only the bounds to choose a sample size and then the pixels, and
 * lower JPEG quality by 10 until the output fits. getCacheDirectory creates HDWallet/camera on
 * demand, falls back to HDWallet when the subfolder cannot be made, and gives null when neither
 * exists; the save methods then show a toast and return null.
 */
package com.alrebex.rooban.tools.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import com.alrebex.rooban.tools.image.compress.CompressOption;
import com.alrebex.rooban.tools.image.compress.ImageCompress;
import com.alrebex.rooban.tools.test.HDAssert;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class HDPhotoCacheUtil {

    /**
     * Root folder and photo subfolder names under the external storage directory.
     */
    private static final String CACHE_DIR = "HDWallet";
    private static final String CACHE_FILE = "camera";
    private static final int MAX_SIZE = 400;
    /**
     * Set only by compressData(String); recycleBitmap frees it after a successful byte save.
     */
    private static Bitmap mBitmap;


    /**
     * 对data进行压缩
     *
     * @param data
     * @return
     */
    public static ByteArrayOutputStream compressData(byte[] data) {

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, newOpts);
        CompressOption compressOption = new CompressOption();
        compressOption.setOutType(2);
        // The sample size comes from ImageCompress, based on the decoded bounds and these options.
        int be = ImageCompress.findBestSampleSize(newOpts.outWidth, newOpts.outHeight, compressOption);

        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        newOpts.inJustDecodeBounds = false;
        // A local variable hides the static field, so this bitmap never reaches mBitmap.
        Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, newOpts);
        //压缩好比例大小后再进行质量压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        //将kb写入到baos
        mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.size() > MAX_SIZE * 1024) {
            baos.reset();
            options -= 10;
            mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Only the encoded bytes are returned, so the bitmap is freed here.
        mBitmap.recycle();
        return baos;
    }

    /**
     * 压缩图片文件
     *
     * @param path
     * @return
     */
    public static ByteArrayOutputStream compressData(String path) {
        ByteArrayOutputStream baos = null;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, newOpts);


        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // A zero size means the file could not be decoded; this is reported through HDAssert and
        // null is returned, so callers must check for null.
        if(w==0 || h==0){
            HDAssert.assertTrue("path is illegal,path:"+path,false);
            return null;
        }
        float hh = 1000f;//这里设置高度为1000f
        float ww = 1000f;//这里设置宽度为1000f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Same rule as in camera capture: long side divided by 1000 and truncated, so 3000x4000
        // gives 4.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (w / ww);
        } else if (w <= h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (h / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        newOpts.inJustDecodeBounds = false;
        mBitmap = BitmapFactory.decodeFile(path,newOpts);
        //压缩好比例大小后再进行质量压缩
        baos = new ByteArrayOutputStream();
        int options = 100;
        //将kb写入到baos
        mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.size() > MAX_SIZE * 1024) {
            baos.reset();
            options -= 10;
            mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        // mBitmap stays allocated here; it is freed only by recycleBitmap after a successful byte
        // save, or replaced by the next call.
        return baos;
    }

    /**
     * 获取存储图片的根目录
     *
     * @return
     */
    private static File getRootDir() {
        // Gives null when the folder is missing and cannot be created.
        File file = new File(Environment.getExternalStorageDirectory(), CACHE_DIR);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                file = null;
            }
        }

        return file;

    }

    /**
     * 获取存储图片的目录
     *
     * @return
     */
    public static File getCacheDirectory() {
        File file = new File(Environment.getExternalStorageDirectory(), CACHE_DIR);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                file = null;
            }
        }
        File file2;
        if (file != null) {
            file2 = new File(file, CACHE_FILE);
            if (!file2.exists()) {
                if (!file2.mkdir()) {
                    // When the subfolder cannot be made, photos go into the root folder instead.
                    file2 = file;
                }
            }
        } else {
            file2 = file;
        }
        return file2;

    }

    /**
     * 保存拍照获得的Bitmap
     *
     * @param context
     * @param bm
     * @param id
     * @return
     */
    public static String savePhotoFile(Context context, Bitmap bm, String id) {
        String bitmapPath = null;
        try {
            File file = HDPhotoCacheUtil.getCacheDirectory();
            if (file == null) {
                //如果创建目录失败
                Toast.makeText(context, "创建目录失败,请使用系统照相机", Toast.LENGTH_SHORT).show();
                return null;
            } else {
                // The id is used as the file name as is, with no extension added; an existing file
                // of that name is deleted first.
                File f = new File(file, id);
                if (f.exists()) {
                    f.delete();
                }
                FileOutputStream fOut = new FileOutputStream(f);
                try {
                    // Encodes at full quality; any exception, including one from a null bitmap, is
                    // reported through HDAssert and null is returned.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }
                bitmapPath = f.getAbsolutePath();
            }
        } catch (Throwable e) {
            HDAssert.assertTrue("SAVE PHOTO:" + e.getMessage(), false);
        }
        return bitmapPath;
    }

    /**
     * 保存拍照获得的Byte文件
     *
     * @param context
     * @param data
     * @param id
     * @return
     */
    public static String savePhotoFile(Context context, byte[] data, String id) {
        String bitmapPath = null;
        try {
            File file = HDPhotoCacheUtil.getCacheDirectory();
            if (file == null) {
                //如果创建目录失败
                Toast.makeText(context, "创建目录失败,请使用系统照相机", Toast.LENGTH_SHORT).show();
                return null;
            } else {
                // Appends .jpeg, so HDCameraManager passes the bare picture name.
                File f = new File(file, id + ".jpeg");
                if (f.exists()) {
                    f.delete();
                }
                FileOutputStream fOut = new FileOutputStream(f);
                try {
                    // The bytes are written as given, with no re-encoding.
                    fOut.write(data);
                } finally {
                    fOut.close();
                }
                bitmapPath = f.getAbsolutePath();
            }
        } catch (Throwable e) {
            HDAssert.assertTrue("SAVE PHOTO:" + e.getMessage(), false);
            // On failure recycleBitmap is skipped and null is returned.
            return bitmapPath;
        }
        recycleBitmap();
        return bitmapPath;
    }

    private static void recycleBitmap() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    /**
     * 删除照片缓存
     */
    public static void deleteCacheFile() {
        // Clears only what sits under HDWallet/camera; the root folder is not touched.
        File rootDir = new File(Environment.getExternalStorageDirectory(), CACHE_DIR);
        if (rootDir.exists()) {
            File photoDir = new File(rootDir, CACHE_FILE);
            if (photoDir.exists()) {
                deleteFolderFile(photoDir.getPath());
            }
        }
    }

    /**
     * Walks the tree depth first and deletes files only; directories, including the photo folder
     * itself, remain. listFiles returns null when a folder cannot be read, and the resulting
     * exception is caught and printed.
     */
    private static void deleteFolderFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFolderFile(files[i].getAbsolutePath());
                }
            }
            if (!file.isDirectory()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
