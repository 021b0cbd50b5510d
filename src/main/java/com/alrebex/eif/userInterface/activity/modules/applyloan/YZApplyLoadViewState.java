/*
 * View state for the apply-loan screen; it writes nothing to the bundle and applies nothing to the
 * view.
 */
package com.alrebex.eif.userInterface.activity.modules.applyloan;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class YZApplyLoadViewState implements RestorableViewState<YZApplyLoadViewInterface> {
    @Override
    public void saveInstanceState(@NonNull Bundle out) {
    }

    @Override
    public RestorableViewState<YZApplyLoadViewInterface> restoreInstanceState(Bundle in) {
        // Restoring gives null instead of a state object, because nothing was saved.
        return null;
    }

    @Override
    public void apply(YZApplyLoadViewInterface view, boolean retained) {
    }
}
