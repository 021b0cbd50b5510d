/*
 * A restorable view state for the normal-landlord view that holds nothing: saving adds nothing to
 * the bundle, restoring returns null, and applying does not touch the view.
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

/**
 * 房押贷 房客入口，房东 普通房东的 viewState
 */
public class HDLandlordNormalViewState implements RestorableViewState<HDLandlordNormalViewInterface> {
    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDLandlordNormalViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDLandlordNormalViewInterface view, boolean retained) {

    }
}
