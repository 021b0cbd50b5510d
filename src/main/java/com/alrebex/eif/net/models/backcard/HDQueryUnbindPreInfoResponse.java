/*
 * Parses the check made before unbinding a card: whether unbinding is allowed, a
 * password-verification token, the phone number kept for rebinding, whether face recognition is
 * required, and a further token. Every optional field falls back to 0 or an empty string when
 * absent or JSON null, while token is required.
 */
package com.alrebex.eif.net.models.backcard;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDQueryUnbindPreInfoResponse extends HDBaseMtpResponse {
    int canUnbind;
    /**
     * Start as empty strings and keep that value when the server omits them.
     */
    String verifyPassWordToken = "";
    String bindPhoneNo = "";
    int canFaceRecognition;
    String token;

    @Override
    public HDQueryUnbindPreInfoResponse parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        // isNull covers both an absent key and a JSON null, mapping either to 0, the value meaning
        // unbinding is not allowed.
        setCanUnbind(jsonObject.isNull("canUnbind") ? 0 : jsonObject.optInt("canUnbind"));
        setVerifyPassWordToken(jsonObject.isNull("verifyPassWordToken") ? "" : jsonObject.optString("verifyPassWordToken"));
        setBindPhoneNo(jsonObject.isNull("bindPhoneNo") ? "" : jsonObject.optString("bindPhoneNo"));
        setCanFaceRecognition(jsonObject.isNull("canFaceRecognition") ? 0 : jsonObject.optInt("canFaceRecognition"));
        // getString throws JSONException when token is absent, so the whole parse fails instead of
        // falling back to a default.
        String tempToken = jsonObject.getString("token");
        setToken(tempToken == null ? "" : tempToken);
        return this;
    }

    //可以解绑 0否   1是
    public int getCanUnbind() {
        return canUnbind;
    }

    public void setCanUnbind(int canUnbind) {
        this.canUnbind = canUnbind;
    }

    //传给服务器,用来校验的字符串
    public String getVerifyPassWordToken() {
        return verifyPassWordToken;
    }

    public void setVerifyPassWordToken(String verifyPassWordToken) {
        this.verifyPassWordToken = verifyPassWordToken;
    }

    //解绑成功后再绑卡预留手机号
    public String getBindPhoneNo() {
        return bindPhoneNo;
    }

    public void setBindPhoneNo(String bindPhoneNo) {
        this.bindPhoneNo = bindPhoneNo;
    }

    //是否要求人脸识别
    public boolean getCanFaceRecognition() {
        // Only exactly 1 counts as required; 0, 2 or any other value returns false.
        return canFaceRecognition==1;
    }

    public void setCanFaceRecognition(int canFaceRecognition) {
        this.canFaceRecognition = canFaceRecognition;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
