/*
 * A photo slot for an upload form: a drawee image, an optional tip, an upload button and a cover
 * view, inflated from layout_upload_photo_view into this frame. It starts on the default image
 * with the cover shown; callers load a real photo through getIvPhoto and call hideCoverView, and
 * setDefaultImageBitmap returns to that start state. isDefault records which of the two states the
 * view is in, and upload button taps go to the registered UploadBtnClickListener.
 */
package com.alrebex.eif.userInterface.controls.photo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.control.common.HDOnFilterDoubleClickListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

public class HDUploadPhotoView extends FrameLayout {
	private String tip;
	private SimpleDraweeView iv_photo;
	private TextView tv_tip;
	private ImageButton btn_upload;
	private UploadBtnClickListener listener;
	public boolean isDefault = true;
	private View viewUploadClick;
	private int defaultPhoto;

	public HDUploadPhotoView(Context context) {
		super(context);
		initView();
	}

	public HDUploadPhotoView(Context context, AttributeSet attrs) {
		// Only this constructor reads attributes. The other constructors leave tip and
		// defaultPhoto unset.
		super(context, attrs);
		if (attrs != null) {
			TypedArray type = context.obtainStyledAttributes(attrs,
					R.styleable.HDUploadPhotoView);
			tip = type.getString(0);
			// Falls back to background_idcard_front when the attribute is absent.
			defaultPhoto = type.getResourceId(3, R.drawable.background_idcard_front);
			type.recycle();
		}
		initView();
	}

	public HDUploadPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_upload_photo_view, this);

		iv_photo = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
		tv_tip = (TextView) view.findViewById(R.id.tv_tip);
		btn_upload = (ImageButton) view.findViewById(R.id.btn_upload_photo);
		// The double-click-filtering listener reads listener at click time, so a listener set
		// after construction still receives taps.
		btn_upload.setOnClickListener(new HDOnFilterDoubleClickListener() {

			@Override
			public void onClicked(View v) {
				if (listener != null) {
					// view is the inflated root, which is this HDUploadPhotoView itself.
					listener.uploadBtnOnClick(view);
				}
			}
		});
		iv_photo.setActualImageResource(defaultPhoto);
		isDefault = true;
		// An empty or missing tip leaves tv_tip with whatever visibility the layout gives it.
		if (tip != null && !"".equals(tip)) {
			tv_tip.setVisibility(View.VISIBLE);
			tv_tip.setText(tip);
		}
		
		viewUploadClick = view.findViewById(R.id.layout_upload_photo_click);
	}

	public void setUploadBtnClickListener(UploadBtnClickListener listener) {
		this.listener = listener;
	}

	public void setDefaultImageBitmap() {
		viewUploadClick.setVisibility(VISIBLE);
		iv_photo.setActualImageResource(defaultPhoto);	
		isDefault = true;
		// Going back to the default also drops any click listener set through
		// setIvPhotoClickListener.
		setIvPhotoClickListener(null);
	}
	
	public void hideCoverView() {		
		viewUploadClick.setVisibility(GONE);	
		isDefault = false;
	}
	
	public SimpleDraweeView getIvPhoto() {
		return iv_photo;
	}

	/**
	 * The listener is set on this frame rather than on iv_photo.
	 */
	public void setIvPhotoClickListener(View.OnClickListener clickListener) {
		setOnClickListener(clickListener);
	}

	public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
		GenericDraweeHierarchy hierarchy = iv_photo.getHierarchy();
		// If the drawee has no hierarchy yet, a default one built from this view's resources is
		// installed before the scale type is applied.
		if (hierarchy == null) {
			iv_photo.setHierarchy(getHierarchy());
			hierarchy = iv_photo.getHierarchy();
		}

		hierarchy.setActualImageScaleType(scaleType);
	}

	private GenericDraweeHierarchy getHierarchy() {
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());

		return builder.build();
	}

	/******** 上传按钮点击事件回调接口   *********/
	public interface UploadBtnClickListener{
		void uploadBtnOnClick(View view);
	}
}
