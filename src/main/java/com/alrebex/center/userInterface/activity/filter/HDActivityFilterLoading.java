/*
 * Loading filter that puts an activity's real content inside a shared base layout, which holds a
 * loading view and a title bar. getLayoutId makes the activity use activity_base. initTopBar then
 * adds the content view into the loading layout and caches both that layout and the top bar.
 * showLoading and dismissLoading use the cached loading layout when hasTopBar is true, so in that
 * mode initTopBar must run first. Otherwise they look the view up by id on every call.
 */
package com.alrebex.center.userInterface.activity.filter;

import android.view.View;

import com.alrebex.center.R;
import com.alrebex.center.userInterface.control.common.HDLoadingLayout;
import com.alrebex.center.userInterface.control.common.HDTopBar;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.userInterface.activity.BaseActivity;
import com.alrebex.rooban.userInterface.activity.filter.HDActivityFilterBase;

/**
 * 实现loading
 *
 */

public class HDActivityFilterLoading extends HDActivityFilterBase {
    /**
     * Set only by initTopBar and null until then.
     */
    private HDLoadingLayout loadingLayout;
    private HDTopBar topBar;

    public HDActivityFilterLoading(boolean hasTopBar) {
        this.hasTopBar = hasTopBar;
    }

    @Override
    public void setHasTopBar(BaseActivity activity,boolean hasTopBar) {
        this.hasTopBar = hasTopBar;
    }

    /**
     * True means show and dismiss rely on the field cached by initTopBar. False means they search
     * the activity by id each time.
     */
    private boolean hasTopBar=false;

    @Override
    public void showLoading(BaseActivity activity) {
        if (hasTopBar) {
            loadingLayout.showLoading();
        } else {
            // This local shadows the field, so the cached layout is neither used nor updated on
            // this path.
            HDLoadingLayout loadingLayout = (HDLoadingLayout) activity.findViewById(R.id.layout_loading);
            if (loadingLayout != null) {
                loadingLayout.showLoading();
            } else {
                // Passing false makes the assertion fail with this message when the activity has
                // no view with that id.
                HDAssert.assertTrue("Are you sure you have a HDLoadingLayout which id is layout_loading in your layout xml",
                        false);
            }
        }
    }

    @Override
    public void dismissLoading(BaseActivity activity) {
        if (hasTopBar) {
            loadingLayout.dismissLoading();
        } else {
            HDLoadingLayout loadingLayout = (HDLoadingLayout) activity.findViewById(R.id.layout_loading);
            if (loadingLayout != null) {
                loadingLayout.dismissLoading();
            } else {
                HDAssert.assertTrue("Are you sure you have a HDLoadingLayout which id is layout_loading in your layout xml",
                        false);
            }
        }
    }

    @Override
    public int getLayoutId(BaseActivity activity) {
        // 加了loading, 都得用一个默认的activity_base.xml
        return R.layout.activity_base;
    }

    @Override
    public void initTopBar(final BaseActivity activity, int layoutResID) {
        // With a null parent, layout attributes on the content's root element are not applied
        // before it is added to the loading layout.
        final View view = activity.getLayoutInflater().inflate(layoutResID, null);
        this.loadingLayout = (HDLoadingLayout) activity.findViewById(R.id.layout_loading);
        this.loadingLayout.addView(view);

        topBar = (HDTopBar) activity.findViewById(R.id.layout_title);
        // The back button first runs the activity's onBackBtnPressed hook and then finishes the
        // activity.
        topBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackBtnPressed();
                activity.finish();
            }
        });
    }

    @Override
    public void initTopBar(BaseActivity activity,View view) {
        this.loadingLayout = (HDLoadingLayout) activity.findViewById(R.id.layout_loading);
        this.loadingLayout.addView(view);

        topBar = (HDTopBar) activity.findViewById(R.id.layout_title);
    }

    @Override
    public Object getTopBar(BaseActivity baseActivity) {
        return topBar;
    }
}
