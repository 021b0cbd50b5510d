/*
 * Holds no state. saveInstanceState writes nothing, restoreInstanceState always returns null and
 * apply does nothing, so no apply result survives recreation. The screen relies on the request
 * sent from onViewCreated.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.apply;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDApplyCreditViewState implements RestorableViewState<HDApplyCreditViewInterface> {

    @Override public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override public RestorableViewState<HDApplyCreditViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override public void apply(HDApplyCreditViewInterface view, boolean retained) {

    }
}
