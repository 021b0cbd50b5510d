/*
 * Holds a bank card bean that is set only through the setter; parse is not overridden, so nothing
 * here is read from JSON.
 */
package com.alrebex.eif.net.models.backcard;

import com.alrebex.eif.models.base.HDBankCardBean;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

public class HDBankCardCompleteResponse extends HDBaseMtpResponse {
    HDBankCardBean mBankCardBean;

    public HDBankCardBean getBankCardBean() {
        return mBankCardBean;
    }

    public void setBankCardBean(HDBankCardBean bankCardBean) {
        this.mBankCardBean = bankCardBean;
    }

    //业务确认绑卡成功
    public boolean isCompleted(){
        // Both checks return true unconditionally, whatever the bean holds.
        return true;
    }

    public boolean isMissed(){
        return true;
    }

}
