package com.alrebex.eif.business.support.web;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alrebex.rooban.tools.json.HDJsonArray;
import com.alrebex.rooban.tools.log.HDLogger;

import org.json.JSONArray;
import org.json.JSONException;

public class SnowWebChromeClient extends WebChromeClient {

    private static final String SCHEME = "snow://";
    private SnowWatcher mSnowWatcher;


    SnowWebChromeClient(SnowWatcher mSnowWatcher) {
        this.mSnowWatcher = mSnowWatcher;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (view instanceof SnowWebView) {
            ((SnowWebView) view).onProgressChanged(newProgress);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String defaultValue, String message, JsPromptResult result) {
        HDLogger.d("url:" + url + ",message:" + message + ",defaultValue:" + defaultValue + ",result:" + result);
        if (defaultValue != null &&
                defaultValue.length() > SCHEME.length() && defaultValue.startsWith(SCHEME)) {
            try {
                HDLogger.d(defaultValue.substring(SCHEME.length()));
                JSONArray array = new HDJsonArray(defaultValue.substring(SCHEME.length()));
                String service = array.getString(0);
                String action = array.getString(1);
                String callbackId = array.getString(2);
                String msg = array.getString(3);
                String r = exec(service, action, callbackId, msg);
                if (r == null) r = "";
                // exec returns null in every case, so the prompt is confirmed with an empty
                // string; returning true tells the web view the prompt is handled and no dialog is
                // shown.
                result.confirm(r);
                return true;
            } catch (JSONException e) {
                // A malformed array is only logged, and the false below leaves the prompt to the
                // default handling.
                e.printStackTrace();
            }
        }
        return false;
    }

    private String exec(final String service, final String action, String callbackId, final String rawArgs) {
        if (this.mSnowWatcher != null) {
            this.mSnowWatcher.exec(service, action, callbackId, rawArgs);
        }
        return null;
    }


    public interface SnowWatcher {
        boolean isUrlWhiteListed(String appScheme);

        void exec(final String service, final String action, String callbackId, final String rawArgs);
    }
}
