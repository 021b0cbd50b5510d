/*
 * Presenter for the ID card step. It owns one HDPhotoProvider, registered under key 1 at
 * construction and shared on each attach with the selection helper, the credit manager and the
 * photo preview activity, so every part of the picture flow reads and writes the same results. On
 * commit it validates the name, the ID number and the presence of all three slot photos (10, 11,
 * 12), then sends them with the current user's phone number through HDIDCardCreditProvider. The
 * provider's async callbacks show and hide the view's upload dialog, and a success advances the
 * host activity past step 1.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.idcard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alriro.yz.R;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.business.support.HDPhotoProvider;
import com.alrebex.eif.business.support.HDPhotoProviderManager;
import com.alrebex.eif.business.support.selectpic.HDSelectIDCardHelper;
import com.alrebex.eif.tools.HDIDNoUtils;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.bankcard.HDBankCardManager;
import com.alrebex.eif.userInterface.activity.modules.camera.HDPhotoPreviewActivity;
import com.alrebex.eif.userInterface.activity.modules.credit.HDBaseCreditActivity;
import com.alrebex.eif.userInterface.activity.modules.credit.HDCreditManager;
import com.alrebex.rooban.net.upload.ImageInfo;
import com.alrebex.rooban.tools.toast.HDToastUtils;

public class HDIDCardCreditPresenter extends HDMvpBasePresenter<HDIDCardCreditViewInterface>
        implements HDAsyncDataProviderListener<HDIDCardCreditProvider> {

    /**
     * Created on the first attachView and kept across later attaches; it is null before the first
     * attach.
     */
    private HDSelectIDCardHelper selectIDCardHelper;
    /**
     * Built once per presenter and shared by reference with every component that attachView hands
     * it to.
     */
    private HDPhotoProvider photoProvider = new HDPhotoProvider(1);
    private HDIDCardCreditProvider idCardCreditProvider;

    /**
     * Registers the provider under key 1 so other screens can reach it; onClear removes the same
     * key.
     */
    public HDIDCardCreditPresenter() {
        HDPhotoProviderManager.getInstance().put(1, photoProvider);
        idCardCreditProvider = new HDIDCardCreditProvider();
    }

    public HDSelectIDCardHelper getSelectIDCardHelper() {
        return selectIDCardHelper;
    }

    public HDPhotoProvider getPhotoProvider() {
        return photoProvider;
    }

    /**
     * Re-shares the same provider on every attach, so the helper, credit manager and preview
     * activity point at this presenter's results, not at a provider left by another instance.
     */
    @Override
    public void attachView(@NonNull HDIDCardCreditViewInterface view) {
        super.attachView(view);
        if (selectIDCardHelper == null) {
            selectIDCardHelper = new HDSelectIDCardHelper(getView().getFragment());
        }
        selectIDCardHelper.setPhotoProvider(photoProvider);
        HDCreditManager.getInstance().setPhotoProvider(photoProvider);
        HDPhotoPreviewActivity.setPhotoProvider(photoProvider);
    }

    //============报文操作===================

    public void onCommit(String name, String iDNo){
        // A non-empty message means validation failed. The user sees a toast and nothing is sent.
        String error = checkInfoComplete(name,iDNo);
        if(!TextUtils.isEmpty(error)){
            showErrorToast(error);
            return;
        }

        // checkInfoComplete has already confirmed these three entries exist, so their base64 data
        // can be read directly.
        ImageInfo frontImgData = getImageInfo(getPhotoProvider().getPhotoInfoResults(), 10);
        ImageInfo backImgData = getImageInfo(getPhotoProvider().getPhotoInfoResults(), 11);
        ImageInfo handImgData = getImageInfo(getPhotoProvider().getPhotoInfoResults(), 12);

        UserBean user = HDAuthManager.getInstance().getCurrentUser();
        idCardCreditProvider.setListener(this);
        // The ID number is trimmed before sending, matching the trimmed value that was validated;
        // the name is sent as typed.
        idCardCreditProvider.requestRealNameAuth(user.getPhoneNumber(),name,iDNo.trim(),
                frontImgData.getBase64Bytes(),backImgData.getBase64Bytes(),handImgData.getBase64Bytes());
    }


    private void showErrorToast(String error) {
        HDToastUtils.showToast(error, 1);
    }

    //输入校验
    private String checkInfoComplete(String name,String iDNo){
        // Checks run in a fixed order and the first failure wins: empty name, then trimmed length
        // other than 18 (" 1234 " trims to length 4 and fails here), then
        // HDIDNoUtils.checkIdValid, then missing front, back and hand photos. A null result means
        // every check passed.
        String errorMsg = null;

        if(TextUtils.isEmpty(name)){
            errorMsg = getView().getActivity().getResources().getString(R.string.error_msg_realname_not_input);
        }else if(iDNo.trim().length() != 18){
            errorMsg = "输入错误，请输入18位身份证号";
        }else{
            errorMsg = HDIDNoUtils.checkIdValid(iDNo.trim());
            if(errorMsg == null) {
                if (getImageInfo(getPhotoProvider().getPhotoInfoResults(), 10) == null) {
                    errorMsg = getView().getActivity().getResources().getString(R.string.error_front_id_tip);
                } else if (getImageInfo(getPhotoProvider().getPhotoInfoResults(), 11) == null) {
                    errorMsg = getView().getActivity().getResources().getString(R.string.error_back_id_tip);
                } else if (getImageInfo(getPhotoProvider().getPhotoInfoResults(), 12) == null) {
                    errorMsg = getView().getActivity().getResources().getString(R.string.error_hand_id_tip);
                }
            }
        }
        return errorMsg;
    }

    /**
     * A null array gives null; otherwise SparseArray.get returns null for an absent slot.
     */
    public ImageInfo getImageInfo(SparseArray<ImageInfo> dataList, int viewId){
        if(dataList != null){
            return dataList.get(viewId);
        }
        return null;
    }

    /**
     * Adds type 1 to the caller's bundle, so that bundle is changed, then starts the picture UI
     * through the bank card manager.
     */
    public void openTakePictureUI(Bundle bundle, Class<?> cls){
        bundle.putInt("type",1);
        HDBankCardManager.getInstance().startTakePictureUI(bundle,cls);
    }

    /**
     * Unregisters key 1 from the shared manager; the fragment calls this from onDestroy.
     */
    public void onClear(){
        HDPhotoProviderManager.getInstance().remove(1);
    }

    public void cancelRequest() {
        if (idCardCreditProvider != null) {
            idCardCreditProvider.cancel();
        }
    }

    /**
     * Runs just before the request is sent and shows the view's upload dialog if a view is
     * attached.
     */
    @Override
    public void onAsyncStart(HDIDCardCreditProvider dataProvider, int tag) {
        if (getView() != null) {
            getView().showUploadLoading();
        }
    }

    /**
     * Closes the dialog and advances the host activity from step 1, so the activity must be an
     * HDBaseCreditActivity.
     */
    @Override
    public void onAsyncSucceed(HDIDCardCreditProvider dataProvider, Object result, int tag) {
        getView().dismissUpLoadLoading();
        ((HDBaseCreditActivity)getView().getActivity()).nextStep(1);
    }

    /**
     * Returning true reports the failure as handled; the provider shows any toast itself.
     */
    @Override
    public boolean onAsyncFail(HDIDCardCreditProvider dataProvider, Object error, int tag) {
        getView().dismissUpLoadLoading();
        return true;
    }

}
