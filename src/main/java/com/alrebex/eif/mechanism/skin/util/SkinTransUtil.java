package com.alrebex.eif.mechanism.skin.util;

import android.text.TextUtils;

import com.alrebex.eif.mechanism.skin.SkinContainer;
import com.alrebex.rooban.tools.test.HDAssert;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkinTransUtil {

    static final String KEY_INDEX = "index";
    static final String KEY_FINANCIAL = "financial";
    static final String KEY_LOAN = "credit";
    static final String KEY_FUND = "fund";
    static final String KEY_DISCOVER = "discover";
    static final String KEY_PERSONAL = "personal";

    /**
     * Prefixes "#" only when it is missing, so "FA6526" becomes "#FA6526". The argument must not
     * be null, which is why callers test it with isEmpty first.
     */
    static String color(String color) {
        if (!color.startsWith("#")) {
            return "#" + color;
        }
        return color;
    }

    /**
     * Builds a container from the skin JSON. Each field is added only when present and non-empty,
     * so missing fields leave their items unset.
     */
    public static SkinContainer trans(JSONObject root) {
        SkinContainer skinContainer = new SkinContainer();

        String value = opt(root, "bottomBarColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem("2", color(value));
        }



        value = opt(root, "bottomBarTextColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem("4", color(value));
        }


        value = opt(root, "bottomBarSelectedTextColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem("3", color(value));
        }


        String urlValue = opt(root, "topCardBgURL");
        if (!TextUtils.isEmpty(urlValue)) {
            skinContainer.addOptionItem("5", urlValue);
        }


        value = opt(root, "topCardButtonColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem("6", color(value));
        }


        value = opt(root, "topCardButtonDisabledColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem("61", color(value));
        }


        String[] itemKey = new String[]{
                "7",
                "8",
                "9",
                "10"
        };
        JSONArray array = opt(root, "refreshTexts");
        if (array != null) {
            for (int i = 0; i < itemKey.length; i++) {
                String item = array.optString(i);
                // optString turns a JSON null into the text "null", hence the isNull check. Past
                // the array's end it gives "" and the item is skipped. Only the first four texts
                // are read.
                if (!TextUtils.isEmpty(item) && !array.isNull(i))
                    skinContainer.addOptionItem(itemKey[i], item);
            }
        }

        transBottomIcon(skinContainer, root);
        changeHomeSkin(skinContainer,root);

        return skinContainer;
    }




    //修改首页三个按钮的颜色
    static void changeHomeSkin(SkinContainer skinContainer, JSONObject root ){
        String value = opt(root, "homeLoginButtonColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem("201", color(value));
        }

        value = opt(root, "homeLoginTextColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem("202", color(value));
        }

        value = opt(root, "homeTopBarColor");
        if (!TextUtils.isEmpty(value)) {
            skinContainer.addOptionItem("200", color(value));
        }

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
        skinContainer.addOptionItem("203","#999999");
        skinContainer.addOptionItem("204","#333333");
        skinContainer.addOptionItem("205","#999999");
        skinContainer.addOptionItem("206","#FA6526");
        skinContainer.addOptionItem("207","#333333");
        skinContainer.addOptionItem("208","#333333");
        skinContainer.addOptionItem("209","#999999");
    }


    //B 样式 首页头部文字颜色
    public static void setHomeVersionB(SkinContainer skinContainer) {
        skinContainer.addOptionItem("203","#FFFFFF");
        skinContainer.addOptionItem("204","#FFFFFF");
        skinContainer.addOptionItem("205","#FFFFFF");
        skinContainer.addOptionItem("206","#FFFFFF");
        skinContainer.addOptionItem("207","#FFFFFF");
        skinContainer.addOptionItem("208","#FFFFFF");
        skinContainer.addOptionItem("209","#FFFFFF");
    }

    static void transBottomIcon(SkinContainer skinContainer, JSONObject root) {

        JSONArray array = opt(root, "bottomTab");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    JSONObject object = array.optJSONObject(i);
                    String iconURL = opt(object, "iconURL");
                    String selectedIconURL = opt(object, "selectedIconURL");
                    String text = opt(object, "text");
                    String key = opt(object, "key");

                    String[] itemKey = getKey(key);


                    // Only tabs whose key maps to three item keys are applied: index 0 takes the
                    // text, 1 the selected icon and 2 the normal icon.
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


    static String[] getKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return new String[0];
        }
        if (KEY_INDEX.equals(key)) {
            return new String[]{"100", "11", "12"};
        } else if (KEY_FINANCIAL.equals(key)) {
            return new String[]{"101", "13", "14"};
        } else if (KEY_DISCOVER.equals(key)) {
            return new String[]{"103", "17", "18"};
        } else if (KEY_PERSONAL.equals(key)) {
            return new String[]{"104", "19", "20"};
        } else if (KEY_LOAN.equals(key)) {
            return new String[]{"105", "21", "22"};
        } else if (KEY_FUND.equals(key)) {
            // "fund" is a known key but has no items, so it is skipped without the assertion.
            return new String[0];
        } else {
            // An unknown key is reported through HDAssert and then skipped like "fund".
            HDAssert.assertTrue("error key : " + key, false);
            return new String[0];
        }
    }


    static <T> T opt(JSONObject root, String key) {
        // Absent keys and JSON null both yield null. The cast is unchecked, so a value of another
        // type, e.g. a number where a String is expected, throws ClassCastException at the
        // caller's assignment.
        return root.isNull(key) ? null : (T) root.opt(key);
    }
}
