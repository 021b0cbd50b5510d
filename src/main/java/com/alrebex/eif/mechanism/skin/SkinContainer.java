/*
 * Holds one skin as a map from option key to a value, which may be a color string, a resource id
 * or plain text, and turns those values into colors and text when they are read. A lookup falls
 * back to a lazily built default skin when the key is absent or its value is null or an empty
 * string. A partial skin therefore needs only the entries it overrides. The listener classes read
 * values through getValue, getColor, getText and getOptionItem.
 */
package com.alrebex.eif.mechanism.skin;

import android.graphics.Color;

import com.alriro.yz.R;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.mechanism.skin.util.SkinTransUtil;

import java.util.HashMap;

public class SkinContainer {

    /**
     * Maps each option key to its entry, and every entry's own key field repeats its map key.
     */
    private HashMap<String, OptionItem> map = new HashMap<>();

    public SkinContainer() {

    }

    /**
     * A second call with the same key replaces the earlier entry. Any object is accepted, but
     * OptionItem interprets only String and Integer values.
     */
    public void addOptionItem(String key, Object value) {
        map.put(key, new OptionItem(key, value));
    }

    /**
     * Returns the default skin's entry in place of a local one that is missing, null-valued or "",
     * even when the default's entry is itself null. For example, a skin holding
     * KEY_HOME_TOP_BAR_COLOR = "" resolves to the default's R.color.white entry. A local entry
     * with a null value also becomes null if the default lacks the key.
     */
    public OptionItem getOptionItem(String key) {
        OptionItem item = map.get(key);
        if (item == null || item.value == null || "".equals(item.value)) {
            SkinContainer defaultSkin = SkinContainer.getDefaultSkin();
            // the default skin has nothing further to fall back to
            if (defaultSkin != this) {
                item = defaultSkin.getOptionItem(key);
            }
        }
        return item;
    }

    /**
     * Null when no entry resolves; it can still be a null or empty value taken from the default
     * skin.
     */
    public Object getValue(String key) {
        OptionItem item = getOptionItem(key);
        return item == null ? null : item.value;
    }

    /**
     * The key must resolve to some entry, because the result of getOptionItem is dereferenced
     * without a check.
     */
    public int getColor(String key) {
        return getOptionItem(key).getColor();
    }

    public String getText(String key) {
        return getOptionItem(key).getText();
    }

    /**
     * One skin option whose value is interpreted only when read, not when added.
     */
    public static class OptionItem {
        public Object value;
        public String key;

        public OptionItem(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        /**
         * A String goes through Color.parseColor, as with "#689AF4". An Integer is first looked up
         * as a color resource id and, if that throws, used as a packed ARGB int. A null value, any
         * other type or an unparseable string leaves Color.WHITE.
         */
        public int getColor() {
            int color = Color.WHITE;
            if (value != null) {
                if (value instanceof String) {
                    try {
                        color = Color.parseColor((String) value);
                    } catch (Exception e) {
                        // not a color string, keep the default
                    }
                } else if (value instanceof Integer) {
                    try {
                        color = HDWalletApp.getContext().getResources().getColor((Integer) value);
                    } catch (Exception e) {
                        // not a resource id, treat the value as a raw color
                        color = (int) value;
                    }

                }
            }
            return color;
        }

        /**
         * An Integer is treated as a string resource id and anything else uses toString, while a
         * null value yields "".
         */
        public String getText() {
            String text = "";
            if (value != null) {
                if (value instanceof Integer) {
                    text = HDWalletApp.getResString((Integer) value);
                } else {
                    text = value.toString();
                }
            }
            return text;
        }
    }


    /**
     * Built on the first getDefaultSkin call and then shared by every fallback lookup.
     */
    private static SkinContainer DEFAULT;

    /**
     * Fills in the fallback values, which are mostly color, drawable and string resource ids plus
     * one literal color string.
     */
    private static SkinContainer buildDefault() {
        SkinContainer container = new SkinContainer();
        container.addOptionItem(SkinConfig.KEY_TOPBAR_BACKGROUND, R.color.white);
        container.addOptionItem(SkinConfig.KEY_BOTTOMBAR_BACKGROUND, R.color.home_table_background);

        container.addOptionItem(SkinConfig.KEY_BOTTOMTEXTCOLOR_SELECTED, R.color.home_table_selected);

        container.addOptionItem(SkinConfig.KEY_BOTTOMTEXTCOLOR_UNSELECT, R.color.home_table_unselected);


        container.addOptionItem(SkinConfig.KEY_ICON_DISCOVER_SELECTED, R.drawable.tab_service_selected);
        container.addOptionItem(SkinConfig.KEY_ICON_DISCOVER_UNSELECT, R.drawable.tab_service_unselected);

        container.addOptionItem(SkinConfig.KEY_ICON_HOME_SELECTED, R.drawable.tab_home_selected);
        container.addOptionItem(SkinConfig.KEY_ICON_HOME_UNSELECT, R.drawable.tab_home_unselected);


        container.addOptionItem(SkinConfig.KEY_ICON_PERSONAL_SELECTED, R.drawable.tab_person_selected);
        container.addOptionItem(SkinConfig.KEY_ICON_PERSONAL_UNSELECT, R.drawable.tab_person_unselected);

        container.addOptionItem(SkinConfig.KEY_ICON_DISCOVER_TEXT, R.string.home_page_tab_discover);
        container.addOptionItem(SkinConfig.KEY_ICON_HOME_TEXT, R.string.home_page_tab_home);
        container.addOptionItem(SkinConfig.KEY_ICON_PERSONAL_TEXT, R.string.home_page_tab_person);

        container.addOptionItem(SkinConfig.KEY_PULLTOREFRESH_TEXT_NORMAL, R.string.pull_to_refresh_normal);
        container.addOptionItem(SkinConfig.KEY_PULLTOREFRESH_TEXT_REFRESH, R.string.pull_to_refresh_refresh);
        container.addOptionItem(SkinConfig.KEY_PULLTOREFRESH_TEXT_LOADING, R.string.pull_to_refresh_loading);
        container.addOptionItem(SkinConfig.KEY_PULLTOREFRESH_TEXT_FINISH, R.string.pull_to_refresh_finish);

        container.addOptionItem(SkinConfig.KEY_HOME_LOGIN_BUTTON_COLOR, "#689AF4");
        container.addOptionItem(SkinConfig.KEY_HOME_LOGIN_TEXT_COLOR, R.color.white);

        container.addOptionItem(SkinConfig.KEY_HOME_TOP_BAR_COLOR, R.color.white);


        // Called last, once every entry above is already in the container.
        SkinTransUtil.setHomeVersionA(container);


        return container;
    }

    /**
     * Lazy initialisation without locking, where whichever caller arrives first builds the
     * instance.
     */
    public static SkinContainer getDefaultSkin() {
        if (DEFAULT == null)
            DEFAULT = SkinContainer.buildDefault();
        return DEFAULT;
    }
}
