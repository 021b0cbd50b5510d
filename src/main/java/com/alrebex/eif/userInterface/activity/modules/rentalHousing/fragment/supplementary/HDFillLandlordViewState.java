package com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.supplementary;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

/**
 * Saves nothing, restores to null and applies nothing, so no form or photo state is carried across
 * recreation through this view state.
 */
public class HDFillLandlordViewState implements RestorableViewState<HDFillLandlordViewInterface> {
    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDFillLandlordViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDFillLandlordViewInterface view, boolean retained) {

    }
}
