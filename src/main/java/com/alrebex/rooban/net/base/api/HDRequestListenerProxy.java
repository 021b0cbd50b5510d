/*
 * Sits between Volley and a protocol's HDRequestListener and receives both the raw JSON and the
 * errors. A successful body is classified by its resultCode. Kickout and session-expired codes
 * notify HDQYSystem and call the listener's onKickout. The success code feeds the cache broker,
 * the protocol's transform, and cookie and session-token handling. Other codes go through
 * transformFailureResponse. Success and failure results are mirrored to HDNotifyCenter, and the
 * request is removed from HDRequestPools by URL. The session token and its last save time are
 * static, so all proxies share them.
 */
package com.alrebex.rooban.net.base.api;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.net.base.api.cache.HDApiCacheBroker;
import com.alrebex.rooban.net.base.cookie.HDCookieModel;
import com.alrebex.rooban.net.base.cookie.IHDCookieHandler;
import com.alrebex.rooban.net.base.notify.HDNotifyCenter;
import com.alrebex.rooban.tag.HDRuntimeException;
import com.alrebex.rooban.tools.json.HDJSONObject;
import com.alrebex.rooban.tools.json.HDJsonDataException;
import com.alrebex.rooban.tools.log.HDLogger;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class HDRequestListenerProxy implements Response.ErrorListener, Response.Listener {

    private HDRequestListener listener;
    /**
     * Set from outside before the response arrives; only a protocol that implements
     * IHDCookieHandler receives them, and only on success.
     */
    private List<HDCookieModel> cookieModels = null;
    private final HDBaseProtocol protocol;
    /**
     * Static and shared by all requests; a new value is accepted only after the 30-second window
     * in moreThanUpdateLoginTime has passed.
     */
    private static String sessionToken = null;
    private static long updateLoginTokenTime = 0;
    private HDApiCacheBroker cacheBroker;

    public HDRequestListenerProxy(HDBaseProtocol p, HDRequestListener l) {
        this.protocol = p;
        this.listener = l;
    }

    public void setCacheBroker(HDApiCacheBroker cacheBroker) {
        this.cacheBroker = cacheBroker;
    }

    public HDApiCacheBroker getCacheBroker() {
        return cacheBroker;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onErrorResponse(VolleyError error) {
        HDLogger.d("Networking debug: request error:" + protocol.getOperation() + "=>" + error.getMessage());

        // Removed before the listener runs, so the pool no longer holds this URL even if the
        // failure handling below throws.
        HDRequestPools.removeRequest(protocol.getUrl());

        try {
            if (this.listener != null) {
                Object result = protocol.transformFailureResponse(error);
                listener.onResponseFailure(protocol, result);
                HDNotifyCenter.sharedInstance().onResponseFailure(protocol, result);
            }
        } catch (Exception e) {
            HDLogger.e("Networking debug, exception caught:", e);
            // Outside production a transform failure is rethrown as HDRuntimeException; in
            // production it is only logged and the listener is not told.
            if (!HDQYSystem.isNetPROD()) {
                throw new HDRuntimeException("network parsing error:" + Log.getStackTraceString(e));
            }
        }

    }

    /**
     * Transforms the JSON through the protocol and hands it to the listener with the given cache
     * flag. onResponse passes false, and the returned result is then passed on to HDNotifyCenter.
     */
    public static Object responseHandling(IHDProtocol protocol, HDRequestListener listener, JSONObject obj, boolean isCache) throws Exception {
        Object result = protocol.transformSuccessResponse(obj);
        listener.onResponseSuccess(protocol, result, isCache);

        return result;
    }

    public void onResponse(Object response) {
        try {
            HDJSONObject json = new HDJSONObject((JSONObject) response);

            //获取session token
            HDRequestListenerProxy.setSessionToken(json.optString("token"));

            json.setBlackList(protocol.getBlackList());

            // A missing resultCode becomes "-1", so the comparisons below never see null.
            String resultCode = json.optString("resultCode", null);
            if (resultCode == null)
                resultCode = "-1";

            HDLogger.i("resultCode = " + resultCode);

            // This branch does not call onResponseFailure or HDNotifyCenter; the listener only
            // gets onKickout with a fixed string.
            if (resultCode.equals(HDBaseMtpResponse.RESULTCODE_KICKEDOUT)
                    || resultCode.equals(HDBaseMtpResponse.RESULTCODE_SESSION_EXPIRED)) {

                String errorMsg = json.optString("resultMsg", "");
                HDLogger.d("Networking debug: onResponse(Kickout):" + protocol.getOperation() + "=>" + maskedJson(json));
                HDLogger.hat("Networking debug: onResponse(Kickout):" + protocol.getOperation() + "=> token=" + maskToken(json.optString("token")) + "; " + maskedJson(json));
                if (resultCode.equals(HDBaseMtpResponse.RESULTCODE_KICKEDOUT)) {
                    HDQYSystem.kickedOut(errorMsg);
                } else if (resultCode.equals(HDBaseMtpResponse.RESULTCODE_SESSION_EXPIRED)) {
                    HDQYSystem.onUserSessionExpired(errorMsg);
                }
                if (this.listener != null) {
                    listener.onKickout(protocol, "kickout error");
                }
            } else if (resultCode.equals(HDBaseMtpResponse.RESULTCODE_SUCCEED)) {
                HDLogger.d("Networking debug: onResponse:" + protocol.getOperation() + "=>" + maskedJson(json));
                HDLogger.hat("Networking debug: onResponse:" + protocol.getOperation() + " => token" + maskToken(json.optString("token")) + "; " + maskedJson(json));

                if (this.listener != null) {
                    // The cache broker sees the JSON before the protocol transforms it; without a
                    // broker the response still reaches the listener.
                    if (cacheBroker != null) {
                        cacheBroker.onSuccessResponse(protocol, json);
                    } else {
                        HDLogger.w("Networking debug: no cache broker in HDRequestListenerProxy for proto: " + protocol.getOperation() +" , ignoring cache...");
                    }

                    //处理Response,使用的protocol为当前protocol
                    Object result = responseHandling(protocol, listener, json, false);

                    // Cookie models and the session token are applied only after the listener has
                    // handled the result.
                    if (cookieModels != null && protocol instanceof IHDCookieHandler) {
                        IHDCookieHandler h = (IHDCookieHandler) protocol;
                        h.handleCookie(cookieModels);
                    }

                    // Stamps the save time before handing over the token, which makes
                    // setSessionToken ignore new tokens for the next 30 seconds; e.g. a second
                    // login reply arriving 10 seconds later keeps the first token.
                    if (!TextUtils.isEmpty(sessionToken) && protocol instanceof IHDCookieHandler) {
                        final IHDCookieHandler h = (IHDCookieHandler) protocol;
                        //设置session保存时间
                        setUpdateLoginTokenTime();
                        h.handleSessionToke(sessionToken);
                    }

                    HDNotifyCenter.sharedInstance().onResponseSuccess(protocol, result, false);
                }
            } else {
                HDLogger.d("Networking debug: onResponse(Error):" + protocol.getOperation() + "=>" + maskedJson(json));
                HDLogger.hat("Networking debug: onResponse(Error):" + protocol.getOperation() + "=> token=" + maskToken(json.optString("token")) + "; " + maskedJson(json));

                if (this.listener != null) {
                    Object result = protocol.transformFailureResponse(json);
                    listener.onResponseFailure(protocol, result);
                    HDNotifyCenter.sharedInstance().onResponseFailure(protocol, result);
                }
            }
        } catch (HDJsonDataException dataException) {
            HDLogger.d("Networking debug: onResponse(Error):" + protocol.getOperation());
            HDLogger.hat("Networking debug: onResponse(dataException):" + protocol.getOperation() + "=> token=" + maskToken(getSessionToken()) + "; " + protocol.getOperation());
            if (this.listener != null) {
                Object result = new HDDataErrorResponse(dataException);
                listener.onResponseFailure(protocol, result);
                HDNotifyCenter.sharedInstance().onResponseFailure(protocol, result);
            }
        } catch (Exception e) {
            HDLogger.e("Networking debug, exception caught:", e);
            HDLogger.hat("Networking debug: exeption caught: " + protocol.getOperation() + "=> token=" + e);
            // Outside production the exception escapes the proxy. In production it is wrapped in a
            // VolleyError and transformed, and a second failure there is only logged.
            if (!HDQYSystem.isNetPROD()) {
                throw new HDRuntimeException("network parsing error :" + Log.getStackTraceString(e));
            } else if (this.listener != null) {
                try {
                    Object result = protocol.transformFailureResponse(new VolleyError(e));
                    listener.onResponseFailure(protocol, result);
                    HDNotifyCenter.sharedInstance().onResponseFailure(protocol, result);
                } catch (Exception failure) {
                    HDLogger.e("Networking debug, exception caught:", failure);
                }
            }
        } finally {
            // Runs on every exit path, including the rethrow above, so the pool entry for the URL
            // is always dropped.
            HDRequestPools.removeRequest(protocol.getUrl());
        }
    }

    public HDRequestListener getListener() {
        return this.listener;
    }

    public List<HDCookieModel> getCookieModels() {
        return cookieModels;
    }

    public void setCookieModels(List<HDCookieModel> cookieModels) {
        this.cookieModels = cookieModels;
    }

    public static void setSessionToken(String token){
        // An empty token is ignored and never clears the stored one. E.g. with the last save at
        // time T, a token arriving at T+20s is dropped and one arriving at T+31s is kept.
        if(!TextUtils.isEmpty(token) && moreThanUpdateLoginTime()){
            sessionToken = token;
        }
    }

    public static String getSessionToken(){
        return sessionToken;
    }

    // Keeps session tokens out of the logs.
    private static String maskToken(String token) {
        return TextUtils.isEmpty(token) ? "" : "***";
    }

    /**
     * Round-trips through a string to get a separate copy, so masking the token never alters the
     * JSON the listener receives; any failure yields an empty string.
     */
    private static String maskedJson(JSONObject json) {
        try {
            JSONObject copy = new JSONObject(json.toString());
            if (copy.has("token")) {
                copy.put("token", maskToken(copy.optString("token")));
            }
            return copy.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 保持session 更换时间，防止多次请求保持session，以最早那个返回的为标准
     */
    private static void setUpdateLoginTokenTime(){
        updateLoginTokenTime = new Date().getTime();
    }

    /**
     * 处理快速登录多次保存session.
     * 时间间隔确定为多少应该是一个灰色地带，可能收到网络情况影响
     * 现在定位为30秒
     */
    private static boolean moreThanUpdateLoginTime(){
        final long time = new Date().getTime();
        // updateLoginTokenTime starts at 0, so the first token is always accepted.
        return time - updateLoginTokenTime > 30 * 1000;
    }
}
