/*
 * Turns a contract detail JSON object into a bean with house area, address and image URLs, passing
 * each image URL through HDImageTools.addBaseHost before storing it.
 */
package com.alrebex.eif.models.base.contract;

import com.alrebex.center.business.imageProcessing.HDImageTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HDContractDetailBean {

    private String houseArea;
    private String houseAddress;
    private List<String> imgList;

    /**
     * The argument must be non-null, because optString is called on it directly; a missing text
     * key gives an empty string.
     */
    public static HDContractDetailBean parse(JSONObject jsonObject) {
        HDContractDetailBean bean = new HDContractDetailBean();
        bean.houseArea = jsonObject.optString("houseArea");
        bean.houseAddress = jsonObject.optString("houseAddress");

        JSONArray jsonArray = jsonObject.optJSONArray("imageUrl");
        // imgList stays null when "imageUrl" is absent or not an array, so callers of getImgList
        // must check for null; empty entries are still added.
        if (jsonArray != null) {
            bean.imgList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String imgUrl = jsonArray.optString(i);
                bean.imgList.add(HDImageTools.addBaseHost(imgUrl));
            }
        }
        return bean;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

}
