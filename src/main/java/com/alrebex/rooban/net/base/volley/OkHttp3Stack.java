package com.alrebex.rooban.net.base.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley 的网络层，用 OkHttp 发送请求：方法、请求头和请求体取自 Volley 的 Request，
 * 返回状态码、全部响应头和完整的响应体。超时取请求当前的超时（见 MtpRetryPolicy）。
 */
public class OkHttp3Stack extends BaseHttpStack {

    private final OkHttpClient client;

    /**
     * sslSocketFactory 与 trustManager 都不为 null 时用于 https，否则使用 OkHttp 的系统默认设置。
     */
    public OkHttp3Stack(SSLSocketFactory sslSocketFactory, BaseX509TrustManager trustManager) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (sslSocketFactory != null && trustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }
        client = builder.build();
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : additionalHeaders.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        setMethodAndBody(builder, request);

        Response response = callClient.newCall(builder.build()).execute();
        try {
            List<Header> headers = new ArrayList<>();
            Headers okHeaders = response.headers();
            for (int i = 0; i < okHeaders.size(); i++) {
                headers.add(new Header(okHeaders.name(i), okHeaders.value(i)));
            }
            ResponseBody body = response.body();
            byte[] content = body == null ? new byte[0] : body.bytes();
            return new HttpResponse(response.code(), headers, content);
        } finally {
            response.close();
        }
    }

    private static void setMethodAndBody(okhttp3.Request.Builder builder, Request<?> request)
            throws AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                } else {
                    builder.get();
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete(createBody(request, false));
                break;
            case Request.Method.POST:
                builder.post(createBody(request, true));
                break;
            case Request.Method.PUT:
                builder.put(createBody(request, true));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(createBody(request, true));
                break;
            default:
                throw new IllegalStateException("Unknown method type: " + request.getMethod());
        }
    }

    /**
     * POST/PUT/PATCH 必须带请求体，没有时发送空体；DELETE 没有请求体时不带。
     */
    private static RequestBody createBody(Request<?> request, boolean required) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body == null) {
            if (!required) {
                return null;
            }
            body = new byte[0];
        }
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }
}
