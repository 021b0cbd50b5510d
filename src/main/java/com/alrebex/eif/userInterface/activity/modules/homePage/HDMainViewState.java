/*
 * Saves the current tab under "curTab" in the instance-state bundle and, on restore, gives it back
 * to the view through restoreTab.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

/**
 * 首页View状态
 *
 */

public class HDMainViewState
        implements RestorableViewState<HDMainViewInterface> {

    private int curTab = HDMainPresenter.PAGENUMBER_HOME;

    @Override
    public void saveInstanceState(@NonNull Bundle out) {
        out.putInt("curTab", curTab);
    }

    @Override
    public RestorableViewState<HDMainViewInterface> restoreInstanceState(Bundle in) {
        // A null bundle returns null instead of this, and a bundle without the key falls back to
        // the home tab.
        if (in == null)
            return null;

        curTab = in.getInt("curTab", HDMainPresenter.PAGENUMBER_HOME);
        return this;
    }

    @Override
    public void apply(HDMainViewInterface view, boolean retained) {
        view.restoreTab(curTab);
    }
}
