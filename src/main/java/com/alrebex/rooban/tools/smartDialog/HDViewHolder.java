package com.alrebex.rooban.tools.smartDialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Finds the views of a dialog's root by id once and keeps them.
 */
public class HDViewHolder {

    private final View mRootView;
    private final SparseArray<View> mViews = new SparseArray<>();

    HDViewHolder(View rootView) {
        mRootView = rootView;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    private View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mRootView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }
}
