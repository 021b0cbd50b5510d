/*
 * Mosby restorable view state for the supplementary screen that keeps no state: nothing is written
 * on save, restore returns null, and apply leaves the view as it is.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.supplementary;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDSupplementaryCreditViewState implements RestorableViewState<HDSupplementaryCreditViewInterface> {

    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDSupplementaryCreditViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDSupplementaryCreditViewInterface view, boolean retained) {

    }
}
