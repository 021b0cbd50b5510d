/*
 * Shows a full-screen bottom popup offering take picture, choose picture and cancel. The popup is
 * held in one static field, so only one is tracked at a time. showDialog toggles: calling it while
 * a popup is showing dismisses that popup instead of opening another. initWindow builds the popup
 * and wires all three buttons to one HDOnFilterDoubleClickListener. Choices go to a SelectListener
 * if one is given, otherwise to HDImageTools. The popup's dismiss listener clears the static field
 * and forwards to the caller's dismiss listener.
 */
package com.alrebex.center.userInterface.suspended.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alrebex.center.R;
import com.alrebex.center.business.imageProcessing.HDImageTools;
import com.alrebex.center.userInterface.control.common.HDOnFilterDoubleClickListener;

public class HDPhotoDialog {
    /**
     * Set in initWindow, read by showDialog, dismissDialog and the cancel button, and cleared to
     * null by the popup's own dismiss listener.
     */
    private static PopupWindow window;
    /**弹出window选择拍照或相册*/
    public static void showDialog(final Activity activity, PopupWindow.OnDismissListener  onDismissListener, boolean isWhite, SelectListener listener){
        View view;
        if(isWhite)
            view = activity.getLayoutInflater().inflate(R.layout.layout_photo_dialog_white, null);
        else
            view = activity.getLayoutInflater().inflate(R.layout.layout_photo_dialog, null);

        // A popup already showing is dismissed; otherwise a new popup is built around this view and shown.
        if (window != null && window.isShowing()){
            // When the activity is finishing, the showing popup is left alone and nothing new is
            // opened.
            if(!activity.isFinishing())
                window.dismiss();
        }else{
            initWindow(activity,view,onDismissListener,listener);
            // Works because initWindow has just stored the new popup in window.
            window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }
    /**弹出window选择拍照或相册*/
    public static void showDialog(final Activity activity, PopupWindow.OnDismissListener  onDismissListener, boolean isWhite){
        showDialog(activity,onDismissListener,isWhite,null);
    }

    public static void dismissDialog(){
        if (window != null && window.isShowing()){
            try {
                window.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void initWindow(final Activity activity, View view, final PopupWindow.OnDismissListener  dismissListener, final SelectListener listener){
        // The last argument makes the popup focusable, so it takes touch and key input while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        // Black at alpha 180 of 255 dims the screen behind the sheet.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(180,0,0,0)));

        Button takePicture = (Button)view.findViewById(R.id.takePicture);
        Button selectAPicture = (Button)view.findViewById(R.id.selectAPicture);
        View cancel = view.findViewById(R.id.cancel);
        // Without a listener, the labels from the layout stay unchanged.
        if(listener != null) {
            selectAPicture.setText(listener.getSelectText());
            takePicture.setText(listener.getTakeText());
        }

        HDOnFilterDoubleClickListener onFilterDoubleClickListener =  new HDOnFilterDoubleClickListener() {
            @Override
            public void onClicked(View v) {
                int id = v.getId();
                if (id == R.id.takePicture){
                    if(listener==null)
                        HDImageTools.takePicture(activity);
                    else
                        listener.onTakePicture();
                }else if (id == R.id.selectAPicture){
                    if(listener==null)
                        HDImageTools.selectAPicture(activity);
                    else
                        listener.onSelectAPicture();
                }else if (id == R.id.cancel){
                    // Delegates to dismissDialog, which also guards the dismiss call with
                    // try/catch.
                    if (window != null && window.isShowing()){
                        HDPhotoDialog.dismissDialog();
                    }
                }
            }
        };
        takePicture.setOnClickListener(onFilterDoubleClickListener);
        selectAPicture.setOnClickListener(onFilterDoubleClickListener);
        cancel.setOnClickListener(onFilterDoubleClickListener);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only the popup the field still points to clears it and notifies the caller, so a
                // replaced popup's dismissal leaves a newer one tracked.
                if(window == popupWindow) {
                    window = null;
                    if(dismissListener !=null)
                        dismissListener.onDismiss();
                }
            }
        });
        window = popupWindow;

        // Set after construction; showDialog shows the popup only after initWindow returns.
        window.setAnimationStyle(R.style.popwindow_anim_style);
    }
    /**修改dialog原本动作，或者设置拍照或拍视频文字*/
    public interface SelectListener {
        /**
         * The two texts replace the button labels, and the two actions replace the default
         * HDImageTools calls.
         */
        String getTakeText();
        String getSelectText();
        void onTakePicture();
        void onSelectAPicture();
    }
}
