/*
 * Accepts exactly eleven digits starting with 1; null or empty input returns false instead of
 * throwing.
 */
package com.alrebex.eif.tools.validation;

import android.text.TextUtils;

public class HDPhoneNumberUtils {
    private static final String PHONE_NUMBER_PATTERN = "^1[0-9]{10}$";

    public static boolean checkPhoneNumber(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.matches(PHONE_NUMBER_PATTERN);
    }
}
