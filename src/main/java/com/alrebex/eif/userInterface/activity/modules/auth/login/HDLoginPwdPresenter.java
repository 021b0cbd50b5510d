/*
 * Drives the password step of login: login stores the password and hands it, with the remembered
 * phone, to a lazily created data provider, whose start, success and failure callbacks come back
 * to this presenter. On an error-free response the user info is extracted, saved and the view is
 * told to finalize; onLoginSucceed then uses that saved member number to pick the gesture-setting
 * screen or close the flow. Phone, password and user info are shared state that onNewAccountSet
 * resets, and detaching without retention cancels the pending request.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.business.missions.login.define.HDVerifyUserDefine;
import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthHelper;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.rooban.net.autoTrans.AutoTransResponse;
import com.alrebex.rooban.net.base.api.HDGenericBizFailureResponse;

/**
 * Presenter for Login password input view
 *
 */
class HDLoginPwdPresenter extends HDMvpBasePresenter<HDLoginPwdViewInterface> implements HDAsyncDataProviderListener<HDLoginPwdDataProvider> {

    /**
     * Created on first use by getDataProvider; it may still be null, which is why detachView reads
     * the field directly instead of calling getDataProvider.
     */
    private HDLoginPwdDataProvider mDataProvider;
    private String mPhone;
    private String mPassword;
    /**
     * Set only by a successful, error-free login response and cleared when a new account is set;
     * onLoginSucceed needs it to be non-null.
     */
    private HDLoginUserInfoNetBean mUserInfoNetBean;

    /**
     * Press Next from password login, if login success then go to next step
     *
     * @param pwd password
     */
    public void login(String pwd) {
        mPassword = pwd;
        // mPhone comes from onNewAccountSet and is passed as is, even if no account has been set
        // yet.
        getDataProvider().login(mPhone, mPassword);
    }

    void onLoginSucceed() {
        // Gesture setup is offered only when the auth manager asks for it and this member has no
        // valid gesture; in every other case the flow ends directly.
        if (HDAuthManager.getInstance().shouldShowGstSetting() && !HDAuthHelper.isUserGestureValid(mUserInfoNetBean.getMemberNo())) {
            getView().showGstSettingUI(mUserInfoNetBean.getMemberNo());
            return;
        }

        getView().dismissAuthFlow(mUserInfoNetBean.getMemberNo());
    }

    void onNewAccountSet(String phone) {
        // Clears everything that belonged to the previous account before the phone is switched.
        mPassword = null;
        mUserInfoNetBean = null;
        getDataProvider().cancel();//确保请求回调已经结束
        mPhone = phone;
        // A null phone leaves the avatar as it was.
        if (mPhone != null) {
            String headIconUrl = HDLoginPwdDataProvider.getUserAvatarUrl(mPhone);
            getView().setAvatarUrl(headIconUrl);
        }
    }

    /**
     * The Next button stays disabled while a request runs; the failure and data-error paths enable it again.
     */
    @Override
    public void onAsyncStart(HDLoginPwdDataProvider dataProvider, int tag) {
        getView().showLoading();
        getView().setNextButtonEnable(false);
    }

    @Override
    public void onAsyncSucceed(HDLoginPwdDataProvider dataProvider, Object result, int tag) {
        getView().dismissLoading();
        AutoTransResponse response = (AutoTransResponse) result;
        // dataError marks a response that arrived but carries unusable data; that branch
        // re-enables Next, just as the failure path does.
        if (!response.dataError) {
            //登录成功
            mUserInfoNetBean = HDVerifyUserDefine.getLoginUserInfo(response);
            HDLoginPwdDataProvider.saveUserInfoToDatabase(mUserInfoNetBean);
            getView().finalizeLogin();
        } else {
            getView().setNextButtonEnable(true);
            getView().showLightError("出了点小问题，请稍后再试");
        }
    }

    @Override
    public boolean onAsyncFail(HDLoginPwdDataProvider dataProvider, Object error, int tag) {
        getView().dismissLoading();
        getView().setNextButtonEnable(true);
        if (error instanceof HDGenericBizFailureResponse) {
            HDGenericBizFailureResponse response = (HDGenericBizFailureResponse) error;
            // A lock caused by too many wrong passwords resets the stored gesture status for this
            // phone while keeping its gesture code, then shows the server's message.
            if (HDAuthHelper.isPasswordMaxErrorLock(response.getResultCode())) {
                HDLoginPwdDataProvider.resetGstStatusButKeepGstCode(mPhone);
                getView().showMaxLoginPassErrorReachedPrompt(response.getResultMsg());
                return true;
            }
            if (HDLoginPwdDataProvider.isToastError(response.getResultCode())) {
                getView().showLightError(((HDGenericBizFailureResponse) error).getResultMsg());
                return true;
            }
        }

        // Returns false for other result codes and for errors that are not business failures,
        // reporting them as not handled here.
        return false;
    }

    /*****************************************************************
     ****************  Mosby Framework Override *******************
     *****************************************************************/
    @Override
    public void attachView(HDLoginPwdViewInterface view) {
        super.attachView(view);
        // Restores the avatar when a view attaches after the phone was already set.
        if (mPhone != null) {
            String headIconUrl = HDLoginPwdDataProvider.getUserAvatarUrl(mPhone);
            getView().setAvatarUrl(headIconUrl);
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // A retained detach leaves the request running.
        if (!retainInstance && mDataProvider != null) {
            //在非 retainInstance 的情况下（页面销毁时）取消网络请求
            mDataProvider.cancel();
        }
    }

    private HDLoginPwdDataProvider getDataProvider() {
        // The presenter registers itself as listener once, when the provider is created.
        if (mDataProvider == null) {
            mDataProvider = new HDLoginPwdDataProvider();
            mDataProvider.setListener(this);
        }
        return mDataProvider;
    }
}
