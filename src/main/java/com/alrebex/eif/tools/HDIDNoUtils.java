/*
 * Validates an 18-character ID card number and then requires the holder to be at least 18,
 * returning null or an empty string on success and a message string otherwise. The length is
 * checked first. HDCheckingRoutine.IDCard then validates the number. Only if that passes is the
 * birth date read from the number and compared with the time given by the business services proxy.
 */
package com.alrebex.eif.tools;

import android.text.TextUtils;
import android.text.format.Time;

import com.alrebex.eif.business.facade.HDBusinessServicesProxy;
import com.alrebex.eif.tools.validation.HDCheckingRoutine;

import java.text.ParseException;

public class HDIDNoUtils {

    public static String checkIdValid(String idCard) {
        String result = null;

        // The length is counted after trimming, but the untrimmed string is what is passed on
        // below; a null idCard throws here.
        if(idCard.trim().length() != 18) {
            result = "\u8f93\u5165\u9519\u8bef\uff0c\u8bf7\u8f93\u516518\u4f4d\u8eab\u4efd\u8bc1\u53f7";
        } else {
            if (!TextUtils.isEmpty(idCard)) {
                try {
                    // An empty or null result from the validator counts as a pass, and any other
                    // text is treated as a failure.
                    result = HDCheckingRoutine.IDCard.IDCardValidate(idCard.toLowerCase());
                } catch (ParseException ex) {
                    ex.printStackTrace();
                    result = "\u8bf7\u6b63\u786e\u8f93\u516518\u4f4d\u4e8c\u4ee3\u516c\u6c11\u8eab\u4efd\u8bc1\u53f7";
                }
            } else {
                result = "\u8bf7\u6b63\u786e\u8f93\u516518\u4f4d\u4e8c\u4ee3\u516c\u6c11\u8eab\u4efd\u8bc1\u53f7";
            }

            if(TextUtils.isEmpty(result)) {
                // must be at least 18 years old
                Time birthDay = HDCheckingRoutine.IDCard.getBirthDay(idCard);
                // Moves the birth date forward 18 years to the 18th birthday, then compares year,
                // month and day with today. For example, if that birthday falls on day 15 of the
                // current month and today is day 14, then 15 > 14 and the holder is underage; on
                // day 15 the check passes.
                birthDay.set(birthDay.monthDay, birthDay.month, birthDay.year + 18);
                Time nowDay = new Time();
                // Time.set(long) reads the proxy time as epoch milliseconds.
                nowDay.set(HDBusinessServicesProxy.getBizServicesProxy().getTime());
                if(birthDay.year > nowDay.year) {
                    result = "\u672a\u6ee118\u5c81\u4e0d\u80fd\u53c2\u4e0e\u6295\u8d44\uff0c\u65e0\u6cd5\u5b9e\u540d";
                } else if(birthDay.year == nowDay.year) {
                    if(birthDay.month > nowDay.month) {
                        result = "\u672a\u6ee118\u5c81\u4e0d\u80fd\u53c2\u4e0e\u6295\u8d44\uff0c\u65e0\u6cd5\u5b9e\u540d";
                    } else if(birthDay.month == nowDay.month && birthDay.monthDay > nowDay.monthDay) {
                        result = "\u672a\u6ee118\u5c81\u4e0d\u80fd\u53c2\u4e0e\u6295\u8d44\uff0c\u65e0\u6cd5\u5b9e\u540d";
                    }
                }
            } else {
                // A non-empty validator message is replaced by this generic text, so the
                // validator's own wording never reaches the caller.
                result = "\u8bf7\u6b63\u786e\u8f93\u516518\u4f4d\u4e8c\u4ee3\u516c\u6c11\u8eab\u4efd\u8bc1\u53f7";
            }
        }

        return result;
    }
}
