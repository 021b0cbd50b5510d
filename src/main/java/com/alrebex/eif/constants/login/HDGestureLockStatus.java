/*
 * The two gesture lock status values stored on user records: 0 unset, 1 set.
 */
package com.alrebex.eif.constants.login;

public class HDGestureLockStatus {
    /* 手势锁状态 */
    public static final int GESTURE_LOCK_NOT_SET = 0;
    public static final int GESTURE_LOCK_SET = 1;
}
