/*
 * Parses a company rent-publishing reply: super.parse fills the common result fields, then houseId
 * is read as an int.
 */
package com.alrebex.eif.net.models.publishhouse;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDCompanyPublishRentResponse extends HDBaseMtpResponse {
    
    /**
     * 发布成功的房源ID
     */
    private int houseId;


    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        // A missing, JSON-null or non-numeric houseId all give 0.
        this.houseId = jsonObject.isNull("houseId") ? 0 : jsonObject.optInt("houseId");
        return this;
    }

    /**
     * @return houseId
     */
    public int getHouseId() {
        return houseId;
    }

}
