/*
 * Serializes confirm dialogs per host activity or fragment so that each host shows at most one at
 * a time. Requests are queued by the host's hashCode, and a set holds the hash codes of hosts
 * whose dialog is on screen. showConfirmDialog checks that the host is alive, enqueues the request
 * and tries to show it. showNextDialog polls entries, skipping any whose host is gone, and shows
 * the first live one before marking the host busy. HDConfirmDialog.onDismiss clears the mark and
 * calls showNextDialog, which moves the queue along.
 */
package com.alrebex.rooban.tools.smartDialog;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.util.ArraySet;
import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

class HDDialogQueueCenter {
    /**
     * 对话框的对出队列
     */
    private static SparseArray<Queue<HDMessageDialogInfo>> mHostHashCodeWithMessageDialogQueueInfoMap = new SparseArray<>();
    /**
     * 正在显示对话框的Activity或Fragment
     */
    private static Set<Integer> mShowingDialogHostHashCodes = new ArraySet<>();
    static class HDMessageDialogInfo {
        /**
         * Held weakly so a queued request does not keep its host alive; a collected host makes the
         * entry be skipped.
         */
        WeakReference<?> mHostWeakRef;
        CharSequence mTitle;
        CharSequence mMessage;
        CharSequence mPositiveButtonText;
        CharSequence mNegativeButtonText;
        boolean mHostAsOnClickListener;
        View.OnClickListener mOnClickListener;
        boolean mAutoRestore;
        String mTag;
    }

    /**
     * 显示确认对话框
     */
    public static void showConfirmDialog(Object activityOrFragment, CharSequence title, CharSequence message,
                                         CharSequence positiveButtonText, CharSequence negativeButtonText, boolean autoRestore,
                                         boolean hostAsOnClickListener, View.OnClickListener onClickListener, String tag) {
        if (activityOrFragment == null) {
            return;
        }
        // A fragment counts only while attached to a live activity; any other type leaves this
        // false, and the request is dropped without notice.
        boolean isValedActivityContext = false;
        if (activityOrFragment instanceof Activity) {
            isValedActivityContext = !((Activity) activityOrFragment).isFinishing()
                    && !((Activity) activityOrFragment).isDestroyed();
        } else if (activityOrFragment instanceof Fragment) {
            Activity activity = ((Fragment) activityOrFragment).getActivity();
            isValedActivityContext = activity != null && !activity.isFinishing()
                    && !activity.isDestroyed();
        }
        if (isValedActivityContext) {
            HDMessageDialogInfo dialogInfo = new HDMessageDialogInfo();
            dialogInfo.mHostWeakRef = new WeakReference<>(activityOrFragment);
            dialogInfo.mTitle = title;
            dialogInfo.mMessage = message;
            dialogInfo.mPositiveButtonText = positiveButtonText;
            dialogInfo.mNegativeButtonText = negativeButtonText;
            dialogInfo.mTag = tag;
            dialogInfo.mAutoRestore = autoRestore;
            dialogInfo.mHostAsOnClickListener = hostAsOnClickListener;
            dialogInfo.mOnClickListener = onClickListener;
            // Keyed by hashCode alone, so two hosts with equal hashes share one queue and one busy
            // mark.
            int mapKey = activityOrFragment.hashCode();
            Queue<HDMessageDialogInfo> msgDialogInfoQueue = mHostHashCodeWithMessageDialogQueueInfoMap.get(mapKey);
            if (msgDialogInfoQueue == null) {
                msgDialogInfoQueue = new LinkedList<>();
                mHostHashCodeWithMessageDialogQueueInfoMap.put(mapKey, msgDialogInfoQueue);
            }
            msgDialogInfoQueue.add(dialogInfo);
            showNextDialog(mapKey);
        }
    }


    /**
     * 显示下一个对话框
     */
    static void showNextDialog(final int mapKey) {
        // A busy host leaves the request queued until its current dialog is dismissed.
        if (!hostIsShowingDialog(mapKey)) {
            Queue<HDMessageDialogInfo> msgDialogInfoQueue = mHostHashCodeWithMessageDialogQueueInfoMap.get(mapKey);
            if (msgDialogInfoQueue != null) {
                if (!msgDialogInfoQueue.isEmpty()) {
                    HDMessageDialogInfo dialogInfo = msgDialogInfoQueue.poll();
                    // Skips entries whose host is gone: for a queue [A with a dead host, B live],
                    // A is polled and dropped, B is shown, and the now-empty queue is removed.
                    while (dialogInfo != null) {
                        Activity activity = null;
                        boolean isActivityContext = false;
                        Object context = dialogInfo.mHostWeakRef.get();
                        if (context != null) {
                            if (context instanceof Activity) {
                                activity = (Activity) context;
                                isActivityContext = true;
                            } else if (context instanceof Fragment) {
                                activity = ((Fragment) context).getActivity();
                            }
                        }
                        //宿主Activity有效时才弹出，否则跳过该对话框
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            Bundle bundle = new Bundle();
                            bundle.putCharSequence(HDConfirmDialog.ConfirmDialog_Title, dialogInfo.mTitle);
                            bundle.putCharSequence(HDConfirmDialog.ConfirmDialog_Message, dialogInfo.mMessage);
                            bundle.putCharSequence(HDConfirmDialog.ConfirmDialog_PositiveButtonText, dialogInfo.mPositiveButtonText);
                            bundle.putCharSequence(HDConfirmDialog.ConfirmDialog_NegativeButtonText, dialogInfo.mNegativeButtonText);
                            HDConfirmDialog confirmDialog = HDConfirmDialog.newInstance();
                            confirmDialog.setArguments(bundle);
                            // Not cancellable, so the dialog is dismissed through its buttons, and
                            // onDismiss still advances the queue.
                            confirmDialog.setCancelable(false);
                            confirmDialog.setMargin(60)
                                    .setShowFromActivity(isActivityContext)
                                    .setTag(dialogInfo.mTag)
                                    .setAutoRestore(dialogInfo.mAutoRestore);
                            confirmDialog.setHostAsOnClickListener(dialogInfo.mHostAsOnClickListener)
                                    .setOnClickListener(dialogInfo.mOnClickListener)
                                    .show(isActivityContext ? activity.getFragmentManager() : ((Fragment) context).getChildFragmentManager());
                            // Marked after show so that later requests for this host wait in the
                            // queue.
                            markHostIsShowDialog(mapKey, true);
                            break;
                        } else {
                            dialogInfo = msgDialogInfoQueue.poll();
                        }
                    }
                    // Drops the queue once drained, whether or not a dialog was shown.
                    if (msgDialogInfoQueue.isEmpty()) {
                        mHostHashCodeWithMessageDialogQueueInfoMap.remove(mapKey);
                    }
                } else {
                    mHostHashCodeWithMessageDialogQueueInfoMap.remove(mapKey);
                }
            }
        }
    }

    /**
     * 标记是否正在显示对话框
     */
    static void markHostIsShowDialog(int hostHashCode, boolean isShow) {
        if (isShow) {
            mShowingDialogHostHashCodes.add(hostHashCode);
        } else {
            mShowingDialogHostHashCodes.remove(hostHashCode);
        }
    }

    /**
     * 判断宿主是否正在显示对话框
     */
    private static boolean hostIsShowingDialog(int hostHashCode) {
        return mShowingDialogHostHashCodes.contains(hostHashCode);
    }
}
