/*
 * Hands out one client ID string, cached in memory after the first call and also kept in
 * HDTemporaryStorage under CLIENT_ID_KEY. A new ID is generated only when both the cache and the
 * storage are empty; the first later lookup then reads it back from storage.
 */
package com.alrebex.center.net.utils;

import com.alrebex.center.datacache.HDTemporaryStorage;

import java.util.UUID;

/**
 * 客户端ClientID工具
 */
public class HDClientIDUtils {

    // ------ 常量 ------
    private static final String CLIENT_ID_KEY = "CLIENT_ID_KEY";
    private static HDClientIDUtils s_instance = null;

    // ------ 成员变量 ------
    private String clientId = null;

    // ------ 成员方法 ------
    private HDClientIDUtils() {
    }

    public static synchronized HDClientIDUtils sharedInstance() {
        if (s_instance == null) {
            s_instance = new HDClientIDUtils();
        }

        return s_instance;
    }

    /**
     * Two random UUID strings of 36 characters each are concatenated into 72 characters. The value
     * is stored before returning so the next storage lookup finds it.
     */
    private String createClientID() {
        String value = UUID.randomUUID().toString() + UUID.randomUUID().toString();
        HDTemporaryStorage.sharedInstance().put(CLIENT_ID_KEY, value);

        return value;
    }

    /**
     * Lookup order is memory, then storage, then generation. synchronized keeps two first callers
     * from creating different IDs. The storage entry must be a String, or the cast throws.
     */
    public synchronized String getClientID() {
        if (clientId == null) {
            clientId = (String) HDTemporaryStorage.sharedInstance().get(CLIENT_ID_KEY);

            if (clientId == null) {
                clientId = createClientID();
            }
        }

        return clientId;
    }
}
