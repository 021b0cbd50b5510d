/*
 * Keeps the avatar URL and phone across a saved instance state, writing both under fixed Bundle
 * keys and reading them back on restore.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

/**
 * ViewState for Login password input view
 *
 */
class HDLoginPwdViewState implements RestorableViewState<HDLoginPwdViewInterface> {

    private final String Key_AvatarUrl = "Key_AvatarUrl";
    private final String Key_Phone = "Key_Phone";
    public String mAvatarUrl;
    public String mPhone;

    @Override
    public void saveInstanceState(@NonNull Bundle out) {
        out.putString(Key_AvatarUrl, mAvatarUrl);
        out.putString(Key_Phone, mPhone);
    }

    @Override
    public RestorableViewState<HDLoginPwdViewInterface> restoreInstanceState(Bundle in) {
        if (in == null) {
            // A missing Bundle yields null, meaning there is nothing to restore.
            return null;
        }
        mAvatarUrl = in.getString(Key_AvatarUrl);
        mPhone = in.getString(Key_Phone);
        return this;
    }

    @Override
    public void apply(HDLoginPwdViewInterface view, boolean retained) {
        // Only the avatar is pushed back to the view; the phone is restored into mPhone but not
        // applied here.
        view.setAvatarUrl(mAvatarUrl);
    }
}
