package com.alrebex.eif.models.base.bankcard;

import com.alrebex.center.business.imageProcessing.HDImageTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的-银行卡列表
 */

public class HDBankcardListBean {

    /**
     * After parse this is non-null, so isListDataEmpty only has to look at its size.
     */
    private List<BankcardBean> bankcardList;
    /**
     * Nothing sets it yet, so a parsed list never reports a network error.
     */
    private boolean isNetError;


    /**
     * jsonObject must not be null. Reads "bankCardList": [{"bankName", "cardNo", "imgUrl"}];
     * the logo path goes through addBaseHost like the other list images.
     */
    public static HDBankcardListBean parse(JSONObject jsonObject) {
        HDBankcardListBean bankcardListBean = new HDBankcardListBean();
        bankcardListBean.bankcardList = new ArrayList<>();

        JSONArray jsonArray = jsonObject.optJSONArray("bankCardList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                BankcardBean bankcardBean = new BankcardBean();
                JSONObject jo = jsonArray.optJSONObject(i);
                if (jo != null) {
                    bankcardBean.setBankName(jo.optString("bankName"));
                    bankcardBean.setCardNo(jo.optString("cardNo"));
                    bankcardBean.setImgUrl(HDImageTools.addBaseHost(jo.optString("imgUrl")));
                }
                bankcardListBean.bankcardList.add(bankcardBean);
            }
        }
        return bankcardListBean;
    }


    public List<BankcardBean> getbankcardList() {
        return bankcardList;
    }

    public boolean isNetError() {
        return isNetError;
    }

    public boolean isListDataEmpty() {
        return bankcardList == null || bankcardList.size() == 0;
    }

    /**
     * One bound bank card in the list.
     */
    public static class BankcardBean {
        // 银行名称
        private String bankName;
        // 卡号（服务端已掩码）
        private String cardNo;
        // 银行logo
        private String imgUrl;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

}
