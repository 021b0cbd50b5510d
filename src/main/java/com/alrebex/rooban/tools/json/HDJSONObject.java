/*
 * Wraps org.json's JSONObject so that chosen keys are treated as required. A missing or JSON-null
 * value for a key in the blacklist throws the unchecked HDJsonDataException. A non-listed key gets
 * null from the string, array and object getters instead of a JSONException, and gets the base
 * behaviour from the primitive getters. The getBlack* methods add the key to the list and then
 * call the matching getter, so one read fixes the rule for every later read of that key. Nested
 * arrays are returned as HDJsonArray sharing this object's list, while nested objects are returned
 * as new HDJSONObject with an empty list.
 */
package com.alrebex.rooban.tools.json;

import com.alrebex.rooban.tools.log.HDLogger;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe : 可以添加黑名单的 JSONObject 实体类
 */

public class HDJSONObject extends JSONObject implements IHDBlackJson {

    /**
     * Holds the required keys. setBlackList stores the caller's list itself, so additions made
     * here are seen by every array or object holding the same list. Duplicates are allowed and do
     * no harm to contains.
     */
    private ArrayList<String> blackList = new ArrayList<>();

    public HDJSONObject() {
        super();
    }

    public HDJSONObject(String json) throws JSONException {
        super(json);
    }

    public HDJSONObject(Map copyFrom) {
        super(copyFrom);
    }

    /**
     * Copies by serialising and reparsing jo, so the result shares no JSON values with jo. It
     * starts with an empty blacklist.
     */
    public HDJSONObject(JSONObject jo) throws JSONException {
        super(jo.toString());
    }

    public HDJSONObject setBlackList(ArrayList<String> blackList) {
        this.blackList = blackList;
        return this;
    }

    @Override
    public String getString(String key) throws JSONException {
        // A missing key, a JSON null and the literal string "null" are all treated as absent.
        // Example: {"a":"null"} gives null for getString("a"), or throws if "a" is listed.
        if (!super.isNull(key) && !"null".equals(super.getString(key))) {
            return super.getString(key);
        } else {
            if (blackList.contains(key)) {
                throw new HDJsonDataException(this, "key:" + key + "is Null");
            } else {
                return null;
            }
        }
    }

    @Override
    public String optString(String key) {
        // Same rule as getString, so a missing key gives null rather than the base class's
        // fallback text.
        if (!super.isNull(key) && !"null".equals(super.optString(key))) {
            return super.optString(key);
        } else {
            if (blackList.contains(key)) {
                throw new HDJsonDataException(this, "key:" + key + "is Null");
            } else {
                return null;
            }
        }
    }

    @Override
    public JSONArray optJSONArray(String key) {
        JSONArray jsonArray = super.optJSONArray(key);
        if (jsonArray == null) {
            if (blackList.contains(key)) {
                throw new HDJsonDataException(this, "key:" + key + "is Null");
            } else {
                return null;
            }
        } else {
            // The copy constructor can throw JSONException; that is logged and the method falls
            // through to return null.
            try {
                return new HDJsonArray(jsonArray).setBlackList(blackList);
            } catch (JSONException e) {
                HDLogger.e("", e);
            }
        }
        return null;
    }

    @Override
    public JSONArray getJSONArray(String key) throws JSONException {
        // Reads through optJSONArray so that a missing or non-array value does not raise
        // JSONException. It gives null, or HDJsonDataException for a listed key.
        JSONArray jsonArray = super.optJSONArray(key);
        if (jsonArray == null) {
            if (blackList.contains(key)) {
                throw new HDJsonDataException(this, "key:" + key + "is Null");
            } else {
                return null;
            }
        } else {
            return new HDJsonArray(jsonArray).setBlackList(blackList);
        }
    }

    @Override
    public JSONObject optJSONObject(String key) {
        JSONObject jsonObject = super.optJSONObject(key);
        if (jsonObject == null) {
            if (blackList.contains(key)) {
                throw new HDJsonDataException(this, "key:" + key + "is Null");
            } else {
                return null;
            }
        } else {
            try {
                // The nested copy is not given this object's blacklist, so its keys start out
                // optional.
                return new HDJSONObject(jsonObject);
            } catch (JSONException e) {
                HDLogger.e("", e);
            }
        }
        return null;
    }

    @Override
    public JSONObject getJSONObject(String key) throws JSONException {
        JSONObject jsonObject = super.optJSONObject(key);
        if (jsonObject == null) {
            if (blackList.contains(key)) {
                throw new HDJsonDataException(this, "key:" + key + "is Null");
            } else {
                return null;
            }
        } else {
            return new HDJSONObject(jsonObject);
        }
    }

