/*
 * Full-screen camera capture screen. initControl builds the preview from an HDCameraManager.
 * addMarkView then reads the "myargs" bundle to choose the capture type, an optional frame
 * overlay, the prompt text and picName, and passes crop sizes to the manager before any shot. A
 * capture tap calls tackPicture with picName. The result comes back through onTakePictureResult,
 * which hands successful data to the HDPhotoProvider registered under photoProviderKey and closes
 * the screen. The sensor listener follows onResume and onPause, and the camera is released on
 * destroy.
 */
package com.alrebex.eif.userInterface.activity.modules.camera;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.eif.business.support.HDPhotoProvider;
import com.alrebex.eif.business.support.HDPhotoProviderManager;
import com.alrebex.eif.userInterface.controls.camera.HDCameraPreview;
import com.alrebex.eif.userInterface.controls.camera.HDPreviewMarkView;
import com.alrebex.rooban.tools.camera.HDCameraManager;
import com.alrebex.rooban.tools.camera.HDCameraPictureCallback;
import com.alrebex.rooban.tools.screen.HDScreenUtil;
import com.alrebex.rooban.tools.toast.HDToastUtils;

/**
 * 拍照
 */
public class HDTakePictureActivity extends HDGeneralBizActivity implements View.OnClickListener, HDCameraPictureCallback {
	/**
	 * Fallback heights in pixels for the bottom capture bar and the top close bar, used while a
	 * view still reports a height of 0.
	 */
	private static final int DEFAULT_BOTTOM_H = HDScreenUtil.dipToPixel(180);
	private static final int DEFAULT_TOP_H = HDScreenUtil.dipToPixel(100);
	// init 控件
	private ImageView btnCapture, btnClose;
	// 拍照前的camera中间显示
	private HDPreviewMarkView markView;
	private LinearLayout layoutPicture;
	private RelativeLayout layoutClose;
	// 页面上方提示信息
	private TextView tvOrientation, tvOperation;
	// camera管理类
	private HDCameraManager cameraManager;
	private HDCameraPreview cameraPreview;
	private FrameLayout layoutPreview;
	/**
	 * Key into HDPhotoProviderManager, read from the bundle and 0 when absent; it selects which
	 * provider receives the capture result.
	 */
	private int photoProviderKey;
	/**
	 * Capture type from the bundle's "type" value: 2 picks a bank-statement name by index, and 1
	 * or 4 add the frame overlay.
	 */
	private int tag;
	/**
	 * Compared against the bundle's "myOrientation" value: 2 is the front, 1 the back, and 3 the
	 * hand-held photo.
	 */
	public final static int ORIENTATION_BACK = 1;
	public final static int ORIENTATION_FRONT = 2;
	public final static int HANDLE_FRONT = 3;
	// 银行流水
	public final static int BANK_STATEMENT = 4;
	public static final String BANK1 = "picBank1";
	public static final String BANK2 = "picBank2";
	public static final String BANK3 = "picBank3";
	public static final String BANK4 = "picBank4";
	// 身份证正面
	private static final String FRONT = "picIdFront";
	// 身份证背面
	private static final String BACK = "picIdBack";
	// 手持身份证正面照
	private static final String HAND = "picIdHand";
	/**
	 * Name handed to tackPicture; it stays null when neither the type nor the orientation sets it.
	 */
	private String picName;

	@Override
	public void initControl() {
		setContentView(R.layout.activity_takepicture);
		btnCapture = (ImageView) findViewById(R.id.button_capture);
		btnClose = (ImageView) findViewById(R.id.button_capture_close);
		layoutClose = (RelativeLayout) findViewById(R.id.layout_close_c);
		layoutPreview = (FrameLayout) findViewById(R.id.camera_preview);
		tvOrientation = (TextView) findViewById(R.id.tv_orientation);
		tvOperation = (TextView) findViewById(R.id.tv_operation);
		initCameraView();
	}

	@Override
	public boolean linkInResume() {
		return false;
	}

	@Override
	protected void onActivityDestroyed() {
		super.onActivityDestroyed();
		if (cameraManager != null) {
			cameraManager.releaseCamera();
		}
	}

	private void initCameraView() {
		cameraManager = new HDCameraManager(this, 0, this);
		// A missing camera only shows a toast; setup of the preview still goes on.
		if (!cameraManager.checkCameraHardware(this)) {
			Toast.makeText(this, "不可以拍照", Toast.LENGTH_SHORT).show();
		}
		// 注意要在Manager 创建后
		cameraPreview = new HDCameraPreview(this, cameraManager);
		cameraPreview.setFocusable(true);
		cameraPreview.setBackgroundColor(40);
		layoutPreview.addView(cameraPreview);
		layoutPicture = (LinearLayout) findViewById(R.id.layout_takePicture);

		addMarkView();
	}

