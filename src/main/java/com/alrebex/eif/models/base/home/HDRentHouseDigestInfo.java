/*
 * Parses one house summary for the home page list: the image URL with the base host added, the
 * title, the monthly rent and the id.
 */
package com.alrebex.eif.models.base.home;

import com.alrebex.center.business.imageProcessing.HDImageTools;

import org.json.JSONObject;

public class HDRentHouseDigestInfo {
    public String imageURL;
    public String name;
    public int rentMoney;
    public int houseId;
    public int imageResId;
    /**
     * A null object gives null strings and zero numbers. imageResId is never set here and stays 0.
     */
    public static HDRentHouseDigestInfo parse(JSONObject jo) {
        HDRentHouseDigestInfo rentHouseInfo = new HDRentHouseDigestInfo();
        if (jo != null) {
            rentHouseInfo.imageURL = HDImageTools.addBaseHost(jo.optString("image"));
            rentHouseInfo.name = jo.optString("title");
            rentHouseInfo.rentMoney = jo.optInt("rentMoney");
            rentHouseInfo.houseId = jo.optInt("houseId");
        }
        return rentHouseInfo;

    }
}
