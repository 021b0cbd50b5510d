/*
 * Mosby restorable view state for the ID-card credit screen that holds nothing: saving writes
 * nothing to the bundle, restoring returns null, and applying leaves the view unchanged.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.idcard;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDIDCardCreditViewState implements RestorableViewState<HDIDCardCreditViewInterface> {

    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDIDCardCreditViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDIDCardCreditViewInterface view, boolean retained) {

    }
}
