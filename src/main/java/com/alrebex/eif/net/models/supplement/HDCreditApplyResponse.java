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
     * Values land on a new instance that is returned, not on this object, and super.parse is never
     * called, so result code and message stay unset.
     */
    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {
        HDCreditApplyResponse response = new HDCreditApplyResponse();
        if (jsonObject != null) {
            // optInt gives 0 for a missing or non-numeric status.
            response.landlordStatus = jsonObject.optInt("landlordStatus");
            response.renterStatus = jsonObject.optInt("renterStatus");
        }
        return response;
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
