/*
 * Application-wide identifiers: the key for the app process id, the fixed app id, and separate
 * test and release app keys.
 */
package com.alrebex.eif.constants;

public class HDAppConstants {

    public static final String APP_PROCESS_ID = "app_process_id";
    public static final String APPID = "100001";

    //  友盟 AppKey
    public static final String UMENG_APPKEY_TEST = "YOUR_UMENG_APPKEY_TEST";
    public static final String UMENG_APPKEY_RELEASE = "YOUR_UMENG_APPKEY_RELEASE";

}
