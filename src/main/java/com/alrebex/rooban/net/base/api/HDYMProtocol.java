/*
 * Base for protocols sent to the YM base URL. The URL is that base plus the operation, requests
 * always ask for cookies, and the only extra header is bundle_version, taken from the auxiliary
 * info. getRequest rewrites the Cookie header of the built request, appending a domain cookie
 * chosen by the configuration's environment. Failures are mapped the same way as in HDMTPProtocol.
 */
package com.alrebex.rooban.net.base.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.alrebex.rooban.net.base.cookie.HDCookieModel;
import com.alrebex.rooban.tools.log.HDLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class HDYMProtocol extends HDBaseProtocol {
    public HDYMProtocol(HDRequestListener listener) {
        super(listener);
    }



    @Override
    public Request getRequest() {
        Request r = super.getRequest();
        try {
            // Edits the map returned by getHeaders in place; this relies on the request returning
            // its stored header map, as HDMtpJsonRequest does, and not a copy.
            String cookies = (String) r.getHeaders().get("Cookie");
            List<HDCookieModel> models = HDCookieModel.modelsWithString(cookies);
            // Only production and test add a domain cookie; in any other environment the cookies
            // are reformatted unchanged.
            if(getConfig().isPROD()) {
                models.add(new HDCookieModel("domain", "fundapi.frontend.example"));
            } else if(getConfig().isTEST()) {
                models.add(new HDCookieModel("domain", "fundapi-dev.frontend.example"));
            }
            r.getHeaders().put("Cookie", HDCookieModel.formatCookies(models));
        } catch (AuthFailureError authFailureError) {
            HDLogger.e("", authFailureError);
        }
        return r;
    }

    @Override
    public Map<String, String> getExtraHeader() {
        HashMap<String, String> map = new HashMap<>();
        map.put("bundle_version", HDAuxInfoUtils.sharedInstance().getAuxInfo().get("bundle_version"));
        return map;
    }

    @Override
    public String getUrl() {
        return getConfig().getYMBaseUrl() + getOperation();
    }

    @Override
    public boolean requestWithoutCookie() {
        return false;
    }

    @Override
    public Object transformFailureResponse(Object response) throws Exception {
        Object transformResult;
        if(response instanceof VolleyError) {
            transformResult = new HDNetworkError();
            ((HDNetworkError)transformResult).setError((VolleyError)response);
        } else if(response instanceof JSONObject && ((JSONObject) response).has("resultCode")) {
            transformResult = new HDGenericBizFailureResponse().parse((JSONObject) response);
        } else {
            transformResult = super.transformFailureResponse(response);
        }
        return transformResult;
    }
}
