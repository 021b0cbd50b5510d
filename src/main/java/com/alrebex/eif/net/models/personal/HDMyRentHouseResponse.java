/*
 * My-rentals response that reads the required header fields itself instead of calling the base
 * parse. It builds the rental list from the same object.
 */
package com.alrebex.eif.net.models.personal;

import com.alrebex.eif.models.base.personal.HDRentHouseListBean;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的租房
 */
public class HDMyRentHouseResponse extends HDBaseMtpResponse {

    private HDRentHouseListBean rentHouseListBean;

    @Override
    public HDMyRentHouseResponse parse(JSONObject jsonObject) throws JSONException {
        // Any missing header key throws before the list is parsed, so rentHouseListBean then keeps
        // its previous value.
        setResultCode(jsonObject.getString("resultCode"));
        setResultMsg(jsonObject.getString("resultMsg"));
        setTraceNo(jsonObject.getString("traceNo"));
        // HDRentHouseListBean reads from the whole response object, not from a nested key.
        rentHouseListBean = HDRentHouseListBean.parse(jsonObject);
        return this;
    }

    public HDRentHouseListBean getRentHouseListBean() {
        return rentHouseListBean;
    }

    public void setRentHouseListBean(HDRentHouseListBean rentHouseListBean) {
        this.rentHouseListBean = rentHouseListBean;
    }
}
