/*
 * Configures a SnowWebView and runs scripts in it on behalf of an H5ViewInterface. init installs
 * the chrome and page clients and sets caching, user agent and debugging, then loads either a URL
 * or inline HTML; it does not use the view. onBack, sendEvent and runJS reach the web view through
 * the view given to setView, so setView must be called before them.
 */
package com.alrebex.eif.business.support.web;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.alrebex.center.net.config.HDNetConfiguration;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.utils.H5JsFunctionUtils;

public class HDH5Presenter {
    private H5ViewInterface h5View;
    /**
     * Time from SystemClock.elapsedRealtime of the last cache bypass; it starts at 0, so the first
     * init measures from device boot.
     */
    private long lastLoadTime = 0;

    public void setView(H5ViewInterface view) {
        h5View = view;
    }

    public void init(final SnowWebView snowView, String url, String htmlData, boolean hardWare) {
        SnowWebChromeClient mHDSnowWebChromeClient = new SnowWebChromeClient(mSnowHandler);
        SnowWebViewClient mHDSnowWebViewClient = new SnowWebViewClient("");
        // More than 600000 ms (10 minutes) since lastLoadTime switches this view to loading
        // without cache; this class never sets the mode back.
        if (SystemClock.elapsedRealtime() - lastLoadTime > 1000 * 60 * 10) {
            snowView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            lastLoadTime = SystemClock.elapsedRealtime();
        }
        snowView.getSettings().setJavaScriptEnabled(true);
        // 添加自定义浏览器标识
        String userAgent = snowView.getSettings().getUserAgentString() + " HengDaJinFu";
        // The fixed token is appended after a space to the default user agent, so pages can
        // recognise this app's browser.
        snowView.getSettings().setUserAgentString(userAgent);
        snowView.setWebChromeClient(mHDSnowWebChromeClient);
        snowView.setWebViewClient(mHDSnowWebViewClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is enabled only on API 19 and up, for a debuggable
            // app, when the network configuration is not production.
            if ((HDWalletApp.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                if (!HDNetConfiguration.sharedInstance().isPROD()) {
                    SnowWebView.setWebContentsDebuggingEnabled(true);
                }
            }
        }
        if (hardWare) {
            snowView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // An empty or null url selects inline HTML with a null base URL, and htmlData becomes the
        // page.
        if (TextUtils.isEmpty(url)) {
            snowView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        } else {
            snowView.loadUrl(url);
        }
    }

    public boolean onBack() {
        return sendEvent("back");
    }

    public boolean sendEvent(String event) {
        boolean result = false;
        String eventFunction = H5JsFunctionUtils.getEventFunction(event);
        // Returns true only when a script function is mapped to this event, which lets onBack
        // consume the key; the function is called with no arguments.
        if (!TextUtils.isEmpty(eventFunction) && !TextUtils.isEmpty(event)) {
            runJS(eventFunction, "");
            result = true;
        }
        return result;
    }

    public void runJS(final String functionName, final String data) {
        if (getView().getWebview() != null) {
            // Posted to the web view's queue, and the web view is checked again inside because
            // getWebview may return null by the time the task runs.
            getView().getWebview().post(new Runnable() {
                @Override
                public void run() {
                    if (getView().getWebview() != null) {
                        // data is inserted as-is into the call, so it must already be script
                        // source; e.g. runJS("f", "1") loads "javascript:f(1);".
                        getView().getWebview().loadUrl("javascript:" + functionName + "(" + data + ");");
                    }
                }
            });
        }
    }

    private SnowWebChromeClient.SnowWatcher mSnowHandler = new SnowWebChromeClient.SnowWatcher() {
        @Override
        public void exec(final String service, final String action, final String callbackId, final String message) {

        }

        @Override
        public boolean isUrlWhiteListed(String url) {
            return false;

        }
    };


    private H5ViewInterface getView() {
        return h5View;
    }
}
