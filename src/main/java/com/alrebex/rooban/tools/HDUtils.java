/*
 * Null-tolerant helpers that test whether a list is empty and take the simple class name out of an
 * Intent's target component.
 */
package com.alrebex.rooban.tools;

import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

public class HDUtils {
    public static boolean checkListNotEmpty(List list) {
        return list != null && list.size() > 0;
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }


    public static String getSimpleClassName(Intent intent) {
        return removePackage(getClassName(intent));
    }

    public static String getClassName(Intent intent) {
        // Returned when the intent is null or has no component; the NullPointerException from a
        // null component is caught and logged.
        String clazz = "nothing";
        try {
            if (intent != null)
                clazz = intent.getComponent().getClassName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clazz;
    }

    public static String removePackage(String classString) {
        String simpleClass;
        if (TextUtils.isEmpty(classString))
            simpleClass = "";
        else {
            // Keeps the text after the last dot, so "a.b.Main" gives "Main", and a name without
            // dots is returned whole.
            String[] cells = classString.split("\\.");
            simpleClass = cells[cells.length - 1];
        }
        return simpleClass;
    }
}
