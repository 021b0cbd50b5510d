/*
 * Wraps the legacy android.hardware.Camera API to open a camera by its facing, set it up, preview,
 * autofocus and take a still picture that is downsampled, cropped to an on-screen frame,
 * compressed and saved as a JPEG. Results and open failures go through
 * HDCameraPictureCallback.onTakePictureResult with CAPTURE_SUCCESS or ERROR_OPEN. initCamera must
 * succeed before setDisplayOrientation or changeCameraFlashMode, which use mCamera without a null
 * check, and releaseCamera ends the session. Once registered, an accelerometer listener restarts
 * autofocus when any axis moves more than 0.5 between readings, and a Handler retries a failed
 * focus a second later. The cropped bitmap stays in mBitmap after it is handed to the callback,
 * and recycleBitmap frees it.
 */
package com.alrebex.rooban.tools.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.WindowManager;

import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class HDCameraManager {

    /**
     * Result code sent with a delivered image, followed by the bitmap, the saved path and the file
     * name.
     */
    public static final int CAPTURE_SUCCESS = 1;

    /**
     * Result code for failing to find, open or configure a camera; the extra argument is either a
     * message string or the requested facing value.
     */
    public static final int ERROR_OPEN = 101;


    /**
     * Limit in KB for the compressed JPEG: compressData lowers quality until the output is at most
     * 400 * 1024 = 409600 bytes.
     */
    private static final int MAX_SIZE = 400;


    private Camera mCamera;
    private Context mContext;

    /**
     * Cached camera count; 0 means not read yet, and findCamera refreshes it on every call.
     */
    private int cameraCount = 0;
    /**
     * Compared with CameraInfo.facing in findCamera and getRotateAngle, so it holds a facing value
     * such as CAMERA_FACING_BACK or CAMERA_FACING_FRONT, not a camera index.
     */
    private int mCameraId;

    private HDCameraPictureCallback mCameraCallback;
    /**
     * Display orientation in degrees, computed once; -1 means not computed yet, and nothing resets
     * it, so later screen rotations are not picked up.
     */
    private int mCameraAngle = -1;
    /**
     * Last captured bitmap after downsampling and cropping; the callback receives this same
     * object.
     */
    private Bitmap mBitmap;
    private Point previewPoint;

    public HDCameraManager(Context context, int mCameraId, HDCameraPictureCallback callback) {
        this.mContext = context;
        this.mCameraCallback = callback;
        this.mCameraId = mCameraId;
        // Only looks up the sensor; events arrive only after registerSensorListener.
        initSensor();
    }

    /**
     * 获取摄像机个数
     *
     * @return
     */
    public int getCameraCount() {
        // A device with no cameras returns 0 again, so then the system is queried on every call.
        if (cameraCount == 0) {
            cameraCount = Camera.getNumberOfCameras();
        }
        return cameraCount;

    }

    /**
     * 初始化mCamera
     */
    public void initCamera() {
        // Any exception from opening or configuring, such as a missing permission or a camera held
        // by another app, becomes an ERROR_OPEN callback instead of being thrown.
        try {
            if (getCameraCount() > 0) {
                // When no camera has that facing, openCamera reports ERROR_OPEN itself and leaves
                // mCamera null, so setCameraParameters then does nothing.
                openCamera(mCameraId);
                setCameraParameters();
            } else {
                mCameraCallback.onTakePictureResult(ERROR_OPEN, "请检查相机功能");
            }
        } catch (Exception e) {
            //检查权限
            mCameraCallback.onTakePictureResult(ERROR_OPEN, "请检查相机功能及权限");
        }
    }

    /**
     * Turns the flash off, selects single-shot autofocus and asks for full-quality JPEG stills;
     * setParameters throws if the device rejects a value, which initCamera catches.
     */
    private void setCameraParameters() {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            parameters.setJpegQuality(100);
            parameters.setPictureFormat(ImageFormat.JPEG);
            mCamera.setParameters(parameters);
        }
    }

    /**
     * Resets zoom to the widest level where zoom is supported; every error, including no open
     * camera, is swallowed.
     */
    public void setZoom() {
        try {
            Camera.Parameters mParameters = mCamera.getParameters();
            if (mParameters != null) {
                if (mParameters.isZoomSupported()) {
                    mParameters.setZoom(0);
                    mCamera.setParameters(mParameters);
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Maps the facing value to a camera index and opens it; with no match it sends ERROR_OPEN with
     * the facing as the extra argument and leaves mCamera unchanged.
     */
    private void openCamera(int type) {
        int frontIndex = findCamera(type);
        if (frontIndex == -1) {
            mCameraCallback.onTakePictureResult(ERROR_OPEN, type);
            return;
        }
        mCamera = Camera.open(frontIndex);

    }

    private Sensor mSensor;
    private SensorManager mSensorManager;

    /**
     * getDefaultSensor returns null on devices without an accelerometer, and
     * registerSensorListener then skips registration.
     */
    private void initSensor() {
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorListener = new HDSensorListener();
    }

    /**
     * 检查是否有摄像头
     *
     * @param context
     * @return
     */
    public boolean checkCameraHardware(Context context) {
        // Reports only whether the system declares a camera feature; any failure is reported
        // through HDAssert and gives false.
        boolean result = false;
        try {
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                result = true;
            }
        } catch (Throwable e) {
            HDAssert.assertTrue("checkCameraHardware " + e.getMessage(), false);
        }
        return result;
    }

    /**
     * 获取Camera
     *
     * @return
     */
    public Camera getCamera() {
        return mCamera;
    }

    public int getmCameraId() {
        return mCameraId;
    }

    /**
     * Created in initSensor; on accelerometer movement it restarts autofocus.
     */
    private HDSensorListener mSensorListener;

    /**
     * Does nothing when no camera is open. The camera's JPEG bytes pass through compressData,
     * which also sets mBitmap, and are written to the cache directory as pictureName.jpeg.
     */
    public void tackPicture(final String pictureName) {
        if (mCamera == null) {
            return;
        }
        // The raw callback is null, so only the JPEG callback receives image data.
        mCamera.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                HDLogger.d("拍照");
            }
        }, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                ByteArrayOutputStream dataStream = compressData(data);
                byte[] compressData = dataStream.toByteArray();
                try {
                    String fileName = pictureName + ".jpeg";
                    // savePhotoFile appends .jpeg itself, matching fileName, and returns null when
                    // the directory cannot be made or the write fails.
                    String bitmapPath = HDPhotoCacheUtil.savePhotoFile(mContext, compressData, pictureName);
                    if (!TextUtils.isEmpty(bitmapPath)) {
                        // Success is reported only when a path came back; when saving fails the
                        // callback is not called at all.
                        mCameraCallback.onTakePictureResult(CAPTURE_SUCCESS, mBitmap, bitmapPath, fileName);
                    }
                    // Preview and focus are stopped only when compression and saving raise no
                    // exception; a thrown error skips both.
                    mCamera.stopPreview();
                    mCamera.cancelAutoFocus();
                } catch (Throwable e) {
                    e.printStackTrace();
                    HDAssert.assertTrue("save bitmap: " + e.getMessage(), true);
                } finally {
                    try {
                        // Closing a ByteArrayOutputStream has no effect on its data; the close
                        // runs on both paths.
                        dataStream.close();
                    } catch (Throwable e) {

                    }
                }
            }
        });
    }


    /**
     * 对data进行压缩
     *
     * @param data
     * @return
     */
    private ByteArrayOutputStream compressData(byte[] data) {

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // Decodes no pixels; it only fills outWidth and outHeight for choosing the sample size.
        BitmapFactory.decodeByteArray(data, 0, data.length, newOpts);


        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float hh = 1000f;//这里设置高度为1000f
        float ww = 1000f;//这里设置宽度为1000f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // The sample size is the longer side divided by 1000, truncated, and the decoder rounds it
        // down to a power of two. Example: 4000x3000 gives 4, about 1000x750, while 1500x1000
        // gives 1. Square images take the height branch.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (w / ww);
        } else if (w <= h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (h / hh);
        }
        // Guard only: when a branch fires, the long side is over 1000, so the result is already at
        // least 1.
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        newOpts.inJustDecodeBounds = false;
        // The decode at reduced size is replaced by the cropped copy on the next line, so mBitmap
        // ends up holding the cropped bitmap.
        mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, newOpts);
        // cropBitmap returns its input unchanged when setCropParams has not been called.
        mBitmap = cropBitmap(mBitmap);
        //压缩好比例大小后再进行质量压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        //将kb写入到baos
        mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Each pass clears the buffer and re-encodes 10 quality points lower, so the result is the
        // first of 100, 90, 80 and so on whose output fits in MAX_SIZE KB.
        while (baos.size() > MAX_SIZE * 1024) {
            baos.reset();
            options -= 10;
            mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos;
    }

    /**
     * The callback got this same bitmap, so the receiver must be done with it before this runs.
     */
    public void recycleBitmap() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }


    /**
     * 设置屏幕方向
     */
    public void setDisplayOrientation() {
        // Applies the angle that getDisplayOrientation caches on first use; needs an open camera.
        mCamera.setDisplayOrientation(getDisplayOrientation(mContext));
    }

    /**
     * 开始预览
     */
    public void startPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    /**
     * Delay in milliseconds before a failed autofocus is retried.
     */
    private static final int DELAY = 1000;
    /**
     * Message code used both to send and to remove focus retries.
     */
    private static final int FOCUS = 10;

    /**
     * A Handler built with no Looper argument runs on the constructing thread's Looper. Each FOCUS
     * message calls autoFocus again, so a failed focus keeps retrying every DELAY ms until it
     * succeeds or releaseCamera removes pending messages.
     */
    private Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mCamera != null) {
                try {
                    mCamera.autoFocus(focusCallback);
                } catch (Throwable e) {

                }
            }

        }
    };
    /**
     * On success it only leaves the focus state; on failure it also schedules a FOCUS message
     * after DELAY ms, which focusHandler turns back into autoFocus.
     */
    private Camera.AutoFocusCallback focusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success && camera != null) {
                HDLogger.d("onAutoFocus success");
                camera.cancelAutoFocus();
            } else {
                HDLogger.d("onAutoFocus fail");
                if (camera != null) {
                    camera.cancelAutoFocus();
                }
                focusHandler.sendEmptyMessageDelayed(FOCUS, DELAY);
            }
        }
    };

    /**
     * 开始自动对焦
     */
    public void startAutoFocus() {
        // Cancelling first clears a focus still in progress so a new one can start; errors such as
        // autofocus without a running preview are swallowed.
        if (mCamera != null) {
            try {
                mCamera.cancelAutoFocus();
                mCamera.autoFocus(focusCallback);
            } catch (Throwable e) {

            }
        }
    }


    /**
     * 注册加速度感应器的监听
     */
    public void registerSensorListener() {
        // Returns without registering when the device has no accelerometer.
        if (mSensorManager == null || mSensorListener == null || mSensor == null) {
            return;
        }
        // Readings arrive at SENSOR_DELAY_NORMAL rate and go to HDSensorListener.onSensorChanged.
        mSensorManager.registerListener(mSensorListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 取消加速度感应器的监听
     */
    public void unregisterSensorListener() {
        // unregisterListener with only the listener removes it from every sensor it was registered
        // for.
        if (mSensorManager == null || mSensorListener == null) {
            return;
        }
        mSensorManager.unregisterListener(mSensorListener);
    }

    /**
     * 释放Camera
     */
    public void releaseCamera() {
        // Preview callback, focus and preview are stopped before release, and pending retries are
        // removed. The camera is released and mCamera cleared even if an earlier step throws.
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.cancelAutoFocus();
                mCamera.stopPreview();
            } catch (Throwable e) {

            } finally {
                mCamera.release();
                focusHandler.removeMessages(FOCUS);
                mCamera = null;
            }
        }
    }

    /**
     * 查找指定朝向的摄像头，没有则返回-1
     *
     * @return
     */
    private int findCamera(int cameraPosition) {
        // Returns the first index whose facing equals cameraPosition; for example a phone with the
        // back camera at 0 and the front at 1 gives 1 for CAMERA_FACING_FRONT.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras(); // get cameras number

        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo
            if (cameraInfo.facing == cameraPosition) {
                return camIdx;
            }
        }
        return -1;
    }

    private int topOffset;//头部偏移量
    private int botOffset;//底部偏移量
    private Point screenPoint;
    /**
     * Width over the visible height between the offsets, rounded up to 4 places; for example 1080
     * / (1920 - 200 - 300) = 0.7606.
     */
    private BigDecimal W_H_RATIO;//裁切区域宽高比

    /**
     * 裁切参数
     *
     * @param topOffset
     * @param botOffSet
     * @param screenPoint
     */
    public void setCropParams(int topOffset, int botOffSet, Point screenPoint) {
        this.screenPoint = screenPoint;
        this.topOffset = topOffset;
        this.botOffset = botOffSet;
        // BigDecimal throws ArithmeticException when the offsets leave a height of zero.
        W_H_RATIO = new BigDecimal(screenPoint.x).divide(new BigDecimal(screenPoint.y - topOffset - botOffSet), 4, RoundingMode.CEILING);
    }

    public void setPreviewPoint(Point previewPoint) {

        this.previewPoint = previewPoint;

    }

    /**
     * 传入原始Bitmap，比例，旋转角度，进行缩放
     *
     * @param source
     * @return
     */
    private Bitmap scaleBitmap(Bitmap source, float ratio, int rotateAngle) {
        Bitmap newBM = null;
        if (source == null) {
            return null;
        } else {

            int bmpWidth = source.getWidth();
            int bmpHeight = source.getHeight();
            Matrix m = new Matrix();
            m.preScale(ratio, ratio);
            if (rotateAngle > 0) {
                //旋转图像
                m.setRotate(rotateAngle);
            }
            newBM = Bitmap.createBitmap(source, 0, 0, bmpWidth, bmpHeight, m, false);
            if (!newBM.equals(source)) {
                source.recycle();
            }
            return newBM;
        }
    }

    /**
     * 得到旋转后的图片裁剪矩形
     *
     * @param bitmap
     * @return
     */
    private Bitmap cropBitmap(Bitmap bitmap) {
        // Cropping happens only after setCropParams; the rotation matrix is applied in the same
        // createBitmap call, so the crop rectangle is measured on the unrotated image.
        if (screenPoint != null) {
            //矫正 方向
            int angle = getRotateAngle(mContext);
            Matrix matrix = null;
            HDLogger.d("w = " + bitmap.getWidth() + ", h = " + bitmap.getHeight());
            if (angle > 0) {
                matrix = new Matrix();
                matrix.setRotate(angle);
            }
            // For a landscape bitmap, currWidth and currHeight swap to the short and long side,
            // matching a portrait screen.
            boolean isHor = bitmap.getWidth() > bitmap.getHeight();//判断是否是水平
            int currWidth = isHor ? bitmap.getHeight() : bitmap.getWidth();
            int currHeight = isHor ? bitmap.getWidth() : bitmap.getHeight();


            //按裁切区域宽高比得到裁切高度
            int offsetW = new BigDecimal(currWidth).divide(W_H_RATIO, 0, RoundingMode.CEILING).intValue();

            // offsetW is the crop length along the long side, the short side divided by W_H_RATIO
            // and rounded up; offsetRatio is the share of screen height above the frame, for
            // example 200 / 1920 = 0.1042.
            double offsetRatio = new BigDecimal(topOffset).divide(new BigDecimal(screenPoint.y), 4, RoundingMode.CEILING).doubleValue();

            // Example: a 1000x750 landscape bitmap gives currWidth 750, currHeight 1000, offsetW =
            // ceil(750 / 0.7606) = 987 and offsetH = (int)(1000 * 0.1042) = 104; since 104 + 987
            // exceeds 1000, the check below takes the full long side.
            int offsetH = (int) (currHeight * offsetRatio);//偏移量
            // When the frame would run past the image, the crop starts at 0 and spans the whole
            // long side.
            if (offsetH + offsetW > currHeight) {
                offsetH = 0;
                offsetW = currHeight;
            }
            // In a landscape bitmap the long side runs along x, so offset and length apply to x;
            // in a portrait one they apply to y.
            if (isHor) {
                bitmap = Bitmap.createBitmap(bitmap, offsetH, 0, offsetW, currWidth, matrix, true);
            } else {
                bitmap = Bitmap.createBitmap(bitmap, 0, offsetH, currWidth, offsetW, matrix, true);
            }
        }


        return bitmap;
    }


    /**
     * 获取旋转角度
     *
     * @param activity
     * @return
     */
    private int getRotateAngle(Context activity) {
        // For the front camera the angle is mirrored, for example 90 becomes 270. Only 90 and 270
        // pass the switch unchanged; every other value, including 180, gives 0.
        int rotate = getDisplayOrientation(activity);
        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotate = (360 - rotate) % 360;
        }
        switch (rotate) {
            case 90:
                rotate %= 360;
                break;
            case 270:
                break;
            default:
                rotate = 0;
                break;
        }
        return rotate;
    }

    /**
     * 计算相机显示方向
     */
    public int getDisplayOrientation(Context activity) {
        // Cached after the first call, so a later context argument is ignored.
        if (mCameraAngle != -1) {
            return mCameraAngle;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        // findCamera turns the facing value into the camera index that getCameraInfo expects.
        Camera.getCameraInfo(findCamera(mCameraId), info);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        // Example: a back sensor at 90 with the screen at ROTATION_0 gives (90 - 0 + 360) % 360 =
        // 90; a front sensor at 270 gives (360 - 270) % 360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result = (info.orientation + degrees) % 360;
            mCameraAngle = (360 - result) % 360;
        } else {
            mCameraAngle = (info.orientation - degrees + 360) % 360;
        }

        return mCameraAngle;
    }

    /**
     * Toggles between off and auto: auto or on becomes off, and anything else, including off or a
     * null mode, becomes auto.
     */
    public void changeCameraFlashMode() {

        Camera.Parameters parameters = mCamera.getParameters();
        String flashMode = parameters.getFlashMode();

        if ("auto".equalsIgnoreCase(flashMode) || "on".equalsIgnoreCase(flashMode)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        } else {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        }
        mCamera.setParameters(parameters);

    }

    /**
     * Installs a preview callback that turns the next NV21 frame into a JPEG, decodes and rotates
     * it, delivers it with CAPTURE_SUCCESS, then removes itself and writes the bitmap to the cache
     * directory.
     */
    private void getPreViewImage() {
        mCamera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                try {
                    YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
                    if (image != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        image.compressToJpeg(new Rect(0, 0, size.width, size.height), 100, stream);
                        Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
                        //矫正 方向
                        int angle = getRotateAngle(mContext);
                        Matrix matrix = null;
                        if (angle > 0) {
                            matrix = new Matrix();
                            matrix.setRotate(angle);
                        }
                        Bitmap bi = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                        mCameraCallback.onTakePictureResult(CAPTURE_SUCCESS, bi, "dye", "testt");
                        mCamera.setPreviewCallback(null);
                        stream.close();
                        HDPhotoCacheUtil.savePhotoFile(mContext, bi, "test11.jpeg");
                    }
                } catch (Exception ex) {

                }
            }
        });
    }


    /**
     * Keeps the previous accelerometer reading; the first event only seeds it, so its deltas are
     * 0.
     */
    private class HDSensorListener implements SensorEventListener {
        float mLastX;
        float mLastY;
        float mLastZ;
        boolean initBool;

        @Override
        public void onSensorChanged(SensorEvent event) {

            //使用加速度传感器判断是否需要自动对焦
            // sensor values
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            if (!initBool) {
                mLastX = x;
                mLastY = y;
                mLastZ = z;
                initBool = !initBool;
            }
            //trigger condition
            float deltaX = Math.abs(mLastX - x);
            float deltaY = Math.abs(mLastY - y);
            float deltaZ = Math.abs(mLastZ - z);

            // Axes are tested one by one, so a jolt of more than 0.5 on all three axes calls
            // startAutoFocus three times; each call cancels and restarts focus.
            if (deltaX > 0.5 && myAutoFocus) {
                startAutoFocus();
            }
            if (deltaY > 0.5 && myAutoFocus) {
                startAutoFocus();
            }
            if (deltaZ > 0.5 && myAutoFocus) {
                startAutoFocus();
            }
            // The baseline follows every reading, so only change between consecutive events counts
            // and slow drift never triggers focus.
            mLastX = x;
            mLastY = y;
            mLastZ = z;

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        /**
         * 是否启动自动对焦
         * false : 关闭， true：允许自动对焦
         */
        boolean myAutoFocus = true;
    }
}
