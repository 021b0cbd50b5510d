/*
 * Holds the status codes that ServerConnect turns into user messages, plus the header names used
 * by requests; the private constructor stops instantiation.
 */
package com.alrebex.rooban.net.base.volley;

/**
 * 网络状态定义常量
 */
public class HttpConstants {
    public static final int STATUS_OK = 10001;
    public static final int STATUS_NETWORK_NOT_AVAILABLE = 10002;
    public static final int STATUS_NETWORK_TIMEOUT = 10003;
    public static final int STATUS_SYSTEM_ERROR = 10004;
    public static final int STATUS_NETWORK_ERROR = 10005;

    public static final String HEADER_VERSION = "binaryversion";
    public static final String HEADER_COOKIE = "Cookie";
    public static final String HEADER_DEVICEINFO = "devInfo";

    private HttpConstants() {
    }
}
