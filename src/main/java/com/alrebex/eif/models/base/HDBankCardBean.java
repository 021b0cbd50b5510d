package com.alrebex.eif.models.base;

/**
 * 银行卡（卡ID、卡号）。HDEtdBankCardBean decorates it.
 */
public class HDBankCardBean {
    private String bankCardId;
    private String bankCardNumber;

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }
}
