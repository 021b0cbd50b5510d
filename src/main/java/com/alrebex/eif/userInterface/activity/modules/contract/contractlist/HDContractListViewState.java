/*
 * View state for the contract list that carries nothing: saving writes no keys, restoring returns
 * null, and applying does nothing. After recreation, the screen relies on the refresh started in
 * onResume.
 */
package com.alrebex.eif.userInterface.activity.modules.contract.contractlist;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDContractListViewState implements RestorableViewState<HDContractListViewInterface> {
    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDContractListViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDContractListViewInterface view, boolean retained) {

    }

}
