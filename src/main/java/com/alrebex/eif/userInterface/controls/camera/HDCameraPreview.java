/*
 * Hosts the camera preview on a SurfaceView whose callbacks drive a shared HDCameraManager. The
 * camera is opened, if needed, when the surface appears and released when it goes. On start,
 * preview and picture sizes are picked from the camera's supported lists by matching the screen's
 * aspect ratio and long side. getPreviewDegree separately maps the display rotation to a clockwise
 * preview angle.
 */
package com.alrebex.eif.userInterface.controls.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.alrebex.rooban.tools.camera.HDCameraManager;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.screen.HDScreenUtil;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.tools.toast.HDToastUtils;

import java.util.List;

/**
 * 相机SurfaceView
 */
public class HDCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

  private Context mContext;
  private SurfaceHolder mHolder;
  private HDCameraManager mCameraManager;

  public HDCameraPreview(Context context, HDCameraManager cameraManager) {
    super(context);

    mContext = context;
    mCameraManager = cameraManager;

    initSurfaceHolder();
  }

  /**
   * Registers this view for surface callbacks so the camera lifecycle follows the surface.
   */
  private void initSurfaceHolder() {
    mHolder = getHolder();
    mHolder.addCallback(this);
    mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    mHolder.setKeepScreenOn(true);
  }

  @Override public void surfaceCreated(SurfaceHolder surfaceHolder) {
    startCameraPreview();
  }

  /**
   * A camera is initialized whenever the manager has none, and nothing happens if it still has
   * none. Orientation, display target and parameters are set before startPreview, and zoom and
   * autofocus after it. Any Throwable shows a short toast asking the user to check the camera
   * function and permissions.
   */
  public void startCameraPreview() {
    if (mCameraManager.getCamera() == null) {
      mCameraManager.initCamera();
    }

    if (mCameraManager.getCamera() != null) {
      try {
        mCameraManager.setDisplayOrientation();
        mCameraManager.getCamera().setPreviewDisplay(mHolder);
        setCameraParam();

        mCameraManager.startPreview();
        mCameraManager.setZoom();
        mCameraManager.startAutoFocus();
      } catch (Throwable e) {
        HDToastUtils.showToast("请检查相机功能及权限", Toast.LENGTH_SHORT);
      }
    }
  }

  /**
   * Among sizes whose ratio is within 0.08 of w/h, picks the one whose compared side is nearest h,
   * else the nearest ignoring ratio. Example: screen 1080x1920 gives target 0.5625; size 1920x1080
   * gives 1080/1920 = 0.5625 and a side difference of 0, so it wins. Returns null for a null or
   * empty list.
   */
  private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
    Camera.Size optimalSize = null;

    final double ASPECT_TOLERANCE = 0.08;
    double targetRatio = (double) w / h;
    if (sizes == null) return optimalSize;

    double minDiff = Double.MAX_VALUE;
    int targetHeight = h;

    for (Camera.Size size : sizes) {
      double ratio;
      // Uses width/height only for an upright size on a camera whose orientation is not 90 or 270;
      // otherwise uses height/width, which matches sizes reported wider than tall against a
      // portrait screen.
      if (!isPortrait() && size.width <= size.height) {
        ratio = (double) size.width / size.height;
      } else {
        ratio = (double) size.height / size.width;
      }

      if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;

      int s = getSizeWH(size);
      if (Math.abs(s - targetHeight) < minDiff) {
        optimalSize = size;
        minDiff = Math.abs(s - targetHeight);
      }
    }

    if (optimalSize == null) {
      minDiff = Double.MAX_VALUE;

      for (Camera.Size size : sizes) {
        int s = getSizeWH(size);
        if (Math.abs(s - targetHeight) < minDiff) {
          optimalSize = size;
          minDiff = Math.abs(s - targetHeight);
        }
      }
    }

    if (optimalSize != null) {
      HDLogger.d("cw = " + optimalSize.width + ", cy = " + optimalSize.height);
    }

    return optimalSize;
  }


  /**
   * Picks the side to compare with screen height by the same rule as the ratio above.
   */
  private int getSizeWH(Camera.Size size) {
    int s;
    if (!isPortrait() && size.width <= size.height) {
      s = size.height;
    } else {
      s = size.width;
    }
    return s;
  }

  /**
   * Stops at the first camera whose facing equals getmCameraId's value; with no match, info holds
   * the last camera queried, and with no cameras its default orientation 0 gives false.
   */
  private boolean isPortrait() {
    Camera.CameraInfo info = new Camera.CameraInfo();
    for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
      Camera.getCameraInfo(i, info);
      if (info.facing == mCameraManager.getmCameraId()) break;
    }

    return info.orientation == 90 || info.orientation == 270;
  }

  /**
   * 根据屏幕方向，获取角度
   * 顺时针
   */
  public int getPreviewDegree(Activity activity) {
    // 获得手机的方向
    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
    // Example: ROTATION_0 yields 90, ROTATION_90 yields 0; an unlisted value leaves 0.
    int degree = 0;
    // 根据手机的方向计算相机预览画面应该选择的角度
    switch (rotation) {
      case Surface.ROTATION_0:
        degree = 90;
        break;
      case Surface.ROTATION_90:
        degree = 0;
        break;
      case Surface.ROTATION_180:
        degree = 270;
        break;
      case Surface.ROTATION_270:
        degree = 180;
        break;
    }
    return degree;
  }

  /**
   * startCameraPreview opens a camera again later if the manager then reports none.
   */
  @Override public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    mCameraManager.releaseCamera();
  }

  /**
   * Does not restart the preview or recompute sizes; it only reapplies zoom and autofocus, and
   * skips those without a surface, manager or camera.
   */
  @Override public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
    if (mHolder.getSurface() == null
        || mCameraManager == null
        || mCameraManager.getCamera() == null) {
      // preview surface does not exist
      return;
    }

    HDLogger.d("surfaceChanged");

    mCameraManager.setZoom();
    mCameraManager.startAutoFocus();
  }

  /**
   * Both sizes are matched against the screen in pixels. With no preview match, the screen size is
   * set with the longer side as width, so 1080x1920 becomes 1920x1080. With no picture match, the
   * current picture size is kept. An exception goes to HDAssert.assertTrue with false, and the
   * parameters are not applied.
   */
  private void setCameraParam() {
    Camera.Parameters parameters = mCameraManager.getCamera().getParameters();
    List<Camera.Size> sizes;
    Camera.Size optimalSize;
    int w = HDScreenUtil.getScreenWidth(mContext);
    int h = HDScreenUtil.getScreenHeight(mContext);

    try {
      sizes = parameters.getSupportedPreviewSizes();
      optimalSize = getOptimalPreviewSize(sizes, w, h);
      if (optimalSize == null) {
        int sw = w > h ? w : h;
        int sh = w > h ? h : w;
        parameters.setPreviewSize(sw, sh);
      } else {
        parameters.setPreviewSize(optimalSize.width, optimalSize.height);
      }

      // Set the picture size based on the aspect ratio of the viewfinder
      sizes = parameters.getSupportedPictureSizes();
      optimalSize = getOptimalPreviewSize(sizes, w, h);
      if (optimalSize == null) {
        optimalSize = parameters.getPictureSize();
      }
      parameters.setPictureSize(optimalSize.width, optimalSize.height);

      mCameraManager.getCamera().setParameters(parameters);
    } catch (Exception e) {
      HDAssert.assertTrue("optimalSize exception = " + e.getMessage(), false);
    }
  }
}
