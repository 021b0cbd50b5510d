/*
 * Creates a login password in two network steps. The SMS code is checked first, and on success the
 * password goes through HDTPSecurityPwdSupport, whose output is sent with the create request.
 * setPhoneNo and setApplySmsBizToken must be called before createPwdLogin, since both values are
 * read when the first request is built. mCurrentCreatePwdProto names the request in flight; the
 * security callbacks compare against it to drop late answers, and cancel uses it to stop the
 * request. Results reach the listener field tagged TAG_CreateLoginPwd, and failures from every
 * step are reported the same way.
 */
package com.alrebex.eif.userInterface.activity.modules.password.loginpwd;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.business.support.HDTPSecurityPwdSupport;
import com.alrebex.eif.net.api.password.HDCreatePwdLoginProto;
import com.alrebex.eif.net.api.password.HDVerifySMSCodeProto;
import com.alrebex.eif.net.models.password.HDSmsCodeResponse;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.IHDProtocol;

public class HDSetPwdNoRealNameDataProvider extends HDAsyncDataProvider {

    /**
     * Tag sent with every success and failure from createPwdLogin so that the listener can tell
     * these results apart.
     */
    public static final int TAG_CreateLoginPwd = 102;

    /**
     * Token from the earlier SMS request, sent with the code check; the check's response supplies
     * the next token, which the create request uses.
     */
    private String mApplySmsBizToken;

    private String mPhoneNo;

    private String mPassword;

    /**
     * Request in flight: first the SMS check, then the create request that replaces it.
     */
    private HDMTPProtocol mCurrentCreatePwdProto;

    public void createPwdLogin(final String smscode,final String pwd) {
        // The plain password is stored for getPassword before any request is sent.
        setPassword(pwd);
        HDVerifySMSCodeProto verifySMSCodeProto = new HDVerifySMSCodeProto(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean isFromCache) {
                final HDSmsCodeResponse smsCodeResponse = (HDSmsCodeResponse) result;
                final IHDProtocol verifyProto = protocol;

                HDTPSecurityPwdSupport.applyTPSecurity(new HDTPSecurityPwdSupport.NormalHolder(pwd), new HDTPSecurityPwdSupport.IHDSecurityPwdListener() {
                    @Override
                    public boolean onFailure(Object reason) {
                        // If cancel ran, or a newer createPwdLogin replaced the request while the
                        // password was being processed, the result belongs to a stale attempt and
                        // is dropped without a report.
                        if (mCurrentCreatePwdProto != verifyProto) {
                            return false;
                        }
                        createPwdListenerFailCallback(reason);
                        return false;
                    }
                    @Override
                    public void onSuccess(String byTpk, String byKek, String bySecValidNum) {
                        if (mCurrentCreatePwdProto != verifyProto) {
                            return;
                        }
                        HDCreatePwdLoginProto proto = new HDCreatePwdLoginProto(new HDBizRequestListener() {
                            @Override
                            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean isFromCache) {
                                if (listener != null) {
                                    listener.onAsyncSucceed(HDSetPwdNoRealNameDataProvider.this, result, TAG_CreateLoginPwd);
                                }
                                return true;
                            }
                            @Override
                            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object reason) {
                                createPwdListenerFailCallback(reason);
                                return true;
                            }
                        });
                        proto.setPhoneNumber(mPhoneNo);
                        proto.setSmsCode(smscode);
                        // The create request carries the token returned by the code check, not the
                        // one that was used for the check.
                        proto.setBizToken(smsCodeResponse.getNextBizToken());
                        proto.setByTpk(byTpk);
                        proto.setByKek(byKek);
                        // Becomes the current request so that cancel can stop it; its own response
                        // callbacks do not compare against this field.
                        mCurrentCreatePwdProto = proto;
                        HDRestfulHttpClient.send(proto);
                    }
                });
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object reason) {
                createPwdListenerFailCallback(reason);
                return true;
            }
        });
        verifySMSCodeProto.setPhoneNumber(mPhoneNo);
        verifySMSCodeProto.setBizToken(getApplySmsBizToken());
        verifySMSCodeProto.setSmsCode(smscode);
        verifySMSCodeProto.setBizType(1);
        // Recorded before sending so that cancel can stop it and the later security callbacks can
        // tell whether this attempt is still current.
        mCurrentCreatePwdProto = verifySMSCodeProto;
        HDRestfulHttpClient.send(verifySMSCodeProto);
    }

    @Override
    public void cancel() {
        // Cancels whichever step is running and clears the field, which also makes any pending
        // security callbacks of that attempt drop their results.
        if (mCurrentCreatePwdProto != null) {
            mCurrentCreatePwdProto.cancel();
            mCurrentCreatePwdProto = null;
        }
    }

    /**
     * Reports a failure with TAG_CreateLoginPwd when a listener is set; without one, the failure
     * goes nowhere.
     */
    private void createPwdListenerFailCallback(Object reason) {
        if (listener != null) {
            listener.onAsyncFail(HDSetPwdNoRealNameDataProvider.this, reason, TAG_CreateLoginPwd);
        }
    }

    public String getApplySmsBizToken() {
        return mApplySmsBizToken;
    }

    public void setApplySmsBizToken(String mApplySmsBizToken) {
        this.mApplySmsBizToken = mApplySmsBizToken;
    }

    public String getPhoneNo() {
        return mPhoneNo;
    }

    public void setPhoneNo(String mPhoneNo) {
        this.mPhoneNo = mPhoneNo;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String pwd) {
        this.mPassword = pwd;
    }
}
