/*
 * Turns a person-settings reply into this object. parse copies resultCode, resultMsg and traceNo
 * itself rather than through super.parse. It then wraps the personSetting object in an
 * HDPersonInfoSettingBean, which getPersonSetting hands back. parse returns this.
 */
package com.alrebex.eif.net.models.personsetting;

import com.alrebex.eif.models.base.personal.HDPersonInfoSettingBean;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息设置返回数据
 */
public class HDPersonInfoSettingSuccessResponse extends HDBaseMtpResponse{
    private HDPersonInfoSettingBean personSetting;

    @Override
    public HDPersonInfoSettingSuccessResponse parse(JSONObject jsonObject) throws JSONException {
        // optString gives an empty string when a key is missing, so these three lines do not throw
        // on absent fields.
        setResultCode(jsonObject.optString("resultCode"));
        setResultMsg(jsonObject.optString("resultMsg"));
        setTraceNo(jsonObject.optString("traceNo"));
        // getJSONObject throws JSONException when personSetting is absent or is not an object, and
        // that exception leaves parse and reaches the caller.
        JSONObject personSettingJson = jsonObject.getJSONObject("personSetting");
        if(personSettingJson!=null){
            HDPersonInfoSettingBean personInfoSettingBean = new HDPersonInfoSettingBean(personSettingJson);
            setPersonSetting(personInfoSettingBean);
        }

        return this;
    }

    /**
     * 个人信息
     * @return
     */
    public HDPersonInfoSettingBean getPersonSetting() {
        return personSetting;
    }

    public void setPersonSetting(HDPersonInfoSettingBean personSetting) {
        this.personSetting = personSetting;
    }

}
