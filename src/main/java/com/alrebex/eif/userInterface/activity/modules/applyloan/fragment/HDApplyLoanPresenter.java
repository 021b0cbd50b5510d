/*
 * Drives the rent loan application form. It checks the typed fields, starts photo capture or album
 * picking behind permission checks, keeps the picked photo list compact after deletions, and sends
 * the application through a data provider created on first use. The provider reports back through
 * the async listener callbacks. These toggle the view's loading indicator and, for the apply
 * request, tell the hosting activity to show the result. attachView must run before photo previews
 * open, because it hands the provider's photo source to the preview activity.
 */
package com.alrebex.eif.userInterface.activity.modules.applyloan.fragment;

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
import com.alrebex.eif.tools.validation.HDPhoneNumberUtils;
import com.alrebex.eif.userInterface.activity.modules.applyloan.YZApplyLoanActivity;
import com.alrebex.eif.userInterface.activity.modules.camera.HDPhotoPreviewActivity;
import com.alrebex.rooban.net.upload.ImageInfo;
import com.alrebex.rooban.tools.permission.HDPermissionUtils;
import com.alrebex.rooban.tools.toast.HDToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HDApplyLoanPresenter extends HDMvpBasePresenter<HDApplyLoanViewInterface> implements HDAsyncDataProviderListener<HDApplyLoadDataProvider> {

    /**
     * Created on first use by getProvider. Reach it through that method rather than this field, so
     * the listener is always attached.
     */
    private HDApplyLoadDataProvider dataProvider;

    /**
     * Parses the start and end dates as year-month-day text for the order check in
     * checkInfoComplete.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public HDApplyLoadDataProvider getProvider() {
        // The listener is set again on every call, so a provider reached through this method
        // always reports to this presenter.
        if (dataProvider == null) dataProvider = new HDApplyLoadDataProvider();
        dataProvider.setListener(this);
        return dataProvider;
    }

    @Override
    public void attachView(@NonNull HDApplyLoanViewInterface view) {
        super.attachView(view);
        // Shares the provider's photo source with the preview activity through a static setter, so
        // previews show the same picks this presenter edits.
        HDPhotoPreviewActivity.setPhotoProvider(getProvider().getPhotoProvider());
    }



    //获取照片列表
    public List<ImageInfo> getPicList() {
        return getProvider().getPicList();
    }

    //相机或相册
    protected void goTakePicture(Fragment fragment, int reqCode) {
        // Below API 23, permissions are granted at install time, so capture starts without a
        // runtime check. On newer versions it starts only when the camera and storage check
        // returns true.
        if (Build.VERSION.SDK_INT < 23) {
            getProvider().goTakePicture(fragment, reqCode);
        } else if (checkCameraPermission()) {//先检查摄像头权限
            getProvider().goTakePicture(fragment, reqCode);
        }
    }

    protected void goChoiceFromAlbum(int reqCode) {
        // Album picking is gated on the storage check on every API level, unlike camera capture.
        if (checkSDPermission()) {
            getProvider().goChoiceFromAlbum(reqCode);
        }
    }

    private boolean checkCameraPermission() {
        // Checks camera access plus read and write storage against the current activity. The
        // callback only shows a toast when a rationale is due, and capture goes ahead only on a
        // true result.
        return HDPermissionUtils.checkPermission(HDWalletApp.getContext().getCurrentActivity(),
                new HDPermissionUtils.PermissionCallback() {
                    @Override
                    public void onShowRationale(String... permissions) {
                        HDToastUtils.showToast("请检查是否已开启相机或SD卡权限", Toast.LENGTH_SHORT);
                    }
                },
                new String[]{android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private boolean checkSDPermission() {
        return HDPermissionUtils.checkPermission(HDWalletApp.getContext().getCurrentActivity(),
                new HDPermissionUtils.PermissionCallback() {
                    @Override
                    public void onShowRationale(String... permissions) {
                        HDToastUtils.showToast("请检查是否已开启SD权限", Toast.LENGTH_SHORT);
                    }
                },
                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }


    public void startImagePreviewActivity(int position) {
        getProvider().getPhotoProvider().startSelectedPhotoPreviewActivity(position);
    }

    public void deleteSelectItem(int count, int pos) {
        modifyPhotoInfoResults(count, pos);
    }

    /**
     * Removes one photo from the provider's key-to-photo array, then rebuilds it with keys
     * 0..count-1. Example: size 4 and count 5 clamp count to 4. Position 1 is removed, count
     * becomes 3, and the three remaining photos are copied under keys 0, 1 and 2.
     */
    private void modifyPhotoInfoResults(int count, int pos) {
        SparseArray<ImageInfo> infoSparseArray = getProvider().getPhotoInfoResults();
        int sizeinfo = infoSparseArray.size();
        // Count is clamped to the array size so the copy loop below cannot read past the end.
        if (sizeinfo < count) {
            count = sizeinfo;
        }

        // A position at or past the end removes nothing and leaves count unchanged, so the array
        // is only renumbered.
        if (pos < infoSparseArray.size()) {
            infoSparseArray.removeAt(pos);
            count--;
        }

        SparseArray<ImageInfo> infoSparseArrayTemp = new SparseArray<ImageInfo>();

        //复制数据
        for (int i = 0; i < count; i++) {
            // Appending with ascending keys 0, 1, 2 keeps the new array dense, whatever keys were
            // left after removeAt.
            infoSparseArrayTemp.append(i, infoSparseArray.valueAt(i));
        }
        getProvider().modifyResultArray(infoSparseArrayTemp);
    }

    //提交申请
    public void onCommit(boolean isChecked, String area, String address, String rentMoney,
                         String startDate, String endDate, String landlordName, String landlordPhone) {
        // A non-null result is the message of the first failing rule; null means every rule
        // passed.
        String check = checkInfoComplete(isChecked, area, address, rentMoney, startDate, endDate, landlordName, landlordPhone);
        if (check != null) {
            //在这里判断信息是否完整, 如果不完整取提示信息显示给用户
            showErrorToast(check);
        } else {
            //都填写好了, 发送请求
            float monthMoney;
            try {
                // The rent field is non-empty here but may still be non-numeric. For example,
                // "12a" throws, and the rent error is shown instead of sending the request.
                monthMoney = Float.parseFloat(rentMoney);
            } catch (NumberFormatException e) {
                showErrorToast(getView().getActivity().getResources().getString(R.string.error_rate_money));
                return;
            }
            // The argument order differs from this method's parameters: landlord details and dates
            // come first, then area, address and the parsed rent.
            getProvider().sendApplyLoadRequest(landlordName, landlordPhone, startDate, endDate, area, address, monthMoney);
        }
    }

    //申请之前,检查填写是否完整
    private String checkInfoComplete(boolean isChecked, String area, String address, String rentMoney,
                                     String startDate, String endDate, String landlordName, String landlordPhone) {
        // Checks run in this order: agreement, area, address, rent, both dates, landlord name,
        // phone, date order. Only the first failure's message is returned.
        String info = null;
        if (!isChecked) {
            //是否勾选
            info = getView().getActivity().getResources().getString(R.string.error_agreement_check);
        } else if (TextUtils.isEmpty(area)) {
            //房源面积
            info = getView().getActivity().getResources().getString(R.string.error_area);
        } else if (TextUtils.isEmpty(address)) {
            //房源地址
            info = getView().getActivity().getResources().getString(R.string.error_address);
        } else if (TextUtils.isEmpty(rentMoney)) {
            //租金
            info = getView().getActivity().getResources().getString(R.string.error_rate_money);
        } else if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            //日期
            info = getView().getActivity().getResources().getString(R.string.error_date);
        } else if (TextUtils.isEmpty(landlordName)) {
            //房主名称
            info = getView().getActivity().getResources().getString(R.string.error_landlord_name);
        } else if (!HDPhoneNumberUtils.checkPhoneNumber(landlordPhone)) {
            //房主电话
            info = getView().getActivity().getResources().getString(R.string.error_phone);
        } else {
            boolean isRentDateTrue = false;
            try {
                Date startD = simpleDateFormat.parse(startDate);
                Date endD = simpleDateFormat.parse(endDate);
                // Only a start strictly after the end is rejected, so equal dates pass. If either
                // text fails to parse, the exception is printed and the flag stays false, so the
                // form counts as complete.
                isRentDateTrue = startD.after(endD);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (isRentDateTrue) {
                info = getView().getActivity().getResources().getString(R.string.rent_date_error);
            } else {
                info = null;
            }
        }
        return info;
    }

    private void showErrorToast(String info) {
        HDToastUtils.showToast(info, Toast.LENGTH_LONG);
    }

    @Override
    public void onAsyncStart(HDApplyLoadDataProvider dataProvider, int httpTag) {
        getView().showLoading();
    }

    @Override
    public void onAsyncSucceed(HDApplyLoadDataProvider dataProvider, Object httpResult, int httpTag) {
        // 9: 申请请求的标识
        if (httpTag == 9) {
            // Only the apply request reaches this branch, so other successful tags leave the
            // loading indicator showing. The activity cast assumes the view is hosted by
            // YZApplyLoanActivity.
            getView().dismissLoading();
            ((YZApplyLoanActivity) getView().getActivity()).showApplyLoadResult();
        }
    }

    @Override
    public boolean onAsyncFail(HDApplyLoadDataProvider dataProvider, Object throwable, int httpTag) {
        // Every failure, whatever its tag, hides the loading indicator.
        getView().dismissLoading();
        return false;
    }

}
