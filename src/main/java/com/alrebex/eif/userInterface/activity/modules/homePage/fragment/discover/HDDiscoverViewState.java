/*
 * View state for the discover screen that keeps nothing. Applying it and saving it do nothing, and
 * restoring returns null instead of a restored state object.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.discover;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDDiscoverViewState implements RestorableViewState<HDDiscoverViewInterface> {

    @Override
    public void apply(HDDiscoverViewInterface view, boolean retainedState) {

    }

    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDDiscoverViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }
}
