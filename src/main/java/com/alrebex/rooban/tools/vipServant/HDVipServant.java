/*
 * Loads a properties file from the app assets once, when the class is initialized, and evaluates
 * each entry's rule text against the running device's Build manufacturer, SDK and model. The
 * result for each key is stored as true or false, and isVip answers from that cache. Inside a
 * value, ';' separates alternative groups, any one of which may match. ',' joins conditions that
 * must all hold, each written as KIND:VALUE. For example, "SDK:23 24,MODEL:m1;MANUFACTURER:v" is
 * true on an SDK 24 device of model m1, or on any device whose manufacturer is v.
 */
package com.alrebex.rooban.tools.vipServant;

import android.os.Build;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.tools.log.HDLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HDVipServant {  //机型例外处理

    /**
     * Eager singleton, so init runs during class initialization and reads assets through
     * HDBaseApp.getContext(). The first callServant must therefore come after that context is
     * available.
     */
    private static HDVipServant instance = new HDVipServant();

    /**
     * Maps each property key to whether its rule matched on this device. Keys and values from
     * Properties are never null, which ConcurrentHashMap requires.
     */
    private ConcurrentHashMap<Object, Boolean> col = new ConcurrentHashMap<>();

    private HDVipServant(){
        init();
    }

    public static HDVipServant callServant(){
        return instance;
    }

    private void init(){

        Properties prop = loadProperties();

        Set<Map.Entry<Object,Object>> allVip = prop.entrySet();

        for(Map.Entry<Object,Object> entry : allVip){
            putCol(entry);
        }
    }

    /**
     * On an IOException the error is logged and whatever was loaded is returned, possibly nothing,
     * in which case every isVip call yields false.
     */
    private Properties loadProperties(){
        Properties prop = new Properties();
        InputStream in = null;
        try {
            in = HDBaseApp.getContext().getAssets().open(HDQYSystem.getVipListPath());
            prop.load(in);
        } catch (IOException e) {
            HDLogger.e("", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    HDLogger.e("", e);
                }
            }
        }
        return prop;
    }

    private void putCol(Map.Entry entry){

        // An empty value splits to one empty group, which matches no rule kind, so that key is
        // stored as false.
        String[] colRules = ((String)entry.getValue()).split(";");

        for (String ruleItem : colRules) {

            // The first matching group records true and returns, so later groups are not
            // evaluated.
            if (checkInRule(ruleItem)) {
                col.put(entry.getKey(), true);
                return;
            }
        }

        col.put(entry.getKey(), false);

    }

    private boolean checkInRule(String ruleItem) {  //txt文件内如果出现逗号  这里处理成与处理
        boolean vip = true;
        // A group matches only if every comma-separated condition holds; the loop stops at the
        // first failing one.
        String[] ruleList = ruleItem.split(",");

        for(String rule : ruleList) {
            vip = checkRule(rule);
            if (!vip){
                break;
            }
        }

        return vip;
    }
    private boolean checkRule(String rule) {
        boolean vip = false;

        String[] ruleInfo = rule.split(":");

        // A kind other than the three handled here leaves vip false, so that condition, and
        // therefore its whole group, fails.
        switch (ruleInfo[0]) {
            case "MANUFACTURER": {
                vip = checkManufacturer(ruleInfo[1]);
                break;
            }
            case "SDK": {
                vip = checkSdk(ruleInfo[1]);
                break;
            }
            case "MODEL": {
                vip = checkModel(ruleInfo[1]);
                break;
            }
        }

        return vip;
    }

    private boolean checkManufacturer(String manufacturer){
        // The manufacturer is compared ignoring case, whereas MODEL is compared exactly.
        return Build.MANUFACTURER.equalsIgnoreCase(manufacturer);
    }

    private boolean checkSdk(String sdkList){

        boolean result = false;
        // The SDK value lists versions separated by single spaces. The condition holds if
        // Build.VERSION.SDK equals any one of them, e.g. "23 24" holds on 24.
        String[] sdks = sdkList.split(" ");

        for(String sdk : sdks){
            if(Build.VERSION.SDK.equals(sdk)){
                result = true;
                break;
            }
        }

        return result;
    }

    private boolean checkModel(String model){
        return Build.MODEL.equals(model);
    }

    public boolean isVip(String vipItem){
        Boolean vip = col.get(vipItem);
        // Keys missing from the file yield null here and are treated as false.
        return vip != null && vip;
    }
}
