package com.alrebex.eif.net.models.supplement;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [信用升级申请流程]
 */
public class HDCreditApplyResponse extends HDBaseMtpResponse {

    private int renterStatus;
    private int landlordStatus;

    /**
     * Values land on this object, which is returned; super.parse fills result code and message.
     */
    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            super.parse(jsonObject);
            // optInt gives 0 for a missing or non-numeric status.
            landlordStatus = jsonObject.optInt("landlordStatus");
            renterStatus = jsonObject.optInt("renterStatus");
        }
        return this;
    }

    /**
     * 租客身份信用状态
     * @return
     */
    public int getRenterStatus() {
        return renterStatus;
    }

    /**
     * 房东信用状态
     * @return
     */
    public int getLandlordStatus() {
        return landlordStatus;
    }
}
