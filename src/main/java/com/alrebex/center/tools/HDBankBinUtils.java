/*
 * Looks up bank names by abbreviation and recognises the debit card type code. The names come from
 * a JSON object of abbreviation-to-name pairs, read via utils.getJson(context, "bank_name.json")
 * and loaded lazily into a map on first use.
 */
package com.alrebex.center.tools;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HDBankBinUtils {
    private static String BANK_BIN_PATH="bank_name.json";

    private static HDBankBinUtils instance = new HDBankBinUtils();

    public static HDBankBinUtils getInstance() {
        return instance;
    }
    private Map<String,String> dataMap=new HashMap<>();
    public void loadData(Context context){
        // The map is filled only while it is empty. If the JSON fails to parse, the map stays
        // empty and the next call tries again.
        if(dataMap.size()<=0) {
            String json = utils.getJson(context, BANK_BIN_PATH);
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    dataMap.put(key, jsonObject.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getBankName(Context context,String abbre){
        loadData(context);
        // An unknown or empty abbreviation gives null.
        if(!TextUtils.isEmpty(abbre) && dataMap.containsKey(abbre)){
            return dataMap.get(abbre);
        }
        return null;
    }

    /*** 判断是否是借记卡*/
    public boolean isDebitCard(String cardType) {
        // Only the code DC, in any letter case, counts as debit; for example, dc returns true and
        // CC returns false.
        if(!TextUtils.isEmpty(cardType) && cardType.equalsIgnoreCase("DC")){
            return true;
        }
        return false;
    }
}
