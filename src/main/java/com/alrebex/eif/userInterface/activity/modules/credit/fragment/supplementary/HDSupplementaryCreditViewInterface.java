/*
 * View contract the supplementary presenter relies on: the hosting activity, loading show and
 * dismiss, and delivery of picker data tagged by provider operation.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.supplementary;

import android.app.Activity;

import com.alrebex.center.userInterface.control.common.HDLoopView.HDLoopViewData;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface HDSupplementaryCreditViewInterface extends MvpView {

    Activity getActivity();
    void showLoading();
    void dismissLoading();
    public void onDataReady(List<HDLoopViewData> dataList, int tag);
}
