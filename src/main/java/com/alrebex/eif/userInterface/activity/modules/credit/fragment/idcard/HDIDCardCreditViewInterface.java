/*
 * Contract the ID card presenter uses to reach its fragment: the hosting fragment and activity,
 * and showing and hiding the upload progress dialog.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.idcard;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * 身份证上传 View
 */
public interface HDIDCardCreditViewInterface extends MvpView{

         Fragment getFragment();

        void showUploadLoading();

        void dismissUpLoadLoading();

        /**
         * A Fragment already provides getActivity() with a more specific return type, so the
         * implementing fragment satisfies this without declaring it.
         */
        Activity getActivity();
}
