package com.alrebex.eif.tools.validation;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HDCheckingRoutine {

    /**
     * 18 位二代居民身份证：6 位地区码 + 8 位出生日期 yyyyMMdd + 3 位顺序码 + 1 位校验码。
     */
    public static class IDCard {

        /**
         * Weights of the first 17 digits for the check digit (GB 11643).
         */
        private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        /**
         * Check character for each value of (weighted sum mod 11).
         */
        private static final char[] CHECK_CODES = {'1', '0', 'x', '9', '8', '7', '6', '5', '4', '3', '2'};

        /**
         * Returns null when the number is valid (HDIDNoUtils' callers read null as valid), otherwise
         * the reason. Checks the form (17 digits and a digit or x), the birth date (a real calendar
         * day, from 1900 up to today) and the check digit.
         */
        public static String IDCardValidate(String idStr) throws ParseException {
            if (idStr == null || !idStr.matches("^[0-9]{17}[0-9xX]$")) {
                return "身份证号码应为18位，前17位为数字，最后一位为数字或X";
            }

            // 出生日期：格式化回去仍相同才是真实的日期（如 19900230 不是）
            String birth = idStr.substring(6, 14);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            Date birthDate = format.parse(birth);
            if (!format.format(birthDate).equals(birth)) {
                return "身份证出生日期无效";
            }
            int year = Integer.parseInt(birth.substring(0, 4));
            if (year < 1900 || birthDate.getTime() > System.currentTimeMillis()) {
                return "身份证出生日期不在有效范围";
            }

            // 校验码
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idStr.charAt(i) - '0') * WEIGHTS[i];
            }
            if (Character.toLowerCase(idStr.charAt(17)) != CHECK_CODES[sum % 11]) {
                return "身份证校验码错误";
            }
            return null;
        }

        /**
         * The birth date from digits 7-14, with month 0-based as Time uses it. The number must have
         * passed IDCardValidate.
         */
        public static Time getBirthDay(String idStr) {
            Time birthDay = new Time();
            int year = Integer.parseInt(idStr.substring(6, 10));
            int month = Integer.parseInt(idStr.substring(10, 12));
            int day = Integer.parseInt(idStr.substring(12, 14));
            birthDay.set(day, month - 1, year);
            return birthDay;
        }
    }
}
