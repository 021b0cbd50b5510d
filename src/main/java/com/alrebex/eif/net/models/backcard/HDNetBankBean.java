/*
 * Builds bank beans from JSON objects for the bank-card responses, copying number, name, code,
 * limit, logo and the main-card flag.
 */
package com.alrebex.eif.net.models.backcard;

import com.alrebex.eif.models.base.HDBankBean;
import com.alrebex.eif.models.decorative.HDEtdBankBean;

import org.json.JSONObject;

public class HDNetBankBean extends HDEtdBankBean {
    //是否主卡，1则是
    public static final int FLAG_MAIN = 1;

    public HDNetBankBean(HDBankBean bankBean, boolean isNeedRefresh) {
        super(bankBean, isNeedRefresh);
    }
    public static HDNetBankBean init(JSONObject jsonObject){
        // Starts from an empty bank bean with refresh off; optString hands each string setter an
        // empty string instead of null for an absent key.
        HDNetBankBean mHDNetBankBean = new HDNetBankBean(new HDBankBean(),false);

        mHDNetBankBean.setBankNo(jsonObject.optString("bankNo"));
        mHDNetBankBean.setBankName(jsonObject.optString("bankName"));
        mHDNetBankBean.setBankCode(jsonObject.optString("bankCode"));
        mHDNetBankBean.setPaymentMaxAmount(jsonObject.optString("paymentMaxAmount"));
        mHDNetBankBean.setLogoUrl(jsonObject.optString("logoUrl"));
        // An absent isMain defaults to 0, which is not FLAG_MAIN (1).
        mHDNetBankBean.setIsMain(jsonObject.optInt("isMain",0));
        return mHDNetBankBean;
    }
}
