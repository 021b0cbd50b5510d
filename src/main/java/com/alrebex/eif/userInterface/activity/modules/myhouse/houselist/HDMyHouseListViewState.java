package com.alrebex.eif.userInterface.activity.modules.myhouse.houselist;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

/**
 * No state is saved or restored and apply does nothing, so after recreation the list shows only
 * what a new request or the presenter's stored bean provides.
 */
public class HDMyHouseListViewState implements RestorableViewState<HDMyHouseListViewInterface> {
    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDMyHouseListViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDMyHouseListViewInterface view, boolean retained) {

    }
}
