/*
 * Gesture lock limits: at most five wrong tries, and a code length of at least four.
 */
package com.alrebex.eif.constants.login;

public class HDGestureLockingConstants {
    public static final int GESTURE_ERROR_MAX_NUM = 5; //最多错误尝试次数
    public static final int MIN_GESTURE_CODE_LEN = 4;
}
