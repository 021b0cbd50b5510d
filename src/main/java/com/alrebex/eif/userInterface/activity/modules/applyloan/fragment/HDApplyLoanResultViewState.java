/*
 * Restorable view state for the result screen that keeps nothing. Saving writes no keys to the
 * bundle, restoring returns null instead of a state, and applying leaves the view untouched.
 */
package com.alrebex.eif.userInterface.activity.modules.applyloan.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDApplyLoanResultViewState implements RestorableViewState<HDApplyLoanResultViewInterface> {

    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDApplyLoanResultViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDApplyLoanResultViewInterface view, boolean retained) {

    }
}
