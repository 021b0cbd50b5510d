/*
 * Builds the rent-detail request. The rental id given to setRentalId goes out as the single
 * "rentalId" parameter. HDRentHouseDetailBean.parse turns a successful JSON reply into the result
 * object.
 */
package com.alrebex.eif.net.api.personalAssets;

import com.alrebex.eif.models.base.personal.HDRentHouseDetailBean;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HDRentHouseDetailProtocol extends HDMTPProtocol {

    /**
     * This is read when getParam builds the map, so setRentalId must be called first. If it is
     * unset, the value sent under "rentalId" is null.
     */
    private String rentalId;

    public HDRentHouseDetailProtocol(HDRequestListener listener){
        super(listener);
    }
    @Override
    public Map<String, Object> getParam() {
        Map<String,Object> param = new HashMap<>();
        param.put("rentalId",rentalId);
        return param;
    }

    @Override
    public String getOperation() {
        return "v1/detail/op_rent_detail.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return HDRentHouseDetailBean.parse(response);
    }

    public void setRentalId(String rentalId) {
        this.rentalId = rentalId;
    }
}
