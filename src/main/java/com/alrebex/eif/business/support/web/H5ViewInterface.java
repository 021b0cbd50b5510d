package com.alrebex.eif.business.support.web;

import android.app.Activity;

/**
 * View side used by HDH5Presenter: the web view, hosting activity, title-bar controls, and
 * foreground and restore state.
 */
public interface H5ViewInterface {
    SnowWebView getWebview();

    Activity getContext();

    void setTitle(String title);

    boolean isShow();

    boolean isRestore();

    void setRightTitleVisible(boolean visible);

    void setRightTitleText(String str);
}
