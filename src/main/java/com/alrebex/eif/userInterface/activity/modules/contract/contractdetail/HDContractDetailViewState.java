/*
 * Keeps no view state for the contract screen: saving writes no entries, restoring returns null
 * and apply leaves the view unchanged.
 */
package com.alrebex.eif.userInterface.activity.modules.contract.contractdetail;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDContractDetailViewState  implements RestorableViewState<HDContractDetailViewInterface> {
    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDContractDetailViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDContractDetailViewInterface view, boolean retained) {

    }
}
