package com.alrebex.eif.net.api.supplement;

import com.alrebex.eif.net.models.supplement.HDUploadSupplementResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新增操作：出借人（房东）补全信息。The keys match HDRenterSupplementProtocol's.
 */

public class HDLandlordSupplementProtocol extends HDMTPProtocol {

    private String area;//所在地区

    private String address;//住址

    private String mail;

    public HDLandlordSupplementProtocol(HDRequestListener requestListener) {
        super(requestListener);
    }

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> param = new HashMap<>();
        // String fields whose setters were not called are put as null values rather than left out.
        param.put("personArea", area);
        param.put("personAddr", address);
        param.put("mail", mail);
        return param;
    }

    @Override
    public String getOperation() {
        return "v1/auth/op_add_landlord_extra.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject obj) throws Exception {
        return new HDUploadSupplementResponse().parse(obj);
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }
}
