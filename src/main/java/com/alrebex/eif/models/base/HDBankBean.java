package com.alrebex.eif.models.base;

/**
 * 银行信息（银行编号、名称、代码、单笔限额、logo、是否主要银行）。HDEtdBankBean decorates it.
 */
public class HDBankBean {
    private String bankNo;
    private String bankName;
    private String bankCode;
    private String paymentMaxAmount;
    private String logoUrl;
    /**
     * 1 means a main bank (HDNetBankBean.FLAG_MAIN); 0 when never set.
     */
    private int isMain;

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getPaymentMaxAmount() {
        return paymentMaxAmount;
    }

    public void setPaymentMaxAmount(String paymentMaxAmount) {
        this.paymentMaxAmount = paymentMaxAmount;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getIsMain() {
        return isMain;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }
}
