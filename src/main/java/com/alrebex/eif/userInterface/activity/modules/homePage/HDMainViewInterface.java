/*
 * These are the callbacks the home presenter drives: one show method per tab, tab restoring, and
 * status bar colouring by colour resource id.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * 首页View.
 */

public interface HDMainViewInterface extends MvpView {

    void showHomeTab(int tabIndex);

    void showPersonalTab(int tabIndex);


    void showDiscoverTab(int tabIndex);

    void restoreTab(int tabIndex);

    void changeActivityStatus(int colorId);
}
