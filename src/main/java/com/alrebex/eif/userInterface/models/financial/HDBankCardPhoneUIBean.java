package com.alrebex.eif.userInterface.models.financial;

import com.alrebex.eif.models.base.HDBankCardBean;
import com.alrebex.eif.models.decorative.HDEtdBankCardBean;

/**
 * 绑卡表单：银行卡号（经由被装饰的 HDBankCardBean）加预留手机号。
 */
public class HDBankCardPhoneUIBean extends HDEtdBankCardBean {

    private String phoneNumber;
    /**
     * Whether this card is the selected one in a card list; the form itself leaves it false.
     */
    private boolean isSelect;

    /**
     * An empty form over a new blank card.
     */
    public HDBankCardPhoneUIBean() {
        this(new HDBankCardBean(), false);
    }

    public HDBankCardPhoneUIBean(HDBankCardBean bean, boolean isSelect) {
        super(bean, false);
        this.isSelect = isSelect;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
