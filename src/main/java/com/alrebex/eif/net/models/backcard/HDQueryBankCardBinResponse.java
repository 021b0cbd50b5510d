/*
 * Parses a card-number lookup into the card number, card type and a bank bean built from the same
 * top-level object.
 */
package com.alrebex.eif.net.models.backcard;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDQueryBankCardBinResponse extends HDBaseMtpResponse {
    private String bankCardNo;
    private HDNetBankBean bank;
    private String bankCardType;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    @Override
    public HDQueryBankCardBinResponse parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        // getString throws JSONException when bankCardNo or bankCardType is missing, failing the
        // whole parse.
        setBankCardNo(jsonObject.getString("bankCardNo"));
        // init reads the bank fields from the top-level object, and the next lines overwrite its
        // logo and limit, so setBank must come first or bank is still null.
        setBank(HDNetBankBean.init(jsonObject));

        bank.setLogoUrl(jsonObject.optString("bankLogoUrl"));
        setBankCardType(jsonObject.getString("bankCardType"));
        // The limit text replaces paymentMaxAmount and becomes null when limitDesc is absent or
        // JSON null.
        bank.setPaymentMaxAmount(jsonObject.isNull("limitDesc") ? null : jsonObject.getString("limitDesc"));
        return this;
    }

    public HDNetBankBean getBank() {
        return bank;
    }

    public void setBank(HDNetBankBean bank) {
        this.bank = bank;
    }
}
