/*
 * Presenter that validates the supplementary form and drives the upload through a lazily created
 * HDSupplementDataProvider, acting as that provider's listener. A commit first checks the fields
 * in a fixed order. On the first failure it shows a long toast; if every check passes, it starts
 * the matching upload. The provider's tagged callbacks then show or dismiss the view's loading
 * indicator, deliver the relationship list to the view, or advance the hosting credit activity
 * after a successful upload. Each path calls getView() without a null check, so the view must be
 * attached.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.supplementary;

import android.text.TextUtils;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.control.common.HDLoopView.HDLoopViewData;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.tools.validation.HDMailUtils;
import com.alrebex.eif.tools.validation.HDPhoneNumberUtils;
import com.alrebex.eif.userInterface.activity.modules.credit.HDBaseCreditActivity;
import com.alrebex.rooban.tools.toast.HDToastUtils;

import java.util.List;

public class HDSupplementaryCreditPresenter extends HDMvpBasePresenter<HDSupplementaryCreditViewInterface>
        implements HDAsyncDataProviderListener<HDSupplementDataProvider> {

    /**
     * Created on first use by getProvider, never in the constructor.
     */
    private HDSupplementDataProvider supplementDataProvider;

    public HDSupplementaryCreditPresenter() {
    }

    public void getRelationShipInfo() {
        getProvider().requestRelationShipList();
    }

    /**
     * Creates the provider and registers this presenter as its listener in one step, so a provider
     * never exists without a listener.
     */
    private HDSupplementDataProvider getProvider() {
        if (supplementDataProvider == null) {
            supplementDataProvider = new HDSupplementDataProvider();
            supplementDataProvider.setListener(this);
        }
        return supplementDataProvider;
    }

    @Override
    public void onAsyncStart(HDSupplementDataProvider dataProvider, int tag) {
        // Loading is shown only for uploads, because the relationship request never calls
        // onAsyncStart.
        if (tag == HDSupplementDataProvider.TAG_renterUpload ||
                tag == HDSupplementDataProvider.TAG_landlordUpload) {
            getView().showLoading();
        }
    }

    @Override
    public void onAsyncSucceed(HDSupplementDataProvider dataProvider, Object result, int tag) {
        if (tag == HDSupplementDataProvider.TAG_relationShip) {
            // This is an unchecked cast; under this tag the provider always passes its
            // List<HDLoopViewData>.
            List<HDLoopViewData> list = (List<HDLoopViewData>) result;
            (getView()).onDataReady(list, tag);
        } else if (tag == HDSupplementDataProvider.TAG_renterUpload ||
                tag == HDSupplementDataProvider.TAG_landlordUpload) {
            // Loading is dismissed before the activity is moved on, so the indicator does not stay
            // open over the next step.
            getView().dismissLoading();
            ((HDBaseCreditActivity)getView().getActivity()).nextStep(2);
        }
    }

    @Override
    public boolean onAsyncFail(HDSupplementDataProvider dataProvider, Object error, int tag) {
        if (tag == HDSupplementDataProvider.TAG_renterUpload ||
                tag == HDSupplementDataProvider.TAG_landlordUpload) {
            getView().dismissLoading();
        }
        return false;
    }

    public void onCommitLandlord(String area, String detailAddress, String mail) {
        String errorMsg = checkLandlord(area, detailAddress, mail);
        if (errorMsg != null) {
            showErrorToast(errorMsg);
        } else {
            getProvider().uploadSupplementLandlord(area, detailAddress, mail);
        }
    }

    /**
     * relationship1 must be non-null, because its name is used for validation and its enum code is
     * sent in the upload.
     */
    public void onCommitRenter(String area, String detailAddress, String companyName, String mail,
                               String contact1Name, String phonenum1, HDLoopViewData relationship1) {
        String errorMsg = checkRenter(area, detailAddress, companyName, mail, contact1Name, phonenum1,
                relationship1.getName());
        if (errorMsg != null) {
            showErrorToast(errorMsg);
        } else {
            getProvider().uploadSupplementRenter(area, detailAddress, companyName, mail, contact1Name, phonenum1,
                    relationship1.getEnumCode());
        }
    }

    /**
     * Returns the message for the first failing check only. For example, an empty area together
     * with an invalid mail yields only the area message; null means every check passed.
     */
    private String checkLandlord(String area, String detailAddress, String mail) {
        if (TextUtils.isEmpty(area)) {
            return getView().getActivity().getResources().getString(R.string.error_area_tip);
        } else if (TextUtils.isEmpty(detailAddress)) {
            return getView().getActivity().getResources().getString(R.string.error_detail_address);
        } else if (!HDMailUtils.isValidMail(mail)) {
            return getView().getActivity().getResources().getString(R.string.error_mail);
        } else {
            return null;
        }
    }

    /**
     * The fields are checked in form order, and the relationship check runs last, so a missing
     * relationship is reported only after every other field is valid.
     */
    private String checkRenter(String area, String detailAddress, String companyName, String mail,
                               String contact1Name, String phonenum1, String relationship1) {
        if (TextUtils.isEmpty(area)) {
            return getView().getActivity().getResources().getString(R.string.error_area_tip);
        } else if (TextUtils.isEmpty(detailAddress)) {
            return getView().getActivity().getResources().getString(R.string.error_detail_address);
        } else if (TextUtils.isEmpty(companyName)) {
            return getView().getActivity().getResources().getString(R.string.error_company_name);
        } else if (!HDMailUtils.isValidMail(mail)) {
            return getView().getActivity().getResources().getString(R.string.error_mail);
        } else if (TextUtils.isEmpty(contact1Name)) {
            return getView().getActivity().getResources().getString(R.string.error_contact_name);
        } else if (!HDPhoneNumberUtils.checkPhoneNumber(phonenum1)) {
            return getView().getActivity().getResources().getString(R.string.error_phone);
        } else if (TextUtils.isEmpty(relationship1)) {
            return getView().getActivity().getResources().getString(R.string.error_relationship);
        } else {
            return null;
        }
    }

    private void showErrorToast(String msg) {
        HDToastUtils.showToast(msg, Toast.LENGTH_LONG);
    }
}
