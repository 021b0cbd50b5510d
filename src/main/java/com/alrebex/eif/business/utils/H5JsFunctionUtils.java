/*
 * Keeps one process-wide map from an event name to the script function stored for it. Setting the
 * same event again replaces the earlier value, and an unknown event returns null.
 */
package com.alrebex.eif.business.utils;

import java.util.HashMap;
import java.util.Map;

public class H5JsFunctionUtils {

    private static Map<String, String> eventMap = new HashMap<>();


    // 存储向h5传递事件数据
    public static void setEventFunction(String event, String eventFunction) {
        eventMap.put(event, eventFunction);
    }

    public static String getEventFunction(String event) {
        if (eventMap.containsKey(event)) {
            return eventMap.get(event);
        } else {
            return null;
        }
    }
}
