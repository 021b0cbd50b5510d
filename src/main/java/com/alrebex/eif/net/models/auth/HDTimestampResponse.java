package com.alrebex.eif.net.models.auth;

import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器当前时间：timestamp，毫秒。
 */
public class HDTimestampResponse extends HDBaseMtpResponse {

    private long timeStamp;

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {
        // Required: a reply without it is not a usable server time.
        timeStamp = jsonObject.getLong("timestamp");
        return super.parse(jsonObject);
    }
}
