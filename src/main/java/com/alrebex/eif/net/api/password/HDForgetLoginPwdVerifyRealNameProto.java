package com.alrebex.eif.net.api.password;

import com.alrebex.eif.net.models.password.HDForgetLoginPwdVerifyRealNameSuccessResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 忘记登录密码-实名身份验证：姓名和身份证号，带短信验证后得到的 realNameToken。
 */
public class HDForgetLoginPwdVerifyRealNameProto extends HDMTPProtocol {

    private String realName;
    private String idCardNo;
    private String realNameToken;

    public HDForgetLoginPwdVerifyRealNameProto(HDRequestListener listener) {
        super(listener);
    }

    @Override
    public Map<String, Object> getParam() {
        // A value never set is sent as null.
        Map<String, Object> map = new HashMap<>();
        map.put("realName", realName);
        map.put("idCardNo", idCardNo);
        map.put("realNameToken", realNameToken);
        return map;
    }

    @Override
    public String getOperation() {
        return "v1/auth/op_forget_pwd_verify_real_name.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDForgetLoginPwdVerifyRealNameSuccessResponse().parse(response);
    }

    @Override
    public boolean requestWithoutCookie() {
        return true;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setRealNameToken(String realNameToken) {
        this.realNameToken = realNameToken;
    }
}
