/*
 * Restorable view state that keeps nothing: saving writes nothing to the Bundle, restoring returns
 * null instead of a state, and applying leaves the view as it is.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard.fragment.addbankcard;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDAddBankcardViewState implements RestorableViewState<HDAddBankcardViewInterface> {
    @Override
    public void saveInstanceState(@NonNull Bundle out) {
    }

    @Override
    public RestorableViewState<HDAddBankcardViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDAddBankcardViewInterface view, boolean retained) {

    }
}
