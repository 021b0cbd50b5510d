/*
 * Builds HDLoopViewData items from either a JSON object's code and name strings or a CityInfoBean,
 * whose id becomes the code. parseArr turns a whole array into a list in array order.
 */
package com.alrebex.eif.business.bean;

import com.alrebex.center.userInterface.control.citypickerview.bean.CityInfoBean;
import com.alrebex.center.userInterface.control.common.HDLoopView.HDLoopViewData;
import com.alrebex.rooban.tools.json.HDJSONObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HDCityInfoBean extends HDLoopViewData{
    public HDCityInfoBean(JSONObject json) throws JSONException {
        HDJSONObject jsonObject =new HDJSONObject(json);
        this.code = jsonObject.optString("code");
        this.name = jsonObject.optString("name");
    }
    public static ArrayList<HDCityInfoBean> parseArr(JSONArray  jsonArray) throws JSONException {
        ArrayList<HDCityInfoBean> ret =new ArrayList<>();
        // A null array gives an empty list; otherwise there is one bean per index with no entries
        // skipped, so list size equals array length.
        if (jsonArray!=null){
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                ret.add(new HDCityInfoBean(jsonArray.optJSONObject(i)));
            }

        }
        return ret;
    }

    public HDCityInfoBean() {
    }

    public static HDCityInfoBean getByCityInfoBean(CityInfoBean info){
        HDCityInfoBean cityInfoBean = new HDCityInfoBean();
        cityInfoBean.code=info.getId();
        cityInfoBean.name=info.getName();
        return cityInfoBean;
    }
}
