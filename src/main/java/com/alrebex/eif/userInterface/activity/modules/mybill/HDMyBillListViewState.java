/*
 * Saves nothing, returns null from restore and applies nothing, so after recreation the bill list
 * only fills again through a new request or through updateData.
 */
package com.alrebex.eif.userInterface.activity.modules.mybill;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

/**
 * View State 子类化实现{Save，Restore，Apply} ViewState的逻辑
 *
 */

public class HDMyBillListViewState implements RestorableViewState<HDMyBillListViewInterface> {

    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDMyBillListViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDMyBillListViewInterface view, boolean retained) {
    }
}
