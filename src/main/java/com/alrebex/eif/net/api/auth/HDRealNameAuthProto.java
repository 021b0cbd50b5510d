/*
 * Builds the real-name identity check request: the caller sets the name, ID card number, phone
 * number and three ID photo strings, getParam maps them onto the server's keys, and both a
 * successful reply and a JSON failure body are parsed into HDRealNameAuthResponse. The photo
 * fields go out under keys that differ from their field names, so renaming either side breaks the
 * match. unitTest shows the call order: construct with a listener, set the fields, then pass the
 * protocol to HDRestfulHttpClient.send.
 */
package com.alrebex.eif.net.api.auth;

import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.eif.net.models.auth.HDRealNameAuthResponse;
import com.alrebex.rooban.net.HDBizRequestListener;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.log.HDLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HDRealNameAuthProto extends HDMTPProtocol {

    public HDRealNameAuthProto(HDRequestListener listener) {
        super(listener);
    }

    private String realName;        // 姓名
    private String idCardNo;        // 身份证号
    private String phoneNumber;     // 用户手机号
    private String idFrontData;     // 身份证正面
    private String idBackData;      // 身份证背面
    private String idHandData;      // 身份证手持照

    @Override
    public Map<String, Object> getParam() {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phoneNumber);
        // The name is read through the getter while the other fields are read directly, so a
        // subclass that overrides getRealName changes what is sent.
        map.put("realName", getRealName());
        map.put("idCardNo", idCardNo);

        // All three photo keys are always written, with null for any photo that was not set.
        map.put("imageData", idFrontData);  // 身份证正面
        map.put("imageBackData", idBackData);  // 身份证反面
        map.put("imageHandData", idHandData);  // 身份证手持照

        return map;
    }

    @Override
    public String getOperation() {
        return "v1/auth/op_real_name_auth.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDRealNameAuthResponse().parse(response);
    }


    @Override
    public Object transformFailureResponse(Object error) throws Exception {
        // A JSON error body becomes an HDRealNameAuthResponse; any other error is returned as the
        // same object and never reaches the base class handling.
        if (error instanceof JSONObject) {
            return new HDRealNameAuthResponse().parse((JSONObject) error);
        }
        return error;
    }


    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIdFrontData() {
        return idFrontData;
    }

    public void setIdFrontData(String idFrontData) {
        this.idFrontData = idFrontData;
    }

    public String getIdBackData() {
        return idBackData;
    }

    public void setIdBackData(String idBackData) {
        this.idBackData = idBackData;
    }

    public String getIdHandData() {
        return idHandData;
    }

    public void setIdHandData(String idHandData) {
        this.idHandData = idHandData;
    }

    /**
     * Sends one request with an empty name and ID number and no phone number or photos; both
     * listener callbacks log an empty message and return true.
     */
    public static void unitTest() {
        HDRealNameAuthProto protocol = new HDRealNameAuthProto(new HDBizRequestListener() {
            @Override
            public boolean onResponseSuccess_Biz(IHDProtocol protocol, Object object, boolean cached) {
                HDLogger.d("");
                return true;
            }

            @Override
            public boolean onResponseFailure_Biz(IHDProtocol protocol, Object object) {
                HDLogger.d("");

                return true;
            }
        });

        protocol.setIdCardNo("");
        protocol.setRealName("");

        // The protocol carries the operation, parameters and response parsing through its
        // overrides, so it is the only argument send takes.
        HDRestfulHttpClient.send(protocol);
    }
}
