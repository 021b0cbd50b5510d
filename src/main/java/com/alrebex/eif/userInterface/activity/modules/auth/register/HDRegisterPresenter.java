/*
 * Sits between HDRegisterActivity and a lazily created HDRegisterDataProvider. It keeps the phone
 * set by the view, fills in the hint and starts the SMS countdown on view creation and after each
 * captcha success, and forwards register calls. Provider callbacks toggle loading and the register
 * button. Success saves the user info and shows the success dialog, whose dismissal calls
 * onRegisterSucceed to pick gesture setup or leave the auth flow. Register failures whose code is
 * a toast type show the server message and return true; every other failure returns false.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.register;

import com.alrebex.center.userInterface.mvp.HDAsyncDataProviderListener;
import com.alrebex.center.userInterface.mvp.HDMvpBasePresenter;
import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.eif.net.models.register.HDRegisterMobileUserSuccessResponse;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.rooban.net.base.api.HDGenericBizFailureResponse;

/**
 * 注册页面状态控制器
 */

class HDRegisterPresenter extends HDMvpBasePresenter<HDRegisterViewInterface> implements HDAsyncDataProviderListener<HDRegisterDataProvider> {

    /**
     * 发送验证码tag
     */
    private static final String REGISTER_SMS_CODE_ACTION = "REGISTER_SMS_CODE_ACTION";

    /**
     * 注册手机号码
     */
    private String mPhoneNumber;
    private HDRegisterDataProvider mDataProvider;
    private String                 mPassword;
    /**
     * Set from the successful register response; onRegisterSucceed reads its member number, so it
     * must not run before onAsyncSucceed.
     */
    private HDLoginUserInfoNetBean mUserInfoNetBean;

    /**
     * Must be called before onViewCreated, which builds the hint and the countdown tag from this
     * value.
     */
    void setPhoneNumber(String phoneNumber) {

        mPhoneNumber = phoneNumber;
    }

    /**
     * 注册请求
     *
     * @param smsCode 短信验证码
     * @param pwd     密码
     * @param token   令牌
     */
    public void register(String smsCode, String pwd, String token) {

        mPassword = pwd;
        getDataProvider().register(mPhoneNumber, smsCode, pwd , token);
    }

    /**
     * 注册成功进行手势设置
     */
    void onRegisterSucceed() {

        // Opens gesture setup when HDAuthManager asks for it; otherwise it leaves the auth flow
        // directly, with the same member number in both cases.
        if (HDAuthManager.getInstance().shouldShowGstSetting()) {
            getView().showGstSettingUI(mUserInfoNetBean.getMemberNo());
        } else {
            getView().dismissAuthFlow(mUserInfoNetBean.getMemberNo());
        }
    }

    @Override
    public void attachView(HDRegisterViewInterface hdRegisterViewInterface) {

        super.attachView(hdRegisterViewInterface);
    }

    /**
     * 开始短信验证码计时
     */
    public void onViewCreated(HDRegisterViewInterface hdRegisterViewInterface, boolean recreated) {
        // The tag is the constant followed by the phone number, so each number gets its own
        // countdown key; the seconds come from HDAuthManager.
        String smsCodeAction = REGISTER_SMS_CODE_ACTION + mPhoneNumber;
        getView().setRegisterPhoneNumber(mPhoneNumber);
        getView().startSmsCountDown(smsCodeAction, HDAuthManager.getInstance()
                .getSmsCountDownTimeoutInSec());
    }

    /**
     * 显示注册手机号并开始短信验证码计时
     */
    public void onViewSmsCountDown() {

        getView().setRegisterPhoneNumber(mPhoneNumber);

        String smsCodeAction = REGISTER_SMS_CODE_ACTION + mPhoneNumber;
        getView().startSmsCountDown(smsCodeAction, HDAuthManager.getInstance()
                .getSmsCountDownTimeoutInSec());
    }

    @Override
    public void onAsyncStart(HDRegisterDataProvider dataProvider, int tag) {
        getView().showLoading();
        // Loading is shown for any tag, but the register button is disabled only for Tag_Register.
        if (tag == HDRegisterDataProvider.Tag_Register) {
            getView().setNextButtonEnable(false);
        }
    }

    @Override
    public void onAsyncSucceed(HDRegisterDataProvider dataProvider, Object object, int tag) {
        getView().dismissLoading();

        if (tag == HDRegisterDataProvider.Tag_Register) {

            // For Tag_Register the success object is cast straight to
            // HDRegisterMobileUserSuccessResponse.
            HDRegisterMobileUserSuccessResponse response =
                    (HDRegisterMobileUserSuccessResponse) object;
            mUserInfoNetBean = response.getLoginUserInfo();

            // 将登录用户信息写入数据库
            HDRegisterDataProvider.saveUserInfoToDatabase(mUserInfoNetBean);

            getView().showRegisterSuccessfulDialog();
        }
    }

    @Override
    public boolean onAsyncFail(HDRegisterDataProvider dataProvider, Object object, int tag) {
        getView().dismissLoading();
        boolean isHandleSucceed = false;
        if (tag == HDRegisterDataProvider.Tag_Register) {
            // The button is re-enabled on every register failure, whether or not the error is
            // handled here.
            getView().setNextButtonEnable(true);

            if (object instanceof HDGenericBizFailureResponse) {
                String errorCode = ((HDGenericBizFailureResponse) object).getResultCode();

                // Only biz failure responses with a toast-type code show their server message;
                // other objects and codes leave isHandleSucceed false.
                if (HDRegisterDataProvider.isToastError(errorCode)) {

                    getView().showLightError(((HDGenericBizFailureResponse) object).getResultMsg());
                    isHandleSucceed = true;
                }
            }
        }

        return isHandleSucceed;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // An in-flight request is cancelled only when the presenter instance is not being
        // retained.
        if (!retainInstance && mDataProvider != null) {
            mDataProvider.cancel();
        }
    }

    private HDRegisterDataProvider getDataProvider() {
        // Created once, on first use; setting the listener routes every provider callback back to
        // this presenter.
        if (mDataProvider == null) {
            mDataProvider = new HDRegisterDataProvider();
            mDataProvider.setListener(this);
        }
        return mDataProvider;
    }
}
