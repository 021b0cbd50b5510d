/*
 * Static helpers that read one key from an org.json JSONObject and turn an empty key, a missing
 * key or a JSON null into a fixed fallback (null, "", 0 or false) instead of an exception. The
 * MustNotNull variants throw JSONException for those cases instead.
 */
package com.alrebex.center.net.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HDJsonParseNull {

    /**
     * An empty key gives null, while a missing key or JSON null gives "". Any other value goes
     * through optString, which converts non-strings, so 5 becomes "5".
     */
    public static final String parseString(String key, JSONObject json) {
        return TextUtils.isEmpty(key) ? null
                : (json.isNull(key) ? "" : json.optString(key));
    }

    /**
     * optInt coerces numeric strings, so "12" gives 12. A non-numeric value also gives 0, so a
     * result of 0 cannot tell absent from zero.
     */
    public static final int parseInt(String key, JSONObject json) {
        return TextUtils.isEmpty(key) || json.isNull(key) ? 0 : json.optInt(key);
    }

    public static final long parseLong(String key, JSONObject json) {
        return TextUtils.isEmpty(key) || json.isNull(key) ? 0 : json.optLong(key);
    }

    /**
     * Missing or null gives false. optBoolean also accepts the string "true" in any letter case.
     */
    public static boolean parseBoolean(String key, JSONObject json) {
        return !(TextUtils.isEmpty(key) || json.isNull(key)) && json.optBoolean(key);
    }

    /**
     * Uses the same lookup as parseJsonArray, but a missing, null or non-array value raises
     * JSONException instead of returning null.
     */
    public static final JSONArray parseJsonArrMustNotNull(String key, JSONObject json) throws JSONException {
        JSONArray jsonArray = parseJsonArray(key, json);
        if (jsonArray == null) {
            throw new JSONException("Json or key is null  ");
        }
        return jsonArray;
    }

    /**
     * Also returns null when json itself is null. A value that is present but not an array yields
     * null through optJSONArray.
     */
    public static final JSONArray parseJsonArray(String key, JSONObject json) {
        return json == null || TextUtils.isEmpty(key) || json.isNull(key) ? null
                : json.optJSONArray(key);
    }

    public static final JSONObject parseJsonMustNotNull(String key, JSONObject json) throws JSONException {
        JSONObject jsonObject = parseJsonObject(key, json);
        if (jsonObject == null) {
            throw new JSONException("Json or key is null  ");
        }
        return jsonObject;
    }

    public static final JSONObject parseJsonObject(String key, JSONObject json) {
        return json == null || TextUtils.isEmpty(key) || json.isNull(key) ? null
                : json.optJSONObject(key);
    }

    /**
     * Returns only values already held as Integer, so a Long or the string "5" gives null, unlike
     * parseInt, which coerces.
     */
    public static final Integer parseInteger(String key, JSONObject json) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (json.isNull(key)) {
            return null;
        }

        Object object = json.opt(key);

        if (object instanceof Integer) {
            return (Integer) object;
        }

        return null;
    }

    /**
     * An Integer is widened, so 42 gives 42L. A Double, a string or any other type gives null.
     */
    public static final Long parseLongWrapper(String key, JSONObject json) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (json.isNull(key)) {
            return null;
        }

        Object object = json.opt(key);

        if (object instanceof Long) {
            return (Long) object;
        }

        if (object instanceof Integer) {
            return new Long(((Integer) object).intValue());
        }

        return null;
    }

}
