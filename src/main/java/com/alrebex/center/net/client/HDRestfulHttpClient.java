/*
 * Sends API protocols through a singleton that gives each protocol's listener proxy a cache broker
 * and queues its Volley request. The same broker backs an HDCacheResponseProcessor that serves
 * cached responses. Before a request is sent or loaded from cache, checkCacheType throws if its
 * cache type contradicts its cookie use. A separate static path, sendByOkHttp, builds a GET URL
 * from the protocol's parameters and sends it with a shared OkHttp client. Every outcome of that
 * call is posted through HDRunnablePocket to the protocol's listener proxy.
 */
package com.alrebex.center.net.client;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.alrebex.center.net.cache.HDApiCacheBrokerImpl;
import com.alrebex.center.net.cache.HDCacheApiCacheTypeArbitratorImpl;
import com.alrebex.rooban.mechanism.statistics.HDUncaughtExceptionHandler;
import com.alrebex.rooban.net.base.api.HDBaseProtocol;
import com.alrebex.rooban.net.base.api.HDMtpJsonRequest;
import com.alrebex.rooban.net.base.api.HDRequestListenerProxy;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.net.base.api.cache.HDAPICacheType;
import com.alrebex.rooban.net.base.api.cache.HDApiCacheBroker;
import com.alrebex.rooban.net.base.api.cache.HDCacheApiCacheTypeArbitrator;
import com.alrebex.rooban.net.base.api.cache.HDCacheResponseProcessor;
import com.alrebex.rooban.net.base.volley.VolleyFactory;
import com.alrebex.rooban.net.mock.HDMockableClient;
import com.alrebex.rooban.tag.HDRuntimeException;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.manifest.HDInhoueTypeUtils;
import com.alrebex.rooban.tools.runnable.HDRunnablePocket;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.tools.toast.HDToastUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

public class HDRestfulHttpClient extends HDMockableClient
{
    /**
     * Created on the first call to getApiHttpClient and then shared by every sendByOkHttp call.
     */
    private static OkHttpClient apiHttpClient;


    private static HDRestfulHttpClient s_instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HDRestfulHttpClient sharedInstance()
    {
        if (s_instance == null) {
            s_instance = new HDRestfulHttpClient();
        }
        return s_instance;
    }

    private RequestQueue queue = VolleyFactory.getRequestQueue();

    private HDApiCacheBroker cacheBroker = new HDApiCacheBrokerImpl();
    private HDCacheResponseProcessor cacheResponseProcessor = new HDCacheResponseProcessor();
    private HDCacheApiCacheTypeArbitrator cacheTypeArbitrator;

    /**
     * The processor receives the same broker that sendProtocol hands to listener proxies, so
     * cached reads and network handling use one broker instance.
     */
    private HDRestfulHttpClient()
    {
        cacheResponseProcessor.setCacheBroker(cacheBroker);

        cacheTypeArbitrator = new HDCacheApiCacheTypeArbitratorImpl();
    }

