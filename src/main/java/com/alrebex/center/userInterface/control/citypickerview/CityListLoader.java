package com.alrebex.center.userInterface.control.citypickerview;

import com.alrebex.center.tools.utils;
import com.alrebex.center.userInterface.control.citypickerview.bean.CityInfoBean;
import com.alrebex.rooban.app.HDBaseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Province → city → county lists from the asset {@link Constant#CITY_DATA}, read once on first use.
 * The asset is a JSON array of provinces, each {"id","name","cityList":[cities]}, each city
 * {"id","name","cityList":[counties]}, each county {"id","name"}.
 */
public class CityListLoader {

    private static CityListLoader instance = new CityListLoader();

    public static CityListLoader getInstance() {
        return instance;
    }

    private List<CityInfoBean> proListData;
    private final Map<String, List<CityInfoBean>> cityListByProvinceId = new HashMap<>();
    private final Map<String, List<CityInfoBean>> countryListByCityId = new HashMap<>();

    public synchronized List<CityInfoBean> getProListData() {
        load();
        return proListData;
    }

    /**
     * Null for an unknown province id.
     */
    public synchronized List<CityInfoBean> getCityListByProvinceId(String provinceId) {
        load();
        return cityListByProvinceId.get(provinceId);
    }

    /**
     * Null for an unknown city id.
     */
    public synchronized List<CityInfoBean> getCountryListByCityId(String cityId) {
        load();
        return countryListByCityId.get(cityId);
    }

    private void load() {
        if (proListData != null) {
            return;
        }
        proListData = new ArrayList<>();
        String json = utils.getJson(HDBaseApp.getAppContext(), Constant.CITY_DATA);
        try {
            JSONArray provinces = new JSONArray(json);
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                CityInfoBean provinceBean = parse(province);
                proListData.add(provinceBean);
                List<CityInfoBean> cities = new ArrayList<>();
                JSONArray cityArray = province.optJSONArray("cityList");
                for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    CityInfoBean cityBean = parse(city);
                    cities.add(cityBean);
                    List<CityInfoBean> counties = new ArrayList<>();
                    JSONArray countyArray = city.optJSONArray("cityList");
                    for (int k = 0; countyArray != null && k < countyArray.length(); k++) {
                        counties.add(parse(countyArray.getJSONObject(k)));
                    }
                    countryListByCityId.put(cityBean.getId(), counties);
                }
                cityListByProvinceId.put(provinceBean.getId(), cities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static CityInfoBean parse(JSONObject json) {
        return new CityInfoBean(json.optString("id"), json.optString("name"));
    }
}
