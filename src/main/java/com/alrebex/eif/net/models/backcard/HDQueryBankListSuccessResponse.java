/*
 * Parses the supported banks into bank beans, one per element of the banks array.
 */
package com.alrebex.eif.net.models.backcard;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HDQueryBankListSuccessResponse extends HDBaseMtpResponse {
    /**
     * Starts empty and is only appended to, so a reply without banks gives an empty list, and
     * parsing twice repeats entries.
     */
    ArrayList<HDNetBankBean> mBanks = new ArrayList<>();

    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);

        JSONArray ja = jsonObject.optJSONArray("banks");
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                mBanks.add(HDNetBankBean.init(ja.getJSONObject(i)));
            }
        }

        return this;
    }

    public ArrayList<HDNetBankBean> getmBanks() {
        return mBanks;
    }
}
