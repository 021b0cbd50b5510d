/*
 * View state that keeps nothing: saving writes no keys to the bundle, restoring returns null and
 * applying leaves the view untouched.
 */
package com.alrebex.eif.userInterface.activity.modules.myhouse.housedetail;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDMyHouseDetailViewState implements RestorableViewState<HDMyHouseDetailViewInterface> {
    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDMyHouseDetailViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDMyHouseDetailViewInterface view, boolean retained) {

    }
}
