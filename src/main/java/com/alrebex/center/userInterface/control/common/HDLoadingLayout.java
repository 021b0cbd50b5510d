/*
 * Frame layout that lays a loading view over its other children on demand. showLoading inflates
 * the view once and adds it last, so it draws on top. Later calls only make it visible again, and
 * dismissLoading hides it with GONE.
 */
package com.alrebex.center.userInterface.control.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alrebex.center.R;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

public class HDLoadingLayout extends FrameLayout {

    private View loadingView;

    public HDLoadingLayout(@NonNull Context context) {
        super(context);
    }

    public HDLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HDLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public HDLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void showLoading() {
        if (loadingView == null) {
            // Inflated without a parent, so its root layout attributes are dropped and addView
            // gives it FrameLayout's default match-parent size.
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, null);
            addView(loadingView);
        }else if(loadingView.getVisibility() == View.GONE){
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets a bottom margin of half the status bar plus a 42 dp top bar: with a 72 px status bar
     * and a 126 px bar the offset is 99 px. loadingView must already be inflated.
     */
    private void setOffset() {
        int stateBarHeight = HDScreenUtil.getStatusHeight(getContext());
        int topBarHeight = HDScreenUtil.dipToPixel(42);
        int offset = (stateBarHeight + topBarHeight) / 2;
        FrameLayout flLoading = (FrameLayout) loadingView.findViewById(R.id.fl_loading);
        FrameLayout.LayoutParams layoutParams = (LayoutParams) flLoading.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, offset);

    }

}
