/*
 * Sends the real-name authentication request: phone number, name, ID number and three base64
 * photos go into one HDRealNameAuthProto. The request is sent through HDRestfulHttpClient, and
 * each outcome goes to the listener set beforehand with tag TAG_realName. Each call builds a new
 * protocol object, and cancel reaches only the latest one.
 */
package com.alrebex.eif.userInterface.activity.modules.credit.fragment.idcard;

import com.alrebex.center.business.utils.HDErrorCodeUtils;
import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.auth.HDRealNameAuthProto;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.HDGenericBizFailureResponse;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.toast.HDToastUtils;

/**
 * 实名认证请求
 */

public class HDIDCardCreditProvider extends HDAsyncDataProvider<HDIDCardCreditProvider>{
    private HDRealNameAuthProto realNameAuthProto;
    /**
     * Tag passed with every start, success and failure callback from this provider.
     */
    private final int TAG_realName = 0x0010;

    @Override
    public void cancel() {
        // Does nothing until a request has been made.
        if(realNameAuthProto != null ){
            realNameAuthProto.cancel();
        }
    }

    /**
     * A listener must be set before calling, because getListener() is used both here and in the
     * callbacks. The start callback fires before the request is sent, so the loading dialog is
     * showing when any result arrives.
     */
    public void requestRealNameAuth(String phoneNumber,String realName,String idNo,String front,String back,String hand){

        realNameAuthProto = new HDRealNameAuthProto(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean fromCache) {
                getListener().onAsyncSucceed(HDIDCardCreditProvider.this, result, TAG_realName);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol iHDProtocol, Object error) {
                // The listener's onAsyncFail is called exactly once on either path. The return
                // value is true only when the error was an HDGenericBizFailureResponse whose code
                // checkToastCode accepts and its message was toasted; otherwise it is false.
                boolean tipedUser = false;
                if(error != null && error instanceof HDGenericBizFailureResponse) {
                    if( HDErrorCodeUtils.checkToastCode(((HDGenericBizFailureResponse) error).getResultCode()) ){
                        HDToastUtils.showToast(((HDGenericBizFailureResponse) error).getResultMsg(),0);
                        tipedUser = true;
                        getListener().onAsyncFail(HDIDCardCreditProvider.this, error, TAG_realName);
                    }
                }
                if( !tipedUser )
                {
                    getListener().onAsyncFail(HDIDCardCreditProvider.this, error, TAG_realName);
                }
                return tipedUser;
            }
        });
        realNameAuthProto.setPhoneNumber(phoneNumber);//电子账户
        realNameAuthProto.setRealName(realName);//真实姓名
        realNameAuthProto.setIdCardNo(idNo);//身份证号
        realNameAuthProto.setIdFrontData(front);//身份证正面
        realNameAuthProto.setIdBackData(back);//身份证反面
        realNameAuthProto.setIdHandData(hand);//手持
        // Listeners are told before sending, so a fast response cannot arrive before the start
        // callback.
        getListener().onAsyncStart(HDIDCardCreditProvider.this, TAG_realName);
        HDRestfulHttpClient.send(realNameAuthProto);

    }
}
