/*
 * Full-screen popup that asks the user to choose between a normal and a company landlord. show()
 * first closes any popup this object already holds, then builds a focusable window from a layout
 * and makes this object the click handler for its three buttons. Each button closes the window,
 * and the two choice buttons then call the matching listener method.
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alriro.yz.R;

public class HDLandlordTypePopWindow implements View.OnClickListener
{
	private PopupWindow popupWindow;
	private ClickListener mListener;

	public void show(Context context, ClickListener clickListener)
	{
		// Closing first keeps this object from leaving an earlier window open when show() is
		// called again.
		closePopupWindow();
		mListener = clickListener;
		popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);

		View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_landlord_type, null);
		popupWindow.setContentView(view);
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		
		view.findViewById(R.id.btn_normal).setOnClickListener(this);
		view.findViewById(R.id.btn_company).setOnClickListener(this);
		view.findViewById(R.id.btn_close).setOnClickListener(this);
		
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	public interface ClickListener
	{
		public void onClickNormalLandlord();

		public void onClickCompanyLandlord();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_close:
			closePopupWindow();
			break;
		case R.id.btn_normal:
			// The window is dismissed before the callback, so the listener runs after the popup is
			// gone.
			closePopupWindow();
			if(mListener != null)
				mListener.onClickNormalLandlord();
			break;
		case R.id.btn_company:
			closePopupWindow();
			if(mListener != null)
				mListener.onClickCompanyLandlord();
			break;
		}
	}


	public void closePopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			try{
				popupWindow.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
