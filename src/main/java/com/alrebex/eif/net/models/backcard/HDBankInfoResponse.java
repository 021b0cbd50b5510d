package com.alrebex.eif.net.models.backcard;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡校验结果：validated 卡号是否有效，cardType 卡类型（"DC" 借记卡），bank 银行简称。
 * This reply comes without the MTP result fields, so only these three keys are read.
 */
public class HDBankInfoResponse extends HDBaseMtpResponse {

    private boolean validated;
    private String cardType;
    private String bank;

    public boolean isValidated() {
        return validated;
    }

    public String getCardType() {
        return cardType;
    }

    public String getBank() {
        return bank;
    }

    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {
        validated = jsonObject.optBoolean("validated");
        cardType = jsonObject.optString("cardType");
        bank = jsonObject.optString("bank");
        return this;
    }
}
