/*
 * Accepts a bank card number only if it is non-empty and made entirely of ASCII digits, with no
 * length rule.
 */
package com.alrebex.eif.tools.validation;

import android.text.TextUtils;

public class HDBankCardNoUtils {
    private static final String BANK_CARD_NO_PATTERN = "[0-9]*";

    public boolean checkBankCardNo(String number) {
        return !TextUtils.isEmpty(number) && number.matches(BANK_CARD_NO_PATTERN);
    }
}
