/*
 * Decides whether each link stays in this web view or goes to an external activity, using URL
 * prefixes given at construction as a semicolon-separated string. With an empty string, every link
 * stays inside. Load errors go to the SnowWebView's own error state, and request headers are
 * logged in debuggable builds. Certificate errors are shown in a toast and reported.
 */
package com.alrebex.eif.business.support.web;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alrebex.center.tools.HDActivityUtils;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.manifest.HDInhoueTypeUtils;
import com.alrebex.rooban.tools.toast.HDToastUtils;

import java.util.Map;

public class SnowWebViewClient extends WebViewClient {

    String[] safeDomain;
    boolean safeModel = false;

    public SnowWebViewClient(String safeDomain){

        if(TextUtils.isEmpty(safeDomain)){
            safeModel = false;
        }else{
            safeModel = true;
            this.safeDomain = safeDomain.split(";");
        }

    }



    @Override
    public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
        // The client must be attached only to a SnowWebView, since the cast throws
        // ClassCastException for any other WebView.
        super.onReceivedError(view, errorCode, description, failingUrl);
        ((SnowWebView)view).loadError();

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // request headers are only logged in debuggable builds
        if((HDWalletApp.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)!=0) {
            Map<String,String> map = request.getRequestHeaders();
            StringBuilder sb = new StringBuilder();
            sb.append("url:").append(request.getUrl().toString()).append(" method:").append(request.getMethod());
            for(Map.Entry<String,String> entry: map.entrySet()){
                sb.append(" ");
                sb.append(entry.getKey());
                sb.append(":");
                sb.append(entry.getValue());
            }
            HDLogger.d(sb.toString());
        }
        // The superclass returns null, so the resource still loads normally and this method only
        // observes.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        HDLogger.d("should load url"+url);

        // Returning false keeps the URL in this web view. Returning true means it was handled
        // here, by starting an external activity along with a text naming the current page and
        // device model.
        if(!safeModel){
            return false;
        }

        if(safeDomain== null){
            HDActivityUtils.startActivitySafely(HDWalletApp.getContext().getCurrentActivity(), url, "currentUrl:" + view.getUrl() + " model:" + Build.MODEL);
            return true;
        }

        for (String s : safeDomain) {
            if (matchesSafePrefix(url, s.trim())) {
                return false;
            }
        }

        HDActivityUtils.startActivitySafely(HDWalletApp.getContext().getCurrentActivity(), url, "currentUrl:" + view.getUrl() + " model:" + Build.MODEL);


        return true;
    }

    private static boolean matchesSafePrefix(String url, String prefix) {
        if (!url.startsWith(prefix)) {
            return false;
        }
        int hostStart = prefix.indexOf("//");
        hostStart = hostStart < 0 ? 0 : hostStart + 2;
        if (prefix.indexOf('/', hostStart) >= 0 || url.length() == prefix.length()) {
            return true;
        }
        char c = url.charAt(prefix.length());
        if (c == ':') {
            // only a port may follow: in "https://a.com:x@b.com" the host is b.com
            int i = prefix.length() + 1;
            while (i < url.length() && Character.isDigit(url.charAt(i))) {
                i++;
            }
            return i == url.length() || "/?#".indexOf(url.charAt(i)) >= 0;
        }
        return c == '/' || c == '?' || c == '#';
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The superclass call cancels the load through the handler, so the page is never shown
        // with the bad certificate.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        // Release-type builds show only the error code, while other builds add the URL. Both
        // report URL and code as a debug message tagged sslError.
        if (HDInhoueTypeUtils.sharedInstance().isInhouseTypeSetToRelease()) {
            HDToastUtils.showToast("网络环境异常，ssl 证书不可信(" + sslError.getPrimaryError() + ")", Toast.LENGTH_LONG);
        } else {
            HDToastUtils.showToast("网络环境异常，ssl 证书不可信(" + sslError.getPrimaryError() + "),url:" + sslError.getUrl(), Toast.LENGTH_LONG);
        }
        HDQYSystem.reportDebugMessage("sslE url:" + sslError.getUrl() + ",type:" + sslError.getPrimaryError(), "sslError");
    }
}
