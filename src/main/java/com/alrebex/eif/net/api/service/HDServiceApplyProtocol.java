package com.alrebex.eif.net.api.service;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 服务预约（扫地/维修/搬运）：联系人、电话、地址、可服务时间。Each service has its own operation,
 * given by the subclass.
 */
public abstract class HDServiceApplyProtocol extends HDMTPProtocol {

    private String contactName;
    private String contactPhone;
    private String address;
    private String availableTime;

    public HDServiceApplyProtocol(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public Map<String, Object> getParam() {
        // A value never set is sent as null.
        Map<String, Object> param = new HashMap<>();
        param.put("contactName", contactName);
        param.put("contactPhone", contactPhone);
        param.put("address", address);
        param.put("availableTime", availableTime);
        return param;
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDBaseMtpResponse().parse(response);
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvailableTime(String availableTime) {
        this.availableTime = availableTime;
    }
}