	/**
	 * 身份证身份只需要显示 用户需要拍照的形状
	 */
	private void addMarkView() {
		int tempOrientation = 0;
		Bundle bundle = getIntent().getBundleExtra("myargs");
		if (bundle != null) {
			tag = bundle.getInt("type", 0);
			tempOrientation = bundle.getInt("myOrientation", 0);
			if (tag == 2) {
				int photoIndex = bundle.getInt("picIndex", 0);
				setPictureName(photoIndex);
			}
			photoProviderKey = bundle.getInt("keyInManager", 0);
		}
		// The overlay's top margin comes from initTopOffset, so the frame sits between the two
		// bars.
		if (tag == 1 || tag == 4) {
			View markV = LayoutInflater.from(HDTakePictureActivity.this).inflate(R.layout.layout_camera_mark, null);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = initTopOffset();
			markV.setLayoutParams(layoutParams);
			layoutPreview.addView(markV);
		}
		// 初始化裁剪参数
		cameraManager.setCropParams(getViewHeight(layoutClose, DEFAULT_TOP_H), getViewHeight(layoutPicture, DEFAULT_BOTTOM_H), getScreenPoint());

		// Runs after the bank-name choice, so an orientation of 1, 2 or 3 overwrites a name picked
		// for type 2. Any other orientation leaves picName as it was.
		if (tempOrientation == 2) {
			tvOperation.setText("将人像的一面移到框中");
			tvOrientation.setText("拍摄身份证正面");
			picName = FRONT;
		} else if (tempOrientation == 1) {
			tvOperation.setText("将有国徽的一面移到框中");
			tvOrientation.setText("拍摄身份证背面");
			picName = BACK;
		} else if (tempOrientation == HANDLE_FRONT) {
			tvOperation.setText("拍出头像照，并保证身份证正面信息清晰");
			tvOrientation.setText("手持身份证照片");
			picName = HAND;
		}
	}

	/**
	 * Indexes 0 to 3 map to BANK1 through BANK4; any other index, negative ones included, falls
	 * back to BANK1.
	 */
	private void setPictureName(int index) {
		switch (index) {
		case 0:
			picName = BANK1;
			break;
		case 1:
			picName = BANK2;
			break;
		case 2:
			picName = BANK3;
			break;
		case 3:
			picName = BANK4;
			break;
		default:
			picName = BANK1;
			break;
		}
	}

	/**
	 * 获取屏幕宽高
	 * 
	 * @return 屏幕宽高
	 */
	private Point getScreenPoint() {
		WindowManager mManger = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = mManger.getDefaultDisplay();
		// Raw display size in pixels, passed with the bar heights as the manager's crop
		// parameters.
		return new Point(display.getWidth(), display.getHeight());
	}

	/**
	 * 防止某view为0时使用dimen 默认
	 * 
	 * @param v
	 *            view
	 * @param defaultPx
	 *            默认dimen
	 * @return 返回高
	 */
	private int getViewHeight(View v, int defaultPx) {
		// During initControl the views are normally not laid out yet, so this often returns the
		// default instead.
		int height = v.getHeight();
		if (height == 0) {
			height = defaultPx;
		}
		return height;
	}

	/**
	 * 中间矩形的位置
	 * 
	 * @return 防止矩形超出屏幕
	 */
	private int initTopOffset() {
		int heightP = getViewHeight(layoutPicture, DEFAULT_BOTTOM_H);
		int heightC = getViewHeight(layoutClose, DEFAULT_TOP_H);
		int offset = heightC - heightP;
		// For example, with a 1920 px screen, bars of 540 px (bottom) and 300 px (top), and 200 dp
		// and 15 dp equal to 600 and 45 px: offset = -240, and (1920 - 240 - 600) / 2 - 45 = 495.
		return ((HDScreenUtil.getScreenHeight(this) + offset - HDScreenUtil.dipToPixel(200)) / 2) - HDScreenUtil.dipToPixel(15);
	}

	@Override
	public void initObserver() {
		btnCapture.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		layoutPreview.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the preview area starts autofocus.
		case R.id.camera_preview:
			if (cameraManager != null) {
				cameraManager.startAutoFocus();
			}
			break;
		case R.id.button_capture:
			// Disabled to block repeated taps while a shot is in progress; a failed shot
			// re-enables it.
			btnCapture.setEnabled(false);
			if (cameraManager != null) {
				try {
					cameraManager.tackPicture(picName);
				} catch (Throwable e) {
					// Any Throwable from the capture call, such as a denied camera, shows this
					// toast and lets the user try again.
					HDToastUtils.showToast("请检查相机权限", Toast.LENGTH_SHORT);
					btnCapture.setEnabled(true);
				}
			}
			break;
		case R.id.button_capture_close:
			onBackBtnPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTakePictureResult(int what, Object... objects) {
		switch (what) {
		case HDCameraManager.CAPTURE_SUCCESS:
			// 图片数据大于1
			if (objects.length <= 1) {
				HDToastUtils.showToast("获取图片异常请重试", Toast.LENGTH_SHORT);
				btnCapture.setEnabled(true);
			} else {
				// If no provider is registered under the key, the data is dropped but the screen
				// still closes.
				HDPhotoProvider provider = HDPhotoProviderManager.getInstance()
						.get(photoProviderKey);
				if (provider != null) {
					provider.previewTakePictureResult(null, objects);
				}
				finish();
			}
			break;
		// Opening failed: the button is enabled again, an Integer payload gives a generic toast, a
		// String payload is shown as it is, and the screen closes either way.
		case HDCameraManager.ERROR_OPEN:
			btnCapture.setEnabled(true);
			if (objects[0] instanceof Integer) {
				HDToastUtils.showToast("请检查相机功能及权限", Toast.LENGTH_SHORT);
			} else if (objects[0] instanceof String) {
				HDToastUtils.showToast((String) objects[0], Toast.LENGTH_SHORT);
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackBtnPressed() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (cameraManager != null) {
			// The sensor listener is registered only while the screen is in the foreground and
			// removed again in onPause.
			cameraManager.registerSensorListener();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (cameraManager != null) {
			cameraManager.unregisterSensorListener();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every close path, including back, the close button and success, uses this exit
		// animation.
		this.overridePendingTransition(0, R.anim.takephoto_activity_close_anim);
	}
}
