/*
 * Restorable view state for the third-party credit fragment that keeps nothing. Saving writes no
 * bundle entries, `apply` does nothing, and restoring returns null instead of a state object.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.thirdty;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDThirdpartyCreditViewState implements RestorableViewState<HDThirdpartyCreditViewInterface> {
    public HDThirdpartyCreditViewState() {
    }

    @Override
    public void saveInstanceState(@NonNull Bundle out) {
    }

    @Override
    public RestorableViewState<HDThirdpartyCreditViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDThirdpartyCreditViewInterface view, boolean retained) {
    }
}
