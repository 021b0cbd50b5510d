/*
 * Volley request that sends a ready-made multipart byte array as its body. It passes null JSON
 * parameters to HDMtpJsonRequest, keeps the bytes for getBody, and declares multipart/form-data
 * with a boundary in getBodyContentType.
 */
package com.alrebex.rooban.net.upload;

import com.android.volley.Response;
import com.alrebex.rooban.net.base.api.HDBaseProtocol;
import com.alrebex.rooban.net.base.api.HDMtpJsonRequest;

import org.json.JSONObject;

/**
 * 用于上传图像的请求。
 */
public class HDMtpJsonMultipartRequest extends HDMtpJsonRequest {

    /**
     * Same literal as the BOUNDARY in HDMultipartBaseProtocol, which writes the part delimiters
     * into the body; the header and the body must name the same boundary for the server to split
     * the parts.
     */
    private String BOUNDARY = "------WebKitFormBoundaryuwYcfA2AIgxqIxA1"; //数据分隔线
    private String MULTIPART_FORM_DATA = "multipart/form-data";
    private byte[] requestBody;

    public HDMtpJsonMultipartRequest(byte[] requestBody,
         String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, HDBaseProtocol hdBaseProtocol) {
        super(null, url, listener, errorListener, hdBaseProtocol);

        this.requestBody = requestBody;
    }

    @Override
    public String getBodyContentType() {
        return MULTIPART_FORM_DATA + "; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        // Returns the stored array itself, or null if the request was built with a null body.
        byte[] result = null;
        try {
            result = requestBody;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
