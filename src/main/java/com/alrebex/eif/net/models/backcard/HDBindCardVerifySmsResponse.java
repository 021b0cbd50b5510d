/*
 * Parses the reply to the SMS check that finishes card binding into the logged-in user's info and
 * the newly bound card.
 */
package com.alrebex.eif.net.models.backcard;

import com.alrebex.eif.business.bean.HDBoundBankCardBean;
import com.alrebex.eif.net.models.common.HDLoginUserInfoNetBean;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDBindCardVerifySmsResponse extends HDBaseMtpResponse {
    /**
     * Created up front, so the getter returns an object even before parse runs; parse fills it in
     * place.
     */
    HDLoginUserInfoNetBean loginUserInfo = new HDLoginUserInfoNetBean();;
    HDBoundBankCardBean mHDBoundBankCardBean;

    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        loginUserInfo.parse(jsonObject.optJSONObject("userInfo"));
        // getJSONObject throws JSONException when bindBankCardInfo is missing, which fails the
        // whole parse, unlike userInfo, whose optional lookup may pass null.
        mHDBoundBankCardBean = HDBoundBankCardBean.parse(jsonObject.getJSONObject("bindBankCardInfo"));
        return this;
    }

    /**
     * 登陆用户信息
     * @return
     */
    public HDLoginUserInfoNetBean getLoginUserInfo() {
        return loginUserInfo;
    }


    /**
     * 绑卡完成返回的银行卡数据
     * @return
     */
    public HDBoundBankCardBean getHDBoundBankCardBean() {
        return mHDBoundBankCardBean;
    }
}
