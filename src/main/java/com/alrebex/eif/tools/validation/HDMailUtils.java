package com.alrebex.eif.tools.validation;

import android.text.TextUtils;

public class HDMailUtils {
    /**
     * name@domain.tld: letters, digits and . _ % + - before the @, a dotted domain after it, and
     * a top-level part of at least two letters.
     */
    private static final String MAIL_PATTERN = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";

    public static boolean isValidMail(String mail) {
        return !TextUtils.isEmpty(mail) && mail.matches(MAIL_PATTERN);
    }
}
