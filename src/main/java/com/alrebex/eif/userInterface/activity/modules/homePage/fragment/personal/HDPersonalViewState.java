/*
 * Restorable view state for the personal screen that holds nothing: saving writes nothing and
 * applying changes no view.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDPersonalViewState implements RestorableViewState<HDPersonalViewInterface> {
    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDPersonalViewInterface> restoreInstanceState(Bundle bundle) {
        // Returns null instead of a restored state object.
        return null;
    }

    @Override
    public void apply(HDPersonalViewInterface hdPersonalViewInterface, boolean retained) {

    }
}
