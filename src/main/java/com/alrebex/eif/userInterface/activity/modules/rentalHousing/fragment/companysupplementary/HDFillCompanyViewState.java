/*
 * Meets the Mosby restorable view state contract without holding data: nothing is written to the
 * bundle, restoring returns null, and apply does nothing, so form input is not kept by it.
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.companysupplementary;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDFillCompanyViewState
        implements RestorableViewState<HDFillCompanyViewInterface> {

    @Override
    public void saveInstanceState(@NonNull final Bundle out) {
    }

    @Override
    public RestorableViewState<HDFillCompanyViewInterface>
    restoreInstanceState(final Bundle in) {
        return null;
    }

    @Override
    public void apply(final HDFillCompanyViewInterface view, final boolean retained) {
    }
}
