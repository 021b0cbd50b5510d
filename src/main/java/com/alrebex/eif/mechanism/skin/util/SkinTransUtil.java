/*
 * Converts a skin JSON object into a SkinContainer of option items keyed by SkinConfig constants.
 * trans reads the top-level bar, card and refresh-text fields, then hands the same root to
 * transBottomIcon for per-tab entries and to changeHomeSkin for home colors and a fixed A or B
 * text palette. Every field is optional: opt turns a missing or JSON-null key into null, and a
 * value is added only when it is non-empty, with color strings normalised by color. Only the A/B
 * palette is written regardless of the input.
 */
package com.alrebex.eif.mechanism.skin.util;

import android.text.TextUtils;

import com.alrebex.eif.mechanism.skin.SkinConfig;
import com.alrebex.eif.mechanism.skin.SkinContainer;
import com.alrebex.rooban.tools.test.HDAssert;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkinTransUtil {

    /**
     * These are the accepted values of the key field in each bottomTab entry, and getKey maps them
     * to SkinConfig item keys.
     */
    static final String KEY_INDEX = "index";
    static final String KEY_FINANCIAL = "financial";
    static final String KEY_LOAN = "credit";
    static final String KEY_FUND = "fund";
    static final String KEY_DISCOVER = "discover";
    static final String KEY_PERSONAL = "personal";

    /**
     * Prefixes a missing hash, so "333333" becomes "#333333" while "#333333" is returned as is.
     * Callers check for empty first, so null never reaches startsWith.
     */
    static String color(String color) {
        if (!color.startsWith("#")) {
            return "#" + color;
        }
        return color;
    }

    public static SkinContainer trans(JSONObject root) {
        SkinContainer skinContainer = new SkinContainer();

        String value = opt(root, "bottomBarColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem(SkinConfig.KEY_BOTTOMBAR_BACKGROUND, color(value));
        }



        value = opt(root, "bottomBarTextColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem(SkinConfig.KEY_BOTTOMTEXTCOLOR_UNSELECT, color(value));
        }


        value = opt(root, "bottomBarSelectedTextColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem(SkinConfig.KEY_BOTTOMTEXTCOLOR_SELECTED, color(value));
        }


        // URLs are stored unchanged and are never passed through color.
        String urlValue = opt(root, "topCardBgURL");
        if (!TextUtils.isEmpty(urlValue)) {
            skinContainer.addOptionItem(SkinConfig.KEY_TUIJIAN_BACKGROUND, urlValue);
        }


        value = opt(root, "topCardButtonColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem(SkinConfig.KEY_TUIJIAN_BUTTONBACKGROUND, color(value));
        }


        value = opt(root, "topCardButtonDisabledColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem(SkinConfig.KEY_TUIJIAN_BUTTONBACKGROUND_DISABLE, color(value));
        }


        // Position matters here: element i of refreshTexts is stored under itemKey[i].
        String[] itemKey = new String[]{
                SkinConfig.KEY_PULLTOREFRESH_TEXT_NORMAL,
                SkinConfig.KEY_PULLTOREFRESH_TEXT_REFRESH,
                SkinConfig.KEY_PULLTOREFRESH_TEXT_LOADING,
                SkinConfig.KEY_PULLTOREFRESH_TEXT_FINISH
        };
        JSONArray array = opt(root, "refreshTexts");
        if (array != null) {
            // Loops over the four keys rather than the array, so extra elements are ignored. A
            // short array gives empty strings from optString, and those are skipped.
            for (int i = 0; i < itemKey.length; i++) {
                String item = array.optString(i);
                // optString turns a JSON null into the text "null", so isNull is needed to skip
                // such slots.
                if (!TextUtils.isEmpty(item) && !array.isNull(i))
                    skinContainer.addOptionItem(itemKey[i], item);
            }
        }

        // Both helpers write into the same container after the top-level fields, reading from the
        // same root.
        transBottomIcon(skinContainer, root);
        changeHomeSkin(skinContainer,root);

        return skinContainer;
    }




    //修改首页三个按钮的颜色
    static void changeHomeSkin(SkinContainer skinContainer, JSONObject root ){
        // Same pattern as trans: each home color is added only when its field is present and
        // non-empty.
        String value = opt(root, "homeLoginButtonColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem(SkinConfig.KEY_HOME_LOGIN_BUTTON_COLOR, color(value));
        }

        value = opt(root, "homeLoginTextColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem(SkinConfig.KEY_HOME_LOGIN_TEXT_COLOR, color(value));
        }

        value = opt(root, "homeTopBarColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem(SkinConfig.KEY_HOME_TOP_BAR_COLOR, color(value));
        }

        // Any version other than exactly "B", including a missing one, selects the A palette, so
        // one of the two palettes is always written.
        String version = opt(root,"version");
        //首页有 A、B 两套样式，默认 A
        if("B".equals(version)){
            setHomeVersionB(skinContainer);
        }else{
            setHomeVersionA(skinContainer);
        }

    }



    //A 样式 首页头部文字颜色
    public static void setHomeVersionA(SkinContainer skinContainer) {
        // Fixed values written without reading the JSON; setHomeVersionB sets the same seven keys
        // with its own values.
        skinContainer.addOptionItem(SkinConfig.KEY_HOME_TOTAL_TEXT_COLOR,"#999999");
        skinContainer.addOptionItem(SkinConfig.KEY_HOME_TOTAL_NUMBER_COLOR,"#333333");
        skinContainer.addOptionItem(SkinConfig.KEY_HOME_YESTERDAY_TEXT_COLOR,"#999999");
        skinContainer.addOptionItem(SkinConfig.KEY_HOME_YESTERDAY_NUMBER_GAIN_COLOR,"#FA6526");
        skinContainer.addOptionItem(SkinConfig.KEY_HOME_YESTERDAY_NUMBER_LOSS_COLOR,"#333333");
        skinContainer.addOptionItem(SkinConfig.KEY_HOME_HIDE_COLOR,"#333333");
        skinContainer.addOptionItem(SkinConfig.KEY_HOME_PLACE_COLOR,"#999999");
    }


    //B 样式 首页头部文字颜色
    public static void setHomeVersionB(SkinContainer skinContainer) {
        skinContainer.addOptionItem(SkinConfig.KEY_HOME_TOTAL_TEXT_COLOR,"#FFFFFF");
        skinContainer.addOptionItem(SkinConfig.KEY_HOME_TOTAL_NUMBER_COLOR,"#FFFFFF");
        skinContainer.addOptionItem(SkinConfig.KEY_HOME_YESTERDAY_TEXT_COLOR,"#FFFFFF");
        skinContainer.addOptionItem(SkinConfig.KEY_HOME_YESTERDAY_NUMBER_GAIN_COLOR,"#FFFFFF");
        skinContainer.addOptionItem(SkinConfig.KEY_HOME_YESTERDAY_NUMBER_LOSS_COLOR,"#FFFFFF");
        skinContainer.addOptionItem(SkinConfig.KEY_HOME_HIDE_COLOR,"#FFFFFF");
        skinContainer.addOptionItem(SkinConfig.KEY_HOME_PLACE_COLOR,"#FFFFFF");
    }

    /**
     * Adds up to three items per bottomTab element: tab text, selected icon URL and unselected
     * icon URL.
     */
    static void transBottomIcon(SkinContainer skinContainer, JSONObject root) {

        JSONArray array = opt(root, "bottomTab");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    // Each non-null element must be a JSON object; its fields are read through opt
                    // just like the root's.
                    JSONObject object = array.optJSONObject(i);
                    String iconURL = opt(object, "iconURL");
                    String selectedIconURL = opt(object, "selectedIconURL");
                    String text = opt(object, "text");
                    String key = opt(object, "key");

                    // getKey returns an empty array for an empty key, for fund and for unknown
                    // keys, and the length check below skips all of those entries.
                    String[] itemKey = getKey(key);


                    // The item order is fixed by getKey: index 0 is text, 1 is the selected icon
                    // and 2 is the unselected icon. For example, {"key":"discover","text":"Find"}
                    // adds only KEY_ICON_DISCOVER_TEXT, because both URLs are absent.
                    if (!TextUtils.isEmpty(key) && itemKey.length >= 3) {
                        if (!TextUtils.isEmpty(text)) {
                            skinContainer.addOptionItem(itemKey[0], text);
                        }
                        if (!TextUtils.isEmpty(selectedIconURL)) {
                            skinContainer.addOptionItem(itemKey[1], selectedIconURL);
                        }
                        if (!TextUtils.isEmpty(iconURL)) {
                            skinContainer.addOptionItem(itemKey[2], iconURL);
                        }
                    }
                }
            }

        }
    }


    /**
     * Maps a bottomTab key to three SkinConfig keys in text, selected, unselected order.
     */
    static String[] getKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return new String[0];
        }
        if (KEY_INDEX.equals(key)) {
            return new String[]{SkinConfig.KEY_ICON_HOME_TEXT, SkinConfig.KEY_ICON_HOME_SELECTED, SkinConfig.KEY_ICON_HOME_UNSELECT};
        } else if (KEY_FINANCIAL.equals(key)) {
            return new String[]{SkinConfig.KEY_ICON_FINANCIAL_TEXT, SkinConfig.KEY_ICON_FINANCIAL_SELECTED, SkinConfig.KEY_ICON_FINANCIAL_UNSELECT};
        } else if (KEY_DISCOVER.equals(key)) {
            return new String[]{SkinConfig.KEY_ICON_DISCOVER_TEXT, SkinConfig.KEY_ICON_DISCOVER_SELECTED, SkinConfig.KEY_ICON_DISCOVER_UNSELECT};
        } else if (KEY_PERSONAL.equals(key)) {
            return new String[]{SkinConfig.KEY_ICON_PERSONAL_TEXT, SkinConfig.KEY_ICON_PERSONAL_SELECTED, SkinConfig.KEY_ICON_PERSONAL_UNSELECT};
        } else if (KEY_LOAN.equals(key)) {
            return new String[]{SkinConfig.KEY_ICON_LOAN_TEXT, SkinConfig.KEY_ICON_LOAN_SELECTED, SkinConfig.KEY_ICON_LOAN_UNSELECT};
        } else if (KEY_FUND.equals(key)) {
            // fund is a recognised key but gets no items.
            return new String[0];
        } else {
            // An unknown key triggers HDAssert.assertTrue with false, then falls back to no items.
            HDAssert.assertTrue("error key : " + key, false);
            return new String[0];
        }
    }


    /**
     * Returns null for an absent or JSON-null key; otherwise it returns the raw value cast to
     * whatever type the caller assigns it to. The cast is unchecked, so asking for a String where
     * the JSON holds a number fails with ClassCastException at the caller.
     */
    static <T> T opt(JSONObject root, String key) {
        return root.isNull(key) ? null : (T) root.opt(key);
    }
}
