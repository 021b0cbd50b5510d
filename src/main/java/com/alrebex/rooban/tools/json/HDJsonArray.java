/*
 * Wraps JSONArray so that nested values come back as HD types, with null instead of JSONException
 * for a missing index or a value of the wrong type. Nested objects get this array's blacklist,
 * while nested arrays start with an empty one.
 */
package com.alrebex.rooban.tools.json;

import com.alrebex.rooban.tools.log.HDLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HDJsonArray extends JSONArray {

    /**
     * Set by HDJSONObject to its own list, not a copy. Keys added on either side apply to both.
     */
    private ArrayList<String> blackList = new ArrayList<>();


    public HDJsonArray() {
        super();
    }

    public HDJsonArray(String json) throws JSONException {
        super(json);
    }

    public HDJsonArray(JSONArray jo) throws JSONException {
        super(jo.toString());
    }

    public HDJsonArray setBlackList(ArrayList<String> blackList) {
        this.blackList = blackList;
        return this;
    }

    @Override
    public JSONArray optJSONArray(int index) {
        JSONArray jsonArray = super.optJSONArray(index);
        if (jsonArray != null) {
            try {
                // The nested array copy gets no blacklist, so objects read from it treat every key
                // as optional.
                return new HDJsonArray(jsonArray);
            } catch (JSONException e) {
                HDLogger.e("", e);
            }
        }
        return null;
    }

    @Override
    public JSONArray getJSONArray(int index) throws JSONException {
        // optJSONArray avoids the base exception, so an out-of-range index or a non-array value
        // gives null.
        JSONArray jsonArray = super.optJSONArray(index);
        if (jsonArray == null) {
            return null;
        } else {
            return new HDJsonArray(jsonArray);
        }
    }

    @Override
    public JSONObject optJSONObject(int index) {
        JSONObject jsonObject = super.optJSONObject(index);
        if (jsonObject != null) {
            try {
                return new HDJSONObject(jsonObject).setBlackList(blackList);
            } catch (JSONException e) {
                HDLogger.e("", e);
            }
        }
        return null;
    }

    @Override
    public JSONObject getJSONObject(int index) throws JSONException {
        JSONObject jsonObject = super.optJSONObject(index);
        if (jsonObject == null) {
            return null;
        } else {
            // The new object shares this array's list, so keys made required on the parent object
            // also apply to elements read here.
            return new HDJSONObject(jsonObject).setBlackList(blackList);
        }
    }
}