    /**
     * Returns null if the request is already marked old. Any exception, including a failed cast to
     * HDMtpJsonRequest, is printed and also gives null.
     */
    private HDMtpJsonRequest sendRequest(Request request)
    {
        HDMtpJsonRequest mMtpJsonRequest = null;
        try {
            if (!((HDMtpJsonRequest) request).isOld()) {
                ((HDMtpJsonRequest) request).use();
                mMtpJsonRequest = (HDMtpJsonRequest) queue.add(request);
                // Records the URL of the most recently queued request with the uncaught-exception
                // handler.
                HDUncaughtExceptionHandler.getInstance().setLastProto(request.getUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mMtpJsonRequest;
    }

    /**
     * The request is checked and queued here only when super.sendProtocol returns false, and the
     * method returns true in both cases. checkCacheType may throw before anything is queued.
     */
    @Override
    public boolean sendProtocol(IHDProtocol protocol)
    {
        if (!super.sendProtocol(protocol)) {
            checkCacheType(protocol);

            if (protocol.getListenerProxy() != null && cacheBroker != null) {
                protocol.getListenerProxy().setCacheBroker(cacheBroker);
            } else {
                HDLogger.w("Networking debug: send request " + protocol.getOperation() + " without cache broker");
            }

            sendRequest(protocol.getRequest());
        }

        return true;
    }

    /**
     * NO_CACHE always passes. PRIVATE_CACHE requires a request sent with cookies and PUBLIC_CACHE
     * requires one sent without, otherwise an HDRuntimeException is thrown. Any other type only
     * fails an assertion.
     */
    private void checkCacheType(IHDProtocol protocol)
    {
        HDAssert.assertTrue(cacheTypeArbitrator != null);

        if (protocol.getCacheType() != HDAPICacheType.NO_CACHE) {
            if (protocol.getCacheType() == HDAPICacheType.PRIVATE_CACHE) {
                if (!cacheTypeArbitrator.isInPrivateApiSet(protocol)) {
                    throw new HDRuntimeException("确定放私有库吗，未登录下无法保存的哟");
                }
            } else if (protocol.getCacheType() == HDAPICacheType.PUBLIC_CACHE) {
                if (!cacheTypeArbitrator.isInPublicApiSet(protocol)) {
                    throw new HDRuntimeException("确定放公有库吗, 所有用户都可以访问呦");
                }
            } else {
                HDAssert.assertTrue(false);
            }

            HDLogger.d("Networking debug: cache type check passed!");
        }
    }

    /**
     * Differs from asyncLoadFromCache only in the flag passed to process. On a cache hit, builds
     * whose in-house type is not set to release show a toast.
     */
    @Override
    public void syncLoadFromCache(IHDProtocol protocol) {
        HDAssert.assertTrue(cacheBroker != null && cacheResponseProcessor != null && protocol != null);
        checkCacheType(protocol);

        boolean cacheHit = cacheResponseProcessor.process(protocol, false);

        if (cacheHit) {
            if (!HDInhoueTypeUtils.sharedInstance().isInhouseTypeSetToRelease()) {
                HDToastUtils.showToast("有数据来自Cache", 0);
            }
        }
    }

    @Override
    public void asyncLoadFromCache(IHDProtocol protocol) {
        HDAssert.assertTrue(cacheBroker != null && cacheResponseProcessor != null && protocol != null);
        checkCacheType(protocol);

        boolean cacheHit = cacheResponseProcessor.process(protocol, true);

        if (cacheHit) {
            if (!HDInhoueTypeUtils.sharedInstance().isInhouseTypeSetToRelease()) {
                HDToastUtils.showToast("有数据来自Cache", 0);
            }
        }
    }

    /****************************************************************
     *    静态方法
     * *****************************************************************
     */

    /**
     * 通过单例发送请求
     */
    public static void send(IHDProtocol protocol) {
        HDAssert.assertTrue(protocol != null);
        sharedInstance().sendProtocol(protocol);
    }

    //OKHTTP发送请求，结果回调到协议的监听代理
    public static void sendByOkHttp(final HDBaseProtocol protocol){
        // Parameters go into the query string, and no request body is built.
        String url = appendParams(protocol.getUrl(), protocol.getParam());
        okhttp3.Request request = new okhttp3.Request.Builder()
                .headers(getHeaders(protocol))
                .url(url)
                .build();

        // Callbacks run on an OkHttp thread, so each outcome is posted through HDRunnablePocket
        // before the listener proxy is called.
        getApiHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                HDRunnablePocket.post(new Runnable() {
                    @Override
                    public void run() {
                        protocol.getListenerProxy().onErrorResponse(new VolleyError(e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 200 counts as success; any other code, including other 2xx codes, becomes a
                // VolleyError with the text "HTTP <code>".
                if (response.code() == 200){
                    try {
                        // A failure to read the body or to parse it as a JSON object falls into
                        // the catch below and is delivered as an error response.
                        final JSONObject jo = new JSONObject(response.body().string());

                        HDRunnablePocket.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Exceptions thrown while handling the parsed response inside
                                    // the posted runnable are turned into onErrorResponse as well.
                                    HDRequestListenerProxy.responseHandling(protocol,protocol.getListener(),jo,false);

                                } catch (Exception e) {
                                    e.printStackTrace();

                                    protocol.getListenerProxy().onErrorResponse(new VolleyError(e));

                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        final VolleyError volleyError = new VolleyError(e);
                        HDRunnablePocket.post(new Runnable() {
                            @Override
                            public void run() {
                                protocol.getListenerProxy().onErrorResponse(volleyError);
                            }
                        });

                    }
                } else {
                    final VolleyError volleyError = new VolleyError("HTTP " + response.code());
                    response.close();
                    HDRunnablePocket.post(new Runnable() {
                        @Override
                        public void run() {
                            protocol.getListenerProxy().onErrorResponse(volleyError);
                        }
                    });
                }
            }
        });

    }

    /**
     * Adds the protocol's headers and then its extra headers. Headers.Builder.add keeps
     * duplicates, so a key present in both maps is sent twice.
     */
    private static Headers getHeaders(HDBaseProtocol protocol){

        Headers.Builder builder = new Headers.Builder();
        if (protocol.getHeaders() != null){
            Map<String,String> headers = protocol.getHeaders();
            for (String key:headers.keySet()){
                builder.add(key,headers.get(key));
            }
        }

        if (protocol.getExtraHeader() != null){
            Map<String,String> headers = protocol.getExtraHeader();
            for (String key:headers.keySet()){
                builder.add(key,headers.get(key));
            }
        }


        return builder.build();
    }

    /**
     * 通过参数集合拼接后缀
     */
    private static String appendParams(String urlPath,Map<String,Object> params){

        // Example: "/list" with a=1 and b="x y" becomes "/list?a=1&b=x%20y&", and the trailing "&"
        // is then removed. A path that already contains "?" starts with "&" instead.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(urlPath);

        if (urlPath.contains("?")){
            stringBuilder.append("&");
        }else {
            stringBuilder.append("?");
        }

        // Pairs follow the map's iteration order, and null values are written as "null" by
        // String.valueOf.
        if(params != null && (!params.isEmpty())) {
            for (String key : params.keySet()) {


                Object value = params.get(key);

                stringBuilder.append(key).append("=").append(Uri.encode(String.valueOf(value))).append("&");
            }
        }

        // Removes either the trailing "&" after the last pair or the lone "?" or "&" when there
        // are no params, so an empty map returns urlPath unchanged.
        stringBuilder.deleteCharAt(stringBuilder.length()-1);

        return stringBuilder.toString();
    }

    private static OkHttpClient getApiHttpClient(){
        // Read and connect timeouts are both 30 seconds.
        if (apiHttpClient == null){
            apiHttpClient = new OkHttpClient.Builder()
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .build();
        }

        return apiHttpClient;
    }
}
