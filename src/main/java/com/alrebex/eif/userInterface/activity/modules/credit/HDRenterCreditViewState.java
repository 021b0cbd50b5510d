/*
 * Keeps the renter credit status across recreation. saveInstanceState writes it under the key
 * "status", restoreInstanceState reads it back into the field, and apply passes it to the view's
 * restoreStatus.
 */
package com.alrebex.eif.userInterface.activity.modules.credit;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alrebex.rooban.tools.log.HDLogger;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

public class HDRenterCreditViewState implements RestorableViewState<HDRenterCreditViewInterface> {
    public int status;

    @Override
    public void saveInstanceState(@NonNull Bundle out) {
        out.putInt("status", status);
    }

    @Override
    public RestorableViewState<HDRenterCreditViewInterface> restoreInstanceState(Bundle in) {
        // With no saved bundle there is nothing to restore, so null is returned instead of this
        // state.
        if (in == null) {
            return null;
        }
        // Bundle.getInt gives 0 when the key is absent.
        status = in.getInt("status");
        return this;
    }

    @Override
    public void apply(HDRenterCreditViewInterface view, boolean retained) {
        HDLogger.d("landlord apply status=" + status);
        view.restoreStatus(status);
    }
}
