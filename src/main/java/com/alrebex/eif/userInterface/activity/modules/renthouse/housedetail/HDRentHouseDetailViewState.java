/*
 * Mosby view state for the house detail screen that keeps nothing: saving writes no keys,
 * restoring returns null, and apply leaves the view unchanged.
 */
package com.alrebex.eif.userInterface.activity.modules.renthouse.housedetail;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDRentHouseDetailViewState implements RestorableViewState<HDRentHouseDetailViewInterface> {
    @Override public void saveInstanceState(@NonNull Bundle out) {
        // no state to save, so this is a no-op
    }

    @Override public RestorableViewState<HDRentHouseDetailViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override public void apply(HDRentHouseDetailViewInterface view, boolean retained) {
    }
}
