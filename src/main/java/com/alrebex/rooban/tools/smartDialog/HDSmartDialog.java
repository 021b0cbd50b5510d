package com.alrebex.rooban.tools.smartDialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alrebex.rooban.tools.screen.HDScreenUtil;

/**
 * DialogFragment showing the layout set with setLayoutId; the create listener fills its views
 * through an HDViewHolder. The dialog is as wide as the screen minus the margin (dp) on each
 * side. Margin, tag and the two flags survive recreation; a dialog without auto-restore is
 * dismissed instead of being shown again after its host is recreated.
 */
public class HDSmartDialog extends DialogFragment {

    private static final String KEY_MARGIN = "HDSmartDialog_Margin";
    private static final String KEY_SHOW_FROM_ACTIVITY = "HDSmartDialog_ShowFromActivity";
    private static final String KEY_TAG = "HDSmartDialog_Tag";
    private static final String KEY_AUTO_RESTORE = "HDSmartDialog_AutoRestore";

    private int mLayoutId;
    private OnSmartDialogCreateListener mOnSmartDialogCreateListener;
    private int mMargin;
    private boolean mShowFromActivity = true;
    private String mTag;
    private boolean mAutoRestore;

    protected void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    public void setOnSmartDialogCreateListener(OnSmartDialogCreateListener listener) {
        mOnSmartDialogCreateListener = listener;
    }

    /**
     * @param margin 左右边距，单位dp
     */
    public HDSmartDialog setMargin(int margin) {
        mMargin = margin;
        return this;
    }

    /**
     * @param showFromActivity true：宿主是Activity；false：宿主是父Fragment
     */
    public HDSmartDialog setShowFromActivity(boolean showFromActivity) {
        mShowFromActivity = showFromActivity;
        return this;
    }

    public boolean isShowFromActivity() {
        return mShowFromActivity;
    }

    public HDSmartDialog setTag(String tag) {
        mTag = tag;
        return this;
    }

    /**
     * @param autoRestore 宿主重建后是否恢复显示
     */
    public HDSmartDialog setAutoRestore(boolean autoRestore) {
        mAutoRestore = autoRestore;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, mTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            mMargin = savedInstanceState.getInt(KEY_MARGIN);
            mShowFromActivity = savedInstanceState.getBoolean(KEY_SHOW_FROM_ACTIVITY, true);
            mTag = savedInstanceState.getString(KEY_TAG);
            mAutoRestore = savedInstanceState.getBoolean(KEY_AUTO_RESTORE);
            if (!mAutoRestore) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(mLayoutId, container, false);
        if (mOnSmartDialogCreateListener != null) {
            mOnSmartDialogCreateListener.onSmartDialogCreate(new HDViewHolder(root), this);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = HDScreenUtil.getScreenWidth(getActivity()) - 2 * HDScreenUtil.dipToPixel(mMargin);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_MARGIN, mMargin);
        outState.putBoolean(KEY_SHOW_FROM_ACTIVITY, mShowFromActivity);
        outState.putString(KEY_TAG, mTag);
        outState.putBoolean(KEY_AUTO_RESTORE, mAutoRestore);
    }
}
