/*
 * Runs the registration network flow in two steps and reports to its listener under Tag_Register.
 * register first asks HDTPSecurityPwdSupport to process the password. On success it builds and
 * sends an HDRegisterMobileUserProto with the phone, the SMS code, the two returned values and the
 * market channel. mCurrentRequest holds whichever request is in flight, so another register call
 * while one is pending does nothing, and cancel aborts the current step. Static helpers save the
 * registered user locally and sort error codes for the presenter.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.register;

import com.alrebex.center.business.utils.HDErrorCodeUtils;
import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.publicdb.bean.UserRecordBean;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.business.support.HDTPSecurityPwdSupport;
import com.alrebex.eif.dbManagers.HDPrivateUserManager.HDPrivateUserManager;
import com.alrebex.eif.dbManagers.HDPublicUserManager.HDPublicUserManager;
import com.alrebex.eif.net.api.auth.HDOPApplyTPSecurityProto;
import com.alrebex.eif.net.api.register.HDRegisterMobileUserProto;
import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthHelper;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.manifest.HDUmengUtils;

import java.util.Date;
import java.util.UUID;

/**
 * 注册数据提供者
 */
public class HDRegisterDataProvider extends HDAsyncDataProvider<HDRegisterDataProvider> {

    /**
     * 注册tag
     */
    final static int Tag_Register = 102;

    //当前请求
    HDMTPProtocol mCurrentRequest;

    /**
     * 注册请求
     */
    void register(final String phone, final String smsCode, final String pwd, final String token) {

        // Drops the call when a request is already in flight, so double taps cannot start two
        // registrations.
        if (mCurrentRequest == null) {

            final HDOPApplyTPSecurityProto tpSecurityProto = HDTPSecurityPwdSupport.applyTPSecurity(
                    new HDTPSecurityPwdSupport.NormalHolder(pwd),
                    new HDTPSecurityPwdSupport.IHDSecurityPwdListener() {
                        @Override
                        public void onSuccess(String byTpk, String byKek, String token) {

                            //请求注册接口
                            HDRegisterMobileUserProto registerProto = new HDRegisterMobileUserProto(new HDBizRequestListener() {

                                @Override
                                public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object response, boolean isCache) {
                                    // Cleared before notifying the listener, so a new register
                                    // call made from the callback is not blocked.
                                    mCurrentRequest = null;
                                    getListener().onAsyncSucceed(HDRegisterDataProvider.this, response, Tag_Register);
                                    return true;
                                }

                                @Override
                                public boolean onResponseFailure_Biz(IHDProtocol protocol, Object response) {
                                    mCurrentRequest = null;
                                    return getListener().onAsyncFail(HDRegisterDataProvider.this, response, Tag_Register);
                                }
                            });
                            registerProto.setPhoneNumber(phone);
                            registerProto.setSmsCode(smsCode);
                            registerProto.setByTpk(byTpk);
                            registerProto.setByKek(byKek);

                            // The market channel comes from HDUmengUtils and is sent along with
                            // the request.
                            String marketChannel = HDUmengUtils.getInstance().getUmengChannel();
                            registerProto.setMarketChannel(marketChannel);

                            // The register request replaces the security request as the in-flight
                            // one, so cancel now targets it.
                            mCurrentRequest = registerProto;

                            //发送请求
                            HDRestfulHttpClient.send(registerProto);
                        }

                        @Override
                        public boolean onFailure(Object error) {
                            // A failed security step also clears the slot, and the error goes to
                            // the listener under the same Tag_Register.
                            mCurrentRequest = null;
                            return getListener().onAsyncFail(HDRegisterDataProvider.this, error, Tag_Register);
                        }
                    });

            // Tracks the security request until its callback runs, so cancel can abort it during
            // this first step.
            mCurrentRequest = tpSecurityProto;

            // Reported after the request is stored; the presenter then shows loading and disables
            // the register button.
            getListener().onAsyncStart(this, Tag_Register);
        }
    }

    @Override
    public void cancel() {

        // A no-op when nothing is pending; otherwise it cancels the current step and clears the
        // slot, so a later register call can run.
        if (mCurrentRequest != null) {
            mCurrentRequest.cancel();
            mCurrentRequest = null;
        }
    }

    /**
     * 保存用户信息到本地
     * @param userInfoNetBean
     */
    static void saveUserInfoToDatabase(HDLoginUserInfoNetBean userInfoNetBean){
        // Builds the public user record with gesture lock status 0, the current time as the login
        // time, and the member number, avatar and phone from the response.
        UserRecordBean userRecordBean = new UserRecordBean();
        userRecordBean.setGestureLockStatus(0);
        userRecordBean.setMemberNo(userInfoNetBean.getMemberNo());
        // A fresh random key on every call; the same value opens the private DB below and is
        // stored in the public record, so both must use this variable.
        final String privateDBKey = UUID.randomUUID().toString();
        userRecordBean.setPrivateDBKey(privateDBKey);
        userRecordBean.setLoginTime(new Date());
        userRecordBean.setAvatarURL(userInfoNetBean.getAvatarURL());
        userRecordBean.setPhone(userInfoNetBean.getPhoneNumber());

        // A phone that is not 11 characters long is only reported as a debug message; saving still
        // goes on.
        if (userInfoNetBean.getPhoneNumber().length() != 11) {
            HDQYSystem.reportDebugMessage("Register:phone len not 11:"
                    + userInfoNetBean.getPhoneNumber() + ",memberNo:" + userInfoNetBean.getMemberNo());
        }

        // 创建并绑定私有数据库
        HDAuthHelper.openOrCreatePrivateDB(userInfoNetBean.getMemberNo(),
                userRecordBean.getPrivateDBKey());
        // The private DB is opened or created first, then the private user info is updated, and
        // the public record is saved last.
        HDPrivateUserManager.updatePrivateUserInfo(userInfoNetBean);
        HDPublicUserManager.saveUserRecordInfo(userRecordBean);
    }

    /**
     * 判断是否toast的错误
     * @param errorCode
     * @return
     */
    static boolean isToastError(String errorCode){
        // A null code gives false; otherwise it is true if the code is in the
        // REGISTER_SMS_TOAST_CODE list or passes the general toast-code check.
        boolean isToastError = false;
        if (errorCode != null) {
            isToastError = HDErrorCodeUtils.checkErrorCode("REGISTER_SMS_TOAST_CODE", errorCode)
                    || HDErrorCodeUtils.checkToastCode(errorCode);
        }
        return isToastError;
    }

    /**
     * 获取短信过于频繁
     * @param errorCode
     * @return
     */
    public static boolean isApplySMSTooFrequencyError(String errorCode) {
        // True when errorCode is listed under the APPLYSMS_TOOFREQUENCY_CODE key in
        // HDErrorCodeUtils.
        return HDErrorCodeUtils.checkErrorCode("APPLYSMS_TOOFREQUENCY_CODE", errorCode);
    }

    /**
     * 超过调用接口次数
     * @param errorCode
     * @return
     */
    public static boolean isApplySMSExceededError(String errorCode) {
        // True when errorCode is listed under the APPLYSMS_EXCEEDED_CODE key in HDErrorCodeUtils.
        return HDErrorCodeUtils.checkErrorCode("APPLYSMS_EXCEEDED_CODE", errorCode);
    }
}
