/*
 * The default login SMS code countdown, 60 seconds.
 */
package com.alrebex.eif.constants.login;

public class HDLoginSmsCodeConstants {
    public static final int DEFAULT_COUNT_DOWN_IN_SEC = 60;
}
