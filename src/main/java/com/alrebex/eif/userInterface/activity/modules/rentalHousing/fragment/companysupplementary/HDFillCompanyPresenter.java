/*
 * Links the company form fragment to a lazily created HDFillCompanyDataProvider that holds the
 * three photo lists and sends the request. The presenter checks runtime permissions before camera
 * or album actions and renumbers photo lists after a deletion. It validates form input in a fixed
 * order before sending. As the provider's async listener, it toggles the loading view and, on
 * success, stores the returned house id and advances the landlord activity.
 */
package com.alrebex.eif.userInterface.activity.modules.rentalHousing.fragment.companysupplementary;

import android.Manifest;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.support.HDPhotoProvider;
import com.alrebex.eif.net.models.publishhouse.HDCompanyPublishRentResponse;
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.HDBaseLandlordActivity;
import com.alrebex.rooban.net.upload.ImageInfo;
import com.alrebex.rooban.tools.permission.HDPermissionUtils;
import com.alrebex.rooban.tools.toast.HDToastUtils;

import java.util.List;

public class HDFillCompanyPresenter extends HDMvpBasePresenter<HDFillCompanyViewInterface> implements
        HDAsyncDataProviderListener<HDFillCompanyDataProvider>{
    private HDFillCompanyDataProvider dataProvider;

    /**
     * Creates the provider on first use and registers this presenter as its listener on every
     * call, so each caller gets the same instance with callbacks wired.
     */
    public HDFillCompanyDataProvider getProvider() {
        if (dataProvider == null) {
            dataProvider = new HDFillCompanyDataProvider();
        }
        dataProvider.setListener(this);
        return dataProvider;
    }

    @Override
    public void attachView(@NonNull HDFillCompanyViewInterface view) {
        super.attachView(view);
    }

    public List<ImageInfo> getPicList(int type){
        return getProvider().getPicList(type);
    }

    // 打开相机进行拍照
    protected void goTakePicture(int type, Fragment fragment,int currentViewId) {
        // Below Android M, runtime permissions are not checked and the camera starts directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getProvider().goTakePicture(type, fragment, currentViewId);
        } else {
            /**检查相机权限*/
            if (checkCameraPermission()) {
                // Reached only when camera, read and write storage permissions are all granted;
                // otherwise the rationale callback shows a toast.
                getProvider().goTakePicture(type, fragment, currentViewId);
            }
        }
    }


    // 从相册里面选择
    protected void goChoiceFromAlbum(int type, int currentViewId) {
        /**检查读写SD卡的权限*/
        if (checkSDPermission()) {
            // Album selection checks storage permissions on every Android version.
            getProvider().goChoiceFromAlbum(type, currentViewId);
        }
    }

    /**
     * 拍照的时候会先检查相机和SD卡权限
     *
     * @return 是否具备相机和SD卡所有权限
     */
    private boolean checkCameraPermission() {
        // Permission checks run against the app's current activity, not the fragment passed to
        // goTakePicture.
        return HDPermissionUtils.checkPermission(HDWalletApp.getContext().getCurrentActivity(),
                new HDPermissionUtils.PermissionCallback() {
                    @Override
                    public void onShowRationale(String... permissions) {
                        HDToastUtils.showToast("\u8bf7\u68c0\u67e5\u662f\u5426\u5df2\u5f00\u542f\u76f8\u673a\u6216SD\u5361\u6743\u9650", 0);
                    }
                }, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 检查SD读写权限
     *
     * @return 是否具备SD卡读写权限
     */
    private boolean checkSDPermission() {
        return HDPermissionUtils.checkPermission(HDWalletApp.getContext().getCurrentActivity(),
                new HDPermissionUtils.PermissionCallback() {
                    @Override
                    public void onShowRationale(String... permissions) {
                        HDToastUtils.showToast("\u8bf7\u68c0\u67e5\u662f\u5426\u5df2\u5f00\u542fSD\u6743\u9650", 0);
                    }
                }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 打开查看大图界面
     */
    public void startImagePreviewActivity(int type, int position) {
        // Preview is handled by the photo provider of the given type, starting at the tapped
        // position.
        getProvider().getPhotoProvider(type).startSelectedPhotoPreviewActivity(position);

    }

    public void deleteSelectItem(int type, int itemCount, int pos) {
        modifyPhotoInfoResults(type, itemCount, pos);
    }

    /**
     * Example: the list holds 3 photos, itemCount is 4 and position is 1. itemCount is clamped to
     * 3 and the photo at index 1 is removed, leaving 2. The remaining photos are copied under keys
     * 0 and 1.
     */
    private void modifyPhotoInfoResults(int type, int itemCount, int position) {
        SparseArray<ImageInfo> infoSparseArray = getProvider().getPhotoInfoResults(type);
        int dataSize = infoSparseArray.size();//真实列表中的大小
        // The adapter count can exceed the real list size, so it is limited to the number of
        // stored photos.
        if (dataSize < itemCount) {
            itemCount = dataSize;
        }
        // If position is past the list, nothing is removed and the list is only renumbered.
        if (position < infoSparseArray.size()) {
            infoSparseArray.removeAt(position);
            itemCount--;
        }
        // Rebuilding under keys 0..itemCount-1 keeps the keys contiguous after a removal.
        SparseArray<ImageInfo> infoSparseArrayTemp = new SparseArray<>();
        for (int i = 0; i < itemCount; i++) {
            infoSparseArrayTemp.append(i, infoSparseArray.valueAt(i));
        }
        getProvider().modifyResultArray(type, infoSparseArrayTemp);
    }

    public void onCommit(boolean isCheck, String companyName,String duty,
                         String area,String address,String houseCertificateNo) {
        String errorMsg = checkInfoComplete(isCheck,companyName,duty,area,address,houseCertificateNo);
        if (errorMsg != null) {
            showErrorToast(errorMsg);
        } else {
            getProvider().sendRequest(companyName,duty,area,address,houseCertificateNo);
        }

    }

    /**
     * Returns the message for the first failing rule, or null when all pass. The order is:
     * agreement, address and area, certificate number, company name, duty, then photos of type 1,
     * 2 and 3.
     */
    private String checkInfoComplete(boolean isCheck, String companyName,String duty,
                                     String area,String address,String houseCertificateNo) {
        String result = null;
        if (!isCheck) {
            // Messages come from the view's activity resources, so a view must be attached when
            // this runs.
            result = getView().getActivity().getResources().getString(R.string.error_agreement_check);
        } else if (TextUtils.isEmpty(address) || TextUtils.isEmpty(area)) {
            result = getView().getActivity().getResources().getString(R.string.error_address);
        } else if (TextUtils.isEmpty(houseCertificateNo)) {
            result = getView().getActivity().getResources().getString(R.string.error_house_certificate);
        }else if (TextUtils.isEmpty(companyName)) {
            result = getView().getActivity().getResources().getString(R.string.error_commpany_name);
        }else if (TextUtils.isEmpty(duty)) {
            result = getView().getActivity().getResources().getString(R.string.error_duty);
        }else if (!getProvider().hasData(1)) {
            result = getView().getActivity().getResources().getString(R.string.error_business_license_pic);
        }else if (!getProvider().hasData(2)) {
            result = getView().getActivity().getResources().getString(R.string.error_trust_pic);
        }else if (!getProvider().hasData(3)) {
            result = getView().getActivity().getResources().getString(R.string.error_house_certificate_pic);
        }

        return result;
    }

    private void showErrorToast(String msg) {
        HDToastUtils.showToast(msg, 1);
    }

    @Override
    public void onAsyncStart(HDFillCompanyDataProvider dataProvider, int tag) {
        getView().showLoading();
    }

    @Override
    public void onAsyncSucceed(HDFillCompanyDataProvider dataProvider, Object result, int tag) {
        getView().dismissLoading();
        // 保存接口返回的houseId
        HDBaseLandlordActivity activity = (HDBaseLandlordActivity)getView().getActivity();
        // The async result is cast to HDCompanyPublishRentResponse; its house id is stored on the
        // activity before nextStep(1) moves the flow on.
        activity.setHouseId(((HDCompanyPublishRentResponse)result).getHouseId());

        ((HDBaseLandlordActivity)getView().getActivity()).nextStep(1);
    }

    @Override
    public boolean onAsyncFail(HDFillCompanyDataProvider dataProvider, Object result, int tag) {
        getView().dismissLoading();
        // Only hides the loading view and returns false.
        return false;
    }

    public HDPhotoProvider getPhotoProvider(int type){
        return getProvider().getPhotoProvider(type);
    }
}
