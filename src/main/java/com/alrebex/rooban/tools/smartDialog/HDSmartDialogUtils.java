package com.alrebex.rooban.tools.smartDialog;

import android.view.View;

/**
 * Entry for queued smart dialogs: each host shows one dialog at a time (see HDDialogQueueCenter).
 */
public class HDSmartDialogUtils {

    /**
     * 在宿主上排队显示只有一个按钮的确认对话框，点击按钮关闭对话框并回调onClickListener。
     *
     * @param activityOrFragment 宿主Activity或android.app.Fragment
     */
    public static void showConfirmDialog(Object activityOrFragment, String title, String message,
                                         String buttonText, View.OnClickListener onClickListener) {
        HDDialogQueueCenter.showConfirmDialog(activityOrFragment, title, message, buttonText, null,
                false, false, onClickListener, null);
    }
}
