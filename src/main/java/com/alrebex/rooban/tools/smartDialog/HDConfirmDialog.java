/*
 * A confirm dialog built on HDSmartDialog that fills a message layout from its arguments bundle.
 * It shows or hides the title and message by whether they are empty, and picks a two-button,
 * one-button or no-button footer from the two button texts. Every button routes through onClick,
 * which dismisses and then forwards the view to a listener. That listener is set directly or, with
 * the host flag, resolved in onCreate from the host activity or parent fragment. The host's hash
 * code is kept so that onDismiss can free that host in HDDialogQueueCenter and show its next
 * queued dialog.
 */
package com.alrebex.rooban.tools.smartDialog;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alrebex.rooban.R;

import junit.framework.Assert;

public class HDConfirmDialog extends HDSmartDialog implements View.OnClickListener {
    //标题
    public static final String ConfirmDialog_Title = "ConfirmDialog_Title";
    //消息
    public static final String ConfirmDialog_Message = "ConfirmDialog_Message";
    //确定按钮文字
    public static final String ConfirmDialog_PositiveButtonText = "ConfirmDialog_PositiveButtonText";
    //取消按钮文字
    public static final String ConfirmDialog_NegativeButtonText = "ConfirmDialog_NegativeButtonText";
    //使用host为OnClickListener
    private static final String HostAsOnClickListener = "HostAsOnClickListener";

    public static HDConfirmDialog newInstance() {

        return new HDConfirmDialog();
    }

    /**
     * Key into HDDialogQueueCenter; it must equal the hashCode the queue used for the host, the
     * activity itself or the parent fragment.
     */
    private int mActivityHashCode;
    private boolean mHostAsOnClickListener;
    View.OnClickListener mOnClickListener;

