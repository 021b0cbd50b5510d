/*
 * Builds the company rent publishing request. Setters fill eight fields, and getParam copies all
 * eight into one map under keys named after the fields. Three of the values are String arrays and
 * are put into the map as arrays. A successful reply is parsed into a new
 * HDCompanyPublishRentResponse.
 */
package com.alrebex.eif.net.api.publishhouse;

import com.alrebex.eif.net.models.publishhouse.HDCompanyPublishRentResponse;
import com.alrebex.rooban.net.base.api.HDMTPProtocol;
import com.alrebex.rooban.net.base.api.HDRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HDCompanyPublishRentProtocol extends HDMTPProtocol{

    public HDCompanyPublishRentProtocol(HDRequestListener listener){
        super(listener);
    }
    @Override
    public Map<String, Object> getParam() {
        // Every key is put even when its setter was never called, so an unset field goes out as a
        // null value. The arrays in the map are the same objects the setters received, so changing
        // one after setting it changes what getParam returns.
        Map<String,Object> param = new HashMap<>();
        param.put("area",area);
        param.put("address",address);
        param.put("houseCertificateNo",houseCertificateNo);
        param.put("houseCerImageData",houseCerImageData);
        param.put("companyName",companyName);
        param.put("duty",duty);
        param.put("licenseImage",licenseImage);
        param.put("standOrderImage",standOrderImage);
        return param;
    }

    @Override
    public String getOperation() {
        return "v1/house/op_company_publish.json";
    }

    @Override
    public Object transformSuccessResponse(JSONObject response) throws Exception {
        return new HDCompanyPublishRentResponse().parse(response);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHouseCertificateNo(String houseCertificateNo) {
        this.houseCertificateNo = houseCertificateNo;
    }

    /**
     * Keeps the array reference as given. A null or empty array passes through to getParam
     * unchanged.
     */
    public void setHouseCerImageData(String[] houseCerImageData) {
        this.houseCerImageData = houseCerImageData;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setLicenseImage(String[] licenseImage) {
        this.licenseImage = licenseImage;
    }

    public void setStandOrderImage(String[] standOrderImage) {
        this.standOrderImage = standOrderImage;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * These fields are declared after the methods that use them, which Java allows for instance
     * fields. area has no setter check and is sent under "area" exactly as set.
     */
    private String area;
    private String address;//房屋详细地址
    private String houseCertificateNo;//不动产证号
    private String[] houseCerImageData;//不动产证
    private String companyName;//公司名
    private String duty;//纳税号
    private String[] licenseImage;//营业执照
    private String[] standOrderImage;//房东与担保公司签约书
}
