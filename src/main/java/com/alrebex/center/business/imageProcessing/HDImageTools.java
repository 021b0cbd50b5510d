/*
 * Drives getting an image from the camera or the gallery, an optional square crop, and handing the
 * result back. The static takePicture and selectAPicture launch activities with request codes; the
 * host forwards onActivityResult to disposeTakePictureResult, which sends camera and gallery
 * results through disposeUploadImage to compress them into FULL.jpg in the camera cache directory.
 * From there either a crop activity writes image_cropFULL.jpg or finished() runs, and finished()
 * posts MSG_WHAT_GETGHD to the handler with the file path or a decoded Bitmap. getImageBase64
 * later reads the same file for upload, and the crop and requestUri flags, fixed at construction,
 * choose the file and the message payload.
 */
package com.alrebex.center.business.imageProcessing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alrebex.center.net.config.HDNetConfiguration;
import com.alrebex.center.tools.HDDirectoryUtils;
import com.alrebex.center.userInterface.suspended.dialog.HDPhotoDialog;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.permission.HDPermissionUtils;
import com.alrebex.rooban.tools.system.HDSystemRoomUtils;
import com.alrebex.rooban.tools.toast.HDToastUtils;
import com.alrebex.rooban.tools.vipServant.HDVipServant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class HDImageTools implements ImageCompresser.ImageCompresserCallBack {
    private static final String FILE_NAME = "image.jpg";
    private static final String FILE_NAME_CROP = "image_crop";
    private static final String FILEPROVIDER_AUTHORITY = "com.alriro.yz.fileprovider";
    public static final int REQUEST_TYPE_CAMERA = 0;// 搜寻相机请求标识
    public static final int REQUEST_TYPE_GALLEY = 1;// 搜寻相册请求标识
    public static final int REQUEST_TYPE_CROP = 2;// 裁剪请求标识
    public static final int REQUEST_TYPE_MEDIA = 4;// 媒体请求标识
    /**
     * Receives the MSG_WHAT_GETGHD message from finished(), which sends to it without a null
     * check.
     */
    Handler photoHandler;
    /**
     * When true (the default) results pass through the square crop and are read from the crop
     * file; when false the compressed FULL.jpg is used directly.
     */
    boolean crop = true;
    /**
     * When true the result message carries the absolute file path; when false it carries a decoded
     * Bitmap.
     */
    boolean requestUri = false;
    public static final int MSG_WHAT_GETGHD = 10;

    // 图片的大小
    public static final int CROP_WIDTH = 500;

    public HDImageTools(Handler photoHandler) {
        // Keeps the defaults: cropping on, path delivery off.
        this.photoHandler = photoHandler;
    }

    /**
     * 初始化 HDImageTools，可指定是否裁剪
     *
     * @param photoHandler
     * @param crop
     */
    public HDImageTools(Handler photoHandler, boolean crop) {
        this.photoHandler = photoHandler;
        this.crop = crop;
    }

    /**
     * 初始化 HDImageTools，可指定是否裁剪及是否返回图片路径
     *
     * @param photoHandler
     * @param crop
     * @param requestUri
     */
    public HDImageTools(Handler photoHandler, boolean crop, boolean requestUri) {
        this.photoHandler = photoHandler;
        this.crop = crop;
        this.requestUri = requestUri;
    }

    public void showDialog(Activity activity, PopupWindow.OnDismissListener onDismissListener, boolean isPlayInstationShow) {
        HDPhotoDialog.showDialog(activity, onDismissListener, isPlayInstationShow);
    }

    public void showDialog(Activity activity) {
        // Same dialog with no dismiss listener and the third flag false.
        HDPhotoDialog.showDialog(activity, null, false);
    }

    public void cancelDialog() {
        HDPhotoDialog.dismissDialog();
    }


    /**
     * 处理照相、选择照片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void disposeTakePictureResult(Activity actionActivity, int requestCode, int resultCode, Intent data) {
        // 搜寻相机请求标识
        if (requestCode == REQUEST_TYPE_CAMERA) {
            // Must be fed the host's onActivityResult arguments; camera and gallery results go on
            // to compression, while any other request code, REQUEST_TYPE_MEDIA included, is
            // ignored.
            takePicture(actionActivity, requestCode, resultCode, data);

        } else if (requestCode == REQUEST_TYPE_GALLEY) {// 搜寻相册请求标识
            disposePictureForStorage(requestCode, resultCode, data, actionActivity);

        } else if (requestCode == REQUEST_TYPE_CROP) {// 裁剪请求标识
            // The crop result's resultCode is not checked; finished() only reports when the crop
            // output file exists.
            finished();
        }
    }

    private void finished() {

        File file;
        if (crop) {
            // These names must match getCropTempFile and disposeUploadImage: FILE_NAME_CROP plus
            // FULL.jpg gives image_cropFULL.jpg after cropping, plain FULL.jpg otherwise.
            file = new File(HDDirectoryUtils.getCacheDirectory(HDDirectoryUtils.FILE_TYPE.CAMERA), FILE_NAME_CROP + "FULL.jpg");
        } else {
            file = new File(HDDirectoryUtils.getCacheDirectory(HDDirectoryUtils.FILE_TYPE.CAMERA), "FULL.jpg");
        }
        if (file != null && file.exists()) {
            Message msg = Message.obtain();
            msg.what = MSG_WHAT_GETGHD;
            if (requestUri) {
                msg.obj = file.getAbsolutePath();
            } else {
                // decodeFile returns null when the file cannot be decoded, so the Bitmap payload
                // can be null.
                msg.obj = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            // When the file is missing nothing is sent, so the handler gets no message at all in
            // that case.
            photoHandler.sendMessage(msg);
        }
    }

    /**
     * 用户选择从相册中获取照片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void disposePictureForStorage(int requestCode, int resultCode, Intent data, Activity actionActivity) {
        // Cancelled or failed picks return before data is touched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri originalUri = data.getData();
        HDLogger.d("come in disposePictureForStorage");
        // A gallery result carries a content Uri instead of a path, so the path argument is null.
        disposeUploadImage(null, originalUri, actionActivity);
    }


    /**
     * 用户选择拍照
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void takePicture(Activity actionActivity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String status = Environment.getExternalStorageState();
            // With external storage not mounted the photo cannot be read from it, so the user is
            // sent to the gallery picker instead.
            if (!status.equals(Environment.MEDIA_MOUNTED)) {
                Log.v("TestFile", "SD card is not avaiable/writeable right now.");
                selectAPicture(actionActivity);
            } else {
                // Same location getTempFile gave the camera as EXTRA_OUTPUT, external storage root
                // plus /image.jpg, so this reads the photo the camera just saved.
                String imagePath = Environment.getExternalStorageDirectory() + "/" + FILE_NAME;
                disposeUploadImage(imagePath, null, actionActivity);
            }
        }
    }

    /**
     * 图片编码处理
     *
     * @param imagePath
     * @param uri
     */
    private void disposeUploadImage(String imagePath, Uri uri, Activity actionActivity) {
        String fileFullName = "FULL.jpg";
        File filePath = HDDirectoryUtils.getCacheDirectory(HDDirectoryUtils.FILE_TYPE.CAMERA);
        // Exactly one of imagePath and uri is set: a path for camera results, a Uri for gallery
        // results; the compressed copy goes to FULL.jpg in the camera cache directory, with this
        // object passed as the callback whose fileError shows a toast.
        ImageCompresser.compressImage(actionActivity, imagePath, uri, this, HDDirectoryUtils.getCacheDirectory(HDDirectoryUtils.FILE_TYPE.CAMERA) + "/" + fileFullName);
        File f = new File(filePath + "/" + fileFullName);
        // f names the same FULL.jpg, which becomes the crop activity's input or is read by
        // finished().
        if (crop) {
            doCropPhoto(f, actionActivity);
        } else {
            finished();
        }
    }

    /**
     * 截图
     */
    private void doCropPhoto(File file, Activity actionActivity) {
        try {
            Intent intent = getCropImageIntent();
            Uri corpuri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                corpuri = FileProvider.getUriForFile(actionActivity, FILEPROVIDER_AUTHORITY, file);
            } else {
                corpuri = Uri.fromFile(file);
            }
            intent.setDataAndType(corpuri, "image/*");

            // The result comes back with REQUEST_TYPE_CROP and ends in finished().
            actionActivity.startActivityForResult(intent, REQUEST_TYPE_CROP);
        } catch (Exception e) {
            // Any failure here, for example no activity handling the crop action, ends in a toast
            // and no result message is sent.
            Toast.makeText(actionActivity, "Can't crop image", Toast.LENGTH_SHORT).show();
        }

    }


    public static Intent getCropImageIntent() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio with equal outputX and outputY requests a square crop.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_WIDTH);
        intent.putExtra("outputY", CROP_WIDTH);
        // return-data false together with EXTRA_OUTPUT has the cropper write to image_cropFULL.jpg
        // instead of returning a bitmap in the Intent; that is the file finished() and
        // getImageBase64 read.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCropImageUri());

        // 以下这两项为新增项
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // 不使用面部识别，有些不加这一句压缩是无效的
        intent.putExtra("scale", true);// 去黑边
        intent.putExtra("scaleUpIfNeeded", true);// 去黑边

        return intent;
    }

    public static Uri getCropImageUri() {
        return Uri.fromFile(getCropTempFile());
    }

    public static File getCropTempFile() {
        return new File(HDDirectoryUtils.getCacheDirectory(HDDirectoryUtils.FILE_TYPE.CAMERA), FILE_NAME_CROP + "FULL.jpg");
    }

    /**
     * @return 返回是否支持Kitkat的版本
     */
    public static boolean hasKitKat() {
        // True on API level 19 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void selectAPicture(Activity actionActivity) {
        // From M on, storage permissions are checked at runtime; without them the method returns
        // before opening any picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return;
            }
        }
        Intent localIntent;
        // KitKat and later use ACTION_PICK on external images; older versions use
        // ACTION_GET_CONTENT unless the system property read below equals V5 in any case, which
        // also gets ACTION_PICK.
        if (hasKitKat()) {
            localIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            //如果系统是MIUI V5的话使用pick intent
            String mUIVersionName = HDSystemRoomUtils.getSystemProperty("ro.miui.ui.version.name");
            if (!TextUtils.isEmpty(mUIVersionName) && mUIVersionName.equalsIgnoreCase("V5")) {
                localIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            } else {
                localIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
            }
        }
        localIntent.setType("image/*");
        localIntent.putExtra("return-data", true);
        // If either named flag is enabled the launch is guarded: a SecurityException shows a toast
        // and any other RuntimeException is swallowed; otherwise exceptions reach the caller.
        if (HDVipServant.callServant().isVip("PHONE_MODEL_INTENT_PICK_VIP")
                || HDVipServant.callServant().isVip("PHONE_MODEL_ACTIVITY_PICK_VIP")) {
            try {
                actionActivity.startActivityForResult(localIntent, REQUEST_TYPE_GALLEY);
            } catch (SecurityException e) {
                HDToastUtils.showToast("相册权限异常", Toast.LENGTH_SHORT);
            } catch (RuntimeException e) {
            }
        } else {
            actionActivity.startActivityForResult(localIntent, REQUEST_TYPE_GALLEY);
        }
    }

    /**
     * 检查权限，未授权时提示
     */
    public static boolean checkPermission(String... permission) {
        // Checks against whichever activity HDBaseApp reports as current, not one passed in;
        // callers stop when it returns false, and the rationale callback only shows a toast asking
        // the user to check camera or storage permission.
        return HDPermissionUtils.checkPermission(HDBaseApp.getContext().getCurrentActivity(), new HDPermissionUtils.PermissionCallback() {
            @Override
            public void onShowRationale(String... permission) {
                HDToastUtils.showToast("请检查是否已开启相机或SD权限", Toast.LENGTH_SHORT);
            }
        }, permission);
    }


    /**
     * 拍照
     *
     * @param fragment
     */
    public static void takePicture(Fragment fragment) {
        // Needs camera plus storage permission on M and later; without them nothing is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return;
            }
        }
        String status = Environment.getExternalStorageState();
        // The photo is saved to external storage, so when it is not mounted only a toast is shown.
        if (!status.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(fragment.getContext(), "Please insert the memory card.", Toast.LENGTH_LONG).show();
        } else {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri tempImageUri;
            // As in doCropPhoto, N and later need a FileProvider Uri; older versions pass the file
            // Uri of the same image.jpg.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                tempImageUri = FileProvider.getUriForFile(fragment.getContext(), FILEPROVIDER_AUTHORITY, getTempFile());
            } else {
                tempImageUri = getTempImageUri();
            }
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
            // Launched through the fragment, so the fragment's onActivityResult must forward to
            // disposeTakePictureResult.
            fragment.startActivityForResult(openCameraIntent, REQUEST_TYPE_CAMERA);
        }
    }

    /**
     * 拍照
     *
     * @param context
     */
    public static void takePicture(Activity context) {

        // Same flow as the Fragment overload, with the result delivered to this activity's
        // onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return;
            }
        }
        String status = Environment.getExternalStorageState();
        if (!status.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "Please insert the memory card.", Toast.LENGTH_LONG).show();
        } else {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri tempImageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                tempImageUri = FileProvider.getUriForFile(context, FILEPROVIDER_AUTHORITY, getTempFile());
            } else {
                tempImageUri = getTempImageUri();
            }
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
            context.startActivityForResult(openCameraIntent, REQUEST_TYPE_CAMERA);
        }
    }

    public static Uri getTempImageUri() {
        return Uri.fromFile(getTempFile());
    }

    public static File getTempFile() {
        // Fixed name in the external storage root, so every capture targets the same file.
        return new File(Environment.getExternalStorageDirectory(), FILE_NAME);
    }

    @Override
    public void fileError() {
        // ImageCompresser callback; tells the user with a long toast that videos are not supported
        // and an image must be chosen.
        HDToastUtils.showToast("我们不支持视频哦，您需要选择一张图片", Toast.LENGTH_LONG);

    }

    /**
     * 获取当前图片base64
     *
     * @return
     */
    public String[] getImageBase64() {
        String resInfo = "";
        // Reads the same file finished() reports: image_cropFULL.jpg when cropping, FULL.jpg
        // otherwise.
        if (crop) {
            resInfo = HDImageTools.FILE_NAME_CROP + "FULL.jpg";
        } else {
            resInfo = "FULL.jpg";
        }
        Bitmap mBitmap = BitmapFactory.decodeFile(HDDirectoryUtils.getCacheDirectory(HDDirectoryUtils.FILE_TYPE.CAMERA) + "/" + resInfo); // 从文件系统读取Bitmap
        String[] ss = null;
        // A missing or undecodable file shows a toast and the method returns null instead of an
        // array.
        if (mBitmap == null) {
            HDToastUtils.showToast("你可能没有访问SD卡的权限", Toast.LENGTH_SHORT);
        } else {
            int height = mBitmap.getHeight();
            int width = mBitmap.getWidth();
            String baseCode = "";
            // Cropped images are re-encoded from the Bitmap as JPEG at quality 100; uncropped ones
            // are Base64 of the file's raw bytes, so the compressor's output is kept unchanged.
            if (crop) {
                baseCode = BitmaptoString(mBitmap);
            } else {
                try {
                    InputStream in = new FileInputStream(HDDirectoryUtils.getCacheDirectory(HDDirectoryUtils.FILE_TYPE.CAMERA) + "/" + resInfo);
                    int length = in.available();
                    byte[] buffer = new byte[length];
                    in.read(buffer);
                    baseCode = Base64.encodeToString(buffer, Base64.DEFAULT);
                    in.close();
                } catch (Exception e) {
                    // A read error is only printed; baseCode stays empty and the array is still
                    // returned.
                    e.printStackTrace();
                }
            }
            mBitmap.recycle();
            // Order is code, height, width, all as strings; for example a 500 by 500 crop gives
            // {code, "500", "500"}.
            ss = new String[]{baseCode, height + "", width + ""};
        }
        return ss;
    }

    public static String BitmaptoString(Bitmap bitmap) {

        // 将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail; Base64.DEFAULT wraps the output with a line break
        // every 76 characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    public static String BitmapToBase64(String filePath) {
        Bitmap mBitmap = BitmapFactory.decodeFile(filePath); // 从文件系统读取Bitmap
        String baseCode = null;
        // The decode only checks that the file is a readable image: returns null if not, an empty
        // string if reading the bytes fails, otherwise Base64 of the raw file bytes.
        if (mBitmap == null) {
            HDToastUtils.showToast("你可能没有访问SD卡的权限", Toast.LENGTH_SHORT);
        } else {
            baseCode = "";
            try {
                InputStream in = new FileInputStream(filePath);
                int length = in.available();
                byte[] buffer = new byte[length];
                in.read(buffer);
                baseCode = Base64.encodeToString(buffer, Base64.DEFAULT);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBitmap.recycle();
        }
        return baseCode;
    }

    public static String addBaseHost(String path) {
        if (!TextUtils.isEmpty(path) && !path.contains("http://") && !path.contains("https://")
                && !path.contains("file:///")) {
            // One leading slash is dropped, so "/img/a.jpg" and "img/a.jpg" both become the base
            // URL followed by "img/a.jpg".
            if (path.startsWith("/")) {
                path = HDNetConfiguration.sharedInstance().getMtpBaseUrl() + path.substring(1);
            } else {
                path = HDNetConfiguration.sharedInstance().getMtpBaseUrl() + path;
            }
        }
        return path;
    }

}
