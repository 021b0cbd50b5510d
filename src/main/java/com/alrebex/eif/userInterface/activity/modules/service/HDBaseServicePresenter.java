/*
 * Shared submission handling for the service form presenters. Subclasses implement submit, and as
 * an HDAsyncDataProviderListener this class handles the request callbacks. Start shows the loading
 * view. Success hides it, shows the success toast and closes the screen. Failure only hides it and
 * returns false. Each view step is skipped when no view is attached.
 */
package com.alrebex.eif.userInterface.activity.modules.service;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.rooban.tools.log.HDLogger;

/**
 * @description 服务-搬运/扫地/维修基类Presenter
 *
 */

public abstract class HDBaseServicePresenter extends HDMvpBasePresenter<HDBaseServiceViewInterface> implements HDAsyncDataProviderListener {

    @Override
    public void onAsyncStart(HDAsyncDataProvider asyncDataProvider, int tag) {
        if(getView() != null){
            getView().showLoadingView();
        }
    }

    @Override
    public void onAsyncSucceed(HDAsyncDataProvider provider, Object data, int tag) {
        HDLogger.d("HDRentHouseDetailPresenter onAsyncSucceed");
        if(getView() != null){
            getView().dismissLoadingView();
            getView().showToast(R.string.commit_success_tip);
            getView().close();
        }
    }

    @Override
    public boolean onAsyncFail(HDAsyncDataProvider asyncDataProvider, Object data, int tag) {
        HDLogger.d("HDRentHouseDetailPresenter onAsyncFail");
        if(getView() != null){
            getView().dismissLoadingView();
        }

        return false;
    }


    /**
     * Receives the form's name, phone and address texts; HDBaseServiceFragment passes an empty
     * availableTime.
     */
    abstract public void submit(String name,String phone,String address,String availableTime);

}
