/*
 * Builds the loan-confirmation request. A caller creates it with a listener and calls setRentalId.
 * getParam then sends that id under the key "rentalId". A successful JSON reply is parsed into a
 * new HDBaseMtpResponse.
 */
package com.alrebex.eif.net.api.personalAssets;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HDConfirmLoanProtocol extends HDMTPProtocol{

    /**
     * This is read each time getParam runs, so setRentalId must be called before the parameters
     * are built. If it was never set, the map holds a null value, which HashMap accepts.
     */
    private String rentalId;

    public HDConfirmLoanProtocol(HDRequestListener listener){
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
        return "v1/rental/op_confirm_make_loan.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDBaseMtpResponse().parse(response);
    }

    public void setRentalId(String rentalId) {
        this.rentalId = rentalId;
    }
}
