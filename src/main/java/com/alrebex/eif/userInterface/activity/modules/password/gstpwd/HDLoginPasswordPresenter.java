/*
 * Keeps the entered password and passes it to a data provider that is created lazily, with this
 * presenter as its listener. On success it checks whether the current user has a gesture password:
 * if so, it clears the stored gesture info and asks the view for the close prompt; otherwise it
 * sends the view to gesture setup. On failure it dismisses loading and handles only
 * HDGenericBizFailureResponse. A lockout result code logs the user out before the view is told;
 * any other code shows the result message as the error.
 */
package com.alrebex.eif.userInterface.activity.modules.password.gstpwd;

import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthHelper;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.rooban.net.base.api.HDGenericBizFailureResponse;

public class HDLoginPasswordPresenter extends HDMvpBasePresenter<HDLoginPasswordViewInterface> implements HDAsyncDataProviderListener<HDLoginPasswordDataProvider> {

    private String mPassword;
    private HDLoginPasswordDataProvider dataProvider;

    public void confirmPassword(String password) {
        this.mPassword = password;
        // The same provider instance is reused, so its cancel-previous logic applies across
        // repeated confirm taps.
        getDataProvider().confirmPassword(mPassword);
    }

    @Override
    public void onAsyncStart(HDLoginPasswordDataProvider dataProvider, int reqId) {
        getView().showLoading();
    }

    @Override
    public void onAsyncSucceed(HDLoginPasswordDataProvider dataProvider, Object response, int reqId) {
        getView().dismissLoading();

        boolean isHasGst =  HDAuthManager.getInstance().isCurrentUserHasGst();
        if (isHasGst) {  //用户关闭手势密码的成功提示
            // The stored gesture info is cleared before the prompt is shown, so it is already
            // reset by the time the user dismisses the dialog.
            HDLoginPasswordDataProvider.resetUserGstKey();
            getView().showCloseGstSuccessfulPrompt();
        } else { //验证成功, 直接跳转到设置的页面
            getView().finishViewAndSetGst();
        }
    }

    @Override
    public boolean onAsyncFail(HDLoginPasswordDataProvider dataProvider, Object response, int reqId) {
        getView().dismissLoading();
        // Returns true only for HDGenericBizFailureResponse. Null (the toast path in the data
        // provider) and other types return false, but loading is dismissed in every case.
        boolean isHandled = false;
        if (response instanceof HDGenericBizFailureResponse) {
            isHandled = true;
            HDGenericBizFailureResponse failureResponse = (HDGenericBizFailureResponse) response;
            boolean isMaxErr = HDAuthHelper.isPasswordMaxErrorLock(failureResponse.getResultCode());
            if (isMaxErr) {//密码超过最大验证错误次数, 须退出登出再次登录
                // Logout happens before the view is told, so the view only has to finish with its
                // result code.
                HDBusinessServicesProxy.getBizServicesProxy()
                        .logoutAndCancelAllRequests(false, true, false);
                getView().showMaxLoginPassErrorReachedPrompt(mPassword, failureResponse.getResultMsg());
            } else { //未达到密码最大错误次数, 展示密码验证错误
                getView().verifyPwdFailure(failureResponse.getResultMsg());
            }
        }

        return isHandled;
    }

    private HDLoginPasswordDataProvider getDataProvider() {
        if (dataProvider == null) {
            dataProvider = new HDLoginPasswordDataProvider();
            dataProvider.setListener(this);
        }
        return dataProvider;
    }
}
