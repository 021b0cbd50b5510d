/*
 * Personal assets response. It reads the three required header fields directly, without the base
 * parse, then builds the assets bean from the whole object.
 */
package com.alrebex.eif.net.models.personal;

import com.alrebex.eif.models.base.personal.HDPersonalAssetsInfoBean;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人获取资产相关信息-个人资产
 */


public class HDPersonalAssetsInfoResponse extends HDBaseMtpResponse{


     /**
      * The field is package-private, so classes in this package can read or replace it without the
      * accessors.
      */
     HDPersonalAssetsInfoBean assetsInfoBean;

    public void setAssetsInfoBean(HDPersonalAssetsInfoBean assetsInfoBean){
        this.assetsInfoBean = assetsInfoBean;
    }

    public HDPersonalAssetsInfoBean getAssetsInfoBean() {
        return assetsInfoBean;
    }

    @Override
    public HDPersonalAssetsInfoResponse parse(JSONObject jsonObject) throws JSONException {

        setResultCode(jsonObject.getString("resultCode"));
        setResultMsg(jsonObject.getString("resultMsg"));
        setTraceNo(jsonObject.getString("traceNo"));
        // This step runs only after all three header keys were read. Otherwise JSONException
        // leaves the previous bean in place.
        assetsInfoBean = HDPersonalAssetsInfoBean.parse(jsonObject);
        return this;
    }
}
