/*
 * Sends the bank-card binding network requests and reports each one's start, success or failure to
 * one listener, tagged with a TAG_ constant so the listener can tell them apart. Each request
 * method follows the same path: cancel the earlier request of its kind, build a new protocol
 * object whose callbacks forward to getListener(), fill in its parameters, hand it to
 * HDRestfulHttpClient and report onAsyncStart. Each kind keeps one request at a time in its own
 * field. A listener must be set before any request method runs, because onAsyncStart is called on
 * it directly.
 */
package com.alrebex.eif.userInterface.activity.modules.bankcard.fragment.addbankcard;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.userInterface.mvp.HDAsyncDataProvider;
import com.alrebex.eif.net.api.bankcard.HDApplyBindCardProto;
import com.alrebex.eif.net.api.bankcard.HDBankInfoProto;
import com.alrebex.eif.net.api.bankcard.HDBindCardProto;
import com.alrebex.eif.net.api.bankcard.HDBindCardSendSmsProto;
import com.alrebex.eif.net.api.bankcard.HDBindCardVerifySmsProto;
import com.alrebex.eif.net.api.bankcard.HDqueryBankCardBinProto;
import com.alrebex.eif.net.models.backcard.HDQueryBankCardBinResponse;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;

public class HDAddBankcardDataProvider extends HDAsyncDataProvider<HDAddBankcardDataProvider> {
    /**
     * Tags are distinct values from 1 to 6. The two bindCard overloads report under different
     * tags: 5 for the owner/landlord form and 2 for the bank-number/token form.
     */
    public static final int TAG_bindBankCard = 2;
    public static final int TAG_resendVerifySms = 3;
    public static final int TAG_verifySms = 4;
    public static final int TAG_bindCard = 5;
    public static final int TAG_bankInfo = 6;
    public static final int TAG_queryBankCard = 1;
    private HDBindCardSendSmsProto mBindCardSendSmsProto;
    private HDBindCardVerifySmsProto mBindCardVerifySmsProto;
    private HDApplyBindCardProto mHDApplyBindCardProto;
    private HDqueryBankCardBinProto mHDqueryBankCardBinProto;
    private HDBankInfoProto bankInfoProto;

    /**
     * Cancels only the BIN query, apply-bind and SMS-send requests, and only those whose fields
     * are set.
     */
    @Override
    public void cancel() {
        if (mHDqueryBankCardBinProto != null) {
            mHDqueryBankCardBinProto.cancel();
        }

        if (mHDApplyBindCardProto != null) {
            mHDApplyBindCardProto.cancel();
        }

        if (mBindCardSendSmsProto != null) {
            mBindCardSendSmsProto.cancel();
        }
    }

    /**
     * Holds the request of the six-argument bindCard, replaced on each call.
     */
    private HDBindCardProto bindCardProto;

