/*
 * Sits between the form fragment and its data provider. It creates the provider lazily and
 * registers itself as its listener, validates commit input in a fixed order before sending, and
 * checks runtime permissions before launching the camera or album. Deleting a photo rebuilds the
 * provider's results as an array keyed 0..n-1. On success it stores the returned house id on the
 * host activity and advances it to the next step, while failure only hides the loading indicator.
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.supplementary;

import android.Manifest;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.net.models.publishhouse.HDPublishRentResponse;
import com.alrebex.eif.userInterface.activity.modules.camera.HDPhotoPreviewActivity;
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.HDBaseLandlordActivity;
import com.alrebex.rooban.net.upload.ImageInfo;
import com.alrebex.rooban.tools.permission.HDPermissionUtils;
import com.alrebex.rooban.tools.toast.HDToastUtils;

import java.util.List;

public class HDFillLandlordPresenter extends HDMvpBasePresenter<HDFillLandlordViewInterface> implements HDAsyncDataProviderListener<HDFillLandlordDataProvider> {
    private HDFillLandlordDataProvider dataProvider;

    public HDFillLandlordDataProvider getProvider() {
        // One provider per presenter; the listener is reassigned on every call.
        if (dataProvider == null) {
            dataProvider = new HDFillLandlordDataProvider();
        }
        dataProvider.setListener(this);
        return dataProvider;
    }
    @Override
    public void attachView(@NonNull HDFillLandlordViewInterface view) {
        super.attachView(view);
        // The preview activity gets the same provider statically, so photos it changes are visible
        // here.
        HDPhotoPreviewActivity.setPhotoProvider(getProvider().getPhotoProvider());
    }


    public List<ImageInfo> getPicList(){
        return getProvider().getPicList();
    }




    protected void goTakePicture(Fragment fragment,int viewId){
        // Below API 23 permissions are granted at install, so the camera opens directly; the album
        // path always checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M||
        checkCameraPermission()) {
            getProvider().goTakePicture(fragment,viewId);
        }

    }

    protected void goChoiceFromAlbum(int viewId){
        if(checkSDPermission()){
            getProvider().goChoiceFromAlbum(viewId);
        }
    }

    private boolean checkCameraPermission(){
        // The camera path asks for camera plus storage read and write; a rationale toast is shown
        // when the library requests it.
        return HDPermissionUtils.checkPermission(HDWalletApp.getContext().getCurrentActivity(), new HDPermissionUtils.PermissionCallback() {
            @Override
            public void onShowRationale(String... permissions) {
                HDToastUtils.showToast("请检查是否已开启相机或SD卡权限", Toast.LENGTH_SHORT);
            }
        }, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }
    private boolean checkSDPermission(){
        return HDPermissionUtils.checkPermission(HDWalletApp.getContext().getCurrentActivity(), new HDPermissionUtils.PermissionCallback() {
            @Override
            public void onShowRationale(String... permissions) {
                HDToastUtils.showToast("请检查是否已开启SD权限", Toast.LENGTH_SHORT);
            }
        }, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }


    public void startImagePreviewActivity(int position) {
        getProvider().getPhotoProvider().startSelectedPhotoPreviewActivity(position);
    }

    public void deleteSelectItem( int itemCount,int pos) {
        modifyPhotoInfoResults(itemCount, pos);
    }
    private void modifyPhotoInfoResults(int itemCount, int position) {
        SparseArray<ImageInfo> infoSparseArray = getProvider().getPhotoInfoResults();
        int dataSize = infoSparseArray.size();
        // The grid count includes the placeholder, so it is clamped to the photo count. For
        // example, with 3 photos and a grid count of 4, itemCount becomes 3.
        if (dataSize < itemCount) {
            itemCount = dataSize;
        }
        // A position at or past the photo count (the placeholder cell) removes nothing. Removing
        // position 1 of three photos leaves itemCount at 2.
        if (position < infoSparseArray.size()) {
            infoSparseArray.removeAt(position);
            itemCount--;
        }

        // re-key the remaining photos as 0..n-1
        SparseArray<ImageInfo> infoSparseArrayTemp = new SparseArray<>();

        // Copies by index into keys 0..itemCount-1, e.g. the former p0 and p2 become keys 0 and 1,
        // which updateSelectPicList requires.
        for (int i = 0; i < itemCount;i++){
            infoSparseArrayTemp.append(i,infoSparseArray.valueAt(i));
        }

        getProvider().modifyResultArray( infoSparseArrayTemp );
    }


    public void onCommit( boolean isCheck,String area, String address, String houseCertificateNo) {
        String errorMsg = checkInfoComplete(isCheck,area, address, houseCertificateNo);
        if (errorMsg != null) {
            showErrorToast(errorMsg);
        } else {
            getProvider().sendRequest(area, address, houseCertificateNo);
        }
    }

    /**
     * Returns the message for the first failing check (agreement, address or area, certificate
     * number, photos), or null when all pass.
     */
    private String checkInfoComplete( boolean isCheck,String area, String address, String houseCertificateNo) {
        if (!isCheck) {
            return getView().getActivity().getResources().getString(R.string.error_agreement_check);
        } else if (TextUtils.isEmpty(address) || TextUtils.isEmpty(area)){
            return getView().getActivity().getResources().getString(R.string.error_address);
        }else if (TextUtils.isEmpty(houseCertificateNo)) {
            return getView().getActivity().getResources().getString(R.string.error_house_certificate);
        }

        if(!getProvider().hasData()){
            return getView().getActivity().getResources().getString(R.string.error_house_certificate_pic);
        }


        return null;
    }

    private void showErrorToast(String msg) {
        HDToastUtils.showToast(msg, Toast.LENGTH_LONG);
    }

    @Override
    public void onAsyncStart(HDFillLandlordDataProvider dataProvider, int tag) {
        getView().showLoading();
    }

    @Override
    public void onAsyncSucceed(HDFillLandlordDataProvider dataProvider, Object result, int tag) {
        getView().dismissLoading();
        // Assumes the host activity is an HDBaseLandlordActivity and that the result is an
        // HDPublishRentResponse.
        HDBaseLandlordActivity activity = (HDBaseLandlordActivity) getView().getActivity();
        activity.setHouseId(((HDPublishRentResponse) result).getHouseId());
        ((HDBaseLandlordActivity)getView().getActivity()).nextStep(HDFillLandlordDataProvider.PROVIDER_TYPE);
    }

    @Override
    public boolean onAsyncFail(HDFillLandlordDataProvider dataProvider, Object error, int tag) {
        // Hides loading only; this method shows no error message.
        getView().dismissLoading();
        return false;
    }

    public void close() {
        getProvider().close();
    }
}
