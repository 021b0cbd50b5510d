/*
 * Keeps the landlord review status across activity recreation. It is saved under the key "status",
 * read back on restore, and handed to the view through restoreStatus.
 */
package com.alrebex.eif.userInterface.activity.modules.credit;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alrebex.rooban.tools.log.HDLogger;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

/**
 * HDLandlordCreditActivity ViewState
 *
 */

public class HDLandlordCreditViewState implements RestorableViewState<HDLandlordCreditViewInterface> {
    public int status;

    @Override
    public void saveInstanceState(@NonNull Bundle out) {
        out.putInt("status", status);
    }

    @Override
    public RestorableViewState<HDLandlordCreditViewInterface> restoreInstanceState(Bundle in) {

        // A null bundle means there is nothing to restore; a bundle without the key gives status
        // 0.
        if (in == null) {
            return null;
        }

        status = in.getInt("status");
        return this;
    }

    @Override
    public void apply(HDLandlordCreditViewInterface view, boolean retained) {
        HDLogger.d("landlord apply status=" + status);
        view.restoreStatus(status);
    }
}
