/*
 * Reads that first mark the key as required. As HDJSONObject implements them, a missing or null
 * value then throws HDJsonDataException instead of giving null or a default.
 */
package com.alrebex.rooban.tools.json;

import org.json.JSONException;

public interface IHDBlackJson {
    String getBlackString(String key) throws JSONException;

    int getBlackInt(String key) throws JSONException;

    long getBlackLong(String key) throws JSONException;

    HDJSONObject getBlackJsonObject(String key) throws JSONException;

    HDJsonArray getBlackJsonArray(String key) throws JSONException;
}
