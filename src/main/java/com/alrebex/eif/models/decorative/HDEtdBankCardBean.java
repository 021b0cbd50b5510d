/*
 * Decorator base for bank card beans that wraps another HDBankCardBean, possibly another
 * decorator. Card id and card number reads and writes are forwarded to the wrapped bean, and
 * getBaseBean unwraps nested decorators down to the innermost plain bean.
 */
package com.alrebex.eif.models.decorative;

import com.alrebex.eif.models.base.HDBankCardBean;

public abstract class HDEtdBankCardBean extends HDBankCardBean {

    HDBankCardBean mHDBankCardBean;

    public final HDBankCardBean getBaseBean() {
        return mHDBankCardBean instanceof HDEtdBankCardBean ? ((HDEtdBankCardBean) mHDBankCardBean).getBaseBean() : mHDBankCardBean;
    }

    /**
     * reborn true makes this wrap the innermost bean found by getBaseBean; false keeps whatever
     * was passed, nested decorators included.
     */
    public HDEtdBankCardBean(HDBankCardBean mHDBankCardBean, boolean reborn) {
        this.mHDBankCardBean = mHDBankCardBean;
        if (reborn) {
            this.mHDBankCardBean = getBaseBean();
        }
    }

    public String getBankCardId() {
        return mHDBankCardBean.getBankCardId();
    }

    public void setBankCardId(String bankCardId) {
        mHDBankCardBean.setBankCardId(bankCardId);
    }

    public String getBankCardNumber() {
        return mHDBankCardBean.getBankCardNumber();
    }

    public void setBankCardNumber(String bankCardNumber) {
        mHDBankCardBean.setBankCardNumber(bankCardNumber);
    }
}
