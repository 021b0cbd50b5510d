/*
 * View state for the apply step that keeps no data: saving writes nothing to the bundle, restoring
 * returns null rather than a state object, and applying leaves the view unchanged.
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.apply;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDApplyLandlordViewState implements RestorableViewState<HDApplyLandlordViewInterface> {
    @Override
    public void saveInstanceState(@NonNull Bundle out) {
    }

    @Override
    public RestorableViewState<HDApplyLandlordViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDApplyLandlordViewInterface view, boolean retained) {
    }
}
