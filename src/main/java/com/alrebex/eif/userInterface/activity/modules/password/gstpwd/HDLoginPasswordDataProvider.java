/*
 * Runs password verification as two chained network steps and reports to the listener with request
 * id 0. The first step, applyTPSecurity, turns the plain password into byTpk and byKek values.
 * Only when that step succeeds does the second step send them, with the current user's phone
 * number, in an HDChangeLoginPwdVerifyOldPwdProto. Each new call cancels any earlier request of
 * the same kind, and cancel() stops both. resetUserGstKey is a static helper the presenter calls
 * after a successful check.
 */
package com.alrebex.eif.userInterface.activity.modules.password.gstpwd;

import android.widget.Toast;

import com.alrebex.center.business.utils.HDErrorCodeUtils;
import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.business.support.HDTPSecurityPwdSupport;
import com.alrebex.eif.dbManagers.HDPublicUserManager.HDPublicUserManager;
import com.alrebex.eif.net.api.auth.HDOPApplyTPSecurityProto;
import com.alrebex.eif.net.api.password.HDChangeLoginPwdVerifyOldPwdProto;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.HDGenericBizFailureResponse;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.toast.HDToastUtils;

class HDLoginPasswordDataProvider extends HDAsyncDataProvider<HDLoginPasswordDataProvider> {

    private HDOPApplyTPSecurityProto applyTPSecurityProto;
    private HDChangeLoginPwdVerifyOldPwdProto changeLoginPwdVerifyOldPwdProto;

    void confirmPassword(String password) {
        // Cancelling the previous first-step request means that only the most recent attempt goes
        // on to the second step.
        if (applyTPSecurityProto != null) {
            applyTPSecurityProto.cancel();
        }
        applyTPSecurityProto = HDTPSecurityPwdSupport.applyTPSecurity(new HDTPSecurityPwdSupport.NormalHolder(password), new HDTPSecurityPwdSupport.IHDSecurityPwdListener() {
            @Override
            public void onSuccess(String byTpk, String byKek, String token) {

                // A verify request still in flight from an earlier attempt is cancelled so its
                // response cannot reach the listener after this one.
                if (changeLoginPwdVerifyOldPwdProto != null) {
                    changeLoginPwdVerifyOldPwdProto.cancel();
                }
                changeLoginPwdVerifyOldPwdProto = new HDChangeLoginPwdVerifyOldPwdProto(new HDBizRequestListener() {
                    @Override
                    public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object response, boolean fromCache) {
                        getListener().onAsyncSucceed(HDLoginPasswordDataProvider.this, response, 0);
                        return true;
                    }

                    @Override
                    public boolean onResponseFailure_Biz(IHDProtocol protocol, Object response) {
                        // Codes that checkToastCode accepts are shown as a toast here, and the
                        // listener hears of the failure with no response (it only ends the loading).
                        // Everything else, including null or other response types, goes to
                        // onAsyncFail as it is.
                        if (response == null || !(response instanceof HDGenericBizFailureResponse)
                                || !HDErrorCodeUtils.checkToastCode(((HDGenericBizFailureResponse) response).getResultCode())) {
                            getListener().onAsyncFail(HDLoginPasswordDataProvider.this, response, 0);
                        } else {
                            HDToastUtils.showToast(((HDGenericBizFailureResponse) response).getResultMsg(), Toast.LENGTH_SHORT);
                            getListener().onAsyncFail(HDLoginPasswordDataProvider.this, null, 0);
                        }
                        return true;
                    }
                });
                // The phone number comes from HDAuthManager's current user, not from the text
                // shown in the activity.
                changeLoginPwdVerifyOldPwdProto.setByTpk(byTpk);
                changeLoginPwdVerifyOldPwdProto.setByKek(byKek);
                changeLoginPwdVerifyOldPwdProto.setPhoneNumber(HDAuthManager.getInstance().getCurrentUser().getPhoneNumber());

                HDRestfulHttpClient.sharedInstance().sendProtocol(changeLoginPwdVerifyOldPwdProto);
            }

            @Override
            public boolean onFailure(Object result) {
                // A failure in the first step is passed to the listener unchanged, so the
                // presenter treats it as a business failure only if it is an
                // HDGenericBizFailureResponse.
                getListener().onAsyncFail(HDLoginPasswordDataProvider.this, result, 0);
                return false;
            }
        });
        // onAsyncStart is sent right after the first request is created, which makes the view show
        // its loading indicator.
        getListener().onAsyncStart(this, 0);
    }

    /**
     * Writes 0 and null as the gesture info for the current member's stored user record.
     */
    static void resetUserGstKey() {
        UserBean userBean = HDAuthManager.getInstance().getCurrentUser();
        HDPublicUserManager.updateUserGstInfo(userBean.getMemberNo(), 0, null);
    }

    @Override
    public void cancel() {
        // Either field is null until its step has run at least once, so each cancel is guarded.
        if (applyTPSecurityProto != null) {
            applyTPSecurityProto.cancel();
        }
        if (changeLoginPwdVerifyOldPwdProto != null) {
            changeLoginPwdVerifyOldPwdProto.cancel();
        }
    }
}
