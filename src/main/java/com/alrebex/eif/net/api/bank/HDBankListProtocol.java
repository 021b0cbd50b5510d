/*
 * Requests the user's bank card list with no parameters and turns the JSON reply into an
 * HDBankcardListBean through that class's static parse.
 */
package com.alrebex.eif.net.api.bank;

import com.alrebex.eif.models.base.bankcard.HDBankcardListBean;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HDBankListProtocol extends HDMTPProtocol {

    public HDBankListProtocol(HDRequestListener listener) {
        super(listener);

    }

    @Override
    public Map<String, Object> getParam() {
        // Unlike the apply-TP-security request, this returns an empty map rather than null, and no
        // key is ever added to it.
        Map<String, Object> map = new HashMap<>();

        return map;
    }

    @Override
    public String getOperation() {
        return "v1/detail/op_bank_card_list.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return HDBankcardListBean.parse(response);
    }

}
