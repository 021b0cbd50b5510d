/*
 * Parses the rented-house list response into a list of HouseBean rows, one for each element of the
 * rentList array. Two display strings are derived as side effects of setters rather than read from
 * JSON: setStatus maps the status code to a label, and setNextPayTime formats a positive timestamp
 * through HDDateUtils. The isNetError flag is never set by parse; callers set it themselves to
 * mark a failed request.
 */
package com.alrebex.eif.models.base.personal;

import com.alrebex.center.business.imageProcessing.HDImageTools;
import com.alrebex.eif.models.base.HDHouseStatus;
import com.alrebex.eif.tools.HDDateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HDRentHouseListBean {
    /**
     * parse always assigns a list here, so only beans built without parse can have it null.
     */
    private List<HouseBean> houseList;
    /**
     * Defaults to false; only setNetError changes it.
     */
    private boolean isNetError;

    public static class HouseBean {
        private String imageURL;
        private String area;
        private String detailArea;
        private int status;
        private String rateMoney;
        private String houseId;
        /**
         * Normally filled by setStatus; a later setStatus with a known code overwrites any value
         * given through setStatusDes.
         */
        private String statusDes;
        private long nextPayTime;
        private String payTimeDes;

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

        /**
         * Picks a fixed Chinese label for each of six HDHouseStatus constants; any other code
         * leaves statusDes as it was, which is null on a fresh bean.
         */
        public void setStatus(int status) {
            this.status = status;
            if (this.status == HDHouseStatus.RENT_HOUSE_CHECKING) {
                statusDes = "贷款审核中";
            } else if (this.status == HDHouseStatus.RENT_HOUSE_CHECK_SUCCESS) {
                statusDes = "贷款已通过";
            } else if (this.status == HDHouseStatus.RENT_HOUSE_RENTING) {
                statusDes = "租赁中";
            } else if (this.status == HDHouseStatus.RENT_HOUSE_CHECK_FAILED) {
                statusDes = "审核失败";
            } else if (this.status == HDHouseStatus.RENT_HOUSE_FINISH) {
                statusDes = "已结束";
            } else if (this.status == HDHouseStatus.RENT_IN_THE_LOAD) {
                statusDes = "放款中";
            }
        }

        public String getRateMoney() {
            return rateMoney;
        }

        public void setRateMoney(String rateMoney) {
            this.rateMoney = rateMoney;
        }

        public long getNextPayTime() {
            return nextPayTime;
        }

        /**
         * A zero or negative time, which is what optLong gives for a missing repaymentDate, leaves
         * payTimeDes unchanged, so the UI sees null instead of a formatted epoch date.
         */
        public void setNextPayTime(long nextPayTime) {
            this.nextPayTime = nextPayTime;
            if (nextPayTime > 0) {
                payTimeDes = HDDateUtils.timestampToDate(nextPayTime);
            }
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

        public String getPayTimeDes() {
            return payTimeDes;
        }

        public void setPayTimeDes(String payTimeDes) {
            this.payTimeDes = payTimeDes;
        }
    }

    /**
     * jsonObject must be non-null, because optJSONArray is called on it without a check; a missing
     * rentList key gives an empty list.
     */
    public static HDRentHouseListBean parse(JSONObject jsonObject) {
        HDRentHouseListBean houseListBean = new HDRentHouseListBean();
        houseListBean.houseList = new ArrayList<>();

        JSONArray jsonArray = jsonObject.optJSONArray("rentList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                HouseBean houseBean = new HouseBean();
                JSONObject jo = jsonArray.optJSONObject(i);
                // An element that is not a JSON object still adds an empty HouseBean below, so the
                // list size always equals the array length.
                if (jo != null) {
                    houseBean.setArea(jo.optString("houseArea"));
                    houseBean.setImageURL(HDImageTools.addBaseHost(jo.optString("imgUrl")));
                    houseBean.setDetailArea(jo.optString("houseAddress"));
                    houseBean.setStatus(jo.optInt("rentStatus"));
                    houseBean.setRateMoney(jo.optString("monthlyRental"));
                    houseBean.setNextPayTime(jo.optLong("repaymentDate"));
                    // The row id comes from the rentalId key, not houseId.
                    houseBean.setHouseId(jo.optString("rentalId"));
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

    /**
     * Checks for null as well as size zero.
     */
    public boolean isListDataEmpty() {
        return ((houseList == null) || (houseList.size() == 0));
    }
}
