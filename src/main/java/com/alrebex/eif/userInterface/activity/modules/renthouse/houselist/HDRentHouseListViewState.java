/*
 * Satisfies the restorable view state contract for the rent-house list screen without keeping
 * anything. Nothing is written to the bundle, restoring returns null, and apply leaves the view as
 * it is.
 */
package com.alrebex.eif.userInterface.activity.modules.renthouse.houselist;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

/**
 * @description 租房列表View State
 *
 */

public class HDRentHouseListViewState implements RestorableViewState<HDRentHouseListViewInterface> {
    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDRentHouseListViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDRentHouseListViewInterface view, boolean retained) {

    }

}
