/*
 * Validates a new login password in two stages, length and then content. On the first failure it
 * appends one localized message, taken from the current activity, to the caller's builder. The
 * length check runs first, and it also keeps null and empty input away from the content check.
 */
package com.alrebex.center.tools.validation;

import android.text.TextUtils;

import com.alrebex.center.R;
import com.alrebex.center.app.HDCenterApp;

public class HDPwdStrengthUtils {

    // 登录密码的最小长度
    private static final int MIN_LOGIN_PASSWORD_LENGTH = 6;

    // 登录密码的最大长度
    private static final int MAX_LOGIN_PASSWORD_LENGTH = 20;


    private boolean checkLoginPasswordLen(String newPassword) {
        boolean result = false;
        if (!TextUtils.isEmpty(newPassword)) {

            boolean isMinLen = true;
            boolean isMaxLen = true;

            // Both bounds are inclusive: 6 and 20 characters pass, while 5 and 21 fail.
            if (newPassword.length() < MIN_LOGIN_PASSWORD_LENGTH) {
                isMinLen = false;
            }
            if (newPassword.length() > MAX_LOGIN_PASSWORD_LENGTH) {
                isMaxLen = false;
            }

            result = isMinLen && isMaxLen;
        }
        return result;
    }


    /**
     * 须同时包含数字和字母，不能有空格
     */
    private boolean checkLoginPasswordStrength(String newPassword) {
        boolean result = false;
        if (newPassword.indexOf(' ') == -1) {
            // matches must cover the whole string, hence the .* wrappers. "abc123" passes and
            // "abcdef" fails, and only ASCII letters count as letters.
            boolean containNum = newPassword.matches(".*[0-9]{1,}.*");
            boolean containWord = newPassword.matches(".*[a-zA-Z]{1,}.*");
            result = containNum && containWord;
        }

        return result;
    }

    public boolean checkLoginPasswordRules(String newPassword, StringBuilder error) {
        boolean result = false;
        if (!checkLoginPasswordLen(newPassword)) {
            error.append(HDCenterApp.getContext().getCurrentActivity().getString(R.string.forget_login_pass_password_len_error));
        } else if (!checkLoginPasswordStrength(newPassword)) {
            error.append(HDCenterApp.getContext().getCurrentActivity().getString(R.string.forget_login_pass_password_strength_error));
        } else {
            result = true;
        }

        return result;
    }

}
