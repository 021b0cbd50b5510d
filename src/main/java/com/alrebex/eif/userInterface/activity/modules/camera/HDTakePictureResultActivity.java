/*
 * Shows a captured picture and lets the user confirm or retake it. initControl reads the "type"
 * bundle value and then the provider's result array: element 0 as a Bitmap to display, element 1
 * as the file path and element 2 as the name for an ImageInfo. Confirm appends that ImageInfo to
 * the provider, cancel asks it to start another capture, and both finish the screen. The bitmap is
 * recycled on destroy.
 */
package com.alrebex.eif.userInterface.activity.modules.camera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.eif.business.support.HDPhotoProvider;
import com.alrebex.rooban.net.upload.ImageInfo;

/**
 * 拍照结果
 * 
 */
public class HDTakePictureResultActivity extends HDGeneralBizActivity implements View.OnClickListener {
	private int tag = 0;
	private ImageInfo imageInfo;
	private ImageView btnConfirm, btnCancel, imageViewResult;
	private Bitmap resultBm;

	@Override
	public void initControl() {
		setContentView(R.layout.activity_takepicture_result);
		btnConfirm = (ImageView) findViewById(R.id.button_result_confirm);
		btnCancel = (ImageView) findViewById(R.id.button_result_cancel);
		imageViewResult = (ImageView) findViewById(R.id.imageView_result);
		setTag();
		setImageViewResult();
	}

	public void setImageViewResult() {
		Object[] objects = getProvider().getTakeResult();
		if (objects != null && objects.length > 0 && objects[0] instanceof Bitmap) {
			resultBm = (Bitmap) objects[0];
			imageViewResult.setImageBitmap(resultBm);
			String filePath = "";
			String name = "";
			// An ImageInfo is built only when element 1 is a String; the name stays empty if
			// element 2 is missing, and the size is 0.
			if (objects.length > 1 && objects[1] instanceof String) {
				filePath = (String) objects[1];
				if (objects.length > 2 && objects[2] instanceof String) {
					name = (String) objects[2];
				}
				imageInfo = new ImageInfo(filePath, name, 0L);
			}
		}
	}

	private void setTag() {
		// 解析上个界面类型
		Bundle bundle = getIntent().getBundleExtra("myargs");
		if (bundle != null) {
			tag = bundle.getInt("type", 0);
		}
	}

	@Override
	public boolean linkInResume() {
		return false;
	}

	@Override
	public void initObserver() {
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_result_confirm:
			getProvider().appendPhotoInfoResults(imageInfo);
			finish();
			break;
		case R.id.button_result_cancel:
			// 准备重拍 callback
			getProvider().startTakePicture();
			finish();
			break;
		default:
			break;
		}
	}

	private HDPhotoProvider getProvider() {
		return null;
	}

	@Override
	public void onBackBtnPressed() {
		finish();
	}

	/**
	 * 释放 bitmap
	 */
	@Override
	protected void onActivityDestroyed() {
		super.onActivityDestroyed();
		if (resultBm != null) {
			// Recycled only once the screen is destroyed, so the ImageView no longer draws it.
			resultBm.recycle();
			resultBm = null;
		}
	}
}
