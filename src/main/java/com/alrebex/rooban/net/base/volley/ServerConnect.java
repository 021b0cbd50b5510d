/*
 * Maps the internal network status codes to localized message strings read from the application's
 * resources, and keeps a lazily created singleton.
 */
package com.alrebex.rooban.net.base.volley;

import com.alrebex.rooban.R;
import com.alrebex.rooban.app.HDBaseApp;

public class ServerConnect {
    private static ServerConnect instance = null;

    private ServerConnect() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ServerConnect getInstance() {
        if (instance == null) {
            instance = new ServerConnect();
        }
        return instance;
    }

    /**
     * Returns an empty string for STATUS_OK and for any unknown code, which VolleyUtils treats as
     * the cue to fall back to the generic network error text.
     */
    public static String getResultInfo(int code) {
        String res;
        switch (code) {
            case HttpConstants.STATUS_NETWORK_NOT_AVAILABLE:
                res = HDBaseApp.getContext().getString(R.string.rb_str_status_network_not_available);
                break;
            case HttpConstants.STATUS_NETWORK_TIMEOUT:
                res = HDBaseApp.getContext().getString(R.string.rb_str_status_network_timeout);
                break;
            case HttpConstants.STATUS_SYSTEM_ERROR:
                res = HDBaseApp.getContext().getString(R.string.rb_str_status_system_error);
                break;
            case HttpConstants.STATUS_NETWORK_ERROR:
                res = HDBaseApp.getContext().getString(R.string.rb_str_status_network_error);
                break;
            default:
                res = "";
                break;
        }

        return res;
    }

}
