/*
 * A view state for the bank card list that writes nothing into the Bundle and applies nothing to
 * the view, so list data is not carried across recreation.
 */
package com.alrebex.eif.userInterface.activity.modules.bank;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDBankListViewState implements RestorableViewState<HDBankListViewInterface> {

    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDBankListViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDBankListViewInterface view, boolean retained) {

    }

}
