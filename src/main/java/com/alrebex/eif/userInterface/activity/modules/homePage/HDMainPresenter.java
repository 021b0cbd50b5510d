/*
 * Keeps the selected home tab in curTab and turns a tab number into view calls: the status bar
 * colour and the matching show*Tab method. Tab 1 is home, tab 2 is assets (shown as the personal
 * tab), and tab 3 is discover. restoreTab chooses the next tab, and showTab, called on every
 * resume, replays it through switchTab. notifyHomeStarted reports the home page start once its
 * posted runnable runs.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage;

import android.os.Handler;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;

public class HDMainPresenter extends HDMvpBasePresenter<HDMainViewInterface> {

    public static final int PAGENUMBER_ASSETS = 2;
    public static final int PAGENUMBER_HOME = 1;
    public static final int PAGENUMBER_DISCOVER = 3;
    private int curTab = PAGENUMBER_HOME;
    /**
     * The handler is bound to the looper of the thread that creates the presenter.
     */
    private Handler mHandler = new Handler();


    public boolean isValidTab(int tab) {

        // The check relies on the three page numbers being 1 to 3 in a row, so 0 and 4 both fail.
        return tab >= PAGENUMBER_HOME && tab <= PAGENUMBER_DISCOVER;
    }

    /**
     * 恢复当前标签,优先使用HDMainManager中的跳转标签.
     */


    public void restoreTab(int tab) {
        HDMainManager manager = HDMainManager.getInstance();
        int jumpTab = manager.getJumpTab();
        // For example, jumpTab 3 with saved tab 1 gives curTab 3, and jumpTab 0 with saved tab 2
        // gives 2. If both are invalid, curTab stays unchanged.
        if (isValidTab(jumpTab)) {
            curTab = jumpTab;
        } else if (isValidTab(tab)) {
            curTab = tab;
        }

    }

    public void showTab() {
        switchTab(curTab);
    }

    public void switchTab(int tabIndex) {
        // curTab is stored even when no view is attached, so the next showTab applies it. A number
        // with no case is stored too, and then nothing is shown.
        curTab = tabIndex;
        switch (tabIndex) {
            case PAGENUMBER_HOME:
                if (getView() != null) {
                    getView().changeActivityStatus(R.color.white);
                    getView().showHomeTab(tabIndex);
                }
                break;
            case PAGENUMBER_ASSETS:
                if (getView() != null) {
                    getView().changeActivityStatus(R.color.color_bc9c5d);
                    getView().showPersonalTab(tabIndex);
                }
                break;
            case PAGENUMBER_DISCOVER:
                if (getView() != null) {
                    getView().changeActivityStatus(R.color.white);
                    getView().showDiscoverTab(tabIndex);
                }
                break;
        }

    }

    public void notifyHomeStarted() {
        // A 1 ms post runs only after the current message, here onResume, has finished. So the
        // point is reached and homeReady is set after the resume.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HDBusinessServicesProxy.getBizServicesProxy().arrivePoint("POINT_HOME_STARTED");
                HDWalletApp.getContext().homeReady = true;
            }
        }, 1);


    }


}
