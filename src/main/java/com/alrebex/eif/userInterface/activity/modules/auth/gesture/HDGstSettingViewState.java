/*
 * Holds the first drawn gesture and the current tip text and colour. It writes them to a Bundle on
 * save, reads them back on restore, and then reapplies them to the view.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.gesture;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;

class HDGstSettingViewState implements RestorableViewState<HDGstSettingViewInterface> {
    public String mGstFirstCode, mGstInputTip;
    public int mGstInputTipColor;

    private final String Key_GstFirstCode = "Key_GstFirstCode";
    private final String Key_GstInputTip = "Key_GstInputTip";
    private final String Key_GstInputTipColor = "Key_GstInputTipColor";

    @Override
    public void saveInstanceState(@NonNull Bundle out) {
        out.putString(Key_GstFirstCode, mGstFirstCode);
        out.putString(Key_GstInputTip, mGstInputTip);
        out.putInt(Key_GstInputTipColor, mGstInputTipColor);
    }

    @Override
    public RestorableViewState restoreInstanceState(Bundle in) {
        if (in == null) {
            return null;
        }

        mGstFirstCode = in.getString(Key_GstFirstCode);
        mGstInputTip = in.getString(Key_GstInputTip);
        // A missing colour reads back as 0.
        mGstInputTipColor = in.getInt(Key_GstInputTipColor, 0);

        return this;
    }

    @Override
    public void apply(HDGstSettingViewInterface view, boolean retained) {
        view.restoreGstInputState(mGstFirstCode);
        // The reset link shows only when a first code exists, matching the live screen after a
        // first draw.
        view.showResetPass(!TextUtils.isEmpty(mGstFirstCode));

        // An empty tip is not applied, leaving whatever text the label already shows.
        if (!TextUtils.isEmpty(mGstInputTip)) {
            view.restoreGstTips(mGstInputTip, mGstInputTipColor);
        }
    }
}
