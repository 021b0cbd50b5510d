/*
 * Empty view state for the face step: it writes nothing to the saved Bundle and applies nothing to
 * the view, so no screen data survives recreation.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.face;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDFaceCreditViewState implements RestorableViewState<HDFaceCreditViewInterface> {

    @Override public void saveInstanceState(@NonNull Bundle out) {
    }

    @Override public RestorableViewState<HDFaceCreditViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override public void apply(HDFaceCreditViewInterface view, boolean retained) {
    }
}
