/*
 * Calls the v1/auth/op_check_status.json operation without parameters and returns whatever
 * HDCreditApplyResponse.parse yields for the successful JSON reply.
 */
package com.alrebex.eif.net.api.supplement;

import com.alrebex.eif.net.models.supplement.HDCreditApplyResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.Map;

import org.json.JSONObject;

public class HDCreditApplyProtocol extends HDMTPProtocol {

    public HDCreditApplyProtocol(HDRequestListener requestListener) {
        super(requestListener);
    }

    @Override
    public Map<String, Object> getParam() {
        // Returns null instead of an empty map, since this call carries no parameters.
        return null;
    }

    @Override
    public String getOperation() {
        return "v1/auth/op_check_status.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject obj) throws Exception {
        return new HDCreditApplyResponse().parse(obj);
    }
}
