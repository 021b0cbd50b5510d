/*
 * Drives the house detail screen. It owns one data provider, forwards the view's load and confirm
 * actions to it, and receives both results through the listener methods, which it tells apart by
 * request tag. The latest detail bean is cached, so updateData can push it to the view again and
 * browserContactImage can build the image browser list from it. Every view call is guarded by
 * getView() != null except in browserContactImage.
 */
package com.alrebex.eif.userInterface.activity.modules.renthouse.housedetail;

import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.models.base.personal.HDRentHouseDetailBean;
import com.alrebex.eif.userInterface.activity.modules.imagebrowser.HDImageBrowserActivity;
import com.alrebex.eif.userInterface.activity.modules.imagebrowser.HDImageBrowserParam;
import com.alrebex.rooban.tools.log.HDLogger;

public class HDRentHouseDetailPresenter extends HDMvpBasePresenter<HDRentHouseDetailViewInterface> implements HDAsyncDataProviderListener {

    private HDRentHouseDetailDataProvider rentHouseDetailDataProvider;
    private boolean isShowProgress = true;
    private boolean isRefresh = false;
    private HDRentHouseDetailBean rentHouseDetailBean;

    public HDRentHouseDetailPresenter() {
        rentHouseDetailDataProvider = new HDRentHouseDetailDataProvider();
        // The listener must be set before any request, since the provider calls getListener()
        // without checking it.
        rentHouseDetailDataProvider.setListener(this);
    }

    public void requestHouseDetail(String houseId) {
        rentHouseDetailDataProvider.requestHouseDetail(houseId);
        rentHouseDetailDataProvider.setListener(this);
    }

    public void confirmLoan(String houseId) {
        rentHouseDetailDataProvider.reqConfirmLoan(houseId);
    }

    public void updateData() {
        // Pushes the cached bean, which is null until the first detail response; setData treats
        // null as no change.
        if (getView() != null) {
            getView().setData(rentHouseDetailBean);
        }
    }


    @Override public void onAsyncStart(HDAsyncDataProvider dataProvider, int requestTag) {
        HDLogger.d("HDRentHouseDetailPresenter onAsyncStart");
        if (getView() !=null) {
            getView().dismissLoadingView();
            getView().showLoadingView();
        }
    }

    @Override public void onAsyncSucceed(HDAsyncDataProvider dataProvider, Object object, int requestTag) {
        HDLogger.d("HDRentHouseDetailPresenter onAsyncSucceed");
        if (getView() !=null) {
            getView().dismissLoadingView();
            if (requestTag == HDRentHouseDetailDataProvider.TAG_houseDetail) {
                // Cached for updateData and browserContactImage. The cast assumes the detail
                // request delivers an HDRentHouseDetailBean.
                rentHouseDetailBean = (HDRentHouseDetailBean) object;
                getView().setData(rentHouseDetailBean);
                getView().updateRequestUI();
            } else if (requestTag == HDRentHouseDetailDataProvider.TAG_confirmLoan) {
                getView().updateConfirmLoadSuccess();
                Toast.makeText(getView().getActivity(), R.string.confirm_load_tip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override public boolean onAsyncFail(HDAsyncDataProvider dataProvider, Object object, int requestTag) {
        HDLogger.d("HDRentHouseDetailPresenter onAsyncFail");
        if (getView() !=null) {
            getView().dismissLoadingView();
        }

        // Only a failed confirm shows a toast; a failed detail load just dismisses the loading
        // view.
        if (requestTag == HDRentHouseDetailDataProvider.TAG_confirmLoan && getView() != null) {
            Toast.makeText(getView().getActivity(), R.string.confirm_load_error, Toast.LENGTH_SHORT).show();
        }

        // Returns false for every failure, and the provider hands that back as the failure
        // callback's result.
        return false;
    }

    public void setIsRefresh(boolean flag) {
        isRefresh = flag;
    }

    public void browserContactImage(int curPos) {
        // Needs a loaded bean and an attached view. Grid clicks can only happen after setData has
        // filled the grid from this same bean, so curPos indexes this bean's image list.
        boolean isEmpty = rentHouseDetailBean.isContactImageEmpty();
        if(!isEmpty) {
            HDImageBrowserParam param = new HDImageBrowserParam();
            param.setCurIndex(curPos);
            param.setImageUrlList(rentHouseDetailBean.getContactImgList());
            param.setTitle(getView().getActivity().getResources().getString(R.string.contact_image_title));
            HDImageBrowserActivity.startActivity(getView().getActivity(), param);
        }
    }
}
