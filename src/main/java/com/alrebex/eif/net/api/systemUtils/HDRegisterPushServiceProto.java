/*
 * Registers a device for push delivery by sending the push client id, OS type and version, member
 * number and device token to the v1/util/op_register_push_service.json operation, and
 * requestWithoutCookie returns true. The five values come from the setters and are read back
 * through the getters when getParam builds the map. A successful reply is parsed into the base
 * HDBaseMtpResponse type and returned as is.
 */
package com.alrebex.eif.net.api.systemUtils;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册推送服务
 */
public class HDRegisterPushServiceProto extends HDMTPProtocol {

    //推送客户端标识
    private String pushClientId;

    //操作系统类型
    private String osType;

    //操作系统版本号
    private String osVersion;

    //会员号
    private String memberNo;

    //设备令牌
    private String deviceToken;

    public HDRegisterPushServiceProto(HDRequestListener requestListener) {
        super(requestListener);
    }

    @Override
    public Map<String, Object> getParam() {
        // Every key is put even when its value was never set, so a missing setter call sends a
        // null value rather than leaving the key out.
        Map<String, Object> mParam = new HashMap<>();

        mParam.put("pushClientId",getPushClientId());

        mParam.put("osType",getOsType());

        mParam.put("osVersion",getOsVersion());

        mParam.put("memberNo",getMemberNo());

        mParam.put("deviceToken",getDeviceToken());

        return mParam;
    }

    @Override
    public String getOperation() {
        return "v1/util/op_register_push_service.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject obj) throws Exception {
        // No response subclass is used here; the caller receives the base response after parse has
        // filled it.
        HDBaseMtpResponse hdBaseMtpResponse = new HDBaseMtpResponse();

        hdBaseMtpResponse.parse(obj);

        return hdBaseMtpResponse;
    }

    @Override
    public boolean requestWithoutCookie() {
        return true;
    }

    public String getPushClientId() {
        return pushClientId;
    }

    public void setPushClientId(String pushClientId) {
        this.pushClientId = pushClientId;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