    public void bindCard(boolean isOwner, int houseId, String bankCardNo, String phone,
                         String landlordName, String landlordIdNo) {
        // An earlier bind request still held here is cancelled before the field is overwritten.
        if (bindCardProto != null) {
            bindCardProto.cancel();
        }
        bindCardProto = new HDBindCardProto(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean fromCache) {
                getListener().onAsyncSucceed(HDAddBankcardDataProvider.this, result, TAG_bindCard);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {
                getListener().onAsyncFail(HDAddBankcardDataProvider.this, error, TAG_bindCard);
                // Unlike the other failure handlers, this one returns false instead of the
                // listener's own return value.
                return false;
            }
        });
        // Ownership is sent as an int flag: isOwner true sends 1, false sends 0.
        bindCardProto.setIsSelf(isOwner ? 1 : 0);
        bindCardProto.setHouseId(houseId);
        bindCardProto.setCardNo(bankCardNo);
        bindCardProto.setPhoneNumber(phone);
        bindCardProto.setLandlordName(landlordName);
        bindCardProto.setLandLordIdNo(landlordIdNo);
        // Here start is reported before the request is sent. The other request methods send first
        // and report start afterwards.
        getListener().onAsyncStart(this, TAG_bindCard);
        HDRestfulHttpClient.send(bindCardProto);
    }

    /**
     * Looks up the card's BIN details for bankNumber. The success callback casts the result to
     * HDQueryBankCardBinResponse, so a result of any other type throws ClassCastException there.
     */
    public void getBankCardInfo(String bankNumber) {
        if (mHDqueryBankCardBinProto != null) {
            mHDqueryBankCardBinProto.cancel();
        }
        mHDqueryBankCardBinProto = new HDqueryBankCardBinProto(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean fromCache) {
                HDQueryBankCardBinResponse queryBankCardBinResponse = (HDQueryBankCardBinResponse) result;
                // A response not flagged as succeeded is reported as a failure carrying that
                // response, and the handler still returns true.
                if (queryBankCardBinResponse.isSucceedResponse()) {
                    getListener().onAsyncSucceed(HDAddBankcardDataProvider.this, result, TAG_queryBankCard);
                } else {
                    getListener().onAsyncFail(HDAddBankcardDataProvider.this, result, TAG_queryBankCard);
                }
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {
                // The listener's return value is passed back as this handler's result, as in the
                // later failure handlers.
                return getListener().onAsyncFail(HDAddBankcardDataProvider.this, error, TAG_queryBankCard);
            }
        });
        mHDqueryBankCardBinProto.setBankCardNo(bankNumber);
        mHDqueryBankCardBinProto.setCacheType(2);
        HDRestfulHttpClient.send(mHDqueryBankCardBinProto);
        getListener().onAsyncStart(this, TAG_queryBankCard);

    }

    public void getBankInfo(String bankCardNo) {
        if (bankInfoProto != null) {
            bankInfoProto.cancel();
        }
        bankInfoProto = new HDBankInfoProto(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean fromCache) {
                getListener().onAsyncSucceed(HDAddBankcardDataProvider.this, result, TAG_bankInfo);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {
                return getListener().onAsyncFail(HDAddBankcardDataProvider.this, error, TAG_bankInfo);
            }
        });
        bankInfoProto.setCardNo(bankCardNo);
        // This request goes through sendByOkHttp instead of send, and no cache type is set on it.
        HDRestfulHttpClient.sendByOkHttp(bankInfoProto);
        getListener().onAsyncStart(this, TAG_bankInfo);
    }

    /**
     * Bank-number/token form of bindCard. It uses its own field and tag, so it does not cancel a
     * pending six-argument bindCard request, nor the other way round.
     */
    public void bindCard(String bankNo, String bankCardNumber, String phone, String bindCardToken) {
        if (mHDApplyBindCardProto != null) {
            mHDApplyBindCardProto.cancel();
        }
        mHDApplyBindCardProto = new HDApplyBindCardProto(new HDBizRequestListener() {

            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean fromCache) {
                getListener().onAsyncSucceed(HDAddBankcardDataProvider.this, result, TAG_bindBankCard);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {
                return getListener().onAsyncFail(HDAddBankcardDataProvider.this, error, TAG_bindBankCard);
            }

        });
        mHDApplyBindCardProto.setBankNo(bankNo);
        mHDApplyBindCardProto.setBankCardNo(bankCardNumber);
        mHDApplyBindCardProto.setPhoneNo(phone);
        mHDApplyBindCardProto.setBindBankCardToken(bindCardToken);
        mHDApplyBindCardProto.setCacheType(2);

        HDRestfulHttpClient.send(mHDApplyBindCardProto);
        getListener().onAsyncStart(this, TAG_bindBankCard);
    }

    /**
     * Submits the entered SMS code with the token. The token is stored in the request's
     * bind-card-token field.
     */
    public void sendVerifySms(String sms, String smsToken) {
        if (mBindCardVerifySmsProto != null) {
            mBindCardVerifySmsProto.cancel();
        }
        mBindCardVerifySmsProto = new HDBindCardVerifySmsProto(new HDBizRequestListener() {

            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean fromCache) {
                getListener().onAsyncSucceed(HDAddBankcardDataProvider.this, result, TAG_verifySms);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {
                return getListener().onAsyncFail(HDAddBankcardDataProvider.this, error, TAG_verifySms);
            }

        });
        mBindCardVerifySmsProto.setBindBankCardToken(smsToken);
        mBindCardVerifySmsProto.setSmsCode(sms);
        mBindCardVerifySmsProto.setCacheType(2);

        HDRestfulHttpClient.send(mBindCardVerifySmsProto);
        getListener().onAsyncStart(this, TAG_verifySms);
    }

    /**
     * Asks for the SMS again for the given token. This request, unlike the one from sendVerifySms,
     * is among those cancel() reaches.
     */
    public void resendVerifySms(String smsToken) {
        if (mBindCardSendSmsProto != null) {
            mBindCardSendSmsProto.cancel();
        }
        mBindCardSendSmsProto = new HDBindCardSendSmsProto(new HDBizRequestListener() {

            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object result, boolean fromCache) {
                getListener().onAsyncSucceed(HDAddBankcardDataProvider.this, result, TAG_resendVerifySms);
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object error) {
                return getListener().onAsyncFail(HDAddBankcardDataProvider.this, error, TAG_resendVerifySms);
            }
        });
        mBindCardSendSmsProto.setBindBankCardToken(smsToken);
        mBindCardSendSmsProto.setCacheType(2);
        HDRestfulHttpClient.send(mBindCardSendSmsProto);
        getListener().onAsyncStart(this, TAG_resendVerifySms);
    }

}
