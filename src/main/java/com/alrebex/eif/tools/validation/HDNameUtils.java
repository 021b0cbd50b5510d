/*
 * Accepts a name only if it is non-empty and consists solely of ASCII letters or CJK ideographs
 * from U+4E00 to U+9FA5.
 */
package com.alrebex.eif.tools.validation;

import android.text.TextUtils;

public class HDNameUtils {
    private static final String NAME_PATTERN = "^[a-zA-Z\\u4e00-\\u9fa5]+$";

    public boolean checkName(String name) {
        return !TextUtils.isEmpty(name) && name.matches(NAME_PATTERN);
    }
}
