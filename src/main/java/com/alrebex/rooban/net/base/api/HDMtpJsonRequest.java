/*
 * Volley POST request that carries a JSON body for a protocol. The constructor builds the header
 * map once from the protocol's headers, installs MtpRetryPolicy and turns off caching. Responses
 * are decoded as UTF-8, logged with any token value masked, and parsed into an HDJSONObject.
 * Errors are logged with their HTTP status and rewrapped as a plain VolleyError that holds only
 * the VolleyUtils message. The isOld flag lets callers mark a request as used.
 */
package com.alrebex.rooban.net.base.api;

import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.net.base.volley.MtpRetryPolicy;
import com.alrebex.rooban.net.base.volley.VolleyUtils;
import com.alrebex.rooban.tools.json.HDJSONObject;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.test.HDAssert;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HDMtpJsonRequest extends JsonObjectRequest {

    public static final String MTP_JSON_REQUEST_COOKIE_KEY = "MTP_JSON_REQUEST_COOKIE_KEY";
    private HDRequestListenerProxy listenerProxy;
    private HDBaseProtocol protocol;
    private Map<String, String> headers;
    boolean isOld = false;

    /**
     * Creates a new POST request for the given protocol.
     *
     * @param jsonRequest   JSON body of the request
     * @param url           URL to post to
     * @param listener      Listener to receive the JSON response
     * @param errorListener Listener to receive errors
     * @param p             protocol the request belongs to
     */
    public HDMtpJsonRequest(JSONObject jsonRequest, String url, Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener, HDBaseProtocol p) {
        super(Request.Method.POST, url, jsonRequest, listener, errorListener);
        // The listener must be an HDRequestListenerProxy; any other Response.Listener makes this
        // cast throw ClassCastException.
        this.listenerProxy = (HDRequestListenerProxy)listener;
        this.protocol = p;

        // Re-assembling headers
        try {
            // Headers are computed once here, so getHeaders does not see later changes to the
            // protocol's headers; if building fails, headers stays null.
            this.headers = buildHeaders();
        } catch (AuthFailureError authFailureError) {
            HDLogger.e("", authFailureError);
            HDAssert.assertNotNull(null); // making sure no code runs to here
        }

        super.setRetryPolicy(new MtpRetryPolicy());
        super.setShouldCache(false);
    }

    private Map<String, String> addCookiesInHeader(Map<String, String> headers) {
        // The map comes back unchanged in every branch; this method only logs the cookie and token
        // state for the operation.
        if(!protocol.requestWithoutCookie()) {
            HDLogger.d("Networking debug: add cookies for " + protocol.getOperation());

            String cookieStr = HDQYSystem.getCookiesContextStr();
            // In production an empty cookie string is read as the user having just been kicked
            // out, so only an error is logged.
            if (HDQYSystem.isNetPROD() && TextUtils.isEmpty(cookieStr)) {
                HDLogger.e("User just kicked out, not cookie will be added in header, waiting for restarting...");
            } else {
                // Header building is expected on the main thread; on any other thread HDAssert is
                // tripped with the operation name.
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    HDAssert.assertTrue("looper error " + protocol.getOperation(), false);
                }
                String token = "";
                if (headers.containsKey("token")) {
                    token = headers.get("token");
                }
                HDLogger.d("============================== session token ==========================");
                HDLogger.d("Networking debug: Request with token:" + (TextUtils.isEmpty(token) ? "" : "***"));
            }
        }
        return headers;
    }

    protected Map<String, String> buildHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Copies into a fresh map, so the protocol's own map is not changed here; a null result
        // just yields an empty map.
        Map<String, String> r = protocol.getHeaders();
        if (r != null) {
            headers.putAll(r);
        }

        return this.addCookiesInHeader(headers);
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response result;
        try {
            String utf8String;
            utf8String = new String(response.data, "UTF-8");

            // The regex masks every "token": "value" pair, with any whitespace around the colon,
            // before logging; e.g. {"token" : "abc"} is logged as {"token":"***"}.
            HDLogger.d("MTP-RESPONSE-URL:" + getUrl() + "\nBODY:" + utf8String.replaceAll("\"token\"\\s*:\\s*\"[^\"]*\"", "\"token\":\"***\""));

            JSONObject responseJSONObj = new HDJSONObject(utf8String);

            result = Response.success(responseJSONObj, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException|JSONException e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        super.deliverResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        String err = VolleyUtils.getErrorMsg(error);
        // A failure that got no HTTP response is logged with the text "null networkResponse"
        // instead of a status code.
        String errorCode = error.networkResponse == null ? "null networkResponse" : "" + error.networkResponse.statusCode;
        HDLogger.d("MTP-ERROR-URL:" + getUrl() + "\nERRORMSG:" + error.getMessage() + ", errorCode:" + errorCode);

        // The new error keeps only the VolleyUtils message, so listeners lose the original error
        // subtype and its networkResponse.
        error = new VolleyError(err);
        super.deliverError(error);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    public String getParamDescription() {
        byte[] byteArray = this.getBody();
        // Decodes the request body with the platform default charset.
        String body = new String(byteArray);
        return body;
    }

    public boolean isOld() {
        return isOld;
    }

    public void use() {
        isOld = true;
    }


}
