/*
 * Satisfies the restorable view state contract for the service activity without keeping anything.
 * Nothing is saved, restoring returns null, and apply does nothing.
 */
package com.alrebex.eif.userInterface.activity.modules.service;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

/**
 * @description 服务Activity视图状态
 *
 */

public class HDServiceViewState implements RestorableViewState<HDServiceViewInterface> {
    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDServiceViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDServiceViewInterface view, boolean retained) {

    }

}
