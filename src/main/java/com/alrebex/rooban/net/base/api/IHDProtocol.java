/*
 * Contract between a protocol and the networking layer. A protocol supplies the request, headers,
 * extra parameters and operation name, and converts success JSON and failure objects into the
 * results listeners receive.
 */
package com.alrebex.rooban.net.base.api;

import com.android.volley.Request;

import java.util.Map;

import org.json.JSONObject;

public interface IHDProtocol {
    int getCacheType();
    void setCacheType(int type);
    Request getRequest();
    void cancel();
    String getToken();
    HDRequestListener getListener();
    HDRequestListenerProxy getListenerProxy();
    String getOperation();
    Map<String,String> getHeaders();
    Map<String,String> getExtraHeader();
    Map<String, Object> getExtraParam();
    String apiIdentity();
    Object transformSuccessResponse(JSONObject response) throws Exception;
    Object transformFailureResponse(Object response) throws Exception;
    boolean requestWithoutCookie();
}