    @Override
    public Object get(String key) throws JSONException {
        // Throws only for a listed key whose value is missing or null. Every other case goes to
        // the base getter, which still throws JSONException for a missing key or a value that
        // cannot be converted.
        if (super.isNull(key) && blackList.contains(key)) {
            throw new HDJsonDataException(this, "key:" + key + "is Null");
        }
        return super.get(key);
    }

    @Override
    public boolean getBoolean(String key) throws JSONException {

        if (super.isNull(key) && blackList.contains(key)) {
            throw new HDJsonDataException(this, "key:" + key + "is Null");
        }
        return super.getBoolean(key);
    }

    @Override
    public double getDouble(String key) throws JSONException {
        if (super.isNull(key) && blackList.contains(key)) {
            throw new HDJsonDataException(this, "key:" + key + "is Null");
        }
        return super.getDouble(key);
    }

    @Override
    public int getInt(String key) throws JSONException {
        if (super.isNull(key) && blackList.contains(key)) {
            throw new HDJsonDataException(this, "key:" + key + "is Null");
        }
        return super.getInt(key);
    }

    @Override
    public long getLong(String key) throws JSONException {
        if (super.isNull(key) && blackList.contains(key)) {
            throw new HDJsonDataException(this, "key:" + key + "is Null");
        }
        return super.getLong(key);
    }

    @Override
    public Object opt(String key) {
        // The opt* overrides keep the base fallback for optional keys, but a listed missing key
        // throws even when a fallback is supplied.
        if (super.isNull(key) && blackList.contains(key)) {
            throw new HDJsonDataException(this, "key:" + key + "is Null");
        }
        return super.opt(key);
    }

    @Override
    public boolean optBoolean(String key) {
        if (super.isNull(key) && blackList.contains(key)) {
            throw new HDJsonDataException(this, "key:" + key + "is Null");
        }
        return super.optBoolean(key);
    }

    @Override
    public boolean optBoolean(String key, boolean fallback) {
        if (super.isNull(key) && blackList.contains(key)) {
            throw new HDJsonDataException(this, "key:" + key + "is Null");
        }
        return super.optBoolean(key, fallback);
    }

    @Override
    public double optDouble(String key) {
        if (super.isNull(key) && blackList.contains(key)) {
            throw new HDJsonDataException(this, "key:" + key + "is Null");
        }
        return super.optDouble(key);
    }

    @Override
    public double optDouble(String key, double fallback) {
        if (super.isNull(key) && blackList.contains(key)) {
            throw new HDJsonDataException(this, "key:" + key + "is Null");
        }
        return super.optDouble(key, fallback);
    }

    @Override
    public int optInt(String key) {
        if (super.isNull(key) && blackList.contains(key)) {
            throw new HDJsonDataException(this, "key:" + key + "is Null");
        }
        return super.optInt(key);
    }

    @Override
    public int optInt(String key, int fallback) {
        if (super.isNull(key) && blackList.contains(key)) {
            throw new HDJsonDataException(this, "key:" + key + "is Null");
        }
        return super.optInt(key, fallback);
    }

    @Override
    public long optLong(String key) {
        if (super.isNull(key) && blackList.contains(key)) {
            throw new HDJsonDataException(this, "key:" + key + "is Null");
        }
        return super.optLong(key);
    }

    @Override
    public long optLong(String key, long fallback) {
        if (super.isNull(key) && blackList.contains(key)) {
            throw new HDJsonDataException(this, "key:" + key + "is Null");
        }
        return super.optLong(key, fallback);
    }

    @Override
    public String optString(String key, String fallback) {
        if (super.isNull(key) && blackList.contains(key)) {
            throw new HDJsonDataException(this, "key:" + key + "is Null");
        }
        return super.optString(key, fallback);
    }

    @Override
    public String getBlackString(String key) throws JSONException {
        // The key is added before the read, so a missing value throws HDJsonDataException. It
        // stays listed afterwards. Example: after getBlackInt("id") on {} throws, a later
        // optInt("id") on this object throws too.
        stuffedIntoBlackList(key);
        return getString(key);
    }

    @Override
    public int getBlackInt(String key) throws JSONException {
        stuffedIntoBlackList(key);
        return getInt(key);
    }

    @Override
    public long getBlackLong(String key) throws JSONException {
        stuffedIntoBlackList(key);
        return getLong(key);
    }

    @Override
    public HDJSONObject getBlackJsonObject(String key) throws JSONException {
        stuffedIntoBlackList(key);
        // The cast holds: with the key now listed, getJSONObject either throws or returns a new
        // HDJSONObject, never null.
        return (HDJSONObject) getJSONObject(key);
    }

    @Override
    public HDJsonArray getBlackJsonArray(String key) throws JSONException {
        stuffedIntoBlackList(key);
        return (HDJsonArray) getJSONArray(key);
    }

    /**
     * Appends without checking for duplicates, and the change reaches every holder of the shared
     * list.
     */
    private void stuffedIntoBlackList(String key) {
        blackList.add(key);
    }
}
