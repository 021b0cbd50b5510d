/*
 * Satisfies the restorable view state contract for the service forms without keeping anything.
 * Nothing is saved to the bundle, restoring returns null, and apply leaves the view as it is.
 */
package com.alrebex.eif.userInterface.activity.modules.service;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

/**
 * @description 服务-搬运/扫地/维修基类Activity视图状态
 *
 */

public class HDBaseServiceViewState implements RestorableViewState<HDBaseServiceViewInterface> {
    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDBaseServiceViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDBaseServiceViewInterface view, boolean retained) {

    }

}
