/*
 * Full-screen page that shows one URL in a SnowWebView under a simple title bar. onActivityCreated
 * reads the "url" and "title" extras, builds the view and hands the web view to
 * HDH5Presenter.init. onAttachedToWindow gives the presenter this activity as its H5ViewInterface.
 * Back presses from the title bar or the system go first to the presenter, which may consume them
 * by firing a script event in the page; otherwise the activity closes. isShow and isRestore expose
 * foreground and restore state to the presenter.
 */
package com.alrebex.eif.business.support.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.activity.HDGeneralWebActivity;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.rooban.app.HDBaseApp;

public class H5Activity extends HDGeneralWebActivity implements H5ViewInterface {

    private String url;
    private String titleStr;

    private SnowWebView mWebView;

    private TextView titleText;

    private TextView titleRightTextView;

    private View back;

    private View title;

    /**
     * True when the activity was recreated from saved state and the web view state was restored.
     */
    boolean isRestore = false;

    private HDH5Presenter presenter = new HDH5Presenter();

    /**
     * Set in onResume and cleared in onPause, so it reports whether the page is in the foreground.
     */
    boolean isShow = false;

    /**
     * The text-selection action mode currently shown, or null; kept so onPause can close it.
     */
    private ActionMode mActionMode;

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        mActionMode = mode;
    }

    private void endActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        mActionMode = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.setView(this);
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        url = getIntent().getStringExtra("url");
        titleStr = getIntent().getStringExtra("title");

        HDWalletApp.getContext().initWeb();
        // Registered here and released by clearContext in onDestroy.
        HDBaseApp.getContext().checkCurrentActivity(this);
        setContentView(R.layout.activity_h5);
        mWebView = (SnowWebView) findViewById(R.id.h5_snow_web);
        if (savedInstanceState != null) {
            isRestore = true;
            mWebView.restoreState(savedInstanceState);
        }
        title = findViewById(R.id.layout_title);
        titleText = (TextView) title.findViewById(R.id.tv_title);
        back = title.findViewById(R.id.layout_back);
        titleRightTextView = (TextView) title.findViewById(R.id.tv_right);
        // Must follow the findViewById calls, because setTitle writes to titleText.
        setTitle(titleStr);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result means the page handled back itself, so the activity stays open.
                if (getPresenter() != null && getPresenter().onBack()) {
                    return;
                }
                finish();
            }
        });
        // If the "url" extra is absent, the presenter takes its inline-HTML branch with null data.
        presenter.init(mWebView, url, null, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open selection menu before the page leaves the foreground.
        endActionMode();
        isShow = false;
    }

    @Override
    public void onBackBtnPressed() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (getPresenter() != null && getPresenter().onBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with checkCurrentActivity in onActivityCreated.
        HDBaseApp.getContext().clearContext(this);
    }

    @Override
    public SnowWebView getWebview() {
        return mWebView;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    @Override
    public boolean isRestore() {
        return isRestore;
    }

    @Override
    public void setRightTitleVisible(boolean visible) {
        if (titleRightTextView != null) {
            titleRightTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRightTitleText(String str) {
        // Setting text also shows the right title, so callers need no separate
        // setRightTitleVisible(true).
        if (titleRightTextView != null) {
            titleRightTextView.setText(str);
            setRightTitleVisible(true);
        }
    }

    private HDH5Presenter getPresenter() {
        return presenter;
    }
}
