/*
 * Restorable view state for the loan form that stores nothing. No bundle keys are written, restore
 * returns null, and apply does not touch the view, so this class carries no form state across
 * recreation.
 */
package com.alrebex.eif.userInterface.activity.modules.applyloan.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDApplyLoanViewState implements RestorableViewState<HDApplyLoanViewInterface> {

    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDApplyLoanViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDApplyLoanViewInterface view, boolean retained) {

    }
}
