/*
 * Builds the house-detail request. The id given to setHouseId goes out as the single "houseId"
 * parameter. getOperation names the endpoint path, and HDMyHouseDetailBean.parse turns a
 * successful JSON reply into the result object.
 */
package com.alrebex.eif.net.api.personalAssets;

import com.alrebex.eif.models.base.personal.HDMyHouseDetailBean;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HDMyHouseDetailProtocol extends HDMTPProtocol {

    /**
     * Copied into a fresh map on every getParam call, so a later setHouseId affects every map
     * built after it. It stays null until set.
     */
    private String houseId;

    public HDMyHouseDetailProtocol(HDRequestListener listener){
        super(listener);
    }
    @Override
    public Map<String, Object> getParam() {
        Map<String,Object> param = new HashMap<>();
        param.put("houseId",houseId);
        return param;
    }

    @Override
    public String getOperation() {
        return "v1/detail/op_house_detail.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return HDMyHouseDetailBean.parse(response);
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
}
