/*
 * Base decorator for bank beans: it is itself an HDBankBean and wraps another one, which may be
 * another decorator. The bank number, name, code, payment limit and logo accessors delegate to the
 * wrapped bean, so writes reach the shared inner object. The isMain accessors use this object's
 * own inherited state instead.
 */
package com.alrebex.eif.models.decorative;

import com.alrebex.eif.models.base.HDBankBean;

/**
 * description: 公共类银行卡 Bean，用来继承
 */
public abstract class HDEtdBankBean extends HDBankBean {

    HDBankBean mHDBankBean;

    /**
     * Recurses through nested decorators: if C wraps B, B wraps plain A, then C.getBaseBean()
     * calls B.getBaseBean() and returns A; a null wrapped bean is returned as null.
     */
    public final HDBankBean getBaseBean() {
        return mHDBankBean instanceof HDEtdBankBean ? ((HDEtdBankBean) mHDBankBean).getBaseBean() : mHDBankBean;
    }

    /**
     * With reborn true the chain is collapsed, so this decorator wraps the innermost bean directly
     * and delegation skips intermediate decorators; the wrapped bean must be non-null for the
     * delegating accessors to work.
     */
    public HDEtdBankBean(HDBankBean mHDBankBean, boolean reborn) {
        this.mHDBankBean = mHDBankBean;
        if (reborn) {
            this.mHDBankBean = getBaseBean();
        }
    }

    public String getBankNo() {
        return mHDBankBean.getBankNo();
    }

    public void setBankNo(String no) {
        mHDBankBean.setBankNo(no);
    }

    public String getBankName() {
        return mHDBankBean.getBankName();
    }

    public void setBankName(String name) {
        mHDBankBean.setBankName(name);
    }

    public String getBankCode() {
        return mHDBankBean.getBankCode();
    }

    public void setBankCode(String code) {
        mHDBankBean.setBankCode(code);
    }

    public String getPaymentMaxAmount() {
        return mHDBankBean.getPaymentMaxAmount();
    }

    public void setPaymentMaxAmount(String amount) {
        mHDBankBean.setPaymentMaxAmount(amount);
    }

    public String getLogoUrl() {
        return mHDBankBean.getLogoUrl();
    }

    public void setLogoUrl(String url) {
        mHDBankBean.setLogoUrl(url);
    }

    /**
     * Not delegated: the value lives on this decorator, so setting it here leaves the wrapped
     * bean's isMain unchanged.
     */
    public int getIsMain() {
        return super.getIsMain();
    }

    public void setIsMain(int isMain) {
        super.setIsMain(isMain);
    }
}
