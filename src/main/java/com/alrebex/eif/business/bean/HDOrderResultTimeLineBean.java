/*
 * Holds one timeline entry of a time label and an event text, read from JSON through
 * HDJsonParseNull; parseArr builds the list in array order.
 */
package com.alrebex.eif.business.bean;

import com.alrebex.center.net.utils.HDJsonParseNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HDOrderResultTimeLineBean {
    /**
     "eventDesc": "国安中国上市，发起调研",
     "timeDesc": "6月25日"
     */
    private String timeDesc;
    private String eventDesc;

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public HDOrderResultTimeLineBean() {
    }

    /**
     * Both keys go through HDJsonParseNull, so how a missing or null value is filled depends on
     * that helper.
     */
    public HDOrderResultTimeLineBean(JSONObject jsonObject) throws JSONException{
        this.timeDesc = HDJsonParseNull.parseString("timeDesc",jsonObject);
        this.eventDesc = HDJsonParseNull.parseString("eventDesc",jsonObject);
    }

    public static ArrayList<HDOrderResultTimeLineBean> parseArr(JSONArray  jsonArray) throws JSONException {
        ArrayList<HDOrderResultTimeLineBean> ret =new ArrayList<>();
        // A null array yields an empty list; each index adds one entry, so result positions match
        // array positions.
        if (jsonArray!=null){
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                ret.add(new HDOrderResultTimeLineBean(jsonArray.optJSONObject(i)));
            }

        }
        return ret;
    }

}
