/*
 * Builds the individual rent publishing request. Setters fill the area, address, certificate
 * number and certificate image array, and getParam puts those four values under keys named after
 * the fields. A successful JSON reply is parsed into a new HDPublishRentResponse.
 */
package com.alrebex.eif.net.api.publishhouse;

import com.alrebex.eif.net.models.publishhouse.HDPublishRentResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HDPublishRentProtocol extends HDMTPProtocol{

    public HDPublishRentProtocol(HDRequestListener listener){
        super(listener);
    }
    @Override
    public Map<String, Object> getParam() {
        // All four keys are always present. A field whose setter was not called goes out as null,
        // and the image array is the same object passed to setHouseCerImageData.
        Map<String,Object> param = new HashMap<>();
        param.put("area",area);
        param.put("address",address);
        param.put("houseCerImageData",houseCerImageData);
        param.put("houseCertificateNo",houseCertificateNo);
        return param;
    }

    @Override
    public String getOperation() {
        return "v1/house/op_publish_rent.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDPublishRentResponse()
                .parse(response);
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setHouseCertificateNo(String houseCertificateNo) {
        this.houseCertificateNo = houseCertificateNo;
    }

    /**
     * Stores the array reference without copying it here. Later edits by the caller to that array
     * show up in the next getParam map.
     */
    public void setHouseCerImageData(String[] houseCerImageData) {
        this.houseCerImageData = houseCerImageData;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * These fields are declared after the methods that read them, which Java allows, and default
     * to null until their setters run.
     */
    private String area;
    private String address;//房屋详细地址
    private String houseCertificateNo;//不动产证号
    private String[] houseCerImageData;//不动产证

}
