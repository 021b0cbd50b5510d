/*
 * Builds the rent-list request, which carries no parameters. getParam returns a new empty map each
 * time. A successful JSON reply is turned into the result by HDRentHouseListBean.parse.
 */
package com.alrebex.eif.net.api.personalAssets;

import com.alrebex.eif.models.base.personal.HDRentHouseListBean;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HDRentHouseListProtocol extends HDMTPProtocol {

    public HDRentHouseListProtocol(HDRequestListener listener){
        super(listener);
    }
    @Override
    public Map<String, Object> getParam() {
        // Empty rather than null, so a caller can always read the map or add entries to it.
        Map<String,Object> param = new HashMap<>();
        return param;
    }

    @Override
    public String getOperation() {
        return "v1/detail/op_rent_list.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return HDRentHouseListBean.parse(response);
    }
}
