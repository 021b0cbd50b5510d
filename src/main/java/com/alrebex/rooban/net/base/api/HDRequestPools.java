/*
 * Keeps at most one pending HDMtpJsonRequest per URL in a static map. It logs the pending count on
 * each put or remove and flags five or more as dangerous. getRequest either cancels and replaces
 * an existing entry or reuses it, depending on the iteration flag, and each overload builds either
 * a JSON or a multipart request. The listener proxy removes entries when responses or errors
 * arrive, and cancelAllRequests cancels and clears everything.
 */
package com.alrebex.rooban.net.base.api;

import com.android.volley.Response;
import com.alrebex.rooban.net.upload.HDMtpJsonMultipartRequest;
import com.alrebex.rooban.tools.log.HDLogger;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class HDRequestPools {

    private HDRequestPools() {
    }

    private static final int DANGEROUS_REQUEST_CNT = 5;
    /**
     * put and remove are synchronized so that each logged count follows its own change; other map
     * calls such as get are not locked.
     */
    private static ConcurrentHashMap<String, HDMtpJsonRequest> requestPools = new ConcurrentHashMap<String, HDMtpJsonRequest>() {

        private void logRequest() {
            int reqCnt = keySet().size();
            if(reqCnt >= DANGEROUS_REQUEST_CNT) {
                HDLogger.e("flow control: ======> Dangerous Pending Request Num: " + reqCnt + " <======");
            } else {
                HDLogger.w("flow control: current pending request is " + reqCnt);
            }
        }

        @Override
        public synchronized HDMtpJsonRequest put(String key, HDMtpJsonRequest value) {
            HDMtpJsonRequest ret = super.put(key, value);
            logRequest();
            return ret;
        }

        @Override
        public synchronized HDMtpJsonRequest remove(Object key) {
            HDMtpJsonRequest ret = super.remove(key);
            logRequest();
            return ret;
        }
    };

    protected static HDMtpJsonRequest getRequest(boolean iteration, JSONObject jsonRequest, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, HDBaseProtocol p) {
        HDMtpJsonRequest request;
        // With iteration set, an earlier request to the same URL is cancelled and replaced even if
        // the new body differs. Without it, a pending request for the URL is returned as is, and
        // the new body, listeners and protocol are discarded.
        if (iteration) {
            if(requestPools.get(url) != null) {
                requestPools.get(url).cancel();
                HDLogger.e("你为啥发多次? (" + url +")");
            }
            request = buildRequest(jsonRequest, url, listener, errorListener, p);

            requestPools.put(url, request);

        } else {
            if (requestPools.get(url) == null) {
                request = buildRequest(jsonRequest, url, listener, errorListener, p);

                requestPools.put(url, request);
            } else {
                request = requestPools.get(url);
            }
        }
        return request;
    }

    /**
     * Follows the same pooling rules as the JSON overload, but builds an HDMtpJsonMultipartRequest
     * from raw bytes.
     */
    public static HDMtpJsonRequest getRequest(boolean iteration, byte[] body, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, HDBaseProtocol p) {
        HDMtpJsonRequest request;

        if (iteration) {
            if(requestPools.get(url) != null) {
                requestPools.get(url).cancel();
                HDLogger.e("你为啥发多次? (" + url +")");
            }

            request = buildRequest(body, url, listener, errorListener, p);

            requestPools.put(url, request);
        } else {
            if (requestPools.get(url) == null) {
                request = buildRequest(body, url, listener, errorListener, p);
                requestPools.put(url, request);
            } else {
                request = requestPools.get(url);
            }
        }

        return request;
    }

    private static HDMtpJsonRequest buildRequest(JSONObject jsonRequest, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, HDBaseProtocol p) {
        HDMtpJsonRequest request;

        request = new HDMtpJsonRequest(jsonRequest, url, listener, errorListener, p);

        return request;
    }

    private static HDMtpJsonRequest buildRequest(byte[] body, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, HDBaseProtocol p) {
        HDMtpJsonRequest request;

        request = new HDMtpJsonMultipartRequest(body, url, listener, errorListener, p);

        return request;
    }


    /**
     * Only removes the pool entry by URL; the request itself is not cancelled here.
     */
    public static void cancel(HDMtpJsonRequest req) {
        requestPools.remove(req.getUrl());
    }

    public static void removeRequest(String url) {
        requestPools.remove(url);
    }

    public static void cancelAllRequests() {
        // Each request is cancelled before its entry is removed through the iterator, which
        // ConcurrentHashMap permits while iterating.
        for (Iterator<Map.Entry<String, HDMtpJsonRequest>> it = requestPools.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, HDMtpJsonRequest> item = it.next();
            HDMtpJsonRequest pool = item.getValue();

            pool.cancel();

            it.remove();
        }
    }
}
