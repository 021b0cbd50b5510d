/*
 * Shows a full-screen popup where the user picks landlord or renter, or closes it. Each call to
 * show first dismisses any window already showing and then replaces both the window and the
 * listener. Either choice dismisses the popup before calling the matching listener method, and the
 * close button only dismisses it.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.home;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.alriro.yz.R;

public class HDChooseTypePopWindow implements View.OnClickListener {
    private ClickListener mListener;
    private PopupWindow popupWindow;

    public void show(Context context, ClickListener listener) {
        // Dismissing first means repeated calls to show do not stack several popups, because only
        // the newest window is kept in the field below.
        closePopupWindow();

        mListener = listener;
        popupWindow = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);//点击POP外部true消失 false不消失
        // Focusable lets the popup take key events such as Back while it is shown.
        popupWindow.setFocusable(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_choose_user_type, null);
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);

        contentView.findViewById(R.id.btn_landlord).setOnClickListener(this);
        contentView.findViewById(R.id.btn_renter).setOnClickListener(this);
        contentView.findViewById(R.id.btn_close).setOnClickListener(this);

        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                closePopupWindow();
                break;
            case R.id.btn_landlord:
                // Dismissing before the callback lets the listener open another screen, or call
                // show again, without this popup still on top.
                closePopupWindow();
                if (null != mListener) {
                    mListener.onClickLandloard();
                }
                break;
            case R.id.btn_renter:
                closePopupWindow();
                if (null != mListener) {
                    mListener.onClickRenter();
                }
                break;
        }
    }

    /**
     * Does nothing if show was never called or the window is already hidden. Any exception from
     * dismiss is printed and swallowed, so callers never see it.
     */
    public void closePopupWindow() {
        if (null != popupWindow && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only one of these methods is called per tap, and only after the popup has been dismissed.
     */
    public interface ClickListener {
        /**
         * 屋主
         */
        void onClickLandloard();

        /**
         * 租客
         */
        void onClickRenter();
    }

}
