/*
 * Holds one bound bank card, built from a server JSON object by parse or from each usable object
 * of a JSON array by parseArray. The card number goes through the inherited setter, while the bank
 * name, limits, logo, safe-card flag, instrument number and unbind status live in this subclass.
 * Both int flags are read as zero or non-zero through isSafeCard and isUnbinding.
 */
package com.alrebex.eif.business.bean;

import com.alrebex.center.net.utils.HDJsonParseNull;
import com.alrebex.eif.models.base.HDBankCardBean;
import com.alrebex.eif.models.decorative.HDEtdBankCardBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡信息
 */
public class HDBoundBankCardBean extends HDEtdBankCardBean {

    String bankName;
    /**
     * Raw flag from the server; any non-zero value makes isSafeCard return true.
     */
    int isSafeCard;
    String monthLimit;
    String dayLimit;
    String singleLimit;
    String logoUrl;
    String paymentInstrumentNo;
    private String bankLimit;// 银行卡限额
    private int unbindApplicationStatus;// 解绑状态 0：未申请解绑   非0 已申请解绑


    /**
     * Wraps a fresh HDBankCardBean with reborn false, which is the form parse builds.
     */
    public HDBoundBankCardBean() {
        super(new HDBankCardBean(), false);
    }


    public HDBoundBankCardBean(HDBankCardBean mHDBankCardBean, boolean reborn) {
        super(mHDBankCardBean, reborn);
    }

    /**
     * Builds a bean from one card object without checking it for emptiness, so callers filter
     * first as parseArray does. The per-transaction limit comes from the paymentMaxAmount key into
     * bankLimit, kept apart from singleLimit.
     */
    public static HDBoundBankCardBean parse(JSONObject jsonObject) throws JSONException{
        HDBoundBankCardBean bankCardBean = new HDBoundBankCardBean();
        // Each plain string key checks isNull first, so a missing key and a JSON null both become
        // an empty string; the later keys go through HDJsonParseNull helpers instead.
        bankCardBean.setBankName(jsonObject.isNull("bankName")?"":jsonObject.optString("bankName"));
        // 银行卡
        bankCardBean.setBankCardNumber(jsonObject.isNull("bankCardNo")?"":jsonObject.optString("bankCardNo"));
        // 银行logo地址
        bankCardBean.setLogoUrl(jsonObject.isNull("bankLogoUrl")?"":jsonObject.optString("bankLogoUrl"));
        // 提现限额
        bankCardBean.setSingleLimit(jsonObject.isNull("singleLimit")?"":jsonObject.optString("singleLimit"));
        // 每日限额
        bankCardBean.setDayLimit(jsonObject.isNull("dayLimit")?"":jsonObject.optString("dayLimit"));

        //是否是安全卡
        bankCardBean.setIsSafeCard(HDJsonParseNull.parseInt("isSafeCard",jsonObject));

        //绑定卡ID
        bankCardBean.setPaymentInstrumentNo(HDJsonParseNull.parseString("paymentInstrumentNo",jsonObject));

        //银行卡单笔限额
        bankCardBean.setBankLimit(HDJsonParseNull.parseString("paymentMaxAmount",jsonObject));

        //解绑状态 0：未申请解绑   非0 已申请解绑
        bankCardBean.setUnbindApplicationStatus(HDJsonParseNull.parseInt("unbindApplicationStatus",jsonObject));

        return bankCardBean;
    }

    /**
     * Returns an empty list, never null, for a null or empty array. Entries that are not objects,
     * or are empty objects, are skipped, so an array of a card, a null and {} yields one bean and
     * list indexes need not match array indexes.
     */
    public static List<HDBoundBankCardBean> parseArray(JSONArray jsonArray) throws JSONException{
        List<HDBoundBankCardBean> list = new ArrayList<>();
        if(jsonArray!=null && jsonArray.length()>0){
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject =jsonArray.optJSONObject(i);
                if(jsonObject!=null && jsonObject.length()>0){
                    list.add(parse(jsonObject));
                }
            }
        }
        return list;
    }


    public String getSingleLimit() {
        return singleLimit;
    }

    public String getDayLimit() {
        return dayLimit;
    }

    public String getMonthLimit() {
        return monthLimit;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    public void setMonthLimit(String monthLimit) {
        this.monthLimit = monthLimit;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setIsSafeCard(int isSafeCard) {
        this.isSafeCard = isSafeCard;
    }

    /**
     * True for any non-zero isSafeCard, so both 1 and -1 count as a safe card.
     */
    public boolean isSafeCard() {
        return isSafeCard != 0;
    }

    public String getPaymentInstrumentNo() {
        return paymentInstrumentNo;
    }

    public void setPaymentInstrumentNo(String paymentInstrumentNo) {
        this.paymentInstrumentNo = paymentInstrumentNo;
    }

    public String getBankLimit() {
        return bankLimit;
    }

    public void setBankLimit(String bankLimit) {
        this.bankLimit = bankLimit;
    }



    /**
     * 是否正在解绑  true: 正在解绑 false: 未进行解绑
     */
    public boolean isUnbinding() {
        return unbindApplicationStatus != 0;
    }

    /**
     * 设置解绑状态
     */
    public void setUnbindApplicationStatus(int applicationStatus){
        this.unbindApplicationStatus = applicationStatus;
    }
}
