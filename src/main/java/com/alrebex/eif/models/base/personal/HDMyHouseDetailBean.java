/*
 * Parses the detail of one rental house into a bean with getters and setters: address, area, rent,
 * certificate number, landlord and renter contacts, lease dates and two image lists. Several JSON
 * keys differ from the field names, so parse is where they are mapped, and every image URL goes
 * through HDImageTools.addBaseHost. The status is stored as a raw number with no text derived from
 * it.
 */
package com.alrebex.eif.models.base.personal;

import android.text.TextUtils;

import com.alrebex.center.business.imageProcessing.HDImageTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 出租房详情
 */
public class HDMyHouseDetailBean {

    /**
     * Raw value of "status"; no description is derived from it here, unlike the house list bean.
     */
    private int status;
    // 面积
    private String area;
    // 房子地址
    private String detailArea;
    // 出租金额
    private String returnMoney;
    // 房屋证号
    private String houseLicenseNo;
    // 房东姓名
    private String ownerName;
    // 房东电话
    private String ownerPhone;
    private String houseId;

    /**
     * Last paid date, stored as the raw "paiedLastDate" string.
     */
    private String paiedLastDate;
    private String renterName;
    private String renterPhoneNum;

    /**
     * Lease start and end, stored as the raw "startDate" and "endDate" strings without parsing.
     */
    private String startDate;
    private String endDate;

    private String imageURL;

    /**
     * Null when the matching array is absent from the response; otherwise holds only the non-empty
     * entries.
     */
    private List<String> certificateImgList;
    private List<String> contactImgList;

    /**
     * A null argument returns a bean with every field null and status 0. For a non-null object, a
     * missing text key gives an empty string, not null. Keys are mapped as follows: houseArea to
     * area, houseAddress to detailArea, landlordName and landlordPhone to the owner fields,
     * monthlyRetal to returnMoney and certificationNo to houseLicenseNo.
     */
    public static HDMyHouseDetailBean parse(JSONObject jsonObject) {
        HDMyHouseDetailBean houseDetailBean = new HDMyHouseDetailBean();
        JSONObject jo = jsonObject;
        if (jo != null) {
            // addBaseHost is applied even when "imageURL" is missing and optString returns an
            // empty string.
            houseDetailBean.setImageURL(HDImageTools.addBaseHost(jo.optString("imageURL")));
            houseDetailBean.setArea(jo.optString("houseArea"));
            houseDetailBean.setDetailArea(jo.optString("houseAddress"));
            houseDetailBean.setStatus(jo.optInt("status"));
            houseDetailBean.setHouseId(jo.optString("houseId"));

            houseDetailBean.setOwnerName(jo.optString("landlordName"));
            houseDetailBean.setOwnerPhone(jo.optString("landlordPhone"));
            houseDetailBean.setReturnMoney(jo.optString("monthlyRetal"));
            houseDetailBean.setHouseLicenseNo(jo.optString("certificationNo"));

            // Empty strings are skipped, so ["a.jpg", ""] gives a one-item list, and an array
            // holding only empty entries gives an empty but non-null list.
            JSONArray ja = jo.optJSONArray("certificateImgList");
            if (ja != null) {
                houseDetailBean.certificateImgList = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    String imgUrl = ja.optString(i);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        houseDetailBean.certificateImgList.add(HDImageTools.addBaseHost(imgUrl));
                    }
                }
            }

            // Same filtering as for the certificate images, stored in a separate list.
            JSONArray contactJa = jo.optJSONArray("contactImgList");
            if (contactJa != null) {
                houseDetailBean.contactImgList = new ArrayList<>();
                for (int i = 0; i < contactJa.length(); i++) {
                    String imgUrl = contactJa.optString(i);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        houseDetailBean.contactImgList.add(HDImageTools.addBaseHost(imgUrl));
                    }
                }
            }
            // The renter and lease fields are read last, and the date strings are stored as given.
            houseDetailBean.setRenterName(jo.optString("renterName"));
            houseDetailBean.setRenterPhoneNum(jo.optString("renterPhoneNum"));
            houseDetailBean.setStartDate(jo.optString("startDate"));
            houseDetailBean.setEndDate(jo.optString("endDate"));
            houseDetailBean.setPaiedLastDate(jo.optString("paiedLastDate"));
        }
        return houseDetailBean;
    }


    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetailArea() {
        return detailArea;
    }

    public void setDetailArea(String detailArea) {
        this.detailArea = detailArea;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }

    public String getHouseLicenseNo() {
        return houseLicenseNo;
    }

    public void setHouseLicenseNo(String houseLicenseNo) {
        this.houseLicenseNo = houseLicenseNo;
    }

    /**
     * Returns the stored list itself, which may be null; unlike contact images, certificate images
     * have no emptiness helper.
     */
    public List<String> getCertificateImgList() {
        return certificateImgList;
    }

    public void setCertificateImgList(List<String> certificateImgList) {
        this.certificateImgList = certificateImgList;
    }

    public List<String> getContactImgList() {
        return contactImgList;
    }

    public void setContactImgList(List<String> contactImgList) {
        this.contactImgList = contactImgList;
    }

    public String getRenterName() {
        return renterName;
    }

    public void setRenterName(String renterName) {
        this.renterName = renterName;
    }

    public String getRenterPhoneNum() {
        return renterPhoneNum;
    }

    public void setRenterPhoneNum(String renterPhoneNum) {
        this.renterPhoneNum = renterPhoneNum;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPaiedLastDate() {
        return paiedLastDate;
    }

    public void setPaiedLastDate(String paiedLastDate) {
        this.paiedLastDate = paiedLastDate;
    }

    /**
     * True both for the null list left when "contactImgList" is absent and for an empty list.
     */
    public boolean isContactImageEmpty() {
        return contactImgList == null || contactImgList.size() == 0;
    }
}
