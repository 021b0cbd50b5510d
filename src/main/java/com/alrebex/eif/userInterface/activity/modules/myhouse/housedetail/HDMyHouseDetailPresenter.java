/*
 * Connects the detail activity to the data provider: it owns one provider, registers itself as its
 * listener and turns start, success and failure callbacks into view calls. The last loaded bean is
 * cached, so updateData can push it to the view again. browserContactImage reads its images from
 * that same cache. The async callbacks check that a view is attached before touching it.
 */
package com.alrebex.eif.userInterface.activity.modules.myhouse.housedetail;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.models.base.personal.HDMyHouseDetailBean;
import com.alrebex.eif.userInterface.activity.modules.imagebrowser.HDImageBrowserActivity;
import com.alrebex.eif.userInterface.activity.modules.imagebrowser.HDImageBrowserParam;

public class HDMyHouseDetailPresenter extends HDMvpBasePresenter<HDMyHouseDetailViewInterface>
        implements HDAsyncDataProviderListener {

    private HDMyHouseDetailDataProvider myHouseDetailDataProvider;

    private HDMyHouseDetailBean myHouseDetailBean;

    /**
     * Controls whether onAsyncStart shows the loading view; onRefresh and onLoad set it, and it
     * defaults to true.
     */
    private boolean isShowProgress = true;

    private boolean isRefresh = false;

    public HDMyHouseDetailPresenter() {
        myHouseDetailDataProvider = new HDMyHouseDetailDataProvider();
        myHouseDetailDataProvider.setListener(this);
    }


    /**
     * Both onRefresh and onLoad record the progress flag and reissue the request for the given id.
     */
    public void onRefresh(boolean isShowProgress, String houseId) {
        this.isShowProgress = isShowProgress;
        requestHouseDetail(houseId);
    }


    public void onLoad(boolean isShowProgress, String houseId) {
        this.isShowProgress = isShowProgress;
        requestHouseDetail(houseId);
    }

    public void requestHouseDetail(String houseId){
        myHouseDetailDataProvider.requestHouseDetail(houseId);
        myHouseDetailDataProvider.setListener(this);
    }

    public void updateData(){
        if(getView() != null){
            getView().setListData(myHouseDetailBean);
        }
    }

    @Override
    public void onAsyncStart(HDAsyncDataProvider dataProvider, int tag) {
        if (getView() != null) {
            // The loading view is dismissed before deciding, so a request started with
            // isShowProgress false also clears any loading view already shown.
            getView().dismissProgressDialog();
            if (isShowProgress) {
                getView().showProgressDialog();
            }
        }
    }

    @Override
    public void onAsyncSucceed(HDAsyncDataProvider dataProvider, Object result, int tag) {
        if (getView() != null) {
            getView().dismissProgressDialog();
        }

        // The cache is updated even when no view is attached; a result of another type would throw
        // ClassCastException here.
        myHouseDetailBean = (HDMyHouseDetailBean) result;

        if (getView() != null) {
            getView().setListData(myHouseDetailBean);
            getView().updateRequestUI();
        }
    }

    @Override
    public boolean onAsyncFail(HDAsyncDataProvider dataProvider, Object error, int tag) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().updateRequestUI();
        }
        // This false becomes the return value of the provider's onResponseFailure_Biz.
        return false;
    }

    public void setIsRefresh(boolean isRefresh){
        this.isRefresh = isRefresh;
    }

    public void browserContactImage(int curPos){
        // Opens the browser only when the cached bean reports contact images. A curPos of 2, for
        // example, starts the browser at the third image of the contact list.
        if (!myHouseDetailBean.isContactImageEmpty()){
            HDImageBrowserParam iParam = new HDImageBrowserParam();
            iParam.setCurIndex(curPos);
            iParam.setImageUrlList(myHouseDetailBean.getContactImgList());
            iParam.setTitle(getView().getActivity().getResources().getString(R.string.contact_image_title));
            HDImageBrowserActivity.startActivity(getView().getActivity(), iParam);
        }
    }
}
