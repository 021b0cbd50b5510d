/*
 * Shows a full-screen transparent popup with one line of text and closes it after durationTime
 * milliseconds. The optional listener hears about showing and about the actual dismissal.
 */
package com.alrebex.rooban.tools.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrebex.rooban.R;
import com.alrebex.rooban.tools.log.HDLogger;

public class HDToastDialog {
    private PopupWindow window;
    private String toastText;
    private long durationTime;
    private OnToastDialogListener mListener;

    public void show(Activity activity, String toastText, long durationTime, OnToastDialogListener listener) {
        this.toastText = toastText;
        this.durationTime = durationTime;
        this.mListener = listener;
        final View view = activity.getLayoutInflater().inflate(R.layout.layout_toast_dialog, null);
        initPopupWindow(view);
        this.window.showAtLocation(view, Gravity.CENTER, 0, 0);
        if (mListener != null) {
            mListener.onShow();
        }
        dismissWhenTimeOut();
    }

    //计时结束后，关闭popupWindow
    private void dismissWhenTimeOut() {
        // Handler() binds to the calling thread's looper, so show() must be called on a thread
        // that has one, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, durationTime);
    }

    public void dismiss() {
        // onDismiss fires only when a showing window is actually closed, so the timed call after a
        // manual dismiss() does nothing.
        if (window != null && window.isShowing()) {
            try {
                window.dismiss();
                if (mListener != null) {
                    mListener.onDismiss();
                }
            } catch (Exception e) {
                HDLogger.e("", e);
            }
        }
    }

    //初始化popupWindow
    private void initPopupWindow(View view) {
        // MATCH_PARENT on both axes makes the popup cover the whole window, and the transparent
        // background leaves only the layout's own content visible.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setOutsideTouchable(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv = (TextView) view.findViewById(R.id.tv_toast);
        tv.setText(toastText);
    }

    public interface OnToastDialogListener {
        void onShow();

        void onDismiss();
    }
}
