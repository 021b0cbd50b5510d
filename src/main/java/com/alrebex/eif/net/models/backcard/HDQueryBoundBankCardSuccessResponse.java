/*
 * Parses the bound bank cards and a flag saying whether another card may be added, fetching both
 * through helper methods.
 */
package com.alrebex.eif.net.models.backcard;

import com.alrebex.center.net.utils.HDJsonParseNull;
import com.alrebex.eif.business.bean.HDBoundBankCardBean;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HDQueryBoundBankCardSuccessResponse extends HDBaseMtpResponse {
    private List<HDBoundBankCardBean> boundBankCardList; //已绑银行卡列表
    private int isShowAddCard; //是否显示添加银行卡

    @Override
    public HDQueryBoundBankCardSuccessResponse parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        // Read through the helper instead of optInt; per the getter's note, 0 means no card can be
        // added and 1 means one can.
        isShowAddCard = HDJsonParseNull.parseInt("isShowAddCard",jsonObject);

        // A JSON null becomes a null array explicitly, and optJSONArray also gives null for a
        // missing key or a non-array value, so parseArray receives null in any of these cases.
        setBoundBankCardList(HDBoundBankCardBean.parseArray(jsonObject.isNull("bindBankCardInfos")? null : jsonObject.optJSONArray("bindBankCardInfos")));

        return this;
    }

    /**
     * 获取已绑定银行卡列表数据
     *
     * @return
     */
    public List<HDBoundBankCardBean> getBoundBankCardList() {
        return boundBankCardList;
    }

    public void setBoundBankCardList(List<HDBoundBankCardBean> boundBankCardList) {
        this.boundBankCardList = boundBankCardList;
    }

    /**是否显示添加银行卡
     * 0不可添加，1可添加
     * @return
     */
    public int getIsShowAddCard() {
        return isShowAddCard;
    }
}
