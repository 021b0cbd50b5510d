/*
 * Wraps the home-page response: the base class parses the common header, then HDHomeData builds
 * the page data from the same top-level object.
 */
package com.alrebex.eif.net.models.home;

import com.alrebex.eif.models.base.home.HDHomeData;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HDHomeSuccessResponse extends HDBaseMtpResponse {
    private HDHomeData homeData;


    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {
        super.parse(jsonObject);
        // The home data is read from the whole response object, not from a nested key.
        homeData = HDHomeData.parse(jsonObject);
        return this;
    }
    public HDHomeData getHomeData() {
        return homeData;
    }
}
