/*
 * Defines the string keys passed to Skin to look up skin values. Skin implements this interface,
 * so the keys are usable there without qualification. Skin.isSameKey compares keys with equals, so
 * each value must be distinct.
 */
package com.alrebex.eif.mechanism.skin;

public interface SkinConfig {
    String KEY_BOTTOMBAR_BACKGROUND = "2";
    String KEY_BOTTOMTEXTCOLOR_SELECTED = "3";
    String KEY_BOTTOMTEXTCOLOR_UNSELECT = "4";
    String KEY_TOPBAR_BACKGROUND = "1";
    String KEY_TUIJIAN_BACKGROUND = "5";
    String KEY_TUIJIAN_BUTTONBACKGROUND = "6";
    /**
     * Keys match by the whole string, so "61" never matches "6" when bindings are replaced.
     */
    String KEY_TUIJIAN_BUTTONBACKGROUND_DISABLE = "61";
    String KEY_PULLTOREFRESH_TEXT_NORMAL = "7";
    String KEY_PULLTOREFRESH_TEXT_REFRESH = "8";
    String KEY_PULLTOREFRESH_TEXT_LOADING = "9";
    String KEY_PULLTOREFRESH_TEXT_FINISH = "10";

    String KEY_ICON_HOME_TEXT = "100";
    String KEY_ICON_FINANCIAL_TEXT = "101";
    String KEY_ICON_DISCOVER_TEXT = "103";
    String KEY_ICON_PERSONAL_TEXT = "104";
    String KEY_ICON_LOAN_TEXT = "105";
    /**
     * Selected and unselected icon keys form one pair per tab, separate from the text keys above.
     */
    String KEY_ICON_HOME_SELECTED = "11";
    String KEY_ICON_FINANCIAL_SELECTED = "13";
    String KEY_ICON_DISCOVER_SELECTED = "17";
    String KEY_ICON_PERSONAL_SELECTED = "19";
    String KEY_ICON_LOAN_SELECTED = "21";
    String KEY_ICON_HOME_UNSELECT = "12";
    String KEY_ICON_FINANCIAL_UNSELECT = "14";
    String KEY_ICON_DISCOVER_UNSELECT = "18";
    String KEY_ICON_PERSONAL_UNSELECT = "20";
    String KEY_ICON_LOAN_UNSELECT = "22";

    //home 桌面
    String KEY_HOME_TOP_BAR_COLOR = "200";
    String KEY_HOME_LOGIN_BUTTON_COLOR = "201";
    String KEY_HOME_LOGIN_TEXT_COLOR = "202";
    String KEY_HOME_TOTAL_TEXT_COLOR = "203";
    String KEY_HOME_TOTAL_NUMBER_COLOR = "204";
    String KEY_HOME_YESTERDAY_TEXT_COLOR = "205";
    String KEY_HOME_YESTERDAY_NUMBER_GAIN_COLOR = "206";
    String KEY_HOME_YESTERDAY_NUMBER_LOSS_COLOR = "207";
    String KEY_HOME_HIDE_COLOR = "208";
    String KEY_HOME_PLACE_COLOR = "209";


}
