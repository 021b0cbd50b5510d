/*
 * Parses a region-lookup reply. After the common fields, it keeps the current province and city
 * codes and three HDCityInfoBean lists built from the provinceList, cityList and countryList
 * arrays. Getters return the stored lists themselves, so a change a caller makes is seen by every
 * later getter call.
 */
package com.alrebex.eif.net.models.supplement;

import com.alrebex.center.net.utils.HDJsonParseNull;
import com.alrebex.eif.business.bean.HDCityInfoBean;
import com.alrebex.rooban.net.base.api.HDBaseMtpResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HDCityInfoResponse extends HDBaseMtpResponse{


    private String curProvinceCode;
    private String curCityCode;

    private ArrayList<HDCityInfoBean> provinceList;
    private ArrayList<HDCityInfoBean> cityList;
    private ArrayList<HDCityInfoBean> countryList;

    /**
     * 解析字段：
     * curtProvinceCode            String
     * curCityCode                 String
     * provinceList                HDCityInfoBean[]
     * cityList                    HDCityInfoBean[]
     * countryList                 HDCityInfoBean[]
     */
    @Override
    public HDBaseMtpResponse parse(JSONObject jsonObject) throws JSONException {

        super.parse(jsonObject);

        // The province code is read from the key curtProvinceCode, as the field note above lists
        // it; optString yields an empty string when either key is missing.
        curProvinceCode = jsonObject.optString("curtProvinceCode");
        curCityCode = jsonObject.optString("curCityCode");

        // Each list comes from fetching the named array with HDJsonParseNull.parseJsonArray and
        // passing it to HDCityInfoBean.parseArr.
        provinceList = HDCityInfoBean.parseArr(HDJsonParseNull.parseJsonArray("provinceList", jsonObject));
        cityList = HDCityInfoBean.parseArr(HDJsonParseNull.parseJsonArray("cityList", jsonObject));
        countryList = HDCityInfoBean.parseArr(HDJsonParseNull.parseJsonArray("countryList", jsonObject));

        return this;
    }

    /**
     * 当前所在省份的code
     *
     * @return
     */
    public String getCurProvinceCode() {
        return curProvinceCode;
    }

    /**
     * 当前所在城市的code
     *
     * @return
     */
    public String getCurCityCode() {
        return curCityCode;
    }

    public ArrayList<HDCityInfoBean> getProvinceList() {
        return provinceList;
    }

    public ArrayList<HDCityInfoBean> getCityList() {
        return cityList;
    }

    public ArrayList<HDCityInfoBean> getCountryList() {
        return countryList;
    }
}
