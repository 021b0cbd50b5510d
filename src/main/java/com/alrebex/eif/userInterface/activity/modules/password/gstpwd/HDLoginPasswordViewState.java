/*
 * Keeps one integer, the mode of the dialog last shown, and stores it in the saved-instance Bundle
 * under a fixed key. restoreInstanceState reads it back, and apply asks the recreated view to show
 * the matching dialog again.
 */
package com.alrebex.eif.userInterface.activity.modules.password.gstpwd;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

class HDLoginPasswordViewState
        implements RestorableViewState<HDLoginPasswordViewInterface> {

    static final int kRecentDialogMode_None = 0;
    static final int kRecentDialogMode_CloseGstPrompt = 1;

    public int mRecentDialogMode;

    private final String Key_RecentDialogMode = "Key_RecentDialogMode";

    HDLoginPasswordViewState() {}

    @Override
    public void saveInstanceState(@NonNull Bundle out) {
        out.putInt(Key_RecentDialogMode, mRecentDialogMode);
    }

    @Override
    public RestorableViewState restoreInstanceState(Bundle in) {
        // A null Bundle returns null, meaning nothing is restored.
        if (in == null) {
            return null;
        }
        // A missing key falls back to kRecentDialogMode_None, so nothing is shown again.
        mRecentDialogMode = in.getInt(Key_RecentDialogMode, HDLoginPasswordViewState.kRecentDialogMode_None);
        return this;
    }

    @Override
    public void apply(HDLoginPasswordViewInterface view, boolean retained) {
        // Only kRecentDialogMode_CloseGstPrompt re-shows anything; None or any other value leaves
        // the view as it is.
        switch (mRecentDialogMode) {
            case HDLoginPasswordViewState.kRecentDialogMode_CloseGstPrompt:
                view.showCloseGstSuccessfulPrompt();
                break;
        }
    }
}
