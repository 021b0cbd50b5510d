/*
 * Masks a phone number by replacing characters four to seven with asterisks, so 12345678901
 * becomes 123****8901; other lengths are reported and asserted first.
 */
package com.alrebex.eif.tools;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.tools.test.HDAssert;

public class HDMaskUtils {
    public static String getPhoneMask(String phoneNo) {
        String phone = phoneNo;

        if (phone.length() != 11) {
            HDQYSystem.reportDebugMessage("Phone len not 11:" + phone.length() + "," + phone);
        }

        HDAssert.assertTrue(phone.length() == 11);

        phone = phone.substring(0, 3) + "****" + phone.substring(7);

        return phone;
    }
}