    public HDConfirmDialog() {
        super();
        setLayoutId(R.layout.dialog_message_layout);
        // Runs when the base class creates its views, so the arguments bundle must be set before
        // the dialog is shown.
        setOnSmartDialogCreateListener(new OnSmartDialogCreateListener() {
            @Override
            public void onSmartDialogCreate(HDViewHolder holder, HDSmartDialog dialog) {
                initTitle(holder, getArguments().getCharSequence(ConfirmDialog_Title));
                initMessage(holder, getArguments().getCharSequence(ConfirmDialog_Message));
                initButton(holder);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the host flag survives recreation; a listener given through setOnClickListener is
        // not saved here, so after recreation clicks are forwarded only when the host flag
        // resolves one.
        if (savedInstanceState != null) {
            mHostAsOnClickListener = savedInstanceState.getBoolean(HostAsOnClickListener, false);
        }

        // Whether the host is an activity comes from setShowFromActivity, set by the queue.
        if (isShowFromActivity()) {
            mActivityHashCode = getActivity().hashCode();
            if (mHostAsOnClickListener) {
                if (getActivity() instanceof View.OnClickListener) {
                    mOnClickListener = (View.OnClickListener) getActivity();
                } else {
                    // Assert.assertTrue with false always fails, so a host lacking
                    // View.OnClickListener stops creation here.
                    Assert.assertTrue("If set 'hostAsOnClickListener', your activity should implement 'View.OnClickListener':" +
                            getActivity().getClass().getSimpleName(), false);
                }
            }
        } else {
            Fragment parentFragment = getParentFragment();
            // For a fragment host, the key is the parent fragment's hash, because the queue shows
            // it through that fragment's child fragment manager.
            mActivityHashCode = parentFragment.hashCode();
            if (mHostAsOnClickListener) {
                if (parentFragment != null && parentFragment instanceof View.OnClickListener) {
                    mOnClickListener = (View.OnClickListener) parentFragment;
                } else {
                    Assert.assertTrue("If set 'activityAsOnClickListener', your fragment should be set as parent and implement 'View.OnClickListener'", false);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(HostAsOnClickListener, mHostAsOnClickListener);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first; the forwarded listener gets the clicked view and can tell the
        // buttons apart by their ids.
        dismiss();
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }

    }

    public HDConfirmDialog setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    /**
     * Read in onCreate, so it takes effect only if set before the dialog is shown.
     */
    public HDConfirmDialog setHostAsOnClickListener(boolean useParentListener) {
        mHostAsOnClickListener = useParentListener;
        return this;
    }

    public int getActivityHashCode() {
        return mActivityHashCode;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The busy mark is cleared first; otherwise showNextDialog would still see the host as
        // busy and show nothing.
        HDDialogQueueCenter.markHostIsShowDialog(getActivityHashCode(), false);
        HDDialogQueueCenter.showNextDialog(getActivityHashCode());
    }

    /**
     * 初始化标题
     */
    private void initTitle(HDViewHolder holder, CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            holder.setVisibility(R.id.dlg_msg_title, View.GONE);
        } else {
            holder.setVisibility(R.id.dlg_msg_title, View.VISIBLE);
            holder.setText(R.id.dlg_msg_title, title);
        }
    }

    /**
     * 初始化消息内容
     */
    private void initMessage(HDViewHolder holder, CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            holder.setVisibility(R.id.dlg_msg_msg, View.GONE);
        } else {
            holder.setVisibility(R.id.dlg_msg_msg, View.VISIBLE);
            holder.setText(R.id.dlg_msg_msg, message);
        }
    }

    /**
     * 初始化底部按钮
     */
    private void initButton(HDViewHolder holder) {
        CharSequence leftCS = getArguments().getCharSequence(HDConfirmDialog.ConfirmDialog_PositiveButtonText);
        CharSequence rightCS = getArguments().getCharSequence(HDConfirmDialog.ConfirmDialog_NegativeButtonText);
        // The six three-button views in the layout are always hidden; this dialog uses only the
        // left/right pair or the single button.
        holder.setVisibility(R.id.dlg_msg_3pbtn_1, View.GONE);
        holder.setVisibility(R.id.dlg_msg_3pbtn_2, View.GONE);
        holder.setVisibility(R.id.dlg_msg_3pbtn_3, View.GONE);
        holder.setVisibility(R.id.dlg_msg_3pbtn_type2_1, View.GONE);
        holder.setVisibility(R.id.dlg_msg_3pbtn_type2_2, View.GONE);
        holder.setVisibility(R.id.dlg_msg_3pbtn_type2_3, View.GONE);
        // Counts the non-empty texts: positive "OK" with an empty negative gives 1, so the
        // single-button case runs.
        int buttonCount = (!TextUtils.isEmpty(leftCS) ? 1 : 0) + (!TextUtils.isEmpty(rightCS) ? 1 : 0);
        switch (buttonCount) {
            case 2:
                holder.setVisibility(R.id.dlg_msg_singlebtn, View.GONE);
                // The positive text goes on the left button and the negative text on the right;
                // both share one click handler.
                holder.setVisibility(R.id.dlg_msg_leftbtn, View.VISIBLE);
                holder.setVisibility(R.id.dlg_msg_rightbtn, View.VISIBLE);
                holder.setText(R.id.dlg_msg_leftbtn, leftCS);
                holder.setText(R.id.dlg_msg_rightbtn, rightCS);
                holder.setOnClickListener(R.id.dlg_msg_leftbtn, this);
                holder.setOnClickListener(R.id.dlg_msg_rightbtn, this);
                break;
            case 1:
                holder.setVisibility(R.id.dlg_msg_leftbtn, View.GONE);
                holder.setVisibility(R.id.dlg_msg_rightbtn, View.GONE);
                holder.setVisibility(R.id.dlg_msg_singlebtn, View.VISIBLE);
                // Uses whichever of the two texts is non-empty.
                holder.setText(R.id.dlg_msg_singlebtn, TextUtils.isEmpty(leftCS) ? rightCS : leftCS);
                holder.setOnClickListener(R.id.dlg_msg_singlebtn, this);
                break;
            default:
                // With no texts the dialog has no buttons, so onClick is never reached from the
                // footer.
                holder.setVisibility(R.id.dlg_msg_leftbtn, View.GONE);
                holder.setVisibility(R.id.dlg_msg_rightbtn, View.GONE);
                holder.setVisibility(R.id.dlg_msg_singlebtn, View.GONE);
                break;
        }
    }
}
