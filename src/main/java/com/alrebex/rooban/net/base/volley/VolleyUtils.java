/*
 * Turns a failed Volley request into a localized message for the user.
 */
package com.alrebex.rooban.net.base.volley;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * VolleyUtils
 */
public class VolleyUtils {
    private VolleyUtils() {
    }

    /**
     * 根据请求返回的错误获取错误提示信息
     */
    public static String getErrorMsg(VolleyError error) {
        String msg = "";
        if (error != null && error.networkResponse != null) {
            NetworkResponse result = error.networkResponse;
            // HTTP 302, 405 and 500 map to the system error text; a 404, a timeout with no
            // response, or a null error all end with the network error text instead.
            switch (result.statusCode) {
                case 302:
                case 500:
                case 405:
                    msg = ServerConnect.getResultInfo(HttpConstants.STATUS_SYSTEM_ERROR);
                    break;
                default:
                    break;
            }
        }

        // 404 socketTimeout.. etc
        if (TextUtils.isEmpty(msg)) {
            msg = ServerConnect.getResultInfo(HttpConstants.STATUS_NETWORK_ERROR);
        }
        return msg;
    }

}
