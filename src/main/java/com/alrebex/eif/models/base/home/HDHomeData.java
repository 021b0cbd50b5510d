/*
 * Parses the home page response into banner beans, rent house summaries and a net-error flag, and
 * on login also copies the landlord and renter statuses from the response into the stored current
 * user. parse builds a new instance and fills the two lists through initTopBanners and
 * initRentHouseList. UserInfo.parse separately derives operator and apply states from a UserBean,
 * and setUserInfo attaches such a result, which isEmpty then checks.
 */
package com.alrebex.eif.models.base.home;

import com.alrebex.center.model.HDHomePageBannerBean;
import com.alrebex.center.privatedb.bean.UserBean;
import com.alrebex.eif.dbManagers.HDPrivateUserManager.HDPrivateUserManager;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.rooban.tools.log.HDLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HDHomeData {
    
    /**
     * Both lists are created empty with the instance, so their getters never return null.
     */
    protected ArrayList<HDHomePageBannerBean> topBanners = new ArrayList<>();
    protected ArrayList<HDRentHouseDigestInfo> houseInfoList = new ArrayList<>();
    protected UserInfo userInfo;

    public boolean isNetError() {
        return netError;
    }

    public void setNetError(boolean netError) {
        this.netError = netError;
    }

    /**
     * Defaults to false and parse does not touch it; only setNetError changes it.
     */
    private  boolean netError ;



    public static class UserInfo {

        public static final int APPLY_STATUS_NONE = 0;

        public static final int APPLY_STATUS_REALNAME = 1;
        public static final int APPLY_STATUS_AUTHORIZE_AMOUNT = 2;
        public static final int APPLY_STATUS_LOAN = 3;
        public static final int APPLY_STATUS_REPAYMENT = 4;

        public static final int OPERATOR_STATUS_NONE = 0;

        public static final int OPERATOR_STATUS_LOGIN = 1;
        public static final int OPERATOR_STATUS_REALNAME = 2;

        public int applyStatus;

        public int operatorStatus;

        /**
         * When not logged in, or with no bean, both fields are NONE. A status of 3 on either role
         * makes operatorStatus REALNAME, but applyStatus becomes APPLY_STATUS_REALNAME only from
         * the renter status and otherwise keeps its default of 0. Example: landlord 3 and renter 1
         * give operatorStatus 2 and applyStatus 0.
         */
        public static UserInfo parse(boolean isLogin, UserBean userBean) {
            UserInfo userInfo = new UserInfo();
            if (isLogin && userBean != null) {
                if (userBean.getLandloardStatus() == 3 || userBean.getRenterStatus() == 3) {
                    userInfo.operatorStatus = OPERATOR_STATUS_REALNAME;
                } else {
                    userInfo.operatorStatus = OPERATOR_STATUS_LOGIN;
                }
                if (userBean.getRenterStatus() == 3) {
                    userInfo.applyStatus = APPLY_STATUS_REALNAME;
                }
            } else {
                userInfo.operatorStatus = OPERATOR_STATUS_NONE;
                userInfo.applyStatus = APPLY_STATUS_NONE;
            }
            return userInfo;
        }

    }


    /**
     * Each array element becomes one banner; optJSONObject hands the constructor null for a
     * non-object element.
     */
    private static void initTopBanners(JSONArray ja, HDHomeData homeData) {
        for (int i = 0; i < ja.length(); i++) {
            HDLogger.d("top banners change");
            HDHomePageBannerBean mHDHomePageBannerBean = new HDHomePageBannerBean(ja.optJSONObject(i));
            homeData.topBanners.add(mHDHomePageBannerBean);

        }
    }

    /**
     * Non-object elements still add an entry, because HDRentHouseDigestInfo.parse returns a blank
     * instance for null.
     */
    private static void initRentHouseList(JSONArray ja, HDHomeData homeData) {
        for (int i = 0; i < ja.length(); i++) {
            HDLogger.d("top banners change");
            HDRentHouseDigestInfo info = HDRentHouseDigestInfo.parse(ja.optJSONObject(i));
            homeData.houseInfoList.add(info);
        }
    }

    /**
     * A null argument gives an empty instance with no banners, no houses and no user info; absent
     * arrays are skipped.
     */
    public static HDHomeData parse(JSONObject jo) {
        HDHomeData homeData = null;
        if (jo == null) {
            homeData = new HDHomeData();
        } else {
            homeData = new HDHomeData();

            JSONArray jaTop = jo.optJSONArray("topBannerBeans");
            if (jaTop != null) {
                initTopBanners(jaTop, homeData);
            }

            JSONArray houseJa = jo.optJSONArray("mainHouseBeans");
            if (houseJa != null) {
                initRentHouseList(houseJa, homeData);
            }

            // 登录状态下用服务端返回的状态更新本地用户信息
            if (jo.optJSONObject("userInfoBean") != null && HDAuthManager.getInstance().isLogin()) {
                UserBean userBean = HDAuthManager.getInstance().getCurrentUser();
                JSONObject userBeanJo = jo.optJSONObject("userInfoBean");
                // optInt falls back to the stored value, so a key missing from "userInfoBean"
                // leaves that status unchanged. For example, {"renterStatus":3} with a stored
                // landlord status of 1 keeps 1 and sets the renter status to 3. Both values are
                // then written back and persisted through HDPrivateUserManager.
                int landlordStatus = userBeanJo.optInt("landlordStatus", userBean.getLandloardStatus());
                int renterStatus = userBeanJo.optInt("renterStatus", userBean.getRenterStatus());
                userBean.setLandloardStatus(landlordStatus);
                userBean.setRenterStatus(renterStatus);
                HDPrivateUserManager.updatePrivateUserInfo_UserBean(userBean);
            }
        }
        return homeData;
    }

    /**
     * Banners are ignored here: the result is true only when no UserInfo is attached and the house
     * list is empty.
     */
    public boolean isEmpty(){
        return userInfo == null && houseInfoList.size() == 0;
    }
    public ArrayList<HDHomePageBannerBean> getBannerList() {
        return topBanners;
    }

    public boolean isTopBannerEmpty() {
        return topBanners.size() == 0;
    }

    public ArrayList<HDRentHouseDigestInfo> getHouseInfoList() {
        return houseInfoList;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
