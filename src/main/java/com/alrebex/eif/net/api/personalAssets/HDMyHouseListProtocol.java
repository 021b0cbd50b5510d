/*
 * Builds the house-list request, which carries no parameters. getParam hands back a new empty map
 * on each call. A successful JSON reply is turned into the result by HDMyHouseListBean.parse.
 */
package com.alrebex.eif.net.api.personalAssets;

import com.alrebex.eif.models.base.personal.HDMyHouseListBean;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HDMyHouseListProtocol extends HDMTPProtocol {

    public HDMyHouseListProtocol(HDRequestListener listener){
        super(listener);
    }
    @Override
    public Map<String, Object> getParam() {
        // An empty map rather than null, so a caller of getParam always gets a map it can read or
        // add to.
        Map<String,Object> param = new HashMap<>();
        return param;
    }

    @Override
    public String getOperation() {
        return "v1/detail/op_house_list.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return HDMyHouseListBean.parse(response);
    }
}
