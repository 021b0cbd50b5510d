/*
 * Turns one rented-house detail JSON object into a bean, using parse as the only factory that
 * reads JSON. Each scalar field is copied from a fixed key, with the org.json opt* defaults when a
 * key is missing. The repaymentDetail array becomes a list of PayPeriodBean rows, and
 * contactImgList becomes a list of image URLs. Image URLs, both the main one and each contact
 * image, go through HDImageTools.addBaseHost before storage. Two money values are held as floats
 * and handed back as Strings by their getters.
 */
package com.alrebex.eif.models.base.personal;

import android.text.TextUtils;

import com.alrebex.center.business.imageProcessing.HDImageTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HDRentHouseDetailBean {
    private String imageURL;
    private String area;
    private String detailArea;
    private int status;
    /**
     * Stored as a float but read back only as a String through getRateMoney; returnMoney works the
     * same way.
     */
    private float rateMoney;
    private String houseId;
    private String ownerName;
    private String ownerPhone;
    private float returnMoney;
    private long lastPayTime;
    private int period;
    private int isRepaymentFinish;
    /**
     * parse never fills this, so it stays null unless a caller uses setRemainDays.
     */
    private String remainDays;
    /**
     * For a non-null JSON input, parse always sets this to a list, empty when repaymentDetail is
     * absent, so callers can iterate it without a null check; it is null only for a bean built
     * directly or parsed from null.
     */
    private List<PayPeriodBean> payList;
    /**
     * Unlike payList, this stays null when the contactImgList key is absent; isContactImageEmpty
     * treats null and empty alike.
     */
    private List<String> contactImgList;
    private String failReason;

    /**
     * One row of the repaymentDetail array; period, money and date are kept as the raw strings
     * from JSON, while status is an int that defaults to 0 when repayStatus is missing.
     */
    public static class PayPeriodBean {
        private String period;
        private String money;
        private int status;
        private String date;

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * Always returns a new bean and never null; a null argument yields a bean with every field at
     * its Java default.
     */
    public static HDRentHouseDetailBean parse(JSONObject jsonObject) {
        HDRentHouseDetailBean houseDetailBean = new HDRentHouseDetailBean();
        if (jsonObject != null) {
            houseDetailBean.setImageURL(HDImageTools.addBaseHost(jsonObject.optString("imageURL")));
            houseDetailBean.setArea(jsonObject.optString("houseArea"));
            houseDetailBean.setDetailArea(jsonObject.optString("houseAddress"));
            houseDetailBean.setStatus(jsonObject.optInt("status"));
            // optDouble yields NaN for a missing or non-numeric key, and the float cast keeps it,
            // so getRateMoney would then return "NaN"; the amount key below behaves the same.
            houseDetailBean.setRateMoney((float) jsonObject.optDouble("monthlyRetal"));

            houseDetailBean.setHouseId(jsonObject.optString("houseId"));
            houseDetailBean.setHouseId(jsonObject.optString("houseId"));
            houseDetailBean.setOwnerName(jsonObject.optString("landlordName"));
            houseDetailBean.setOwnerPhone(jsonObject.optString("landlordPhone"));
            houseDetailBean.setReturnMoney((float) jsonObject.optDouble("amount"));
            houseDetailBean.setLastPayTime(jsonObject.optLong("repaymentDate"));
            houseDetailBean.setPeriod(jsonObject.optInt("period"));
            houseDetailBean.setIsRepaymentFinish(jsonObject.optInt("isFinish"));
            houseDetailBean.setFailReason(jsonObject.optString("failReason"));

            // The list is installed before the loop because each row is appended through
            // getPayList rather than a local list.
            houseDetailBean.setPayList(new ArrayList<>());
            JSONArray jsonArray = jsonObject.optJSONArray("repaymentDetail");
            if (jsonArray != null) {
                // Rows keep the array's order and count, and each element is read with
                // optJSONObject before its fields are copied.
                for (int i = 0; i < jsonArray.length(); i++) {
                    PayPeriodBean payPeriodBean = new PayPeriodBean();
                    JSONObject tmpJo = jsonArray.optJSONObject(i);
                    payPeriodBean.setPeriod(tmpJo.optString("period"));
                    payPeriodBean.setMoney(tmpJo.optString("amount"));
                    payPeriodBean.setStatus(tmpJo.optInt("repayStatus"));
                    payPeriodBean.setDate(tmpJo.optString("date"));

                    houseDetailBean.getPayList().add(payPeriodBean);
                }
            }

            // Only non-empty entries are kept, so for ["", "a.png"] the stored list has a single
            // entry, the result of addBaseHost("a.png").
            JSONArray ja = jsonObject.optJSONArray("contactImgList");
            if (ja != null) {
                houseDetailBean.contactImgList = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    String imgUrl = ja.optString(i);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        houseDetailBean.contactImgList.add(HDImageTools.addBaseHost(imgUrl));
                    }
                }
            }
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

    /**
     * Built by string concatenation of the float, so 1500f gives "1500.0" and 1234.5f gives
     * "1234.5"; no rounding or currency formatting is applied.
     */
    public String getRateMoney() {
        return "" + rateMoney;
    }

    public void setRateMoney(float rateMoney) {
        this.rateMoney = rateMoney;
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
        return "" + returnMoney;
    }

    public void setReturnMoney(float returnMoney) {
        this.returnMoney = returnMoney;
    }

    public long getLastPayTime() {
        return lastPayTime;
    }

    public void setLastPayTime(long lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    public String getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(String remainDays) {
        this.remainDays = remainDays;
    }

    public List<PayPeriodBean> getPayList() {
        return payList;
    }

    public void setPayList(List<PayPeriodBean> payList) {
        this.payList = payList;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getIsRepaymentFinish() {
        return isRepaymentFinish;
    }

    public void setIsRepaymentFinish(int isRepaymentFinish) {
        this.isRepaymentFinish = isRepaymentFinish;
    }

    public List<String> getContactImgList() {
        return contactImgList;
    }

    public void setContactImgList(List<String> contactImgList) {
        this.contactImgList = contactImgList;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    /**
     * True both when the key was absent in the JSON (list null) and when every entry was empty or
     * filtered out (list empty).
     */
    public boolean isContactImageEmpty() {
        return ((contactImgList == null) || (contactImgList.size() == 0));
    }
}
