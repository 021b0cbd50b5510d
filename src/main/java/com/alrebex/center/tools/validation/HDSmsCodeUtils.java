/*
 * Accepts an SMS code only when, with spaces removed, it is exactly six ASCII digits, so "123 456"
 * passes.
 */
package com.alrebex.center.tools.validation;

import android.text.TextUtils;

/**
 * 验证短信验证码合法性
 */
public class HDSmsCodeUtils {

    private static final String SMS_CODE_PATTERN = "^[0-9]{6}$";

    public boolean checkSmsCode(String smsCode) {
        return !TextUtils.isEmpty(smsCode) && smsCode.replace(" ", "").matches(SMS_CODE_PATTERN);
    }
}
