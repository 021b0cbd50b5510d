/*
 * Parses the "my houses" response into a list of HouseBean rows plus a net-error flag. Each row
 * gets its status through setStatus, which also derives the Chinese status label, and its image
 * URL through HDImageTools.addBaseHost. setRentPayDate keeps a formatted date text in step with a
 * timestamp, but parse never calls it.
 */
package com.alrebex.eif.models.base.personal;

import com.alrebex.center.business.imageProcessing.HDImageTools;
import com.alrebex.eif.tools.HDDateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的-房源信息
 */

public class HDMyHouseListBean {

    /**
     * Always non-null after parse; isListDataEmpty also handles a null passed to setHouseList.
     */
    private List<HouseBean> houseList;
    private boolean isNetError;


    /**
     * The argument must be non-null. Every array element adds a row. A non-object element gives a
     * row with null fields, status 0 and a null statusDes, because setStatus is never called for
     * it. In an object, a missing key gives an empty string or status 0. The keys rentStatus,
     * monthlyRental, startDate and endDate map to status, rateMoney and the two date-text fields.
     */
    public static HDMyHouseListBean parse(JSONObject jsonObject) {
        HDMyHouseListBean houseListBean = new HDMyHouseListBean();
        houseListBean.houseList = new ArrayList<>();

        JSONArray jsonArray = jsonObject.optJSONArray("houseList");
        if(jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                HouseBean houseBean = new HouseBean();
                JSONObject jo = jsonArray.optJSONObject(i);
                if (jo != null) {
                    houseBean.setArea(jo.optString("houseArea"));
                    houseBean.setDetailArea(jo.optString("houseAddress"));
                    // addBaseHost is applied even to the empty string that optString returns for a
                    // missing "imageUrl".
                    houseBean.setImageURL(HDImageTools.addBaseHost(jo.optString("imageUrl")));
                    houseBean.setStatus(jo.optInt("rentStatus"));
                    houseBean.setRateMoney(jo.optString("monthlyRental"));
                    // The start and end date texts are stored as sent, not parsed.
                    houseBean.setStartRentDateDes(jo.optString("startDate"));
                    houseBean.setEndRentDateDes(jo.optString("endDate"));
                    houseBean.setHouseId(jo.optString("houseId"));
                }
                houseListBean.houseList.add(houseBean);
            }
        }
        return houseListBean;
    }


    public List<HouseBean> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<HouseBean> houseList) {
        this.houseList = houseList;
    }

    public boolean isNetError() {
        return isNetError;
    }

    public void setNetError(boolean netError) {
        isNetError = netError;
    }

    public boolean isListDataEmpty() {
        return houseList == null || houseList.size() == 0;
    }

    public static class HouseBean {

        /**
         * 0:未出租
         * 1:审核中
         * 3:审核失败
         * 其他:租赁中
         */
        private int status;
        /**
         * Derived by setStatus; setStatusDes can replace it until the next setStatus call
         * overwrites it.
         */
        private String statusDes;
        private String imageURL;

        // 面积
        private String area;
        // 地址
        private String detailArea;
        // 月租金
        private String rateMoney;

        // 起租日期
        private String startRentDateDes;
        // 结束日期
        private String endRentDateDes;
        private String houseId;

        // 租金支付日
        private String rentPayDateDes;
        /**
         * Timestamp whose text form is kept in rentPayDateDes.
         */
        private long rentPayDate;

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Only 0, 1 and 3 have their own labels; every other value, including 2 and negatives,
         * gets the leased label. Example: status 2 gives "租赁中".
         */
        public void setStatus(int status) {
            this.status = status;
            if (this.status == 0) {
                statusDes = "未出租";
            } else if (this.status == 1) {
                statusDes = "审核中";
            } else if (status == 3) {
                statusDes = "审核失败";
            } else {
                statusDes = "租赁中";
            }
        }

        public String getRateMoney() {
            return rateMoney;
        }

        public void setRateMoney(String rateMoney) {
            this.rateMoney = rateMoney;
        }

        public String getStartRentDateDes() {
            return startRentDateDes;
        }

        public void setStartRentDateDes(String startRentDateDes) {
            this.startRentDateDes = startRentDateDes;
        }

        public String getEndRentDateDes() {
            return endRentDateDes;
        }

        public void setEndRentDateDes(String endRentDateDes) {
            this.endRentDateDes = endRentDateDes;
        }

        public long getRentPayDate() {
            return rentPayDate;
        }

        /**
         * Only a positive timestamp refreshes the text. A value of 0 or below leaves the previous
         * rentPayDateDes in place, so the two fields can disagree.
         */
        public void setRentPayDate(long rentPayDate) {
            this.rentPayDate = rentPayDate;
            if (rentPayDate > 0) {
                rentPayDateDes = HDDateUtils.timestampToDate(rentPayDate);
            }
        }

        public String getRentPayDateDes() {
            return rentPayDateDes;
        }

        public void setRentPayDateDes(String rentPayDateDes) {
            this.rentPayDateDes = rentPayDateDes;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getStatusDes() {
            return statusDes;
        }

        public void setStatusDes(String statusDes) {
            this.statusDes = statusDes;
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
    }

}
