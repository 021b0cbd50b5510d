/*
 * Mosby restorable view state that saves nothing, returns null on restore and applies nothing;
 * after recreation, the home content comes back through the presenter's updateData and the refresh
 * on resume.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDHomeViewState implements RestorableViewState<HDHomeViewInterface> {
    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDHomeViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDHomeViewInterface view, boolean retained) {

    }
}
