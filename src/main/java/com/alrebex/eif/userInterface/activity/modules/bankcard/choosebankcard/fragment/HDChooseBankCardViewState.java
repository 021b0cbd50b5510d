/*
 * View state for the choose-bank-card screen that writes nothing to the bundle on save and changes
 * nothing on the view when applied.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard.choosebankcard.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDChooseBankCardViewState implements RestorableViewState<HDChooseBankCardViewInterface> {
    @Override
    public void saveInstanceState(@NonNull Bundle out) {

    }

    @Override
    public RestorableViewState<HDChooseBankCardViewInterface> restoreInstanceState(Bundle in) {
        return null;
    }

    @Override
    public void apply(HDChooseBankCardViewInterface view, boolean retained) {

    }
}
