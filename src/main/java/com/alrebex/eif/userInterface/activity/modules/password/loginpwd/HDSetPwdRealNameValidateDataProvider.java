/*
 * Runs a two-step network check for real-name validation: the SMS code is verified first, and only
 * if that succeeds are the real name and id card number sent, with the biz token from the SMS
 * response. The final success stores the next biz token and reports TAG_RealnameVerify to the
 * listener; a failure at either step reports onAsyncFail with that same tag. mValidationProto
 * holds the most recently sent request, so cancel stops whichever step was sent last. The phone
 * number and current biz token are set before validateRealname is called.
 */
package com.alrebex.eif.userInterface.activity.modules.password.loginpwd;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.password.HDRealnameVerifyProto;
import com.alrebex.eif.net.api.password.HDVerifySMSCodeProto;
import com.alrebex.eif.net.models.password.HDSmsCodeResponse;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.IHDProtocol;

public class HDSetPwdRealNameValidateDataProvider extends HDAsyncDataProvider {

    /**
     * Tag used for the success and the failures of both steps.
     */
    public static final int TAG_RealnameVerify = 102;
    /**
     * Phone number the SMS code was sent to.
     */
    private String mPhoneNo;

    /**
     * Verifies the SMS code, then the real name and id card number.
     */
    public void validateRealname(String smscode, final String name, final String cardNo) {
        // The first request uses the stored phone number and current biz token.
        HDVerifySMSCodeProto smsProto = new HDVerifySMSCodeProto(new HDBizRequestListener() {

            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean isSoftCacheData) {
                //成功
                HDSmsCodeResponse smsCodeResponse = (HDSmsCodeResponse) result;
                
                HDRealnameVerifyProto hdRealNameProto = new HDRealnameVerifyProto(new HDBizRequestListener() {
                    @Override
                    public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean isSoftCacheData) {
                        HDSmsCodeResponse smsCodeResponse = (HDSmsCodeResponse)result;
                        // The step-two response's next token replaces mCurrentBizToken for
                        // whatever request follows in the flow.
                        setCurrentBizToken(smsCodeResponse.getNextBizToken());
                        if (listener != null) {
                            listener.onAsyncSucceed(HDSetPwdRealNameValidateDataProvider.this, result, TAG_RealnameVerify);
                        }
                        return true;
                    }
                    
                    @Override
                    public boolean onResponseFailure_Biz(IHDProtocol protocol, Object result) {
                        validateListenerFailCallback(result, TAG_RealnameVerify);
                        return true;
                    }
                });
                
                // The second request takes its token from the SMS response, not from
                // mCurrentBizToken, which is still unchanged at this point.
                hdRealNameProto.setBizType(1);
                hdRealNameProto.setBizToken(smsCodeResponse.getNextBizToken());
                hdRealNameProto.setRealName(name);
                hdRealNameProto.setIdCardNo(cardNo);
                
              //记录最后的发送对象
                mValidationProto = hdRealNameProto;
                
                // mValidationProto was replaced before sending, so cancel now targets this request
                // instead of the finished SMS check.
                HDRestfulHttpClient.send(mValidationProto);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object result) {
                validateListenerFailCallback(result, TAG_RealnameVerify);
                return true;
            }
        });
        smsProto.setPhoneNumber(getPhoneNo());
        smsProto.setBizToken(getCurrentBizToken());
        smsProto.setSmsCode(smscode);
        smsProto.setBizType(1);
        
        //记录最后的发送对象
        mValidationProto = smsProto;
        //发送请求
        HDRestfulHttpClient.send(mValidationProto);
    }

    /**
     * Most recently sent request; null before any send and after cancel.
     */
    private HDMTPProtocol mValidationProto;
    @Override
    public void cancel() {
        // Cleared after cancelling, so a second cancel does nothing.
        if (mValidationProto != null) {
            mValidationProto.cancel();
            mValidationProto = null;
        }
    }

    /**
     * Shared by both steps so every failure reaches onAsyncFail with the given tag; the listener's
     * return value is ignored.
     */
    private void validateListenerFailCallback(Object result, int tag) {
        if (listener != null) {
            listener.onAsyncFail(this, result, tag);
        }
    }

    /**
     * Biz token for the next request.
     */
    private String mCurrentBizToken;

    /**
     * @return Returns the mCurrentBizToken
     */
    public String getCurrentBizToken() {
        return mCurrentBizToken;
    }

    /**
     * @param currentBizToken The mCurrentBizToken to set
     */
    public void setCurrentBizToken(String currentBizToken) {
        mCurrentBizToken = currentBizToken;
    }

    public String getPhoneNo() {
        return mPhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        mPhoneNo = phoneNo;
    }
}
