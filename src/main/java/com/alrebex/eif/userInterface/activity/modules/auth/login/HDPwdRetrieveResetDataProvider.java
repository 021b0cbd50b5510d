/*
 * Resets the login password in two steps. First the password is put through
 * HDTPSecurityPwdSupport.applyTPSecurity. The byTpk and byKek values it yields are then sent with
 * the reset token and phone in an HDForgetLoginPwdResetProto. Each step's protocol is held in a
 * field while it runs, so cancel can abort whichever one is pending. Every listener call uses tag
 * 0.
 */
package com.alrebex.eif.userInterface.activity.modules.auth.login;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.business.support.HDTPSecurityPwdSupport;
import com.alrebex.eif.net.api.password.HDForgetLoginPwdResetProto;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

/**
 * 密码重置
 */
class HDPwdRetrieveResetDataProvider extends HDAsyncDataProvider<HDPwdRetrieveResetDataProvider> {
    private IHDProtocol resetProto;
    private IHDProtocol applyTPSecurityProto;

    void resetPwd(String password, final String token, final String phone) {
        // Any earlier reset still in flight is aborted before a new one starts.
        cancel();
        applyTPSecurityProto = HDTPSecurityPwdSupport.applyTPSecurity(new HDTPSecurityPwdSupport.NormalHolder(password), new HDTPSecurityPwdSupport.IHDSecurityPwdListener() {
            @Override
            public void onSuccess(String byTpk, String byKek, String bySecValidNum) {
                // The security step has finished, so only the reset request remains to cancel.
                applyTPSecurityProto = null;
                HDForgetLoginPwdResetProto proto = new HDForgetLoginPwdResetProto(new HDBizRequestListener() {
                    @Override
                    public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object bizModel, boolean fromCache) {
                        // Cleared before the listener is notified, so a cancel made from the
                        // callback finds nothing pending.
                        resetProto = null;
                        getListener().onAsyncSucceed(HDPwdRetrieveResetDataProvider.this, bizModel, 0);
                        return true;
                    }

                    @Override
                    public boolean onResponseFailure_Biz(IHDProtocol protocol, Object bizModel) {
                        resetProto = null;
                        return getListener().onAsyncFail(HDPwdRetrieveResetDataProvider.this, bizModel, 0);
                    }
                });

                proto.setForgetLoginPwdToken(token);
                proto.setByTpk(byTpk);
                proto.setByKek(byKek);
                proto.setPhoneNumber(phone);
                resetProto = proto;

                HDRestfulHttpClient.send(proto);
            }

            @Override
            public boolean onFailure(Object bizModel) {
                applyTPSecurityProto = null;
                getListener().onAsyncFail(HDPwdRetrieveResetDataProvider.this, bizModel, 0);
                return false;
            }
        });
        // The start is reported after the security step has been kicked off.
        getListener().onAsyncStart(this, 0);
    }

    @Override
    public void cancel() {
        if (resetProto != null) {
            resetProto.cancel();
            resetProto = null;
        }
        if (applyTPSecurityProto != null) {
            applyTPSecurityProto.cancel();
            applyTPSecurityProto = null;
        }
    }
}
